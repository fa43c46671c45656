/* Stand-in for WorkManager's ListenableWorker.Result.Success (renamed work.WorkSuccessResult, AAR-only). */
package work;

public class WorkSuccessResult {
}
