/*
 * Holds a per-day water statistics response: a meta part with a code and a message, and a list of
 * day entries. Each entry has a date string, a device id, a report count and three double measures
 * named gas, tds and water. Values are stored and returned as given, with no checks or unit
 * conversion.
 */
package com.belderix.mx_device_panel_yangtze_rfid.bean.water_count;

import java.util.List;

public class DevicePanel_Yangtze_Rfid_WaterCountDayBean {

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

    public static class MetaBean {

        /**
         * A primitive int, so it reads 0 when no code was ever set.
         */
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

    public static class DataBean {

        /**
         * The day is kept as text and never parsed in this class.
         */
        private String date;
        private String device_id;
        /**
         * The doubles default to 0.0, so an unset measure cannot be told apart from a real zero
         * reading.
         */
        private double gas;
        /**
         * Number of reports behind the day entry; an int that defaults to 0 when unset.
         */
        private int reports;
        private double tds;
        private double water;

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

        public void setDate(String date) {
            this.date = date;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setGas(double gas) {
            this.gas = gas;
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
    }
}
