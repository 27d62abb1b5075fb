/*
 * Carries one shadow message as a chain of plain objects: the outer object holds a StateBean,
 * which holds a ReportedBean with the device's values. There is no logic here and no constructor
 * creates the nested objects, so a caller reading a value through getState().getReported() must
 * check each link for null first.
 */
package com.belderix.mx_device_panel_zhujiang.bean;

/**
 * A purifier shadow message: the reported state (TDS, rinse, work state, sterilising lamp, CP, RO and GAC filter lives and resets).
 */
public class ZhuJiangMqttBean {
    private StateBean state;
    public StateBean getState() { return state; }
    public void setState(StateBean state) { this.state = state; }

    public static class StateBean {
        private ReportedBean reported;
        public ReportedBean getReported() { return reported; }
        public void setReported(ReportedBean reported) { this.reported = reported; }

        /** The reported shadow values; numbers are wrapper types, so a missing key stays null. */
        public static class ReportedBean {
            private String DeviceId;
            public String getDeviceId() { return DeviceId; }
            public void setDeviceId(String DeviceId) { this.DeviceId = DeviceId; }
            private String ConnectType;
            public String getConnectType() { return ConnectType; }
            public void setConnectType(String ConnectType) { this.ConnectType = ConnectType; }
            private String WifiVersion;
            public String getWifiVersion() { return WifiVersion; }
            public void setWifiVersion(String WifiVersion) { this.WifiVersion = WifiVersion; }
            private String ErrorCode;
            public String getErrorCode() { return ErrorCode; }
            public void setErrorCode(String ErrorCode) { this.ErrorCode = ErrorCode; }
            /**
             * Numbers are Integer, not int. Unboxing a value that was never set throws
             * NullPointerException, so compare it with null before using it as an int.
             */
            private Integer TDS;
            public Integer getTDS() { return TDS; }
            public void setTDS(Integer TDS) { this.TDS = TDS; }
            private Integer Wash;
            public Integer getWash() { return Wash; }
            public void setWash(Integer Wash) { this.Wash = Wash; }
            /**
             * This field shares a name with the outer state field but is a different thing. This
             * getState returns an Integer of the reported values, while the outer class's getState
             * returns the StateBean.
             */
            private Integer State;
            public Integer getState() { return State; }
            public void setState(Integer State) { this.State = State; }
            private Integer UV;
            public Integer getUV() { return UV; }
            public void setUV(Integer UV) { this.UV = UV; }
            /**
             * Each filter has a life field and a reset field, in matching pairs for CP, RO and
             * GAC. Adding a filter means adding both fields along with their getters and setters.
             */
            private Integer CPLife;
            public Integer getCPLife() { return CPLife; }
            public void setCPLife(Integer CPLife) { this.CPLife = CPLife; }
            private Integer CPFilterReset;
            public Integer getCPFilterReset() { return CPFilterReset; }
            public void setCPFilterReset(Integer CPFilterReset) { this.CPFilterReset = CPFilterReset; }
            private Integer ROLife;
            public Integer getROLife() { return ROLife; }
            public void setROLife(Integer ROLife) { this.ROLife = ROLife; }
            private Integer ROFilterReset;
            public Integer getROFilterReset() { return ROFilterReset; }
            public void setROFilterReset(Integer ROFilterReset) { this.ROFilterReset = ROFilterReset; }
            private Integer GACLife;
            public Integer getGACLife() { return GACLife; }
            public void setGACLife(Integer GACLife) { this.GACLife = GACLife; }
            private Integer GACFilterReset;
            public Integer getGACFilterReset() { return GACFilterReset; }
            public void setGACFilterReset(Integer GACFilterReset) { this.GACFilterReset = GACFilterReset; }
        }
    }
}
