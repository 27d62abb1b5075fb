/*
 * Holds one parsed monthly water-count result: a meta part with an int code and a message, and a
 * list of per-month entries. Unlike the daily bean, each entry names its period with separate year
 * and month ints instead of a date string. Each entry also has a device id, a report count, and
 * gas, TDS and water readings. All access goes through plain getters and setters with no checks.
 */
package com.belderix.mx_device_panel_clover.bean.water_count;

import java.util.List;

/**
 * 月饮水数据
 */
public class DevicePanel_Clover_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * Null until setData is called; check it before iterating.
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
         * Both default to 0 when never set, so an entry with year 0 and month 0 has no period
         * filled in.
         */
        private int month;
        private double water;
        private int year;

        private int reports;
        /**
         * Gas and TDS stay 0.0 if unset, so a missing value and a real zero look alike.
         */
        private double gas;
        private double tds;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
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
    }
}
