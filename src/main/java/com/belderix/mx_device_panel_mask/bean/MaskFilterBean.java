/*
 * Holds a list reply as a MetaBean (an int code and a message) beside a list of DataBean rows,
 * each with four string fields. The getters and setters compute nothing and pass references
 * through, so a list given to setData is the same list that getData returns.
 */
package com.belderix.mx_device_panel_mask.bean;

import java.util.List;

public class MaskFilterBean {

    private MetaBean meta;
    /**
     * Null until setData runs, so a caller must tell null apart from an empty list before it loops
     * over the rows.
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
         * All four row fields are plain strings, created_at included, so any parsing or ordering
         * by time is left to the caller; each unset field stays null.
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
         * A primitive int, so an unset code reads as 0 and looks the same as an explicit 0.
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
