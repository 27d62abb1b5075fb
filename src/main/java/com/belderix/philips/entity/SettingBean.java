/*
 * Holds the settings response that MainActivity parses with fastjson. data carries the user's
 * preference values and meta carries a status code and message. Accessor names mirror the
 * snake_case JSON keys (setLan_code for lan_code) so fastjson can match each key to its setter.
 */
package com.belderix.philips.entity;

public class SettingBean {

    private DataBean data;
    private MetaBean meta;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        // MetaBean declares no toString, so meta prints as the default class name and hash, while
        // data prints every field.
        return "SettingBean{" +
                "data=" + data +
                ", meta=" + meta +
                '}';
    }

    public static class DataBean {

        private String lan_code;
        private boolean message_avoidance;
        /**
         * Typed as Object, so whatever JSON value arrives for this key (object, array, string or
         * number) is stored without conversion.
         */
        private Object message_avoidance_period;
        private boolean message_vibration;
        /**
         * MainActivity compares this to "C" to choose the stored temperature flag, and it treats
         * null the same as "C".
         */
        private String temperature;
        /**
         * MainActivity stores this string unchanged under the mlUnit preference, even when it is
         * null.
         */
        private String water_quantity;

        public String getLan_code() {
            return lan_code;
        }

        public void setLan_code(String lan_code) {
            this.lan_code = lan_code;
        }

        public boolean isMessage_avoidance() {
            return message_avoidance;
        }

        public void setMessage_avoidance(boolean message_avoidance) {
            this.message_avoidance = message_avoidance;
        }

        public Object getMessage_avoidance_period() {
            return message_avoidance_period;
        }

        public void setMessage_avoidance_period(Object message_avoidance_period) {
            this.message_avoidance_period = message_avoidance_period;
        }

        public boolean isMessage_vibration() {
            return message_vibration;
        }

        public void setMessage_vibration(boolean message_vibration) {
            this.message_vibration = message_vibration;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWater_quantity() {
            return water_quantity;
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
     * Status part of the response; code stays 0 and message stays null when their keys are absent.
     */
    public static class MetaBean {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
