/*
 * Base for the pages shown inside RefundSdkActivity: every lifecycle hook is an empty default for
 * a subclass to override. Back handling is the one shared behavior, reopening RefundSdkActivity on
 * a previous page described by the getBack* hooks; mSdkActivity must be set by the subclass before
 * it runs.
 */
package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.refund.RefundSdkActivity;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> {
    protected RefundSdkActivity mSdkActivity;

    public BaseModel(){

    }

    public void onCreate(Bundle savedInstanceState){

    }

    public void onStart(){

    }

    public void onResume(){

    }

    public void onPause(){

    }

    public void onStop(){

    }

    public void onDestroy(){

    }

    /**
     * When getBackModel names a page, starts a new RefundSdkActivity with that name under "model",
     * any extras from getBackData, and the back parameter and list; an empty name does nothing.
     * Always returns false.
     */
    public boolean onBackPressed(){
        String backModel = getBackModel();

        if(! TextUtils.isEmpty(backModel)){
            Intent intent = new Intent(mSdkActivity,RefundSdkActivity.class);
            intent.putExtra("model",backModel);
            Intent intentData = getBackData();
            if(intentData != null){
                intent.putExtras(intentData);
            }

            intent.putExtra("parameter",getBackParameter());
            List<T> list = getBackList();
            // The cast needs getBackList to return a serializable List or null, otherwise it
            // throws ClassCastException.
            intent.putExtra("list_parameter", (Serializable) list);
            mSdkActivity.startActivity(intent);
        }
        return false;
    }

    public String getBackModel(){
        return "";
    }

    public Intent getBackData(){
        return null;
    }

    public String getBackParameter(){
        return "";
    }

    public List<T> getBackList(){
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public void onSaveInstanceState(Bundle outState){

    }
}
