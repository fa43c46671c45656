/** Stand-in for a renamed library internal (a cancelable task); plain. */
package work;

public class CancelableTask {
    public void cancel() {
    }
}
