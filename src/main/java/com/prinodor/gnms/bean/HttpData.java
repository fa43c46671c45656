/*
 * Read-only envelope for the task list reply: a code, a message and a list of tasks. Each DataBean
 * names one probe task with its id, type, target and version, and nests its ConfigBean probe
 * settings and a PlanBean schedule. Fields are filled reflectively by name, so the Java field
 * names must match the reply's JSON keys.
 */
package com.prinodor.gnms.bean;

import java.util.List;

/**
 * 任务列表返回 {code, msg, data:[任务]}
 */
public class HttpData {
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the task count rather than the tasks, and 0 when data is null, keeping log lines
        // short.
        return "HttpData{code=" + code + ", msg=" + msg + ", data=" + (data == null ? 0 : data.size()) + "}";
    }

    /**
     * One task; config or plan stays null if the reply omits that object.
     */
    public static class DataBean {
        private int id;
        private String type;
        private String target;
        private String version;
        private ConfigBean config;
        private PlanBean plan;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public String getVersion() {
            return version;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public PlanBean getPlan() {
            return plan;
        }

        /**
         * 执行计划：once 0 定时、1 执行一次、2 每个版本一次；时间单位秒
         */
        public static class PlanBean {
            /**
             * Only interval, gnms_left_time and gnms_left_count have setters, so these three can
             * be adjusted after parsing while the rest stay as received.
             */
            private int once;
            private int interval;
            /**
             * Start and end are long while the other counters are int.
             */
            private long start_time;
            private long end_time;
            private int gnms_left_time;
            private int gnms_left_count;

            public int getOnce() {
                return once;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public int getGnms_left_time() {
                return gnms_left_time;
            }

            public void setGnms_left_time(int gnms_left_time) {
                this.gnms_left_time = gnms_left_time;
            }

            public int getGnms_left_count() {
                return gnms_left_count;
            }

            public void setGnms_left_count(int gnms_left_count) {
                this.gnms_left_count = gnms_left_count;
            }
        }
    }
}
