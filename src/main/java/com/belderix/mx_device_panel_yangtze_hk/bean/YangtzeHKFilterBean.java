/*
 * Holds one response listing device filter records: a MetaBean with a status code and message,
 * plus a list of DataBean entries. Each entry names a device, a filter name, a filter type and a
 * creation time kept as a string. The classes only store and return what they are given, with no
 * validation or conversion, so code reads 0 and the strings read null until set.
 */
package com.belderix.mx_device_panel_yangtze_hk.bean;

import java.util.List;

public class YangtzeHKFilterBean {

    private MetaBean meta;
    /**
     * Stays null until setData is called; getData returns the same list reference it was given.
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
     * The getter and setter names follow the snake_case fields, so the bean properties are
     * device_id, filter_name, filter_type and created_at. created_at stays text, and any date
     * parsing is left to whoever reads it.
     */
    public static class DataBean {

        private String device_id;
        private String filter_name;
        private String filter_type;
        private String created_at;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getFilter_name() {
            return filter_name;
        }

        public void setFilter_name(String filter_name) {
            this.filter_name = filter_name;
        }

        public String getFilter_type() {
            return filter_type;
        }

        public void setFilter_type(String filter_type) {
            this.filter_type = filter_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
