/*
 * Models a day-by-day record list paired with a meta block holding an int code and a message.
 * Callers fill it through the setters and read it back through the getters. No field is checked or
 * defaulted beyond Java's own defaults, so meta and data start null.
 */
package com.belderix.mx_device_panel_platte.bean.water_count;

import java.util.List;

public class DevicePanel_Platte_WaterCountDayBean {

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
     * One entry per device and date. The date is kept as a raw String with no parsing, and the
     * numeric fields read zero until they are set.
     */
    public static class DataBean {

        private String device_id;
        private double gas;
        private int reports;
        private double water;
        private String date;
        private double tds;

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

    /**
     * Carries only the code and the message, and nothing here interprets the code value.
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
