/*
 * Holds one weekly usage response: a meta part with a code and a message, and a list of per-device
 * records keyed by a week number. Unlike the day and month records, each record carries only a
 * week and an integer water value, with no gas, tds or report fields. The outer class and the
 * record class override toString for readable output.
 */
package com.belderix.mx_device_panel_zhujiang.bean.water_count;

import java.util.List;

public class DevicePanel_Zhujiang_WaterCountWeekBean {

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
        // MetaBean does not override toString, so meta prints in the default class-name-and-hash
        // form, while each entry in data prints through DataBean.toString.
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
        private int week;
        /**
         * water is an int here, while the day and month records use double, so fractional amounts
         * cannot be held.
         */
        private int water;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getWater() {
            return water;
        }

        public void setWater(int water) {
            this.water = water;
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
