/*
 * Mirrors the message-list response that fastjson fills through these getters and setters. It
 * holds a meta block with a numeric code and message, and a data list of entries. Each entry
 * carries a device id, a creation time, an image, a name and message text. The list fragments bind
 * the data list, and a single DataBean is serialized back to JSON to pass to the detail page.
 */
package com.belderix.mx_module_message_center.bean;

import java.util.List;

public class NotifyBean {

    private MetaBean meta;
    /**
     * Stays null when the response has no data field; the fragments pass it straight to their
     * adapters.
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

    public static class DataBean {

        private String device_id;
        /**
         * Stored as int seconds; the screens multiply by 1000L before formatting it as a date.
         */
        private int created_at;
        private String device_image;
        private String device_name;
        private String message;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public String getDevice_image() {
            return device_image;
        }

        public void setDevice_image(String device_image) {
            this.device_image = device_image;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
