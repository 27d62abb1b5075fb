/*
 * Holds a weekly water-intake response: a meta part with a code and a message, and a list of week
 * entries with a device id, a water amount and a week number. Water is an int here, while the day
 * and month beans use a double. toString exists on the outer class and on the entries for logging.
 */
package com.belderix.mx_device_panel_yangtze_rfid.bean.water_count;

import java.util.List;

/**
 * 一周饮水量
 */
public class DevicePanel_Yangtze_Rfid_WaterCountWeekBean {
    /**
     * MetaBean does not override toString, so meta prints as a class name and hash. The data list
     * prints each entry through DataBean.toString.
     */
    @Override
    public String toString() {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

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

    public static class DataBean {

        private String device_id;
        /**
         * Whole-number water amount; any fraction is lost here.
         */
        private int water;
        /**
         * Week number with no range check; it reads 0 when unset.
         */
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
