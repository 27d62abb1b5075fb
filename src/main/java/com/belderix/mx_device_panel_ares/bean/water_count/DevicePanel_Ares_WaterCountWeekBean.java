/*
 * Holds the week-level water statistics response with a meta part and a list of per-week records.
 * Unlike the day and month holders, records carry only device_id, an integer water value and a
 * week number, and both the outer holder and its records override toString.
 */
package com.belderix.mx_device_panel_ares.bean.water_count;

import java.util.List;

/**
 * 水埋点     周
 */
public class DevicePanel_Ares_WaterCountWeekBean {

    private MetaBean meta;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * MetaBean has no toString of its own, so meta prints as a class name and hash, while data
     * prints each DataBean through its override, or null when unset.
     */
    @Override
    public String toString() {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String device_id;
        /**
         * An int here, unlike the double water field in the day and month records.
         */
        private int water;
        private int week;

        public String getDevice_id() {
            return device_id;
        }

        public int getWater() {
            return water;
        }

        public int getWeek() {
            return week;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setWater(int water) {
            this.water = water;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // For device_id d1, water 5 and week 3 this yields DataBean{device_id='d1', water=5,
            // week=3}.
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }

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
