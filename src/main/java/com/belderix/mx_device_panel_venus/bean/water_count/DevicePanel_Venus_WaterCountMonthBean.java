/*
 * Holds a parsed month-level water count reply in the same shape as the day bean: a MetaBean with
 * code and message, and a list of DataBean entries. Each entry names its month by two ints, year
 * and month, instead of a date string, and carries device_id, gas, reports, tds and water. Values
 * are only stored and returned; nothing checks that month lies in any range or that year and month
 * agree with other entries.
 */
package com.belderix.mx_device_panel_venus.bean.water_count;

import java.util.List;

public class DevicePanel_Venus_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * The list is kept by reference and stays null until setData is called.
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
        private double gas;
        /**
         * month and year are separate ints, so a caller needs both to place an entry; reports is
         * also an int while gas, tds and water are doubles.
         */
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
}
