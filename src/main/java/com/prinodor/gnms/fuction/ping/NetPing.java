/*
 * Measures reachability and round-trip time to one host and hands a JSON summary to the listener.
 * exec runs on the calling thread and blocks for the sleeps and probes, so callers keep it off the
 * UI thread. The host is resolved once and reused for every probe.
 */
package com.prinodor.gnms.fuction.ping;

import org.json.JSONObject;

import java.net.InetAddress;

/**
 * ping 探测：按次数、间隔（秒）探测主机可达性，统计往返时间（毫秒）。
 * 结果 JSON：packetstransmitted、received、min、avg、max、mdev。包大小由系统决定，size 仅记录。
 */
public class NetPing {

    /**
     * Milliseconds each probe waits before counting as lost.
     */
    private static final int TIMEOUT = 1000;
    private final LDNetPingListener listener;

    public interface LDNetPingListener {
        void OnNetPingFinished(String host, String allInfo);
    }

    public NetPing(LDNetPingListener listener) {
        this.listener = listener;
    }

    public void exec(String host, String count, String interval, String size) {
        String address = host;
        JSONObject info = new JSONObject();
        try {
            InetAddress inet = InetAddress.getByName(host);
            address = inet.getHostAddress();
            int num = Integer.parseInt(count);
            // Seconds to milliseconds, so "2" gives 2000; a non-numeric count or interval throws
            // and leaves the result empty.
            long wait = Long.parseLong(interval) * 1000;
            int received = 0;
            double sum = 0, sumSq = 0, min = 0, max = 0;
            for (int i = 0; i < num; i++) {
                // No wait before the first probe, so n probes take n-1 waits.
                if (i > 0 && wait > 0) {
                    Thread.sleep(wait);
                }
                long start = System.nanoTime();
                if (inet.isReachable(TIMEOUT)) {
                    double rtt = (System.nanoTime() - start) / 1e6;
                    // min starts from the first success rather than 0; with round trips of 10 and
                    // 20 ms, min is 10, max 20, avg 15.
                    min = received == 0 ? rtt : Math.min(min, rtt);
                    max = Math.max(max, rtt);
                    sum += rtt;
                    sumSq += rtt * rtt;
                    received++;
                }
            }
            double avg = received == 0 ? 0 : sum / received;
            info.put("packetstransmitted", String.valueOf(num));
            info.put("received", String.valueOf(received));
            info.put("min", String.valueOf(min));
            info.put("avg", String.valueOf(avg));
            info.put("max", String.valueOf(max));
            // Standard deviation as sqrt(mean of squares minus squared mean): (100+400)/2 - 225 =
            // 25 gives 5; Math.max clamps a tiny negative from rounding to 0.
            info.put("mdev", String.valueOf(received == 0 ? 0 : Math.sqrt(Math.max(sumSq / received - avg * avg, 0))));
            info.put("size", size);
        } catch (Exception e) {
            // an unknown host or bad count gives an empty result
        }
        // address is the resolved IP, or the host string as given if resolution failed.
        if (listener != null) {
            // An empty result is sent as "" rather than "{}", since keys are put only after every
            // probe has run.
            listener.OnNetPingFinished(address, info.length() == 0 ? "" : info.toString());
        }
    }
}
