/*
 * Holds a response made of a status part and a list of per-device filter records, with every
 * record kept as four plain strings and no parsing or checks. The outer object owns one MetaBean
 * and one list of DataBean entries. Setters store the references they are given, so the list held
 * here is the caller's own list.
 */
package com.belderix.mx_device_panel_sanxia.bean;

import java.util.List;

public class SanxiaFilterBean {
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
         * Primitive int, so a status that was never set reads as 0 and can't be told apart from an
         * explicit zero.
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
         * Getters keep the snake_case spelling, so getCreated_at gives the bean property name
         * created_at; the value is a String and is never parsed as a time.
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
}
