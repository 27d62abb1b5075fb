/*
 * fastjson maps the message onto the fields through their JSONField names and the getters and
 * setters. state nests the generic StateBean, so desired and reported only get type T when the
 * parse is given the full generic type.
 */
package com.belderix.mx_device_panel_shell.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The toilet's shadow message: {"state":{"desired":T,"reported":T},"timestamp":…,"version":…}
 * (as paros's ParosMqttShadowBean); topic is kept for local use.
 */
public class ShellMqttShadowBean<T> {

    /**
     * A primitive, so it reads 0 when the key is missing.
     */
    @JSONField(name = "timestamp")
    private long timestamp;

    @JSONField(name = "state")
    private StateBean<T> state;

    /**
     * Also 0 when the key is missing.
     */
    @JSONField(name = "version")
    private int version;

    /**
     * Has no JSONField name; it stays null unless setTopic is called or the payload has a matching
     * key.
     */
    private String topic;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public StateBean<T> getState() {
        return state;
    }

    public void setState(StateBean<T> state) {
        this.state = state;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /** T is the toilet's property model, for both the desired and the reported state. */
    public static class StateBean<T> {
        @JSONField(name = "desired")
        private T desired;

        @JSONField(name = "reported")
        private T reported;

        public T getDesired() {
            return desired;
        }

        public void setDesired(T desired) {
            this.desired = desired;
        }

        public T getReported() {
            return reported;
        }

        public void setReported(T reported) {
            this.reported = reported;
        }
    }
}
