/*
 * Receives WebMessagePort messages and forwards the payload, parsed as JSON, to a shared
 * dispatcher. It does this only when the message begins with the host session's token.
 */
package ads.webview

import android.webkit.WebMessage
import android.webkit.WebMessagePort
import ql.JsonUtil2
import oe.n_2

class PortMessageListener(val host: BridgeSession) : WebMessagePort.WebMessageCallback() {
    override fun onMessage(port: WebMessagePort, message: WebMessage?) {
        if (message != null) {
            val data = message.data
            if (data != null) {
                // Messages arrive as "<token>:<payload>"
                val parts = data.split(Regex(":"), 2)
                if (parts.size == 2 && parts[0] == this.host.token) {
                    val json = JsonUtil2.parse(parts[1], null)
                    n_2.instance().messages().dispatch(json)
                }
            }
        }
    }
}
