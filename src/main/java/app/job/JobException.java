/*
 * Checked exception that JobCreator throws for an empty or unknown job tag.
 */
package app.job;

public final class JobException extends Exception {
    public JobException(String message) {
        super(message);
    }
}
