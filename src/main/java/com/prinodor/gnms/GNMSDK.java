/*
 * Runs network diagnostic tasks fetched from a server, pinging hosts with an optional traceroute
 * or timing HTTP GET and POST requests, and uploads each result as a report. init stores the
 * caller's ids and context, creates the two executors, checks that Gson and OkHttp classes are
 * present, starts a ping to the DNS server, then fetches the task list. Each accepted task runs at
 * once through doCheck, and tasks with once equal to 0 also go into taskData for the repeating
 * timer set up by startTimeCheck. doPing and doHttp run on the executors and end in
 * reportPingFactory or reportHttpFactory, which build a ReportDataNew for report. report sends
 * only after a successful init. Fields such as dnsTime, traceStr and the plan counters are written
 * from executor and callback threads and read when later reports are built.
 */
package com.prinodor.gnms;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinodor.gnms.base.GNMSLog;
import com.prinodor.gnms.base.ReportHandler;
import com.prinodor.gnms.base.Tools;
import com.prinodor.gnms.bean.ConfigBean;
import com.prinodor.gnms.bean.HttpData;
import com.prinodor.gnms.bean.NetworkTraceBean;
import com.prinodor.gnms.bean.ReportDataNew;
import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.callback.OnHttpRequestCallback;
import com.prinodor.gnms.fuction.executor.HttpExecutor;
import com.prinodor.gnms.fuction.executor.PingExecutor;
import com.prinodor.gnms.fuction.http.IDataPoolHandleImpl;
import com.prinodor.gnms.fuction.ping.NetPing;
import com.prinodor.gnms.fuction.ping.PingNetTraceRoute;
import com.prinodor.gnms.fuction.utils.GsonUtils;
import com.prinodor.gnms.fuction.utils.HttpUtils;
import com.prinodor.gnms.fuction.utils.OkhttpNetCheck;
import com.prinodor.gnms.fuction.utils.SharePreferenceTools;
import com.prinodor.gnms.fuction.utils.YZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * getInstance returns the one instance held by InstanceImpl, but the constructor is public, so
 * other instances can also be created and each keeps its own fields.
 */
public class GNMSDK {
    static String TAG = "GNMSDK";

    /**
     * Set by init and used to read the DNS server and to send reports.
     */
    private Context context;
    /**
     * Filled from Tools.getDns in init; getPingDNSTime splits it on '|' and pings only the first
     * entry, while reportPingFactory reports the whole string.
     */
    private String DNSIP;
    /**
     * Average ping time to the first DNS server, truncated to an int. It stays 0 until that ping
     * finishes and is reported only for ping tasks whose enable_dns is "true".
     */
    private int dnsTime;
    private String gameId;
    private String opId;
    private PingExecutor pingExecutor;
    private HttpExecutor httpExecutor;
    /**
     * When true, doCheck skips every task; init sets it back to false.
     */
    private boolean isStop = false;
    private Boolean isCancel = false;
    private String version = "1.0.3";

    /**
     * Set to true only when the task fetch returns errorCode 0; report drops everything while it
     * is false.
     */
    private boolean isInit = false;

    /**
     * Collects traceroute output for the ping task being traced; one field is shared by all ping
     * tasks and is cleared before each trace.
     */
    String traceStr="";
    /**
     * Repeating tasks (once equal to 0). init replaces it with a new list, and the same list is
     * handed to ReportHandler and walked on each tick.
     */
    private List<HttpData.DataBean> taskData ;

    /**
     * Counts the tasks run or scheduled in init, capped at 10. init does not reset it, so the
     * count carries over across init calls.
     */
    private int taskNum = 0;
    private Boolean isForeign =false;

    /**
     * Takes the URL from the task and sends the request on httpExecutor. Both the success and the
     * failure callbacks read the timing through getHttpTime and report it, so a failed request is
     * still reported with whatever timing was recorded. Nothing happens before init has created
     * httpExecutor.
     */
    private void doHttp(HttpData.DataBean data){
        GNMSLog.e(TAG, "doHttp");
        final ConfigBean configBean = data.getConfig();
        final String target = data.getTarget();
//        http

        if (httpExecutor != null) {
            httpExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    GNMSLog.e(TAG, "doHttpExecutor");

                    String url;
                    if (TextUtils.isEmpty(data.getConfig().getPath())) {
                        url = target;
                    } else {
                        url = target + data.getConfig().getPath();
                    }
                    // Always empty, so no query or form parameters are sent.
                    HashMap<String, Object> map = new HashMap<>();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        GNMSLog.e(TAG, "域名非法，不处理" + url);
                    } else if ("get".equals(configBean.getMethod())) {
                        OkhttpNetCheck.getInstance().get(url, map, new BaseHttpCallback<String>() {
                            @Override
                            public void onRequestFailed(Exception e) {
                                // 上报
                                NetworkTraceBean traceModel = getHttpTime(url);
                                reportHttpFactory(data, traceModel);
                            }

                            @Override
                            public void onSuccess(String entity) {
                                GNMSLog.e(TAG, "get:" + entity);
                                // 上报
                                NetworkTraceBean traceModel = getHttpTime(url);
                                reportHttpFactory(data, traceModel);
                            }
                        });
                    } else if ("post".equals(configBean.getMethod())) {
                        OkhttpNetCheck.getInstance().post(url, map, new BaseHttpCallback<String>() {
                            @Override
                            public void onRequestFailed(Exception e) {
                                // 上报
                                NetworkTraceBean traceModel = getHttpTime(url);
                                reportHttpFactory(data, traceModel);
                            }

                            @Override
                            public void onSuccess(String entity) {
                                GNMSLog.e(TAG, "post:" + entity);

                                // 上报
                                NetworkTraceBean traceModel = getHttpTime(url);
                                reportHttpFactory(data, traceModel);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Runs a ping on pingExecutor. When it finishes, either a traceroute to the same target is
     * started and the report is sent once the trace ends, or the report is sent straight away with
     * no trace. Nothing happens before init has created pingExecutor.
     */
    private void doPing(final HttpData.DataBean bean){

        final ConfigBean config = bean.getConfig();
        final String target = bean.getTarget();
        // ping
        GNMSLog.e(TAG, "doPing");
        if (pingExecutor != null) {
            pingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    GNMSLog.e(TAG, "doPingExecutor");

                    NetPing ping = new NetPing(new NetPing.LDNetPingListener() {
                        @Override
                        public void OnNetPingFinished(String host, String allInfo) {

                            GNMSLog.e(TAG,host+"   \n"+allInfo);
                            if ("true".equals(config.getEnable_trace())) {
                                // Cleared before a new trace, because the traceroute listener
                                // appends every update to this one field.
                                traceStr ="";
                                PingNetTraceRoute traceRoute = PingNetTraceRoute.getInstance();
                                // PingNetTraceRoute is a shared instance, so each traced task
                                // registers its own listener on it before starting.
                                traceRoute.initListener(new PingNetTraceRoute.LDNetTraceRouteListener() {
                                    @Override
                                    public void OnNetTraceFinished() {
                                        GNMSLog.e(TAG, "======================= \n" + traceStr);
                                        reportPingFactory(bean,host,allInfo,traceStr);
                                    }
                                    @Override
                                    public void OnNetTraceUpdated(String log) {
                                        GNMSLog.e(TAG, log);
                                        traceStr = traceStr + log;
                                    }
                                });
                                traceRoute.startTraceRoute(target);
                            }else{
                                reportPingFactory(bean,host,allInfo,null);
                            }
                        }
                    });
                    //路由追踪并上报时，需要配置ping
                    if (!TextUtils.isEmpty(config.getPackage_num())) {
                        // Any value that fails to parse lands in the empty catch, so the task is
                        // neither pinged nor reported.
                        try {
                        int num;
                        int interval;
                        int size;
                            num = Integer.parseInt(config.getPackage_num());
                            // The packet count is capped at 60.
                            if (num > 60) {
                                num = 60;
                            }
                            if (!TextUtils.isEmpty(config.getInterval())) {
                            interval = Integer.parseInt(config.getInterval());
                            // If the whole run would pass 60, the interval is forced to 1, e.g.
                            // num 20 and interval 5 give 100, so the interval becomes 1; num 60
                            // with interval 1 gives exactly 60 and is kept.
                            if (interval * num > 60) {
                                interval = 1;
                            }
                            } else {
                            interval = 1;
                        }
                            if (!TextUtils.isEmpty(config.getPackage_size())) {
                            size = Integer.parseInt(config.getPackage_size());
                            // The packet size is capped at 64 and defaults to 64 when not set.
                            if (size > 64) {
                                size = 64;
                            }
                        } else {
                            size = 64;
                        }
                            ping.exec(target, num + "", interval + "", size + "");
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the trace that was recorded for this URL and turns pairs of event timestamps into
     * named durations in its trace item map. Any exception, for example when no trace exists for
     * the URL, is printed and null is returned, and reportHttpFactory then sends a report without
     * timing.
     */
    private NetworkTraceBean getHttpTime(String url) {
        NetworkTraceBean traceModel = null;
        try {
            traceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(url);
            Map<String, Long> tm = traceModel.getNetworkEventsMap();
            // 耗时
            Map<String, Long> cmap = traceModel.getTraceItemList();
                cmap.put(NetworkTraceBean.TRACE_NAME_TOTAL, YZUtils.getEventCostTime(tm, NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_DNS, YZUtils.getEventCostTime(tm,
                        NetworkTraceBean.DNS_START, NetworkTraceBean.DNS_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, YZUtils.getEventCostTime(tm, NetworkTraceBean.SECURE_CONNECT_START, NetworkTraceBean.SECURE_CONNECT_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_CONNECT, YZUtils.getEventCostTime(tm, NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, YZUtils.getEventCostTime(tm, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.REQUEST_HEADERS_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, YZUtils.getEventCostTime(tm, NetworkTraceBean.REQUEST_BODY_START, NetworkTraceBean.REQUEST_BODY_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, YZUtils.getEventCostTime(tm, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));

                cmap.put(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, YZUtils.getEventCostTime(tm, NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.RESPONSE_BODY_END));

                // tcp时间
                cmap.put(NetworkTraceBean.TRACE_NAME_TCP_HANDSHAKE,
                        YZUtils.getEventCostTime(cmap, NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, NetworkTraceBean.TRACE_NAME_CONNECT));

                //传输时间 responseHeadersEnd - requestHeadersStart
                cmap.put(NetworkTraceBean.TRACE_NAME_TRANSFER_TIME,
                        YZUtils.getEventCostTime(tm, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));
                //下载耗时
                cmap.put(NetworkTraceBean.TRACE_NAME_DOWNLOAD_TIME,
                        YZUtils.getEventCostTime(tm, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_BODY_END));

                GNMSLog.e(TAG, "post:onRequestFailed" + url + " ALL list: " + IDataPoolHandleImpl.getInstance().getTraceModelMap());
                GNMSLog.e(TAG, "post:onRequestFailed" + url + " DNS time: " + cmap.get(NetworkTraceBean.TRACE_NAME_DNS));
                GNMSLog.e(TAG, "post:onRequestFailed" + url + " ALL time: " + cmap.get(NetworkTraceBean.TRACE_NAME_TOTAL));

                // Removes the entry after use so that a later request to the same URL starts with
                // fresh events.
                IDataPoolHandleImpl.getInstance().getTraceModelMap().remove(url);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return traceModel;
    }

    /**
     * Pings the first DNS server three times, one second apart, with 64-byte packets, on
     * pingExecutor, and stores the parsed average in dnsTime. It runs in the background, so ping
     * reports built before it finishes carry a DNS time of 0.
     */
    private void getPingDNSTime() {
        if(!TextUtils.isEmpty(DNSIP)){
            final String[] ip = DNSIP.split("\\|");
            if(ip!=null&&ip.length>0){
                if (pingExecutor != null) {
                    pingExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            GNMSLog.e(TAG, "doDNSExecutor");

                            NetPing ping = new NetPing(new NetPing.LDNetPingListener() {
                                @Override
                                public void OnNetPingFinished(String host, String allInfo) {
                                    GNMSLog.e(TAG,host+"   \n"+allInfo);
                                    // 解析 得到 耗时时间
                                    Map<String, String> data = null;
                                    try {
                                        // The ping result is parsed as a JSON object into a string
                                        // map; a parse failure leaves dnsTime unchanged.
                                        data = GsonUtils.stringToMap(allInfo);
                                        if (!TextUtils.isEmpty(allInfo) && data != null && data.size() != 0) {
                                            // For example, an avg of "12.7" becomes 12 through
                                            // String2int.
                                            dnsTime = String2int(data.get("avg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GNMSLog.e(TAG,"GsonUtils.toMaps 异常");
                                    }
                                }
                            });
                            ping.exec(ip[0], "3", "1", "64");
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds an HTTP report. Timing fields are filled only when traceModel has items: a missing
     * duration counts as 0 and a negative one is raised to 0. An exception part way through leaves
     * the rest unset, and the report is still sent.
     */
    private  void reportHttpFactory(final HttpData.DataBean bean, NetworkTraceBean traceModel) {

        ReportDataNew report = new ReportDataNew();

        if(bean!=null) {
            report.setTarget(bean.getTarget());
            // The timestamp is in whole seconds.
            report.setTimestamp((System.currentTimeMillis() / 1000));
            report.setVersion(bean.getVersion());
            report.setTask_id(bean.getId());
        }
        report.setTag("collect_sdk_network_http_info");

        // 设置 DNS Server
        report.setDns_server(Tools.getDns(context));

        if(traceModel!=null&& traceModel.getTraceItemList()!=null && traceModel.getTraceItemList().size()>0) {
            try {
                Long dns = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_DNS);
                if (dns == null) {
                    dns = 0L;
                }
                // DNS 耗时
                report.setDns_lookup_time(dns.intValue());

                report.setRemote_address(traceModel.getIp());

                // TCP 握手耗时
                Long tcp_handshake = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TCP_HANDSHAKE);
                // SSL 握手耗时
                Long ssl_handshake = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT);
                // 总耗时
                Long total = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TOTAL);
                // 传输耗时
                Long transfer = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_TRANSFER_TIME);
                // 下载耗时
                Long down = traceModel.getTraceItemList().get(NetworkTraceBean.TRACE_NAME_DOWNLOAD_TIME);
                if (tcp_handshake == null) {
                    tcp_handshake = 0L;
                }
                if (ssl_handshake == null) {
                    ssl_handshake = 0L;
                }
                if (transfer == null) {
                    transfer = 0L;
                }
                if (down == null) {
                    down = 0L;
                }
                if (total == null) {
                    total = 0L;
                }

                // intValue truncates the long, and Math.max turns a negative result such as -5
                // into 0.
                report.setTcp_handshake(Math.max(tcp_handshake.intValue(),0));
                report.setSsl_handshake(Math.max(ssl_handshake.intValue(),0));
                //传输耗时
                report.setTransfer_time(Math.max(transfer.intValue(),0));
                //下载耗时
                report.setDown_time(Math.max(down.intValue(),0));
                //总耗时
                report.setTotal_time(Math.max(total.intValue(),0));
                report.setStatus_code(traceModel.getStatus());
                report.setResponse_size(traceModel.getDownloadSize());
            } catch (Exception e) {
            }
        }
        report(report);
    }

    /**
     * Builds a ping report from the JSON result of NetPing. If parsing fails or the result is
     * empty, the ping fields keep their default values and the report is still sent. trace is null
     * when tracing is off.
     */
    final void reportPingFactory(final HttpData.DataBean bean, String remoteIp, String pingResult, String trace){
        Map<String, String> data= null;
        try {
            data = GsonUtils.stringToMap(pingResult);
        } catch (Exception e) {
            e.printStackTrace();
            GNMSLog.e(TAG,"reportPingFactory GsonUtils.toMaps 异常");
        }
        ReportDataNew report = new ReportDataNew();
        if(bean!=null) {
            report.setTarget(bean.getTarget());
            report.setTimestamp(System.currentTimeMillis() / 1000);
            report.setVersion(bean.getVersion());
            report.setTask_id(bean.getId());
            // The DNS time and server are reported only when the task has enable_dns equal to
            // "true"; otherwise they are sent as 0 and "".
            if(bean.getConfig()!=null&&"true".equals(bean.getConfig().getEnable_dns())){
                report.setDns_lookup_time(dnsTime);
                report.setDns_server(DNSIP);
            }else{
                report.setDns_lookup_time(0);
                report.setDns_server("");
            }
        }
        report.setTag("collect_sdk_network_ping_info");
        report.setRemote_address(remoteIp);
        report.setTrace_res(trace);

        if(!TextUtils.isEmpty(pingResult)&&data!=null && data.size()!=0){
            //Ping_num packetstransmitted 从ping结果分离PING包数信息
            report.setPing_num(String2int(data.get("packetstransmitted")));
            //Ping_loss 从ping结果分离PING 丢包
            report.setPing_loss(String2int(data.get("packetstransmitted"))-String2int(data.get("received")));
            //Ping_avg 从ping结果分离PING_avg
            report.setPing_avg(String2int(data.get("avg")));
            //Ping_min  从ping结果分离PING_min
            report.setPing_min(String2int(data.get("min")));
            //Ping_max  从ping结果分离PING_max
            report.setPing_max(String2int(data.get("max")));
            //Ping_med  从ping结果分离PING_med
            report.setPing_med(String2int(data.get("mdev")));
        }
        report(report);
    }

    /**
     * Registers a tick handler with ReportHandler for the repeating tasks. Each tick takes 60 from
     * a task's remaining time, and when that would reach 0 or less it runs the task and resets the
     * time to its interval. For example, an interval of 300 counts 300, 240, 180, 120, 60, and on
     * the fifth tick runs the task and goes back to 300.
     */
    private void startTimeCheck() {
        ReportHandler.getInstance().startTimeReport(taskData, new ReportHandler.DoTaskByTime(){
            @Override
            public void onTime() {
                // 执行定时任务
                GNMSLog.i(TAG, "bingo");
                if (taskData != null && taskData.size() > 0) {
                    long nowTime = System.currentTimeMillis() / 1000;
                    for (HttpData.DataBean bean : taskData) {
                        // A task with an interval of 0 is skipped, because resetting its time
                        // would make it run on every tick.
                        if (bean == null || bean.getPlan() == null || bean.getPlan().getInterval() == 0) {
                            continue;
                        }
                        //大于开始时间
                        //小于结束时间
                        if (nowTime > bean.getPlan().getStart_time() && nowTime < bean.getPlan().getEnd_time()) {
                            //小于0处理
                            int timeResult = bean.getPlan().getGnms_left_time() - 60;
                            if (timeResult > 0) {
                                bean.getPlan().setGnms_left_time(timeResult);
                                Log.d(TAG, "onTime: "+timeResult);
                            } else {
                                // gnms_left_count starts at 30, so a task runs at most 30 more
                                // times after its first run. The count is used up even when
                                // doCheck then returns early because isStop is set.
                                if (bean.getPlan().getGnms_left_count() > 0) {
                                    bean.getPlan().setGnms_left_count(bean.getPlan().getGnms_left_count() - 1);
                                    bean.getPlan().setGnms_left_time(bean.getPlan().getInterval());
                                    //执行
                                    doCheck(bean);
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    public  GNMSDK (){
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM builds mInstance once
     * at that point.
     */
    public static class InstanceImpl{
        private final static GNMSDK mInstance=new GNMSDK();

        private InstanceImpl() {
        }
    }

    public static GNMSDK getInstance(){
        return InstanceImpl.mInstance;
    }

    /**
     * The three lifecycle methods only pause, restart or stop the ReportHandler timer. Work
     * already queued on the executors keeps running.
     */
    public void onPause(){
        ReportHandler.getInstance().pauseTimer();
    }

    public void onResume(){
        ReportHandler.getInstance().reStartTimeReport();
    }

    public void onDestroy() {
        ReportHandler.getInstance().stopTimer();
    }

    /**
     * Parses the text as a float and truncates it toward zero, e.g. "12.9" gives 12 and "-1.5"
     * gives -1. null or non-numeric text gives 0.
     */
    public int String2int(String value){
        int result =0;
        try {
            float f = Float.parseFloat(value);
            result = (int)f;
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Entry point for both the first run in init and the timer. Tasks with no config or an empty
     * target, and every task while isStop is true, are skipped. Types other than exactly "ping" or
     * "http" are ignored.
     */
    public void doCheck(HttpData.DataBean bean){
        // 总的开关控制

        if (bean.getConfig()==null||isStop) {
            return;
        }
        if (TextUtils.isEmpty(bean.getTarget())) {
            return;
        }
        if("ping".equals(bean.getType())){
            doPing(bean);
        }else if("http".equals(bean.getType())){
            doHttp(bean);
        }
    }

    public String getGameId() {
        return gameId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }
    public Boolean isForeign() { return isForeign;}

    public String getVersion() {
        return version;
    }

    /**
     * Sets up the SDK and fetches the task list. The early returns leave isInit false and never
     * call callback, so reports are dropped. Executors and ids are set before the checks, so they
     * are in place even when setup stops early. The callback is called only from the task fetch.
     */
    public void init(Context context, String gameId, String opId, Boolean isForeign, final OnHttpRequestCallback<String> callback){

        this.isForeign = isForeign;
        this.gameId = gameId;
        this.opId = opId;
        this.context = context;
        taskData = new ArrayList<HttpData.DataBean>();
        pingExecutor = new PingExecutor();
        httpExecutor = new HttpExecutor();
        // When the store grows past 50 entries it is cleared, which also forgets the versions
        // saved for once equal to 2 tasks, so those tasks run again.
        if(SharePreferenceTools.getSize(context)>50) {
            SharePreferenceTools.clear(context);
        }
        isStop = false;


        if (!HttpUtils.getUrl(context)) {
            Log.w("gnms","解析url失败 不启用gnms");
            return;
        }

        // 提前设置一下dns
        DNSIP = Tools.getDns(context);

        dnsTime =0;
        // Gson and OkHttp classes, including EventListener.callStart, are checked by reflection
        // before any task runs, because the ping parsing and the HTTP timing depend on them.
        if(!YZUtils.hasRequestMethod("com.google.gson.Gson","",null)){
            Log.w("gnms","找不到gson 不启用gnms");
            return;
        }
        if(!YZUtils.hasRequestMethod("okhttp3.Call","",null)){
            Log.w("gnms","找不到okhttp 不启用gnms");
            return;
        }
        if(!YZUtils.hasRequestMethod("okhttp3.EventListener","callStart",Call.class)){
            Log.w("gnms","找不到okhttp 不启用gnms");
            return;
        }
        // Started before the task fetch so that dnsTime has a chance to be set before the first
        // ping reports.
        getPingDNSTime();
        HttpUtils.getTask(context, gameId, opId,new OnHttpRequestCallback<HttpData>(){

            @Override
            public void onResult(HttpData result,int errorCode) {
                if(errorCode==0) {
                    isInit = true;
                    if(result != null && result.getData()!= null ) {
                        GNMSLog.d(TAG, result.toString());
                        // The success callback is made only when data is present; an errorCode of
                        // 0 with no data sets isInit but calls nothing.
                        callback.onResult("初始化成功",0);
                        for (HttpData.DataBean bean : result.getData() ) {
                            //任务超过10，不处理
                            if(taskNum>=10){
                                GNMSLog.d(TAG,"任务超过10条，不处理");
                                break;
                            }
                            // Tasks with no plan or an id of 0 are ignored.
                            if ( bean == null || bean.getPlan() == null || bean.getId() == 0) {
                                continue;
                            }
                            int once = bean.getPlan().getOnce();
                            //0 才进入定时器, once 可能为未填，防止为空异常
                            if (0 == once) {
                                if (taskData != null && bean.getPlan() != null) {
                                    int interval = bean.getPlan().getInterval();
                                    // Repeating tasks get an interval of at least 300, e.g. 120
                                    // becomes 300, and their first timed run comes one interval
                                    // after this immediate run.
                                    if(interval<300){
                                        interval  =300;
                                        bean.getPlan().setInterval(interval);
                                    }
                                    bean.getPlan().setGnms_left_time(interval);
                                    bean.getPlan().setGnms_left_count(30);
                                    taskData.add(bean);
                                    //立即执行一次
                                    doCheck(bean);
                                    taskNum ++;
                                }
                            }// 执行一次，并且版本号不相同时候，才进入处理
                            else if ( 2 == once ){
                                // The version saved under the task id decides whether the task
                                // runs. If nothing is saved it runs; if the saved "3" differs from
                                // a non-empty new "4" it runs and "4" is saved; an empty new
                                // version is skipped.
                                String version = SharePreferenceTools.getString(context,bean.getId()+"");
                                if(TextUtils.isEmpty(version)){
                                    doCheck(bean);
                                    taskNum ++;
                                    SharePreferenceTools.saveString(context,bean.getId()+"",bean.getVersion());
                                }else{
                                    if(!version.equals(bean.getVersion())&&!TextUtils.isEmpty(bean.getVersion())){
                                        doCheck(bean);
                                        taskNum ++;
                                        SharePreferenceTools.saveString(context,bean.getId()+"",bean.getVersion());
                                    }
                                }
                            }// 1 执行一次
                            else if( 1 == once ){
                                // once equal to 1 runs on every init with nothing saved. Any once
                                // value other than 0, 1 or 2 is ignored.
                                doCheck(bean);
                                taskNum ++;
                            }
                        }
                        // The timer starts only when at least one repeating task was added.
                        if(taskData!=null&&taskData.size()>0){
                            startTimeCheck();
                        }
                    }


                } else {
                    isInit = false;
                    callback.onResult("初始化失败",errorCode);
                }
            }
        });
    }

    /**
     * Stops doCheck from starting new work. Runs already queued go on, and the timer keeps
     * ticking.
     */
    public void setStop(boolean stopAll){
        this.isStop = stopAll;
    }

    /**
     * Reports are sent only after a successful init; the server reply is only logged.
     */
    public void report(ReportDataNew report){
        if(isInit){
            HttpUtils.report(context, report, new OnHttpRequestCallback<String>(){
                @Override
                public void onResult(String result,int errorCode) {
                    GNMSLog.e(TAG, result);
                }
            });
        }
    }

}
