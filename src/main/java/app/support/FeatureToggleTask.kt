/*
 * One class serves as several unrelated callbacks, with serviceType choosing the behaviour. It
 * resolves the app's installer name, ends a task continuation with a null result and builds
 * Firebase components from a container. On an enable callback it switches on a crash, error-report
 * or ANR feature. Every branch of c ignores a false state. Only the crash-handler install and the
 * ANR branch guard against repeated enabling, through the installed field and an atomic flag. The
 * companion holds stateless static accessors for platform fields and NIO option constants.
 */
package app.support

import analysis.PendingReports
import android.content.Context
import android.content.res.Configuration
import android.graphics.Insets
import android.util.Log
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import app.analytics.AnrReportSender as AnrHandler
import app.analytics.AnrWatcher
import app.analytics.OrderingComparator
import com.android.billingclient.api.d0_2
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.c_2
import com.facebook.internal.i0_2
import com.facebook.internal.k0_2
import com.facebook.internal.p_2
import com.facebook.internal.q_2
import com.facebook.internal.s_2
import com.facebook.t0_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentFactory
import ads.webview.ComponentContainer
import crash.CrashReporter
import metrics.ReportMetric
import executors.NoOpExecutors
import installer.InstallerResolver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import requests.RequestFactory
import results.ResultHolder
import crashguard.CrashGuard as ShieldState
import java.io.File
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.util.Arrays
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FeatureToggleTask(@JvmField val serviceType: Int) : InstallerResolver, SuccessContinuation<Any?, Any?>,
    ComponentFactory, p_2 {
  /**
   * When the package manager reports no installer, the result is an empty string. Otherwise the
   * name is passed through FirebaseCommonRegistrar.a.
   */
  override fun resolveInstaller(context: Context): String {
    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
    return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
  }

  /**
   * The cast only checks that the input is a ResultHolder and throws ClassCastException otherwise.
   * The continuation always completes with null.
   */
  override fun then(task: Any?): Task<Any?> {
    task as ResultHolder
    return Tasks.forResult(null)
  }

  /**
   * Only 2 and 10 to 13 have their own cases. Every other value, including the 3 and 4 that c
   * uses, falls through to TransportRegistrar.a.
   */
  override fun create(container: ComponentContainer): Any? =
    when (serviceType) {
      2 -> {
        AbtRegistrar.a(container)
      }
      // Cases 10, 11 and 12 read the ExecutorsRegistrar holders a, c and b through get(). The cast
      // throws if a holder supplies any other type.
      10 -> {
        (ExecutorsRegistrar.a.get()) as ScheduledExecutorService
      }
      11 -> {
        (ExecutorsRegistrar.c.get()) as ScheduledExecutorService
      }
      12 -> {
        (ExecutorsRegistrar.b.get()) as ScheduledExecutorService
      }
      13 -> {
        NoOpExecutors.INSTANCE
      }
      else -> {
        TransportRegistrar.a(container)
      }
    }

  /**
   * Only a true state does anything. Serials 3 and 4 have their own branches, and every other
   * serviceType enables ANR reporting.
   */
  override fun c(state: Boolean) {
    when (serviceType) {
      3 -> {
        if (state) {
          // The lock makes check-and-install atomic. Concurrent enables therefore install exactly
          // one CrashReporter, which wraps the previous default handler. Any later enable just
          // logs a warning.
          synchronized(CrashReporter.lock) {
            if (t0_2.c()) {
              PendingReports.send()
            }

            if (CrashReporter.installed != null) {
              Log.w("k6.a", "Already enabled!")
            } else {
              val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
              val handler = CrashReporter(previousHandler)
              CrashReporter.installed = handler
              Thread.setDefaultUncaughtExceptionHandler(handler)
            }
          }

          // Reports are uploaded only when s_2.b accepts CrashShield and both t0_2.c() and
          // !k0_2.x() hold. Each valid file becomes one request to the path built from
          // FacebookSdk.b() and "/instruments", with the report text under crash_shield.
          if (s_2.b(q_2.CrashShield)) {
            d0_2.b = true
            if (t0_2.c() && !k0_2.x()) {
              val directory = com.facebook.appevents.i_2.X()
              // A missing directory and a null listing both give an empty array, so no requests
              // are built.
              val reportFiles = if (directory == null) arrayOf<File>() else directory.listFiles(i0_2(3)) ?: arrayOf()
              val validReports = ArrayList<GraphRequest>()
              val count = reportFiles.size

              for (index in 0..<count) {
                val report = com.facebook.appevents.g_2.v(reportFiles[index])
                if (report.isValid()) {
                  val params = JSONObject()

                  // A JSONException drops only this report, and the loop goes on to the next file.
                  try {
                    params.put("crash_shield", report.toString())
                    val instrumentsRoute = String.format("%s/instruments", *Arrays.copyOf(arrayOf<Any?>(FacebookSdk.b()), 1))
                    validReports.add(
                      RequestFactory.newGraphRequest(null, instrumentsRoute, params, c_2(report, 1)),
                    )
                  } catch (e: JSONException) {
                  }
                }
              }

              // All requests go out as one batch on FacebookSdk.c()'s executor. Nothing is sent
              // when no report was valid.
              if (!validReports.isEmpty()) {
                val crashRequest = GraphRequestBatch(validReports)
                com.facebook.internal.i_2.l(crashRequest)
                GraphRequestAsyncTask(crashRequest).executeOnExecutor(FacebookSdk.c(), *arrayOf<Void>())
              }
            }

            // This is set whenever the CrashShield check passed, even if the upload conditions
            // failed.
            ShieldState.enabled = true
          }

          s_2.b(q_2.ThreadCheck)
        }
      }
      4 -> {
        if (state) {
          if (t0_2.c() && !k0_2.x()) {
            val directory = com.facebook.appevents.i_2.X()
            val reportFiles: Array<File> = if (directory == null) arrayOf<File>() else directory.listFiles(i0_2(4))
            val validReports = ArrayList<ReportMetric>()
            val count = reportFiles.size

            for (index in 0..<count) {
              val file = reportFiles[index]
              val report = ReportMetric()
              report.fileName = file.name
              // A report is kept only if errorMessage and timestamp are both non-null afterwards.
              // Passing null as optString's default leaves errorMessage null when the key is
              // absent.
              val params = com.facebook.appevents.i_2.j0(report.fileName)
              if (params != null) {
                report.timestamp = params.optLong("timestamp", 0L)
                report.errorMessage = params.optString("error_message", null as String?)
              }

              if (report.errorMessage != null && report.timestamp != null) {
                validReports.add(report)
              }
            }

            // Sorting happens before truncation. With more than 1000 reports,
            // OrderingComparator(2) decides which ones are sent.
            validReports.sortWith(OrderingComparator(2))
            val validReportsArray = JSONArray()
            var index = 0

            // At most 1000 reports are sent.
            while (index < validReports.size && index < 1000) {
              validReportsArray.put(validReports[index])
              index++
            }

            // The callback is built from the whole list, so it also sees reports beyond the sent
            // ones.
            com.facebook.appevents.i_2.n0("error_reports", validReportsArray, c_2(validReports, 2))
          }
        }
      }
      else -> {
        // The class monitor serialises enables. getAndSet(true) makes only the first enable send
        // pending reports and schedule the watcher. The isCrashing checks skip either step for a
        // class that is already flagged.
        if (state) {
          val handlerClass = AnrHandler::class.java
          synchronized(handlerClass) {
            if (!ShieldState.isCrashing(handlerClass)) {
              try {
                if (!AnrHandler.enabled.getAndSet(true)) {
                  if (t0_2.c()) {
                    AnrHandler.sendReports()
                  }

                  if (!ShieldState.isCrashing(AnrWatcher::class.java)) {
                    try {
                      // The detector runs at once and then 500 ms after each run finishes. A throw
                      // while scheduling goes to ShieldState instead of propagating.
                      AnrWatcher.scheduler.scheduleWithFixedDelay(AnrWatcher.detectorTask, 0L, 500L, TimeUnit.MILLISECONDS)
                    } catch (e: Throwable) {
                      ShieldState.handleThrowable(AnrWatcher::class.java, e)
                    }
                  }
                }
              } catch (e: Throwable) {
                // Throws from sendReports land here too. The flag is already true by then, so a
                // later enable does not retry.
                ShieldState.handleThrowable(handlerClass, e)
              }
            }
          }
        }
      }
    }
  }

  companion object {
    @JvmStatic
    fun getColorMode(configuration: Configuration): Int {
      val colorMode = configuration.colorMode
      return colorMode
    }

    @JvmStatic
    fun getLeft(insets: Insets): Int {
      val left = insets.left
      return left
    }

    /**
     * The cast throws ClassCastException for any other type, and also for null, because the return
     * type is non-null.
     */
    @JvmStatic
    fun toTextClassificationManager(obj: Any?): TextClassificationManager =
      obj as TextClassificationManager

    @JvmStatic
    fun getNoOpClassifier(): TextClassifier {
      return TextClassifier.NO_OP
    }

    @JvmStatic
    fun getAtomicMoveOption(): StandardCopyOption = StandardCopyOption.ATOMIC_MOVE

    @JvmStatic
    fun getReadOption(): StandardOpenOption = StandardOpenOption.READ

    /**
     * This changes the caller's Configuration in place; no copy is made.
     */
    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
      configuration.colorMode = colorMode
    }

    @JvmStatic
    fun getRight(insets: Insets): Int {
      val right = insets.right
      return right
    }

    @JvmStatic
    fun getTextClassificationManagerClass(): Class<*> {
      return TextClassificationManager::class.java
    }

    @JvmStatic
    fun getReplaceExistingOption(): StandardCopyOption {
      return StandardCopyOption.REPLACE_EXISTING
    }

    @JvmStatic
    fun getCreateNewOption(): StandardOpenOption = StandardOpenOption.CREATE_NEW

    @JvmStatic
    fun getCreateOption(): StandardOpenOption = StandardOpenOption.CREATE
  }
}
