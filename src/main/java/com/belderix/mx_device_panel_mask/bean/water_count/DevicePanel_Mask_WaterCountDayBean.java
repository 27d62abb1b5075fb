/*
 * Holds a response made of a meta part, with an int code and a message, and a list of per-device
 * records for a single date. The classes only store and return what they are given, with no checks
 * or derived values.
 */
package com.belderix.mx_device_panel_mask.bean.water_count;

import java.util.List;

public class DevicePanel_Mask_WaterCountDayBean {

    private MetaBean meta;
    /**
     * The getter returns the same List object passed to setData, so changes made through either
     * reference show in the bean; it stays null until set.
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
     * The date is kept as a plain String, so no format is checked here. The numeric fields read as
     * 0 when never set, which cannot be told apart from a real zero.
     */
    public static class DataBean {

        private String date;
        private String device_id;
        private double gas;
        /**
         * reports is an int count, while gas, tds and water are doubles.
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
