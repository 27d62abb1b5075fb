/*
 * Holds one monthly usage response: a meta part with an integer code and a message, and a list of
 * per-device records. Each record is identified by separate year and month integers instead of the
 * day record's date string. Both nested classes are plain getter and setter holders with no
 * validation, so unset fields keep Java defaults.
 */
package com.belderix.mx_device_panel_zhujiang.bean.water_count;

import java.util.List;

public class DevicePanel_Zhujiang_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * Null until setData is called; getData returns that same list reference.
     */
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
         * Year and month are separate ints with no range check; a record that was never filled
         * reads as year 0, month 0.
         */
        private int year;
        private int month;
        /**
         * gas, tds and water are doubles, the same types as in the daily record, so values from
         * both can be combined without conversion.
         */
        private double gas;
        private double tds;
        private double water;
        private int reports;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public double getGas() {
            return gas;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public double getTds() {
            return tds;
        }

        public void setTds(double tds) {
            this.tds = tds;
        }

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }
    }
}
