/*
 * Holds a response made of a status part and a list of records, each record carrying four text
 * values. Every class is a plain mutable holder: getters return what the matching setter last
 * stored, with no checks or conversion.
 */
package com.belderix.mx_device_panel_ares.bean;

import java.util.List;

public class AresFilterBean {

    /**
     * Null until setMeta runs; inside it, code reads 0 and message reads null until set.
     */
    private MetaBean meta;
    /**
     * The same list reference is stored and returned, so changes made through getData show up
     * here.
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

    public static class DataBean {

        /**
         * All four are raw strings; nothing here parses created_at or checks device_id.
         */
        private String filter_name;
        private String filter_type;
        private String created_at;
        private String device_id;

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
