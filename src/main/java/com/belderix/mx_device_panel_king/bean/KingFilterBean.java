/*
 * Holds a filter-list response as plain mutable data: a list of DataBean entries, each with four
 * strings, plus a MetaBean with an int code and a message. There are no constructors beyond the
 * default, and no validation or conversion. Callers fill the objects through the setters and read
 * them back through the getters, and every field stays null, or 0 for code, until it is set.
 */
package com.belderix.mx_device_panel_king.bean;

import java.util.List;

public class KingFilterBean {


    /**
     * The list reference is stored and returned as is, with no copy, so edits made through the
     * returned list change this bean.
     */
    private List<DataBean> data;
    private MetaBean meta;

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
         * All four values stay raw strings; created_at is not parsed, so any date handling or
         * ordering falls to the caller.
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
         * A primitive int, so an unset code reads 0, the same as a real code of 0.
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
