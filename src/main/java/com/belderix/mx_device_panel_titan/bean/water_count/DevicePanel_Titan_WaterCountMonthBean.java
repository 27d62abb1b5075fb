/*
 * Holds one response of per-month readings: a meta part with an integer code and a message, plus a
 * list of monthly records per device. This bean has the same shape as the day bean, except that
 * each record names its period with separate int year and month fields instead of a date string.
 * All nested types are plain getter and setter holders with no checks, so unset fields stay null,
 * 0 or 0.0. Snake-case names such as device_id mirror the JSON keys in the sample below, which
 * lets a name-matching mapper fill them.
 */
package com.belderix.mx_device_panel_titan.bean.water_count;

import java.util.List;

public class DevicePanel_Titan_WaterCountMonthBean {

    /**
     * data : [{"device_id":"","gas":0,"month":0,"reports":0,"tds":0,"water":0,"year":0}]
     * meta : {"code":0,"message":""}
     */


    private MetaBean meta;
    /**
     * Null until set; an absent list and an empty list both have to be handled by callers.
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
     * One month's gas, tds and water totals and report count for one device. The period arrives as
     * two ints, year and month, rather than as text to parse.
     */
    public static class DataBean {
        /**
         * device_id :
         * gas : 0
         * month : 0
         * reports : 0
         * tds : 0
         * water : 0
         * year : 0
         */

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
