/*
 * Holds a list response: DataBean records, each with created_at, device_id, filter_name and
 * filter_type as Strings, beside a MetaBean with an int code and a message, all stored and
 * returned as given.
 */
package com.belderix.mx_device_panel_boxer_rfid.bean;

import java.util.List;

public class FilterBean {

    /**
     * The list is stored by reference and stays null if never set, so a missing list differs from
     * an empty one and needs a null check before iterating.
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
         * Kept as raw text; nothing here parses created_at, so sorting by it follows string order.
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
         * A primitive int, so it reads 0 when absent, the same as an explicit zero code.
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
