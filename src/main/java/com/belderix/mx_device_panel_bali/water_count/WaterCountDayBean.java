/*
 * Holds a daily water statistics response: a meta part with a numeric code and a message, and a
 * list of per-day records. Each record has a date string, device id, gas, report count, TDS and
 * water amount. The fields are plain bean properties, so a name-based JSON binder maps keys such
 * as device_id to the getters and setters with the same underscore spelling.
 */
package com.belderix.mx_device_panel_bali.water_count;

import java.util.List;

public class WaterCountDayBean {

    /**
     * Result status of the response; it stays null until setMeta is called.
     */
    private MetaBean meta;
    /**
     * Per-day records in the order they are set; null until setData is called.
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
         * Numeric result code; an int field defaults to 0 when never set.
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
         * Kept as a raw string; nothing in this class parses or validates its format.
         */
        private String date;
        private String device_id;
        /**
         * The gas, tds and water values are doubles, so fractional amounts are kept; unset values
         * read as 0.0.
         */
        private double gas;
        /**
         * Number of reports behind the day's figures, as an int.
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
