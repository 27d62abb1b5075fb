/*
 * Holds a monthly water statistics response with the same meta part, code and message, as the
 * daily bean. Each record names its period by separate int year and month fields instead of a date
 * string. Alongside the device id, each record carries gas, report count, TDS and water. Getter
 * and setter names keep the underscore in device_id, so name-based JSON binding matches that key.
 */
package com.belderix.mx_device_panel_bali.water_count;

import java.util.List;

public class WaterCountMonthBean {

    /**
     * Response status; null until setMeta is called.
     */
    private MetaBean meta;
    /**
     * Per-month records; null until setData is called.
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

        /**
         * Result code; reads 0 if never set.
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

        private String device_id;
        /**
         * The gas, tds and water values are doubles, as in the daily bean, so fractions survive;
         * unset values read as 0.0.
         */
        private double gas;
        /**
         * The month number as an int, with no range check; it reads 0 if never set, so an unset
         * month is not told apart from 0.
         */
        private int month;
        private int reports;
        private double tds;
        private double water;
        /**
         * The year as an int, paired with month to name the period; it reads 0 when unset.
         */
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
