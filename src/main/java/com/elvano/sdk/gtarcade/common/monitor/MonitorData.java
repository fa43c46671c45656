/*
 * Holds one client monitoring record as twelve string fields that MonitorUtils.report copies, one
 * JSON key each, into an analytics event. Records are made through the nested Builder: its
 * constructor takes the sub-profession, type and reason, nine chained setters fill the optional
 * fields, and build copies the builder's current values into a new record. After building, the
 * record stays mutable through its setters, so a caller can still change any field before
 * reporting it.
 */
package com.elvano.sdk.gtarcade.common.monitor;

public class MonitorData {

    private String subProfession;       // 子职业
    private String excType;
    private String excReason;           // 分类原因
    private String excCode;
    private String excThirdCode;
    private String excTitle;            // 状态码对应的标题
    private String excDesc;             // 状态码描述
    private String excDetail;
    private String excNote;
    /**
     * Free extra fields, reported under the keys extern1, extern2 and extern3.
     */
    private String extern1;
    private String extern2;
    private String extern3;

    /**
     * Private, so records only come from Builder.build; optional fields never set on the builder
     * stay null here and are reported as null.
     */
    private MonitorData(Builder builder) {
        subProfession = builder.subProfession;
        excType = builder.excType;
        excReason = builder.excReason;
        excCode = builder.excCode;
        excThirdCode = builder.excThirdCode;
        excTitle = builder.excTitle;
        excDesc = builder.excDesc;
        excDetail = builder.excDetail;
        excNote = builder.excNote;
        extern1 = builder.extern1;
        extern2 = builder.extern2;
        extern3 = builder.extern3;
    }

    public String getExcCode() {
        return excCode;
    }

    public String getExcDesc() {
        return excDesc;
    }

    public String getExcDetail() {
        return excDetail;
    }

    public String getExcNote() {
        return excNote;
    }

    public String getExcReason() {
        return excReason;
    }

    public String getExcThirdCode() {
        return excThirdCode;
    }

    public String getExcTitle() {
        return excTitle;
    }

    public String getExcType() {
        return excType;
    }

    public String getExtern1() {
        return extern1;
    }

    public String getExtern2() {
        return extern2;
    }

    public String getExtern3() {
        return extern3;
    }

    public String getSubProfession() {
        return subProfession;
    }

    /**
     * Setters change the built record in place; a record already passed to report is not affected,
     * since report reads the getters at call time into a new JSON string.
     */
    public void setExcCode(String excCode) {
        this.excCode = excCode;
    }

    public void setExcDesc(String excDesc) {
        this.excDesc = excDesc;
    }

    public void setExcDetail(String excDetail) {
        this.excDetail = excDetail;
    }

    public void setExcNote(String excNote) {
        this.excNote = excNote;
    }

    public void setExcReason(String excReason) {
        this.excReason = excReason;
    }

    public void setExcThirdCode(String excThirdCode) {
        this.excThirdCode = excThirdCode;
    }

    public void setExcTitle(String excTitle) {
        this.excTitle = excTitle;
    }

    public void setExcType(String excType) {
        this.excType = excType;
    }

    public void setExtern1(String extern1) {
        this.extern1 = extern1;
    }

    public void setExtern2(String extern2) {
        this.extern2 = extern2;
    }

    public void setExtern3(String extern3) {
        this.extern3 = extern3;
    }

    public void setSubProfession(String subProfession) {
        this.subProfession = subProfession;
    }

    /**
     * Sub-profession, type and reason can only be given through the constructor, so every record
     * carries whatever the caller passed there, possibly null.
     */
    public static class Builder {
        private String subProfession;
        private String excType;
        private String excReason;
        private String excCode;
        private String excThirdCode;
        private String excTitle;
        private String excDesc;
        private String excDetail;
        private String excNote;
        private String extern1;
        private String extern2;
        private String extern3;

        public Builder(String subProfession, String excType, String excReason) {
            this.subProfession = subProfession;
            this.excType = excType;
            this.excReason = excReason;
        }

        /**
         * Each call creates a separate record from the builder's current values, so one builder
         * can emit several records and later setter calls leave records built earlier unchanged.
         */
        public MonitorData build() {
            return new MonitorData(this);
        }

        /**
         * Each optional setter stores its value and returns this, so calls chain; setting the same
         * field twice keeps the last value.
         */
        public Builder excCode(String val) {
            excCode = val;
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

        public Builder excNote(String val) {
            excNote = val;
            return this;
        }

        public Builder excThirdCode(String val) {
            excThirdCode = val;
            return this;
        }

        public Builder excTitle(String val) {
            excTitle = val;
            return this;
        }

        public Builder extern1(String val) {
            extern1 = val;
            return this;
        }

        public Builder extern2(String val) {
            extern2 = val;
            return this;
        }

        public Builder extern3(String val) {
            extern3 = val;
            return this;
        }
    }
}
