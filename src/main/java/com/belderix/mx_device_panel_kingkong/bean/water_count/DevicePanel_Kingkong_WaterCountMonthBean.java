/*
 * Holds one month-by-month water statistics response, with a meta block (code and message) and a
 * list of rows. Each row names its period with separate int year and month fields instead of a
 * date string. Next to these it carries device_id, gas, tds, water and a reports count. Callers
 * read getMeta() first and then iterate getData().
 */
package com.belderix.mx_device_panel_kingkong.bean.water_count;

import java.util.List;

public class DevicePanel_Kingkong_WaterCountMonthBean {

    private MetaBean meta;
    /**
     * Null until set. Callers must tell an absent list apart from an empty one.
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
     * Every numeric field is a primitive. A key missing from a row therefore reads back as 0, not
     * null, and cannot be told apart from a 0 that was actually sent.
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
}
