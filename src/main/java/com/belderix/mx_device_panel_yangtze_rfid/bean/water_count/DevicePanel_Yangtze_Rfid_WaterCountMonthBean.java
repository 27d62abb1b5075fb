/*
 * Holds a per-month water statistics response: a meta part with a code and a message, and a list
 * of month entries. Each entry has a device id, gas, tds and water as doubles, a report count, and
 * the month and year as separate ints. There is no validation, so a missing field reads as 0 or
 * null rather than failing.
 */
package com.belderix.mx_device_panel_yangtze_rfid.bean.water_count;

import java.util.List;

public class DevicePanel_Yangtze_Rfid_WaterCountMonthBean {

    private MetaBean meta;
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

    public static class DataBean {

        private String device_id;
        /**
         * Unlike the day bean's date string, the period here is split into numeric month and year
         * fields.
         */
        private double gas;
        /**
         * No range check is applied, so any int, including 0 for an unset field, is accepted as
         * the month.
         */
        private int month;
        /**
         * Counts the reports behind the month entry; defaults to 0 when unset.
         */
        private int reports;
        private double tds;
        private double water;
        /**
         * Stored as a plain int with no range check, like month.
         */
        private int year;

        public String getDevice_id() {
            return device_id;
        }

        public double getGas() {
            return gas;
        }

        public int getMonth() {
            return month;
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

        public int getYear() {
            return year;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public void setMonth(int month) {
            this.month = month;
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

        public void setYear(int year) {
            this.year = year;
        }
    }
}
