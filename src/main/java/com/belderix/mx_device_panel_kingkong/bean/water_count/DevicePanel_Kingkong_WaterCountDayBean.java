/*
 * Holds one day-by-day water statistics response. It has a meta block with a status code and a
 * message, plus a list of rows. Each row ties one device_id and one date string to gas, tds and
 * water figures and a reports count. Callers check getMeta() before walking getData().
 */
package com.belderix.mx_device_panel_kingkong.bean.water_count;

import java.util.List;

public class DevicePanel_Kingkong_WaterCountDayBean {

    private MetaBean meta;
    /**
     * Stays null until set, so callers must guard against null before iterating. A missing list
     * and an empty list are different states here.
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
     * Field names keep the payload's snake_case, as in device_id. A bean-mapping JSON parser binds
     * keys through these names and accessors, so renaming one leaves that value at its default.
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
}
