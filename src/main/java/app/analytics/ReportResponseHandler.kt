/*
 * Handles a response about the given reports: when response.c is null and the JSON body d has
 * success set to true, it calls i_2.N with each report's file name. Kind 0 runs this under
 * CrashGuard, and other kinds run it directly.
 */
package app.analytics

import com.facebook.appevents.i_2
import com.facebook.d0_2
import com.facebook.m0_2
import crashguard.CrashGuard
import org.json.JSONException
import org.json.JSONObject
import reports.StoredReport

internal class ReportResponseHandler(
    val validReports: List<StoredReport>,
    val kind: Int,
) : d0_2 {
    override fun a(response: m0_2) {
        when (kind) {
            0 -> {
                if (CrashGuard.isCrashing(AnrReportSender::class.java)) {
                    return
                }
                try {
                    handleResponse(response)
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(AnrReportSender::class.java, t)
                }
            }
            else -> handleResponse(response)
        }
    }

    private fun handleResponse(response: m0_2) {
        val `object`: JSONObject? = response.d
        try {
            // getBoolean throws JSONException when success is missing or not boolean-like, and
            // that exception is swallowed so nothing is done.
            if (response.c == null &&
                `object` != null &&
                `object`.getBoolean("success")
            ) {
                for (i in validReports) {
                    i_2.N(i.fileName)
                }
            }
        } catch (ex: JSONException) {
        }
    }
}
