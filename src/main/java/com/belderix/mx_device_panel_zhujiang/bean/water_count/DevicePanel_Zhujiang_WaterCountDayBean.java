/*
 * Holds one daily usage response: a meta part with an integer code and a message, and a list of
 * per-device records, each for a single date. Both nested classes are plain getter and setter
 * holders with no checks, so every field keeps its Java default (null, 0 or 0.0) until it is set.
 */
package com.belderix.mx_device_panel_zhujiang.bean.water_count;

import java.util.List;

public class DevicePanel_Zhujiang_WaterCountDayBean {

    private MetaBean meta;
    /**
     * Null until setData is called; getData returns that same list reference, so changes made
     * through either side show in both.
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
         * Kept as raw text; no date parsing or format check happens here.
         */
        private String date;
        private double gas;
        private double tds;
        private double water;
        /**
         * Defaults to 0 when never set, which reads the same as an explicitly set 0.
         */
        private int reports;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
