/*
 * Holds a filter-list response: a meta part with an integer code and a message, and a list of
 * entries with four text fields: created_at, device_id, filter_name and filter_type. Nothing here
 * checks or converts values, so the list and every String stay null until a setter is called.
 */
package com.belderix.mx_device_panel_yangtze_rfid.bean;

import java.util.List;

public class YangtzeRfidFilterBean {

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
         * A primitive int, so the code reads 0 when it was never set.
         */
        private int code;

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

        /**
         * Declared after the accessors, but still a plain instance field that getMessage and
         * setMessage read and write.
         */
        private String message;
    }

    public static class DataBean {

        /**
         * Kept as raw text; no date parsing happens here, so callers must parse it themselves.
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
