/* Stand-in for the Google UMP library's form controller (renamed app.consent2.ConsentFormController, AAR-only): complete(). */
package app.consent2;

public class ConsentFormController {
    public void complete() {
    }
}
