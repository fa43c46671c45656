/** Stand-in for an androidx.webkit internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.dispatch;

public class MultiFacetAdapter implements app.job.JobRunner {
    public Object payload;

    public MultiFacetAdapter(int kind) {
    }

    public MultiFacetAdapter(Object owner, int kind) {
    }

    /** As a job runner (Vungle job tag "k5.b"): does nothing here. */
    @Override
    public int execute(android.os.Bundle bundle, com.vungle.warren.m2_2 state) {
        return 0;
    }
}
