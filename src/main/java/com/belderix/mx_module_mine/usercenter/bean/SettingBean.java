/*
 * Holds a parsed settings response in two parts: a meta part with a code and message, and a data
 * part with language, message-avoidance, vibration, temperature and water-quantity values. Each
 * field has a plain getter and setter, and the outer and data classes print their fields through
 * toString for debugging.
 */
package com.belderix.mx_module_mine.usercenter.bean;

public class SettingBean {

    /**
     * Null until setData is called or a deserializer fills it; the getters return whatever was
     * stored.
     */
    private DataBean data;
    private MetaBean meta;

    public DataBean getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * MetaBean defines no toString, so the meta part prints as Java's default class name and hash
     * rather than its fields.
     */
    @Override
    public String toString() {
        return "SettingBean{" +
                "data=" + data +
                ", meta=" + meta +
                '}';
    }

    /**
     * The booleans default to false and the reference fields to null when a value is never set.
     */
    public static class DataBean {

        private String lan_code;
        private boolean message_avoidance;
        /**
         * Typed as Object, so it holds whatever value it is given with no fixed shape, and callers
         * must check the runtime type before casting.
         */
        private Object message_avoidance_period;
        private boolean message_vibration;
        /**
         * Temperature and water quantity are kept as Strings, so any numeric handling is left to
         * the caller.
         */
        private String temperature;
        private String water_quantity;

        public String getLan_code() {
            return lan_code;
        }

        public Object getMessage_avoidance_period() {
            return message_avoidance_period;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWater_quantity() {
            return water_quantity;
        }

        public boolean isMessage_avoidance() {
            return message_avoidance;
        }

        public boolean isMessage_vibration() {
            return message_vibration;
        }

        public void setLan_code(String lan_code) {
            this.lan_code = lan_code;
        }

        public void setMessage_avoidance(boolean message_avoidance) {
            this.message_avoidance = message_avoidance;
        }

        public void setMessage_avoidance_period(Object message_avoidance_period) {
            this.message_avoidance_period = message_avoidance_period;
        }

        public void setMessage_vibration(boolean message_vibration) {
            this.message_vibration = message_vibration;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setWater_quantity(String water_quantity) {
            this.water_quantity = water_quantity;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "lan_code='" + lan_code + '\'' +
                    ", message_avoidance=" + message_avoidance +
                    ", message_avoidance_period=" + message_avoidance_period +
                    ", message_vibration=" + message_vibration +
                    ", temperature='" + temperature + '\'' +
                    ", water_quantity='" + water_quantity + '\'' +
                    '}';
        }
    }

    /**
     * Carries the response's status code and message; code defaults to 0 when it is never set.
     */
    public static class MetaBean {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
