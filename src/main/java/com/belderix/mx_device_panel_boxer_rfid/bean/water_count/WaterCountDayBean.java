/*
 * Holds a status block and a list of per-day rows. Each row has a device id, a date string, three
 * decimal readings (water, tds, gas) and an int reports count. The outer class only pairs MetaBean
 * with the list, and every field passes through plain getters and setters with no checks.
 */
package com.belderix.mx_device_panel_boxer_rfid.bean.water_count;

import java.util.List;

public class WaterCountDayBean {

    private MetaBean meta;
    /**
     * Stays null until setData is called, because nothing here creates an empty list.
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

    /**
     * Carries an int code and a message, and this class does not interpret either.
     */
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
         * The date is kept as an unparsed string.
         */
        private String date;
        /**
         * Unset numbers keep their Java defaults of 0 and 0.0, so a row without a reading cannot
         * be told apart from one that reads zero.
         */
        private double water;
        private double tds;
        private double gas;
        private int reports;

        public String getDate() {
            return date;
        }

        public String getDevice_id() {
            return device_id;
        }

        public double getGas() {
            return gas;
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

        public void setDate(String date){
            this.date = date;
        }

        public void setDevice_id(String device_id){
            this.device_id = device_id;
        }

        public void setGas(double gas){
            this.gas = gas;
        }

        public void setReports(int reports){
            this.reports = reports;
        }

        public void setTds(double tds){
            this.tds = tds;
        }

        public void setWater(double water){
            this.water = water;
        }
    }
}
