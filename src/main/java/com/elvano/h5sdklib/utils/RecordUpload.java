/*
 * Uploads a recorded audio file named in a JavaScript bridge request and reports the outcome back
 * to the page through the given web view. startUpload reads the file path and three callback names
 * from params. It builds a JSON token holding the file name, a count of one and a seconds
 * timestamp, encrypts it with the RSA public key from the app's assets and Base64-encodes it, then
 * POSTs the token together with the file. The request callback turns upload progress, failure and
 * the server's JSON reply into callback URLs loaded into the web view. Any exception while
 * preparing or sending the request is only printed, and no callback reaches the page.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.elvano.sdk.gtarcade.common.util.GtaHosts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordUpload {


    /**
     * Upload endpoint; it is passed through GtaHosts.point when the request is sent rather than
     * used directly.
     */
    private  static final String RECORD_UPLOAD_URL="http://upload.example/Api/upload/h5sdk";

    /**
     * 上传录音
     * */
    public void startUpload(Map<String ,String> params, Activity activity, final H5SDKWebView wv){

        try {
            // A null resId makes new File throw NullPointerException, which lands in the generic
            // catch below.
            String resId=params.get("resId");//录音文件的路径
            final String resultCallBack=params.get("resultCallBack");
            final String progressCallBack=params.get("progressCallBack");
            final String failCallback=params.get("failCallback");
            JSONObject jsonObject=new JSONObject();
            final JSONArray jsonArray = new JSONArray();
            HttpUtils http=new HttpUtils();
            RequestParams httpParams=new RequestParams();

            // Seconds since the epoch, cast to int, sent inside the token as ts.
            final int timeStamp = (int) (System.currentTimeMillis() / 1000);
            H5SDKLog.d("RecordUpload:startUpload|录音的路径为："+resId);
            File file=new File(resId);
            // Only the base name goes into the token; onSuccess also appends it to the url the
            // server returns.
            final String recordName = file.getName();

            jsonArray.put(0,recordName);
            //加密后作为token上传的json
            jsonObject.put("count",1);
            jsonObject.put("data",jsonArray);
            jsonObject.put("ts",timeStamp);

            // If this asset is missing, the IOException is caught below and nothing is uploaded.
            InputStream keyInputStream = activity.getResources().getAssets().open("rsa_public_key.pem");
            PublicKey soPublicKey = RSAUtils.loadPublicKey(keyInputStream);
            // For a resId ending in a.amr, the encrypted plaintext is
            // {"count":1,"data":["a.amr"],"ts":T}, with T being timeStamp.
            String recordStr = Base64Utils.encode(RSAUtils.encryptData(jsonObject.toString().getBytes(), soPublicKey));
            httpParams.addBodyParameter("token", recordStr);
            httpParams.addBodyParameter("file", file);
            http.send(HttpRequest.HttpMethod.POST,GtaHosts.point(RECORD_UPLOAD_URL), httpParams, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                    // Only upload-direction progress is reported to the page; progress on the
                    // response is ignored.
                    if (isUploading) {
                        // Fraction from 0 to 1: 512 of 2048 bytes gives 0.25, passed to the page
                        // as the string "0.25".
                        double prog = (double) current / total;
                        H5SDKLog.d("RecordUpload:upLoad|上传中，进度为："+prog);
                        String progressLoadUrl= JSCache.getCallBackUrl(progressCallBack,prog+"");//回调进度
                        wv.loadUrl(progressLoadUrl);
                    }
                }



                @Override
                public void onFailure(HttpException e, final String s) {

                    H5SDKLog.d("RecordUpload:upLoad|失败："+s+",code:"+e.getExceptionCode());
                    String failCallBackUrl = JSCache.getCallBackUrl(failCallback,"上传失败:"+s);//失败的回调
                    wv.loadUrl(failCallBackUrl);
                }

                @Override
                public void onSuccess(String s) {

                    H5SDKLog.d("RecordUpload:upLoad|响应为："+s);


                    try {
                        JSONObject json=new JSONObject(s);
                        // status is compared as the string "0". A missing status or data makes
                        // getString throw JSONException, which is only printed, so the page gets
                        // neither callback.
                        if (json.getString("status").equals("0")){
                            JSONObject dataObjcet=json.getJSONObject("data");
                            // The returned url is used as a prefix: the file's base name is
                            // appended to it as-is, with no separator added.
                            String recordUrl=dataObjcet.getString("url")+recordName;
                            String  successLoadUrl= JSCache.getCallBackUrl(resultCallBack,recordUrl);//返回成功
                            wv.loadUrl(successLoadUrl);
                        }else {
                            String failCallBackUrl = JSCache.getCallBackUrl(failCallback,"上传失败");//失败的回调
                            wv.loadUrl(failCallBackUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });



        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
