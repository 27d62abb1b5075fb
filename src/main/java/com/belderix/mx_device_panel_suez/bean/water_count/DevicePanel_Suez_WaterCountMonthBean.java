/*
 * Holds one month-level water count result in plain fields: a meta code and message, plus a list
 * of records keyed by device id, year and month. Each record carries water, tds and gas amounts
 * and a report count. There are only getters and setters with no validation, so fields stay null
 * or zero until set.
 */
package com.belderix.mx_device_panel_suez.bean.water_count;

import java.util.List;

public class DevicePanel_Suez_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * Null until setData is called; the given list reference is kept, not copied.
     */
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

    /**
     * Unlike the day record, the period is two ints, year and month, rather than one date string.
     */
    public static class DataBean {

        private String device_id;
        private int year;
        /**
         * There is no range check, so any int is accepted, including 0 when the value was never
         * set.
         */
        private int month;
        private double water;
        private double tds;
        private double gas;
        /**
         * Number of reports as an int, defaulting to 0.
         */
        private int reports;

        public String getDevice_id() {
            return device_id;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public double getWater() {
            return water;
        }

        public double getTds() {
            return tds;
        }

        public double getGas() {
            return gas;
        }

        public int getReports() {
            return reports;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public void setTds(double tds) {
            this.tds = tds;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }
    }

    /**
     * This is a separate type from the day bean's MetaBean even though the fields match, so one
     * cannot be assigned to the other.
     */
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
