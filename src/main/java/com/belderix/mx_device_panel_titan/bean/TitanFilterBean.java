/*
 * Holds a filter listing reply as plain mutable data: a list of DataBean records, each with a
 * filter name, creation time, device id and filter type kept as raw strings, and a MetaBean with
 * an integer code and a message. Nothing here validates or converts values; each getter returns
 * the stored reference and each setter overwrites it.
 */
package com.belderix.mx_device_panel_titan.bean;

import java.util.List;

public class TitanFilterBean {

    /**
     * Null until setData is called; getData returns this same list rather than a copy, so edits
     * made through it change this bean.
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

        private String filter_name;
        private String created_at;
        private String device_id;
        private String filter_type;

        public String getFilter_name() {
            return filter_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getFilter_type() {
            return filter_type;
        }

        public void setFilter_name(String filter_name) {
            this.filter_name = filter_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setFilter_type(String filter_type) {
            this.filter_type = filter_type;
        }
    }

    public static class MetaBean {

        /**
         * Primitive int, so a code that was never set reads 0, the same as an explicit 0.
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
