/* Stand-in for the Google UMP library's internal error (renamed app.consent2.ConsentError, AAR-only): code and message, as a FormError. */
package app.consent2;

import com.google.android.ump.FormError;

public class ConsentError extends Exception {
    private final int code;

    public ConsentError(int code, String message) {
        super(message);
        this.code = code;
    }

    public FormError toFormError() {
        return new FormError(code, getMessage());
    }
}
