/*
 * Holds a parsed week-level water count reply: a MetaBean with code and message, and a list of
 * DataBean entries with device_id, week and water. Unlike the day and month beans, water here is
 * an int and there are no gas, reports or tds fields, so fractional water values cannot be held.
 * toString on the outer type and on DataBean builds a text of their fields.
 */
package com.belderix.mx_device_panel_venus.bean.water_count;

import java.util.List;

public class DevicePanel_Venus_WaterCountWeekBean {

    private MetaBean meta;
    private List<DataBean> data;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The outer label reads WaterCountWeekBean without the DevicePanel_Venus_ prefix, and data
        // is rendered through the list, which calls each DataBean's own toString.
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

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

    public static class DataBean {

        private String device_id;
        private int water;
        private int week;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getWater() {
            return water;
        }

        public void setWater(int water) {
            this.water = water;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // device_id is wrapped in single quotes while water and week are printed bare.
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }
}
