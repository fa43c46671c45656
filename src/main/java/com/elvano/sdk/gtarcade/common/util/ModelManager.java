/*
 * Keeps a back stack of SDK page names for SdkActivity in one shared deque, held by a lazily
 * created singleton, with the newest name at the head. Going back pops from the head, and
 * returning to the first page relaunches SdkActivity with the oldest entry.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.ArrayDeque;
import java.util.Deque;

public class ModelManager {
    private static ModelManager sModelManager;
    private Deque<String> mModelqueue;

    private ModelManager() {
        mModelqueue = new ArrayDeque<String>();
    }

    public static  synchronized ModelManager getInstance() {
        if (sModelManager == null) {
            sModelManager = new ModelManager();
        }
        return sModelManager;
    }

    public void clearModelQueue(Context context){
        GtaLog.i( "ModelManager-clearModelQueue");
        mModelqueue.clear();
    }
    public Deque<String> getModelQueue() {
        return mModelqueue;
    }
    public int getModelQueueSize() {
        return mModelqueue.size();
    }
    /**
     * Removes the head, then removes and returns the entry under it. After pushing A, B and C, it
     * drops C and returns B, leaving only A, so the caller must push B again. With fewer than two
     * entries it returns an empty string.
     */
    public String getPreviousModel() {
        mModelqueue.pollFirst();
        String model = mModelqueue.pollFirst();
        GtaLog.i( "ModelManager-getPreviousModel:"+model);
        return model == null ? "" : model;
    }
    public boolean pushModel(String model){
        boolean result;
        // ArrayDeque throws NullPointerException on null, so model must not be null.
        result = mModelqueue.offerFirst(model);
        GtaLog.i( "ModelManager-pushModel:"+model + " result:" + result);
        return result;
    }

    public void returnFirstPage(SdkActivity activity){
        // The tail holds the first page. The stack is emptied before SdkActivity is relaunched
        // with CLEAR_TOP; with one entry or none, the activity simply finishes.
        if(mModelqueue.size() > 1) {
            String model = mModelqueue.peekLast();
            mModelqueue.clear();
            if(model != null) {
                GtaLog.d( "ModelManager-returnFirstPage:"+model);
                Intent i_getvalue = new Intent(activity, SdkActivity.class);
                i_getvalue.putExtra("model", model);
                i_getvalue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i_getvalue);
                activity.finish();
            }
        }else{
            clearModelQueue(activity);
            activity.finish();
        }
    }
}
