/* Stand-in for WorkManager's ListenableWorker.Result.Retry (renamed work.WorkRetryResult, AAR-only). */
package work;

public class WorkRetryResult {
}
