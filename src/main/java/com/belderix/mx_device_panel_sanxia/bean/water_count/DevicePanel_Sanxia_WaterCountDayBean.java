/*
 * Holds one response of per-day readings: a meta part with an integer code and a message, and a
 * list of rows that each tie a device id and a date string to gas, TDS and water amounts and a
 * report count. The outer class only stores the two parts, and the nested DataBean and MetaBean
 * carry the values. All access goes through plain getters and setters with no checks, so unset
 * numbers read as zero and unset references as null.
 */
package com.belderix.mx_device_panel_sanxia.bean.water_count;

import java.util.List;

public class DevicePanel_Sanxia_WaterCountDayBean {

    /**
     * Status part of the response; its code and message are stored exactly as given, and no
     * meaning is enforced here.
     */
    private MetaBean meta;
    /**
     * Stays null until setData is called; getData hands back this same list reference, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }


    /**
     * One daily row: date is kept as a raw string with no parsing, gas, tds and water are doubles,
     * and reports is an int.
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
}
