/*
 * Holds a parsed device-list response. A meta part carries an integer code and a message, and a
 * list of data entries carries product strings such as model, product_id, product_series,
 * config_type and url. There are only plain getters and setters, and no value is checked or given
 * a default.
 */
package com.belderix.mx_module_link.connectnet.bean;

import java.util.List;

public class AddDeviceBean {
    /**
     * Stays null until setData runs, so callers must null-check the list before iterating over it.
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

    public static class MetaBean {
        /**
         * code defaults to 0 and message to null when they are never set.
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
         * Every field is a String, create_time included, so this class parses no dates or numbers.
         * The underscore names carry over into accessors such as getConfig_type.
         */
        private String config_type;
        private String create_time;
        private String model;
        private String product_id;
        private String product_series;
        private String type;
        private String url;

        public String getConfig_type() {
            return config_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getModel() {
            return model;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_series() {
            return product_series;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setConfig_type(String config_type) {
            this.config_type = config_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_series(String product_series) {
            this.product_series = product_series;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
