/*
 * Holds the daily water-count reply that the LE list card handler parses with fastjson: a meta
 * status block and a list of per-day rows. The handler compares each row's date text with today
 * formatted as yyyy-MM-dd and shows that row's water scaled by 0.1, so a row with water 123
 * appears as 12.3.
 */
package com.belderix.mx_device_panel_boxer.bean.water_count;

import java.util.List;

public class WaterCountDayBean {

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
     * Status part of the reply; the card handler does not check code or message.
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
     * One day's totals for one device. The date must be in yyyy-MM-dd form to match today in the
     * card handler, and the underscored device_id accessors bind to a device_id key in the JSON.
     */
    public static class DataBean {

        private String date;
        private String device_id;
        private double gas;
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
