// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package taskutil;

public class CompletionForwarder implements com.google.android.gms.tasks.OnCompleteListener {
    public CompletionForwarder(Object a0, int a1) {}
    public void onComplete(com.google.android.gms.tasks.Task a0) {  }
}
