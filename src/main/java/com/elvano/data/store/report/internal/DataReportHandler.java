/*
 * Periodically uploads stored analytics rows to a collection endpoint. start keeps an application
 * context. On its first successful call it starts a background HandlerThread whose handler calls
 * report at once, then again 20 seconds after each run finishes. Each report reads one batch from
 * DataStoreHandler, keeps only rows labelled AnalysisPayData, wraps their extra JSON in a signed
 * body and POSTs it. Rows are deleted through DataStoreHandler only when the server answers with
 * code 1; any other outcome leaves them for the next tick. DataStoreHandler must be initialised
 * separately, since hasData reports no data until its database exists.
 */
package com.elvano.data.store.report.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.data.store.report.util.SdkLog;
import com.elvano.data.store.report.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataReportHandler {
    private final int START = 1;
    private HttpUtils mHttpUtils;
    private Handler mReportHandler;
    private Context mContext;

    /**
     * Delay between the end of one report and the start of the next. The message is re-posted only
     * after report returns, so the real period is 20000 ms plus the upload time.
     */
    private int INTERVAL_TIME = 20 * 1000; //多次调用间隔时间， 毫秒

    /**
     * Created lazily on the first upload and reused for every later request on the report thread.
     */
    private HttpClient client;

    /**
     * Gate checked by both report and reportPayData. A missing network or an empty table,
     * including a database that was never opened, refuses the run, and the next tick simply tries
     * again.
     */
    private boolean allowReport() {
        if (!Tools.isNetworkConnected(mContext)) {
            SdkLog.d("网络连接失败, please check!");
            return false;
        }

        if (!DataStoreHandler.getInstance().hasData()) {
            SdkLog.d("there is no data");
            return false;
        }

        return true;
    }

    /**
     * 实现从输入流获取数据
     */
    private String inStream2String(InputStream in) throws Exception {
        // Reads the whole body into memory 1024 bytes at a time until read returns -1, then
        // decodes it with the platform default charset.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        return new String(outStream.toByteArray());
    }


    /**
     * Called only from start after its null-handler check, so one report thread is created, and
     * every upload runs on it rather than on the caller's thread.
     */
    private void realStart(final Context context) {
        HandlerThread reportThread = new HandlerThread("DataReportHandler");
        reportThread.start();

        mReportHandler = new Handler(reportThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START:
                        report();
                        SdkLog.d("执行了一次上报数据");
                        // Re-arming only after each run keeps at most one pending START in the
                        // queue, so uploads never overlap.
                        mReportHandler.sendEmptyMessageDelayed(START, INTERVAL_TIME);
                        break;
                    default:
                        SdkLog.d("handler what is error: " + msg.what);
                        break;
                }
            }
        };
        // The first report runs immediately rather than after a full interval.
        mReportHandler.sendEmptyMessage(START);
    }

    private String mUrl = "https://collector.example/api/collections";

    private void reportPayData(final List<InternalInfo> reportDatas) {
        mUrl = "https://collector.example/api/collections";
        // An empty list arrives whenever the batch holds no AnalysisPayData rows; nothing is sent
        // then.
        if (reportDatas.size() == 0) {
            SdkLog.d("上报支付数据size为0，返回");
            return;
        }
        SdkLog.d("reportPayData start");
        if (!allowReport()) {
            SdkLog.d("reportPayData events was refused");
            return;
        }
        SdkLog.d("reportPayData count: " + reportDatas.size());

        JSONArray array = new JSONArray();

        JSONObject extraJson = null;
        List<InternalInfo> sentDatas = new ArrayList<InternalInfo>();
        // Each array entry is the item's extra field, Base64-decoded by toJson and parsed as a
        // JSON object, in batch order. Rows whose extra cannot be parsed are not sent.
        for (int i = 0; i < reportDatas.size(); i++) {
            try {
                extraJson = new JSONObject(String.valueOf(reportDatas.get(i).toJson().get("extra")));
                SdkLog.d("第" + i + "条" + ":" + extraJson.toString());
                array.put(extraJson);
                sentDatas.add(reportDatas.get(i));
            } catch (Exception e) {
                SdkLog.d("extra JSONException:" + e);
                e.printStackTrace();
            }
        }

         if (client == null) {
          client = new DefaultHttpClient();
        }
        HttpPost post = new HttpPost(mUrl);

        try {
            JSONObject paramData = new JSONObject();

             //根据游戏秘钥 生成签名
            String sdkId = "YOUR_APP_ID"; //sdk统计平台给予
            String secret = "YOUR_APP_SECRET";//sdk统计平台给予
            // One millisecond timestamp feeds both the signed string and the now_time field, so
            // the two always match; for a timestamp T the signed text is
            // appid=<id>&now_time=T&<secret>.
            Long cur_timaStamp = System.currentTimeMillis();
            String str = "appid=" + sdkId + "&now_time=" + cur_timaStamp + "&" + secret;
            String sign = Md5.getMD5(str);
            paramData.put("now_time", String.valueOf(cur_timaStamp));
            paramData.put("data", array);
            paramData.put("sign", sign);

            SdkLog.d("http paramData: " + paramData.toString());

            StringEntity formEntity = new StringEntity(paramData.toString(), "UTF-8");

              SdkLog.d("http formEntity: " + formEntity.toString());

              post.setHeader("Content-Type","application/json");
              post.setEntity(formEntity);

              HttpResponse response = client.execute(post);

              SdkLog.d("http url: " + post.getURI());

              // 判断请求errorCode，200时请求成功，其他情况包括超时时，网络未连接等原因
              if (response.getStatusLine().getStatusCode() == 200) {
                  InputStream is = response.getEntity().getContent();//获取数据
                  String result = inStream2String(is);
                  SdkLog.d("http success result: " + result);
                   JSONObject jsonObject = new JSONObject(result);
                   // Rows are removed only when the body is a non-empty object whose code parses
                   // to 1. A missing code key throws JSONException and a non-numeric one throws
                   // NumberFormatException, both caught below. In every such case the rows stay
                   // stored and are resent on a later tick.
                   if (jsonObject.length() > 0) {
                      if (Integer.parseInt(jsonObject.get("code").toString()) == 1) {
                        // Deletion is queued on the store thread, so it completes asynchronously
                        // after this method returns.
                        DataStoreHandler.getInstance().delete(sentDatas);
                      }
                  }
              }

               SdkLog.d("http code: " + response.getStatusLine().getStatusCode());

        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.d("JSONException = " + e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            SdkLog.d("NumberFormatException = " + e);
        } catch (Exception e) {
            SdkLog.d("Exception = " + e);
            e.printStackTrace();
        }
    }

    public void report() {
        SdkLog.d("report start");
        if (!allowReport()) {
            SdkLog.d("report events was refused");
            return;
        }
        // Returns at most 10 rows ordered by id, or null if the query failed or the database is
        // not open.
        List<InternalInfo> reportDatas = DataStoreHandler.getInstance().queryDatas();
        if (reportDatas == null) {
            SdkLog.d("report data query failed, data is null");
            return;
        }
        SdkLog.d("report count: " + reportDatas.size());

        List<InternalInfo> tempReportDatas = new ArrayList<InternalInfo>();

        for (int i = 0; i < reportDatas.size(); i++) {
            String mTopic = reportDatas.get(i).getEventLabel();
            SdkLog.d("report Topic:" + mTopic);

            // Rows with any other label are skipped here and stay in the database, since only the
            // sent list is ever deleted.
            if ("AnalysisPayData".equals(mTopic)) {
                SdkLog.d("添加一个topic为：" + mTopic + " 日志");
                tempReportDatas.add(reportDatas.get(i));
            }
        }
        reportPayData(tempReportDatas);
    }


    /**
     * 开始上报数据
     */
    public void start(Context context) {
        SdkLog.d("ReportHandler start");
        if (context == null) {
            SdkLog.d("context is null, ReportHandler init failed");
            return;
        }

        init(context);

        // A repeated call keeps the first context in init and returns here, so only one report
        // thread ever exists.
        if (mReportHandler != null) {
            SdkLog.d("reportHandler has been repeated start!");
            return ;
        }

        realStart(context);
    }

    private DataReportHandler() {
    }

    /**
     * Holder class: the JVM creates the single instance the first time getInstance touches it, and
     * class initialisation guarantees that happens once.
     */
    private static class InstanceImpl {
        private static final DataReportHandler mInstance = new DataReportHandler();
    }

    public static DataReportHandler getInstance() {
        return DataReportHandler.InstanceImpl.mInstance;
    }

    public void init(Context context) {
        // Only the first context is kept; the application context is preferred so the stored
        // reference is not tied to an activity.
        if (mContext == null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext()
                    : context;
        }

        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils();
        }
    }

}
