/* Stand-in for WorkManager's WorkManagerImpl (renamed workmanager.WorkManagerImpl, AAR-only): getInstance(context).database.workSpecDao().getWorkSpec(id); unreached, so it finds no spec. */
package workmanager;

import android.content.Context;

public class WorkManagerImpl {
    public static WorkManagerImpl getInstance(Context context) {
        return new WorkManagerImpl();
    }

    public Database getDatabase() {
        return new Database();
    }

    /** The work database. */
    public static class Database {
        public WorkSpecDao workSpecDao() {
            return new WorkSpecDao();
        }
    }

    /** Work spec lookups. */
    public static class WorkSpecDao {
        public Object getWorkSpec(String id) {
            return null;
        }
    }
}
