/* Stand-in for WorkManager's ListenableWorker.Result.Failure (renamed work.WorkFailureResult, AAR-only). */
package work;

public class WorkFailureResult {
}
