/*
 * Models a daily water-count response: a meta block with an integer status code and a message,
 * plus a list of per-day records. Each record has a date string, a device id, a report count and
 * gas, water and tds readings stored as doubles. The class has only getters and setters, so
 * nothing is checked or converted, and data stays null until it is set.
 */
package com.belderix.mx_device_panel_king.bean.water_count;

import java.util.List;

public class DevicePanel_king_WaterCountDayBean {

    private MetaBean meta;
    /**
     * One entry per record, kept in the order it was set; it may be null or empty, and callers
     * must handle both.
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

    /**
     * The status part of the response; its code and message are stored as given and never
     * interpreted here.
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

    public static class DataBean {

        /**
         * The date is kept as plain text and never parsed, so any format is accepted and no
         * ordering of records is implied.
         */
        private String date;
        private String device_id;
        private int reports;
        private double gas;
        private double water;
        private double tds;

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

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public double getTds() {
            return tds;
        }

        public void setTds(double tds) {
            this.tds = tds;
        }
    }
}
