/*
 * Singleton route tracer that reports to whichever listener was last set. startTraceRoute runs on
 * the calling thread, sends one line per hop through OnNetTraceUpdated, and always ends with
 * OnNetTraceFinished, on failure as well.
 */
package com.prinodor.gnms.fuction.ping;

import java.net.InetAddress;

/**
 * 路由追踪：逐步增加 TTL 探测目标，每跳一行结果，到达目标或 30 跳后结束
 */
public class PingNetTraceRoute {

    private static final int MAX_HOPS = 30;
    private static final int TIMEOUT = 1000;
    private static final PingNetTraceRoute mInstance = new PingNetTraceRoute();
    /**
     * Shared by all callers of the singleton; each initListener replaces the previous one, and
     * updates are skipped while it is null.
     */
    private LDNetTraceRouteListener listener;

    public interface LDNetTraceRouteListener {
        void OnNetTraceFinished();

        void OnNetTraceUpdated(String log);
    }

    public static PingNetTraceRoute getInstance() {
        return mInstance;
    }

    private PingNetTraceRoute() {
    }

    public void initListener(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        try {
            InetAddress inet = InetAddress.getByName(host);
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                long start = System.nanoTime();
                // Probes the target with this hop limit; only the first ttl that reaches the
                // target ends the loop.
                if (inet.isReachable(null, ttl, TIMEOUT)) {
                    // Prints the target's own address, not a router's, with elapsed time truncated
                    // to whole milliseconds.
                    update(ttl + " " + inet.getHostAddress() + " " + (System.nanoTime() - start) / 1000000 + "ms\n");
                    break;
                }
                // An unreached hop prints as "n *", so a target never reached gives 30 such lines.
                update(ttl + " *\n");
            }
        } catch (Exception e) {
            // Resolution or probe errors become one log line instead of escaping, so Finished
            // still follows.
            update("traceroute " + host + " failed: " + e.getMessage() + "\n");
        }
        if (listener != null) {
            listener.OnNetTraceFinished();
        }
    }

    private void update(String log) {
        if (listener != null) {
            listener.OnNetTraceUpdated(log);
        }
    }
}
