/*
 * Holds a per-month usage response in the same shape as the daily one: a MetaBean with a status
 * code and message, plus a list of DataBean rows. The rows are keyed by year and month ints rather
 * than a date string. Each row carries gas, tds and water as doubles and a report count. The
 * classes only store what they are given and apply no range checks.
 */
package com.belderix.mx_device_panel_yangtze_hk.bean.water_count;

import java.util.List;

public class DevicePanel_Yangtze_HK_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * Stays null until setData is called; getData hands back that same reference without copying.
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

    /**
     * Property names follow the fields as they stand (year, month, device_id, gas, reports, tds,
     * water), through plain getter and setter pairs.
     */
    public static class DataBean {

        /**
         * Year and month are separate ints with no range check. A row whose source lacks either
         * one reads that field as 0, the int default.
         */
        private int year;
        private int month;
        private String device_id;
        private double gas;
        /**
         * Whole-number count, while gas, tds and water are doubles that can carry fractions.
         */
        private int reports;
        private double tds;
        private double water;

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

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public double getGas() {
            return gas;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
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
    }
}
