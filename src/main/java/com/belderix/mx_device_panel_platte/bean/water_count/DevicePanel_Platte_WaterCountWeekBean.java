/*
 * Holds weekly entries with a meta block, in the same meta-plus-list layout as the day and month
 * beans. Each entry is slimmer, with only a device id, water and week.
 */
package com.belderix.mx_device_panel_platte.bean.water_count;

import java.util.List;

public class DevicePanel_Platte_WaterCountWeekBean {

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
     * Builds the text from meta and data. The list prints each entry through DataBean.toString,
     * while MetaBean has no override and so prints in the default Object form.
     */
    @Override
    public String toString() {
        return "WaterCountWeekBean{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

    /**
     * The week is a bare int with no range check and no year attached.
     */
    public static class DataBean {

        private String device_id;
        /**
         * Water is an int here, unlike the double used by the day and month entries, so it cannot
         * hold fractional values.
         */
        private int water;
        private int week;

        public String getDevice_id() {
            return device_id;
        }

        public int getWater() {
            return water;
        }

        public int getWeek() {
            return week;
        }


        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setWater(int water) {
            this.water = water;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "device_id='" + device_id + '\'' +
                    ", water=" + water +
                    ", week=" + week +
                    '}';
        }
    }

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
