/*
 * Holds a status block and a list of per-week rows, each with a device id, an int week and an int
 * water value. Both the bean and its rows can render themselves as text through toString.
 */
package com.belderix.mx_device_panel_boxer_rfid.bean.water_count;

import java.util.List;

public class WaterCountWeekBean {

    private MetaBean meta;
    private List<DataBean> data;

    public MetaBean getMeta() {
        return meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMeta(MetaBean meta){
        this.meta = meta;
    }

    public void setData(List<DataBean> data){
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenating the list uses the list's own toString, which prints each DataBean through
        // its override. MetaBean has no override, so meta appears as its class name and hash code,
        // or as null when unset.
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

        public String getMessage() {
            return message;
        }

        public void setCode(int code){
            this.code = code;
        }

        public void setMessage(String message){
            this.message = message;
        }
    }

    public static class DataBean {

        private String device_id;
        private int week;
        /**
         * Water is an int here, unlike the double in the day and month rows, so a fractional value
         * cannot be stored.
         */
        private int water;

        public String getDevice_id() {
            return device_id;
        }

        public int getWater() {
            return water;
        }

        public int getWeek() {
            return week;
        }

        public void setDevice_id(String device_id){
            this.device_id = device_id;
        }

        public void setWater(int water){
            this.water = water;
        }

        public void setWeek(int week){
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
