/*
 * Carries a pay monitor event from the reporting code to MonitorUtils.report, which reads the
 * package-private fields directly. The private constructor leaves Builder as the only way to
 * create one: three values are required up front, and the five exception details are optional.
 */
package com.mellerel.forgoogle.monitor;

/**
 * One pay monitor event: who reports (sub profession), what kind and why, plus the exception's
 * code, title, description, detail and the third party's code.
 */
public class MonitorData {
    /**
     * Final and set once from the Builder, so an event cannot change between build and report.
     */
    final String subProfession;
    final String excType;
    final String excReason;
    final String excCode;
    final String excTitle;
    final String excDesc;
    final String excDetail;
    final String excThirdCode;

    private MonitorData(Builder b) {
        subProfession = b.subProfession;
        excType = b.excType;
        excReason = b.excReason;
        excCode = b.excCode;
        excTitle = b.excTitle;
        excDesc = b.excDesc;
        excDetail = b.excDetail;
        excThirdCode = b.excThirdCode;
    }

    public static class Builder {
        private final String subProfession;
        private final String excType;
        private final String excReason;
        /**
         * Optional details default to "", so a field that was never set is reported as an empty
         * string rather than null.
         */
        private String excCode = "";
        private String excTitle = "";
        private String excDesc = "";
        private String excDetail = "";
        private String excThirdCode = "";

        public Builder(String subProfession, String excType, String excReason) {
            this.subProfession = subProfession;
            this.excType = excType;
            this.excReason = excReason;
        }

        /**
         * Each setter returns the builder for chaining, e.g. new Builder(p, t,
         * r).excCode("4001").excTitle("pay failed").build().
         */
        public Builder excCode(String val) {
            excCode = val;
            return this;
        }

        public Builder excTitle(String val) {
            excTitle = val;
            return this;
        }

        public Builder excDesc(String val) {
            excDesc = val;
            return this;
        }

        public Builder excDetail(String val) {
            excDetail = val;
            return this;
        }

        public Builder excThirdCode(String val) {
            excThirdCode = val;
            return this;
        }

        public MonitorData build() {
            return new MonitorData(this);
        }
    }
}
