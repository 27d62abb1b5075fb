/*
 * Holds a response with the same meta shape as the daily one, but each record is keyed by an int
 * year and month rather than a date string. The classes only store and return values and add no
 * checks.
 */
package com.belderix.mx_device_panel_mask.bean.water_count;

import java.util.List;

public class DevicePanel_Mask_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * The getter hands back the same List object given to setData, not a copy, and it is null
     * until set.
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
         * month and year have no range check, so any int is accepted. A record that never had them
         * set reads as month 0 and year 0.
         */
        private int month;
        private int year;
        private double gas;
        /**
         * reports is an int, while gas, tds and water are doubles, matching the daily record.
         */
        private int reports;

        /**
         * A tds that was never set reads as 0.0, the same as a real zero reading.
         */
        private double tds;

        private double water;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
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
