/*
 * fastjson builds state, then reported, from the message. Readers go through
 * getState().getReported(), and each step is null when the message lacks that object. topic sits
 * beside state and isn't part of the reported values.
 */
package com.belderix.mx_device_panel_suez.bean;

/**
 * A purifier shadow message: the reported state (filter lives and resets, rinse flag, work state, outlet TDS) and the topic it came on.
 */
public class SuezMqttBean {
    /**
     * Null when the message has no state object.
     */
    private StateBean state;
    public StateBean getState() { return state; }
    public void setState(StateBean state) { this.state = state; }
    private String topic;
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }

    public static class StateBean {
        /**
         * Null when state carries no reported object.
         */
        private ReportedBean reported;
        public ReportedBean getReported() { return reported; }
        public void setReported(ReportedBean reported) { this.reported = reported; }

        /** The reported shadow values; numbers are wrapper types, so a missing key stays null. */
        public static class ReportedBean {
            /**
             * The text fields stay null when missing, as the numbers do.
             */
            private String DeviceId;
            public String getDeviceId() { return DeviceId; }
            public void setDeviceId(String DeviceId) { this.DeviceId = DeviceId; }
            private String ConnectType;
            public String getConnectType() { return ConnectType; }
            public void setConnectType(String ConnectType) { this.ConnectType = ConnectType; }
            private String ProductId;
            public String getProductId() { return ProductId; }
            public void setProductId(String ProductId) { this.ProductId = ProductId; }
            private String WifiVersion;
            public String getWifiVersion() { return WifiVersion; }
            public void setWifiVersion(String WifiVersion) { this.WifiVersion = WifiVersion; }
            /**
             * A number here, whereas the other purifier bean keeps ErrorCode as text.
             */
            private Integer Err;
            public Integer getErr() { return Err; }
            public void setErr(Integer Err) { this.Err = Err; }
            private Integer Suez51l;
            public Integer getSuez51l() { return Suez51l; }
            public void setSuez51l(Integer Suez51l) { this.Suez51l = Suez51l; }
            private Integer Suez51rs;
            public Integer getSuez51rs() { return Suez51rs; }
            public void setSuez51rs(Integer Suez51rs) { this.Suez51rs = Suez51rs; }
            private Integer SuezROl;
            public Integer getSuezROl() { return SuezROl; }
            public void setSuezROl(Integer SuezROl) { this.SuezROl = SuezROl; }
            private Integer SuezROrs;
            public Integer getSuezROrs() { return SuezROrs; }
            public void setSuezROrs(Integer SuezROrs) { this.SuezROrs = SuezROrs; }
            /**
             * A primitive, so a missing key reads as false, not null, unlike the numeric fields.
             */
            private boolean Fl;
            public boolean isFl() { return Fl; }
            public void setFl(boolean Fl) { this.Fl = Fl; }
            /**
             * Kept as text, not as a number.
             */
            private String St;
            public String getSt() { return St; }
            public void setSt(String St) { this.St = St; }
            /**
             * Null when not reported; unboxing it to int without a check throws.
             */
            private Integer OutTDS;
            public Integer getOutTDS() { return OutTDS; }
            public void setOutTDS(Integer OutTDS) { this.OutTDS = OutTDS; }
        }
    }
}
