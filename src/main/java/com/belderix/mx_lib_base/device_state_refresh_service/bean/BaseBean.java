/*
 * Plain data holder that nests a device id under state and then under reported, with getters and
 * setters at each level.
 */
package com.belderix.mx_lib_base.device_state_refresh_service.bean;

public class BaseBean {

    /**
     * Null until setState is called; toString then prints state=null.
     */
    private StateBean state;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "state=" + state +
                '}';
    }

    public static class StateBean {

        private ReportedBean reported;

        public ReportedBean getReported() {
            return reported;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        public static class ReportedBean {

            private String DeviceId;
            private String deviceId;

            /**
             * Both accessors read and write the capitalized DeviceId field.
             */
            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }
        }
    }
}
