/*
 * Checks whether this app's own process is listed as not responding and, if so, captures the main
 * thread's stack as a JSON array of frame strings. The stack is passed with the process's short
 * message to g_2.b only when it differs from the last one passed and i_2.c0 accepts the main
 * thread.
 */
package app.analytics

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import crashguard.CrashGuard
import java.util.concurrent.Executors
import org.json.JSONArray

internal object AnrWatcher {
    val uid = Process.myUid()
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last stack string passed on, so an unchanged stack on a later check is not passed
     * again.
     */
    var lastStackTrace = ""
    val detectorTask = b6.a_2(15)

    fun checkForAnr(activityManager: ActivityManager) {
        if (CrashGuard.isCrashing(AnrWatcher::class.java)) {
            return
        }

        try {
            activityManager.processesInErrorState?.forEach {
                // Only entries that are NOT_RESPONDING and carry this process's uid go on; every
                // other entry is skipped.
                if (it.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    it.uid != uid) {
                    return@forEach
                }

                val mainThread = Looper.getMainLooper().thread
                val stackTrace = JSONArray()
                val stackTraceElements = mainThread.stackTrace
                stackTraceElements.forEach { element ->
                    stackTrace.put(element.toString())
                }
                val stackTraceStr = stackTrace.toString()
                if (stackTraceStr != lastStackTrace &&
                    i_2.c0(mainThread)) {
                    lastStackTrace = stackTraceStr
                    g_2.b(it.shortMsg, stackTraceStr).b()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(AnrWatcher::class.java, t)
        }
    }
}
