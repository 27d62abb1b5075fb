/*
 * Holds a response made of a meta part (status code and message) and a list of entries, each
 * pairing an open_id with a platform string; all fields are plain getters and setters.
 */
package com.belderix.mx_module_mine.usercenter.bean;

import java.util.List;

public class ThirdBean {

    private MetaBean meta;
    /**
     * A list, so a response can carry any number of entries; it stays null until it is set.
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

    /**
     * One entry pairs an open_id with the platform it belongs to; both are kept as given.
     */
    public static class DataBean {

        private String open_id;
        private String platform;

        public String getOpen_id() {
            return open_id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
