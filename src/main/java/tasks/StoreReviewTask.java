package tasks;

import com.mellerel.openapi.MelleRel;

/**
 * Asks the tools module for the store review flow; its answer comes back as tools/getStoreReview.
 */
public final class StoreReviewTask implements Runnable {
    private final int type;

    public StoreReviewTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        MelleRel.invoke("tools", "getStoreReview", null);
    }
}
