/*
 * Stand-in for the VK ID SDK's auth request under its renamed name (AAR-only). It shows no VK
 * screen: the device's test VK user (id fixed per app, a new token per request) is signed in and
 * every auth callback of the instance hears of it on the main thread.
 */
package hf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class f_2(
    private val vkid: o_2,
    private val params: m2.j_2,
    private val session: j_2,
    private val extra: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userId = (vkid.a.a.packageName.hashCode().toLong() and 0xffffffL) + 1
        val token = a_2(UUID.randomUUID().toString().replace("-", ""), userId, a_2.UserData("VK User"))
        withContext(Dispatchers.Main) {
            for (callback in vkid.d.c) {
                (callback as lf.c_2).onAuth(token)
            }
        }
    }
}
