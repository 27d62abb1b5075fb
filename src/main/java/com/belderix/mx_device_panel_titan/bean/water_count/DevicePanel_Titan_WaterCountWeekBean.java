/*
 * Holds one response of weekly water readings: a meta part with a code and a message, plus a list
 * of records, each holding only a device id, a week number and a water amount. Unlike the day and
 * month beans, water is stored here as an int, not a double, and the outer bean and its records
 * override toString for logging. There is no logic beyond getters and setters, so unset fields
 * stay null or 0.
 */
package com.belderix.mx_device_panel_titan.bean.water_count;

import java.util.List;

public class DevicePanel_Titan_WaterCountWeekBean {

    /**
     * meta : {"code":0,"message":""}
     * data : [{"device_id":"","water":0,"week":0}]
     */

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
     * Builds a debug string. MetaBean has no toString override, so meta prints in the default
     * Object form, while each list element prints through DataBean's own override; a null list
     * prints as "null".
     */
    @Override
    public String toString() {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

    public static class MetaBean {
        /**
         * code : 0
         * message :
         */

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
        /**
         * device_id :
         * water : 0
         * week : 0
         */

        private String device_id;
        /**
         * An int here, unlike the double water fields of the day and month beans.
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
