/*
 * Holds one response of per-month readings: a meta part with a code and a message, and a list of
 * rows for a device. Unlike the per-day bean, each row names its period by separate integer year
 * and month fields instead of a date string. Each row also holds gas, TDS and water amounts as
 * doubles and a report count. All access goes through plain getters and setters with no
 * validation, so unset numbers read as zero and unset references as null.
 */
package com.belderix.mx_device_panel_sanxia.bean.water_count;

import java.util.List;

public class DevicePanel_Sanxia_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * The getter returns this stored list itself, so changes made through it show up here.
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
     * One monthly row; month and year are plain ints with no range check, so a value such as 13 is
     * kept as given.
     */
    public static class DataBean {

        private String device_id;
        private double gas;
        private int month;
        private int reports;
        private double tds;
        private double water;
        private int year;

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

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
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

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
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
