/*
 * Holds one week-by-week water statistics response: a meta block plus rows that pair a device_id
 * and an int week number with an int water total. Unlike the day and month beans, it has no gas,
 * tds or reports fields and keeps water as an int. It adds toString methods so a whole response
 * can be logged.
 */
package com.belderix.mx_device_panel_kingkong.bean.water_count;

import java.util.List;

public class DevicePanel_Kingkong_WaterCountWeekBean {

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
        // MetaBean has no toString of its own, so meta prints as Object's default class-and-hash
        // text. Data prints each row through DataBean.toString inside the list's brackets.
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
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }
}
