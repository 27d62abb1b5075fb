/*
 * Holds a response whose records each carry a device id, an int week and an int water total, under
 * the same meta shape as the day and month beans. It is the only one of the three that overrides
 * toString, for itself and its records.
 */
package com.belderix.mx_device_panel_mask.bean.water_count;

import java.util.List;

public class DevicePanel_Mask_WaterCountWeekBean {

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

    /**
     * MetaBean has no toString of its own, so meta prints in Object's default class@hash form,
     * while data prints each DataBean through the override below.
     */
    @Override
    public String toString() {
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
         * water is an int here, unlike the double in the day and month records, so fractional
         * amounts cannot be stored.
         */
        private int water;
        /**
         * week has no range check, and a record that never had it set reads as 0.
         */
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
