/*
 * Single-method callback that hands back the outcome of each report as one integer.
 */
package com.elvano.push.bcore.callback;

/**
 * 事件上报结果：服务端 code，失败为 -1
 */
public interface ReportCallback {
    void report(int errCode);
}
