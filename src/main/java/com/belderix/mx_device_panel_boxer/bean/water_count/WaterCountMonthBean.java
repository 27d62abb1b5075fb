/*
 * Holds a monthly water-count reply: a meta status block plus per-device rows keyed by a year and
 * a month number instead of a date string. Apart from that key it carries the same measures as the
 * daily form (gas, reports, tds and water) with the same types, so code that reads both can treat
 * the measures alike once the period is chosen.
 */
package com.belderix.mx_device_panel_boxer.bean.water_count;

import java.util.List;

public class WaterCountMonthBean {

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
     * Status part of the reply. It has the same shape as the daily and weekly forms but is a
     * separate nested type, so a value of one can't be passed where another is expected without
     * copying.
     */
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
     * One device's totals for a calendar month, identified by the year and month ints together
     * rather than by text; no range check is made on month, so any int the reply holds is kept.
     */
    public static class DataBean {

        private String device_id;
        private double gas;
        private int month;
        private int reports;
        private double tds;
        private double water;
        private int year;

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

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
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

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
