/*
 * Singleton adapter that keeps a JSON config from init and, on track, turns an event id into a
 * name and optional value, passes them to an o_2 logger and then reports the same event through
 * AdvertHttp. init must run before track, since track reads the stored config and activity; the
 * lifecycle hooks do nothing.
 */
package com.elvano.adsdk.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.E_2;
import com.facebook.appevents.o_2;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookImplAd extends AdvertTemplate {
    private static String TAG ="FacebookImplAd";

    private JSONObject jsonData = null;
    private static FacebookImplAd  facebookImplAd = null;
    private Activity  act = null;

    private FacebookImplAd(){}
    /**
     * The first call creates the instance and every later call returns it, so jsonData and act are
     * shared by all callers.
     */
    public static FacebookImplAd getInstance(){
        if(facebookImplAd==null){
            facebookImplAd = new FacebookImplAd();
        }
        return facebookImplAd;
    }

    @Override
    public void init(Activity context,String jsonS) {
        // The activity is stored before the empty check, so an empty config still updates the
        // activity that track uses.
        act = context;

        if(TextUtils.isEmpty(jsonS)){return;}

        try {
            // If parsing throws, E_2.M is skipped and jsonData keeps its previous value.
            jsonData = new JSONObject(jsonS);
            E_2.M(context.getApplicationContext());
            AdLog.d(TAG,"FacebookSdk init success");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void track(String eventId,Map<String,String> adkv) {
        JSONObject eventObj = JsonUtil.getEventData(eventId,jsonData);

        // An event id that is not found in the config is dropped here, before anything is logged
        // or sent.
        if(eventObj == null) return;

        o_2 logger = o_2.d(act);
        String eventName = eventObj.optString("event_name");//事件名称

        String eventValue = JsonUtil.getEventValue(eventObj,adkv);//事件值
        // Values longer than 10 characters are Base64-converted: an 11-character value is
        // replaced, while a 10-character one passes through unchanged.
        if(!TextUtils.isEmpty(eventValue) && eventValue.length()>10){
            eventValue = JsonUtil.toBase64fromString(eventValue);
        }

        // An empty event name stops here, so nothing is logged or sent over HTTP.
        if(TextUtils.isEmpty(eventName)) return;
        if(!TextUtils.isEmpty(eventValue)){
            Bundle params = new Bundle();
            params.putString("event_value",eventValue);
            logger.c(eventName,params);
        }else {
            logger.b(eventName);
        }
        logger.a();
        AdLog.d(TAG,"eventId:"+eventId+"; eventName:"+eventName+"; eventValue;"+eventValue);
        // The value sent is the possibly converted one, tagged "Facebook".
        AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Facebook", eventId, eventName, eventValue));


    }


}
