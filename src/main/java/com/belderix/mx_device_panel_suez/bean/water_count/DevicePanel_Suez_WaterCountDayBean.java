/*
 * Holds one day-level water count result in plain mutable fields: a meta part with an int code and
 * a message, and a list of per-device daily records. Each record carries water, tds and gas
 * amounts plus a report count. There is no logic, and every field stays null or zero until its
 * setter is called.
 */
package com.belderix.mx_device_panel_suez.bean.water_count;

import java.util.List;

public class DevicePanel_Suez_WaterCountDayBean {

    private MetaBean meta;
    /**
     * Null until setData is called; the list reference passed in is kept, not copied.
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
     * One record per device and date; all three amounts are doubles, unlike the week record, whose
     * water is an int.
     */
    public static class DataBean {

        private String device_id;
        /**
         * Kept as a String with no parsing or format check.
         */
        private String date;
        private double water;
        private double tds;
        private double gas;
        private int reports;

        public String getDevice_id() {
            return device_id;
        }

        public String getDate() {
            return date;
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

        public void setDate(String date) {
            this.date = date;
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
     * Status part of the result; code reads 0 until it is set.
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
