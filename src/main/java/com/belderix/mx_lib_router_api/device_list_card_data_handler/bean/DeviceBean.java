/*
 * Models a device-list response: a meta block with a code and message, and a list of device
 * entries. Each entry holds binding and plugin fields plus a nested device-info record of
 * identity, status, reading and firmware fields. An entry can build an H5LocalCache for its
 * plugin, named after the device's product id. All three inner records are plain mutable
 * properties; field names keep their snake_case spelling, and the getters and setters follow them
 * as written.
 */
package com.belderix.mx_lib_router_api.device_list_card_data_handler.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both meta and data stay null until set.
 */
public class DeviceBean {

    /**
     * Status block; null when never set.
     */
    private MetaBean meta;
    /**
     * Entries in the order given; null rather than an empty list when never set.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Response status; code is 0 and message null when never set.
     */
    public static class MetaBean {
        private int code;
        private String message;

        /**
         * Returns 0 when no code was ever set, so 0 alone does not show that a code was received.
         */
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
     * Serializable so a whole entry can travel in serialized form; default serialization also
     * needs DeviceInfoBean to be Serializable, since device_info is a non-transient field of that
     * type.
     */
    public static class DataBean implements Serializable {

        /**
         * Not copied by createH5ModuleCache, so the cache it builds has no download URL until
         * setDownloadUrl is called.
         */
        private String pluginUrl;
        /**
         * Primitive, so 0 when never set.
         */
        private int item_type;
        /**
         * Copied into the cache's current version by createH5ModuleCache.
         */
        private String pluginVersion;

        private String app_id;
        /**
         * An int, so 0 when never set, while binding_type below is a separate String.
         */
        private int binding_role;
        private String binding_type;
        /**
         * Entry-level device id, held apart from the device_id inside device_info; nothing here
         * keeps the two equal.
         */
        private String device_id;
        /**
         * Nested record whose product_id names the entry's H5 module.
         */
        private DeviceInfoBean device_info;
        private String enduser_id;
        /**
         * Primitive flag, false when never set; read through isIs_push.
         */
        private boolean is_push;
        private String registration_id;


        /**
         * Builds a new cache on each call, so changes to one cache are not seen by the next. It
         * sets only modelName, from device_info's product_id, and the current version, from
         * pluginVersion; the cache derives its paths from modelName later. Example: product_id A1
         * and pluginVersion 1.2 give a cache whose zip path ends in h5/A1/A1.zip. device_info must
         * be set first, since extractProductId reads its field directly and a null device_info
         * throws NullPointerException.
         */
        public H5LocalCache createH5ModuleCache() {
            H5LocalCache h5ModelCache = new H5LocalCache();
            // A null product_id leaves the cache's modelName null, and its derived paths then
            // contain the text null.
            h5ModelCache.setModelName(DeviceInfoBean.extractProductId(device_info));
            // The cache keeps pluginVersion as given, null included.
            h5ModelCache.setCurrentVerison(pluginVersion);
            return h5ModelCache;
        }

        public String getApp_id() {
            return app_id;
        }

        public int getBinding_role() {
            return binding_role;
        }

        public String getBinding_type() {
            return binding_type;
        }

        public String getDevice_id() {
            return device_id;
        }

        public DeviceInfoBean getDevice_info() {
            return device_info;
        }

        public String getEnduser_id() {
            return enduser_id;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getPluginUrl() {
            return pluginUrl;
        }

        public String getPluginVersion() {
            return pluginVersion;
        }

        public String getRegistration_id() {
            return registration_id;
        }

        public boolean isIs_push() {
            return is_push;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setBinding_role(int binding_role) {
            this.binding_role = binding_role;
        }

        public void setBinding_type(String binding_type) {
            this.binding_type = binding_type;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_info(DeviceInfoBean device_info) {
            this.device_info = device_info;
        }

        public void setEnduser_id(String enduser_id) {
            this.enduser_id = enduser_id;
        }

        public void setIs_push(boolean is_push) {
            this.is_push = is_push;
        }

        public void setPluginUrl(String pluginUrl) {
            this.pluginUrl = pluginUrl;
        }

        public void setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
        }

        public void setRegistration_id(String registration_id) {
            this.registration_id = registration_id;
        }

        /**
         * Prints the entry's fields except binding_type, with device_info expanded by its own
         * toString; pluginUrl and pluginVersion appear without quotes, and null strings print as
         * null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "app_id='" + app_id + '\'' +
                    ", binding_role=" + binding_role +
                    ", device_id='" + device_id + '\'' +
                    ", device_info=" + device_info +
                    ", enduser_id='" + enduser_id + '\'' +
                    ", is_push=" + is_push +
                    ", registration_id='" + registration_id + '\'' +
                    ", item_type=" + item_type +
                    ", pluginUrl=" + pluginUrl +
                    ", pluginVersion=" + pluginVersion +
                    '}';
        }

        /**
         * Device record; every reading and setting is held as an unparsed String, and only
         * is_online and firmware_id are not strings.
         */
        public static class DeviceInfoBean implements Serializable {

            private String activate_ip;
            private String activate_time;
            private String binding_time;
            private String chu_temp;
            private String device_alias;
            private String device_id;
            /**
             * Primitive, so false when never set.
             */
            private boolean is_online;
            private String mac;
            /**
             * modelid, name, modelName and seriesName are kept apart from product_id; only
             * product_id feeds the H5 module name.
             */
            private String modelid;
            private String name;
            private String product_id;
            private String product_series;
            private String record_time;
            private String service_region;
            private String type;
            private String url;
            private String wifiversion;
            /**
             * Capitalised, unlike the other fields; its getter and setter use RealTemp as the
             * property name.
             */
            private String RealTemp;
            private String status;
            private String jingshui_temp;
            private String jingshui_water_cout;
            private String setemp;
            private String sll;
            private String suiSetTemp;
            /**
             * This and the firmware fields below are held but left out of toString.
             */
            private String update_detail;
            private String mcu_version;
            private String firmware_version;
            /**
             * Boxed, so an absent id stays null instead of 0; callers unboxing it must check for
             * null first.
             */
            private Long firmware_id;
            /**
             * Spelled as shown; its getter and setter keep the same spelling.
             */
            private String fristValue;
            private String modelName;
            private String seriesName;

            /**
             * Package-private static read of product_id for createH5ModuleCache; it reads the
             * field directly, so a null argument throws NullPointerException.
             */
            static String extractProductId(DeviceInfoBean deviceBean) {
                return deviceBean.product_id;
            }

            public String getActivate_ip() {
                return activate_ip;
            }

            public String getActivate_time() {
                return activate_time;
            }

            public String getBinding_time() {
                return binding_time;
            }

            public String getChu_temp() {
                return chu_temp;
            }

            public String getDevice_alias() {
                return device_alias;
            }

            public String getDevice_id() {
                return device_id;
            }

            public Long getFirmware_id() {
                return firmware_id;
            }

            public String getFirmware_version() {
                return firmware_version;
            }

            public String getFristValue() {
                return fristValue;
            }

            public String getJingshui_temp() {
                return jingshui_temp;
            }

            public String getJingshui_water_cout() {
                return jingshui_water_cout;
            }

            public String getMac() {
                return mac;
            }

            public String getMcu_version() {
                return mcu_version;
            }

            public String getModelName() {
                return modelName;
            }

            public String getModelid() {
                return modelid;
            }

            public String getName() {
                return name;
            }

            /**
             * The same value createH5ModuleCache uses as the H5 module name.
             */
            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_series() {
                return product_series;
            }

            public String getRealTemp() {
                return RealTemp;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public String getService_region() {
                return service_region;
            }

            public String getSetemp() {
                return setemp;
            }

            public String getSll() {
                return sll;
            }

            public String getStatus() {
                return status;
            }

            public String getSuiSetTemp() {
                return suiSetTemp;
            }

            public String getType() {
                return type;
            }

            public String getUpdate_detail() {
                return update_detail;
            }

            public String getUrl() {
                return url;
            }

            public String getWifiversion() {
                return wifiversion;
            }

            /**
             * Boolean getter keeps the field's is_ prefix, giving isIs_online.
             */
            public boolean isIs_online() {
                return is_online;
            }

            public void setActivate_ip(String activate_ip) {
                this.activate_ip = activate_ip;
            }

            public void setActivate_time(String activate_time) {
                this.activate_time = activate_time;
            }

            public void setBinding_time(String binding_time) {
                this.binding_time = binding_time;
            }

            public void setChu_temp(String chu_temp) {
                this.chu_temp = chu_temp;
            }

            public void setDevice_alias(String device_alias) {
                this.device_alias = device_alias;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            /**
             * Accepts null, which clears the id.
             */
            public void setFirmware_id(Long firmware_id) {
                this.firmware_id = firmware_id;
            }

            public void setFirmware_version(String firmware_version) {
                this.firmware_version = firmware_version;
            }

            public void setFristValue(String fristValue) {
                this.fristValue = fristValue;
            }

            public void setIs_online(boolean is_online) {
                this.is_online = is_online;
            }

            public void setJingshui_temp(String jingshui_temp) {
                this.jingshui_temp = jingshui_temp;
            }

            public void setJingshui_water_cout(String jingshui_water_cout) {
                this.jingshui_water_cout = jingshui_water_cout;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setMcu_version(String mcu_version) {
                this.mcu_version = mcu_version;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public void setModelid(String modelid) {
                this.modelid = modelid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_series(String product_series) {
                this.product_series = product_series;
            }

            /**
             * The parameter differs from the field only in case, so the bare name RealTemp already
             * means the field.
             */
            public void setRealTemp(String realTemp) {
                RealTemp = realTemp;
            }

            public void setRecord_time(String record_time) {
                this.record_time = record_time;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public void setService_region(String service_region) {
                this.service_region = service_region;
            }

            public void setSetemp(String setemp) {
                this.setemp = setemp;
            }

            public void setSll(String sll) {
                this.sll = sll;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSuiSetTemp(String suiSetTemp) {
                this.suiSetTemp = suiSetTemp;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdate_detail(String update_detail) {
                this.update_detail = update_detail;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWifiversion(String wifiversion) {
                this.wifiversion = wifiversion;
            }

            /**
             * Prints most fields; update_detail, mcu_version, firmware_version, firmware_id,
             * modelName and seriesName are left out, and null strings print as null inside the
             * quotes.
             */
            @Override
            public String toString() {
                return "DeviceInfoBean{" +
                        "activate_ip='" + activate_ip + '\'' +
                        ", activate_time='" + activate_time + '\'' +
                        ", binding_time='" + binding_time + '\'' +
                        ", device_alias='" + device_alias + '\'' +
                        ", device_id='" + device_id + '\'' +
                        ", is_online=" + is_online +
                        ", mac='" + mac + '\'' +
                        ", modelid='" + modelid + '\'' +
                        ", name='" + name + '\'' +
                        ", product_id='" + product_id + '\'' +
                        ", product_series='" + product_series + '\'' +
                        ", record_time='" + record_time + '\'' +
                        ", service_region='" + service_region + '\'' +
                        ", type='" + type + '\'' +
                        ", url='" + url + '\'' +
                        ", wifiversion='" + wifiversion + '\'' +
                        ", RealTemp='" + RealTemp + '\'' +
                        ", chu_temp='" + chu_temp + '\'' +
                        ", status='" + status + '\'' +
                        ", jingshui_temp='" + jingshui_temp + '\'' +
                        ", jingshui_water_cout='" + jingshui_water_cout + '\'' +
                        ", setemp='" + setemp + '\'' +
                        ", sll='" + sll + '\'' +
                        ", suiSetTemp='" + suiSetTemp + '\'' +
                        ", fristValue='" + fristValue + '\'' +
                        '}';
            }
        }
    }
}
