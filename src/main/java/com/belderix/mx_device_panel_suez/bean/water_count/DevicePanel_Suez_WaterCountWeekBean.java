/*
 * Holds one week-level water count result: a meta code and message, plus a list of per-device
 * records with a week number and an integer water amount. Its toString methods give readable text,
 * and it has no other logic.
 */
package com.belderix.mx_device_panel_suez.bean.water_count;

import java.util.List;

public class DevicePanel_Suez_WaterCountWeekBean {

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
     * Builds text from meta and data. MetaBean does not override toString, so meta prints in the
     * default Object form, while each list element uses DataBean's own text.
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
        private int week;
        /**
         * This is an int here, while the day and month records use doubles and also carry tds and
         * gas.
         */
        private int water;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        /**
         * Prints water before week; for example, device "d1" with water 5 and week 3 gives
         * DataBean{device_id='d1', water=5, week=3}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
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
    }
}
