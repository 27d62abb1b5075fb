/*
 * Holds the month-level variant of the water statistics response, with the same meta and data
 * split as the day-level holder. Each record marks its period with separate integer year and month
 * fields instead of a date string, so any formatting or ordering by period is up to callers. All
 * members are plain getters and setters with no checks.
 */
package com.belderix.mx_device_panel_ares.bean.water_count;

import java.util.List;

/**
 * 水埋点月
 */
public class DevicePanel_Ares_WaterCountMonthBean {

    /**
     * Code and message part of the response; stays null if never set.
     */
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

    /**
     * One monthly record per device; year and month default to 0 when never set, which callers
     * must tell apart from a real period.
     */
    public static class DataBean {

        private String device_id;
        private double gas;
        private int month;
        /**
         * Held as an int, while gas, tds and water are doubles.
         */
        private int reports;
        private double tds;
        private double water;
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

    /**
     * Its own nested type, separate from the day and week MetaBean classes, so values cannot be
     * passed between them without copying fields.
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
