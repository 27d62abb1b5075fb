/*
 * Holds one parsed weekly water-count result: a meta part with a code and a message, and a list of
 * per-week entries. Each entry has a device id, a week number and a water amount. It differs from
 * the day and month beans in storing water as an int and in overriding toString for logging.
 */
package com.belderix.mx_device_panel_clover.bean.water_count;

import java.util.List;

/**
 * 周饮水数据
 */
public class DevicePanel_Clover_WaterCountWeekBean {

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
        // MetaBean has no toString override, so it prints as its class name and hash code, while
        // data prints each entry through DataBean.toString.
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
        /**
         * This is an int here, so it cannot hold a fractional water amount, unlike the double in
         * the day and month beans.
         */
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
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }
}
