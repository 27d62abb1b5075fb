/*
 * Holds one response of per-day readings: a meta part with an integer code and a message, plus a
 * list of daily records. Each record ties a device id and a date string to gas, tds and water
 * amounts and a count of reports. The nested types only get and set fields, with no logic or
 * checks, so every field keeps its Java default (null, 0 or 0.0) until something sets it. Field
 * names such as device_id match the keys in the JSON sample below, so a mapper that binds by field
 * or property name can fill them.
 */
package com.belderix.mx_device_panel_titan.bean.water_count;

import java.util.List;

public class DevicePanel_Titan_WaterCountDayBean {

    /**
     * data : [{"device_id":"","date":"","gas":0,"reports":0,"tds":0,"water":0}]
     * meta : {"code":0,"message":""}
     */

    private MetaBean meta;
    /**
     * Null until set, so a caller of getData() has to handle a missing list as well as an empty
     * one.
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
        /**
         * code : 0
         * message :
         */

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
     * One day's totals for one device. Gas, tds and water are doubles, so fractional amounts are
     * kept, while reports is a whole int count.
     */
    public static class DataBean {
        /**
         * device_id :
         * date :
         * gas : 0
         * reports : 0
         * tds : 0
         * water : 0
         */

        private String device_id;
        private String date;
        private double gas;
        private int reports;
        private double tds;
        private double water;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
