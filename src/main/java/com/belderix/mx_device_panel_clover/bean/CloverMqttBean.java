package com.belderix.mx_device_panel_clover.bean;

/**
 * A purifier shadow message: the reported state that the list card shows.
 */
public class CloverMqttBean {
    /**
     * state, reported and every field may be absent, so each step needs a null check.
     */
    private StateBean state;
    public StateBean getState() { return state; }
    public void setState(StateBean state) { this.state = state; }

    public static class StateBean {
        private ReportedBean reported;
        public ReportedBean getReported() { return reported; }
        public void setReported(ReportedBean reported) { this.reported = reported; }

        /** The reported shadow values; numbers are wrapper types, so a missing key stays null. */
        public static class ReportedBean {
            /**
             * The names keep the reported keys' spelling, capitals included; the parser binds by
             * name.
             */
            private String DeviceId;
            public String getDeviceId() { return DeviceId; }
            public void setDeviceId(String DeviceId) { this.DeviceId = DeviceId; }
            private String ConnectType;
            public String getConnectType() { return ConnectType; }
            public void setConnectType(String ConnectType) { this.ConnectType = ConnectType; }
            private String WifiVersion;
            public String getWifiVersion() { return WifiVersion; }
            public void setWifiVersion(String WifiVersion) { this.WifiVersion = WifiVersion; }
            /**
             * Unboxing a null TDS throws, so check it before using it as an int.
             */
            private Integer TDS;
            public Integer getTDS() { return TDS; }
            public void setTDS(Integer TDS) { this.TDS = TDS; }
        }
    }
}
