/*
 * Holds one day-level response for the water statistics: a meta part with a numeric code and
 * message, and a list of per-day records. Every class here is a plain mutable holder with getters
 * and setters and no checks, so unset fields stay null or zero and callers must test them.
 */
package com.belderix.mx_device_panel_ares.bean.water_count;

import java.util.List;

/**
 * 水埋点  日
 */
public class DevicePanel_Ares_WaterCountDayBean {

    /**
     * Code and message part of the response; null until setMeta is called.
     */
    private MetaBean meta;
    /**
     * Per-day rows kept as the exact list passed to setData, so later changes to that list by the
     * caller show through here.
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
     * One record per date and device, with the date held as a string and gas, tds and water as
     * doubles.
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

        public String getDevice_id() {
            return device_id;
        }

        public double getGas() {
            return gas;
        }

        public int getReports() {
            return reports;
        }

        public double getTds() {
            return tds;
        }

        public double getWater() {
            return water;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }

        public void setTds(double tds) {
            this.tds = tds;
        }

        public void setWater(double water) {
            this.water = water;
        }
    }

    /**
     * Separate nested type from the month and week MetaBean classes even though its fields match,
     * so instances are not interchangeable.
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
