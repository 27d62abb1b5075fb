/*
 * Holds a weekly water statistics response: the same code and message meta part, plus records of
 * device id, water amount and week number. Unlike the daily and monthly beans, water here is an
 * int and there are no gas, TDS or report fields. Both the outer class and DataBean override
 * toString for readable output.
 */
package com.belderix.mx_device_panel_bali.water_count;

import java.util.List;

public class WaterCountWeekBean {

    private MetaBean meta;
    /**
     * Per-week records; null until setData is called.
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
     * The meta part prints through MetaBean's toString, which is not overridden, so it shows the
     * default Object form. The data list prints each record's own toString.
     */
    @Override
    public String toString() {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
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
         * An int, so a fractional weekly amount cannot be held here; it reads 0 when unset.
         */
        private int water;
        /**
         * The week number as an int, with no range check; it reads 0 when unset.
         */
        private int week;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getWater() {
            return water;
        }

        public void setWater(int water) {
            this.water = water;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * Prints device_id in single quotes and the numbers bare, for example
         * DataBean{device_id='abc', water=5, week=3}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }
}
