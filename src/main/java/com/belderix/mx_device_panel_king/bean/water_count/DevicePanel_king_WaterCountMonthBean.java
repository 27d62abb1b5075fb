/*
 * Models a monthly water-count response with the same meta block as the daily bean, a code and a
 * message, plus a list of per-month records. Each record has a device id, a report count and gas,
 * water and tds doubles. Instead of a date string, the month is identified by separate integer
 * year and month fields. Only getters and setters are present, with no validation or conversion.
 */
package com.belderix.mx_device_panel_king.bean.water_count;

import java.util.List;

public class DevicePanel_king_WaterCountMonthBean {

    private MetaBean meta;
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
     * A per-month record; it has no date text, so a month is found only by the year and month
     * pair.
     */
    public static class DataBean {

        private String device_id;
        private int reports;
        private double gas;
        private double water;
        private double tds;
        /**
         * Year and month are plain ints with no range check; left unset, both read as 0.
         */
        private int year;
        private int month;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }

        public double getGas() {
            return gas;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public double getTds() {
            return tds;
        }

        public void setTds(double tds) {
            this.tds = tds;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
