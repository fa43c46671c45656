/* Stand-in for WorkManager's WorkConstraintsTracker (renamed constraints.WorkConstraintsTracker, AAR-only); unreached, so it tracks nothing. */
package constraints;

import android.content.Context;

import java.util.List;

public class WorkConstraintsTracker {
    public WorkConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<?> workSpecs) {
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        return false;
    }
}
