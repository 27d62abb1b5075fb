/*
 * Plain data holder for a response in two parts: a list of filter records, each holding four
 * strings, and a meta block with an integer code and a message. Nothing here checks or converts
 * any value.
 */
package com.belderix.mx_device_panel_kingkong.bean;

import java.util.List;

public class KingkongFilterBean {
    /**
     * Null until setData is called; getData returns this same list rather than a copy, so edits by
     * a caller change the bean.
     */
    private List<DataBean> data;
    private MetaBean       meta;

    public List<DataBean> getData() {return data;}

    public MetaBean getMeta() {return meta;}

    public void setData(List<DataBean> data) {this.data = data;}

    public void setMeta(MetaBean meta) {this.meta = meta;}

    public static class DataBean {
        /**
         * All four record values, the creation time included, stay raw strings; any parsing is
         * left to callers.
         */
        private String created_at;
        private String device_id;
        private String filter_name;
        private String filter_type;

        public String getCreated_at() {return created_at;}

        public String getDevice_id() {return device_id;}

        public String getFilter_name() {return filter_name;}

        public String getFilter_type() {return filter_type;}

        public void setCreated_at(String created_at) {this.created_at = created_at;}

        public void setDevice_id(String device_id) {this.device_id = device_id;}

        public void setFilter_name(String filter_name) {this.filter_name = filter_name;}

        public void setFilter_type(String filter_type) {this.filter_type = filter_type;}
    }

    public static class MetaBean {
        /**
         * A primitive int, so an unset code reads as 0 rather than null.
         */
        private int    code;
        private String message;

        public int getCode() {return code;}

        public String getMessage() {return message;}

        public void setCode(int code) {this.code = code;}

        public void setMessage(String message) {this.message = message;}
    }
}
