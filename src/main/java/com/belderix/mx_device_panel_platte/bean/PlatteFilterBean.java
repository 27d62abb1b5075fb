/*
 * Holds a response made of one status part and a list of filter records, as plain mutable holders
 * with no logic of their own. The outer object links one MetaBean to a list of DataBean entries,
 * and callers read or replace each part through getters and setters. Nothing is checked or filled
 * in, so every reference stays null until a setter stores it.
 */
package com.belderix.mx_device_panel_platte.bean;

import java.util.List;

public class PlatteFilterBean {

    private MetaBean meta;
    /**
     * The getter returns this same list, and setData stores the caller's list as given, so a
     * change made through either side is seen by both.
     */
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

    public static class DataBean {
        /**
         * All four record fields are kept as plain text with no parsing, so created_at compares as
         * a string, not as a point in time.
         */
        private String created_at;
        private String device_id;
        private String filter_name;
        private String filter_type;

        public String getCreated_at() {
            return created_at;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getFilter_name() {
            return filter_name;
        }

        public String getFilter_type() {
            return filter_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setFilter_name(String filter_name) {
            this.filter_name = filter_name;
        }

        public void setFilter_type(String filter_type) {
            this.filter_type = filter_type;
        }

    }

    public static class MetaBean {
        /**
         * A primitive int, so it reads 0 when never set, and that cannot be told apart from a real
         * code of 0.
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
}
