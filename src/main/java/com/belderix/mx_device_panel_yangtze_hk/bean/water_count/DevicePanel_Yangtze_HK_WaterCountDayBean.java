/*
 * Holds a per-day usage response: a MetaBean with a status code and message, plus a list of
 * DataBean rows. There is one row per date and device, carrying gas, tds and water as doubles and
 * a report count. The types only store values: the date is plain text, and numeric fields read as
 * zero until set.
 */
package com.belderix.mx_device_panel_yangtze_hk.bean.water_count;

import java.util.List;

public class DevicePanel_Yangtze_HK_WaterCountDayBean {

    private MetaBean meta;
    /**
     * Stays null until setData is called, so callers iterating it must handle a response that
     * never had data assigned.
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
     * The getter and setter pairs expose the snake_case and lowercase field names as they stand
     * (device_id, date, gas, reports, tds, water).
     */
    public static class DataBean {

        /**
         * Kept as a string, so sorting or comparing rows by date needs parsing by the caller; the
         * month bean in this document uses separate year and month ints instead.
         */
        private String date;
        private String device_id;
        private double gas;
        /**
         * An int, unlike the three double measurements, so it only holds whole counts.
         */
        private int reports;
        private double tds;
        private double water;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
