/*
 * Holds a status block and a list of per-month rows. Each row is keyed by a device id plus
 * separate int year and month fields, and carries water, tds and gas as doubles and an int reports
 * count. Getters and setters pass values and references straight through with no checks or
 * conversions.
 */
package com.belderix.mx_device_panel_boxer_rfid.bean.water_count;

import java.util.List;

public class WaterCountMonthBean {

    private MetaBean meta;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setData(List<DataBean> data){
        this.data = data;
    }

    public void setMeta(MetaBean meta){
        this.meta = meta;
    }

    public static class DataBean {

        private String device_id;
        /**
         * Year and month are plain ints with no range check, so a month of 0 or 13 is stored as
         * given. A row whose setters were never called reads as year 0, month 0.
         */
        private int year;
        private int month;
        private double water;
        private double tds;
        private double gas;
        private int reports;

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

        public void setDevice_id(String device_id){
            this.device_id = device_id;
        }

        public void setGas(double gas){
            this.gas = gas;
        }

        public void setMonth(int month){
            this.month = month;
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

        public void setYear(int year){
            this.year = year;
        }
    }

    /**
     * This is a separate nested type from the day and week MetaBean classes, so an instance cannot
     * be passed to those beans even though the fields match.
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

        public void setCode(int code){
            this.code = code;
        }

        public void setMessage(String message){
            this.message = message;
        }
    }
}
