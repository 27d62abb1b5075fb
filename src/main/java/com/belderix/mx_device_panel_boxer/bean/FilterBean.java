/*
 * Binds a filter-list response: a meta part with a numeric code and a message, and a data list
 * whose entries each carry a device id, a filter name, a filter type and a creation time kept as
 * text.
 */
package com.belderix.mx_device_panel_boxer.bean;

import java.util.List;

public class FilterBean {

    private MetaBean meta;
    /**
     * Null when the response carries no data key, so check it before iterating.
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
         * Field names keep the payload's snake_case keys, and created_at stays a String that is
         * never parsed here.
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
         * Primitive int, so an absent code reads as 0.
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
