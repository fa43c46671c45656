/** Stand-in for a renamed library internal (a task's outcome). */
package result;

public enum TaskOutcome {
    SUCCESS,
    FAILURE
}
