/*
 * Holds one parsed daily water-count result: a meta part with an int code and a message, and a
 * list of per-day entries. Each entry carries a device id, a date string, a report count, and gas,
 * TDS and water readings. The class only stores and returns values through plain getters and
 * setters, with no checks or conversion.
 */
package com.belderix.mx_device_panel_clover.bean.water_count;

import java.util.List;

/**
 * 饮水数据
 */
public class DevicePanel_Clover_WaterCountDayBean {

    private MetaBean meta;
    /**
     * Stays null until setData is called, so callers must check it before iterating.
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
         * Unset doubles stay 0.0, so a missing gas, TDS or water value reads the same as a real
         * zero.
         */
        private double gas;
        private int reports;
        private double tds;
        private double water;
        private String date;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
