/*
 * Binds one JSON device report to a nested object tree through fastjson. The root carries a state
 * part, a metadata part, a version, a timestamp and a topic string. StateBean.reported holds the
 * reported values themselves. MetadataBean.reported repeats most of the same JSON keys, but maps
 * each to a small holder that carries only a timestamp, so a caller reads a value from state and
 * the timestamp for that key from metadata. Nothing is computed here; fastjson fills the beans
 * through the @JSONField key names and callers read them back through the getters.
 */
package com.belderix.mx_device_panel_boxer.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Root of the binding: fastjson maps the top-level keys state, metadata, version and timestamp
 * onto the annotated fields by their name attributes, so renaming a Java field changes nothing on
 * the wire, while changing a name attribute changes which JSON key is read.
 */
public class BoxerHeLeMqttBean {


    /**
     * Null when the payload has no state key, so callers must check it before reaching into its
     * reported object.
     */
    @JSONField(name = "state")
    private StateBean mState;
    /**
     * Null when the payload has no metadata key; state can still be present and readable without
     * it.
     */
    @JSONField(name = "metadata")
    private MetadataBean mMetadata;
    /**
     * Primitive int, so a missing version key leaves 0, which cannot be told apart from a real
     * version 0.
     */
    @JSONField(name = "version")
    private int mVersion;
    /**
     * Also a 32-bit primitive, unlike the boxed Integer fields in ReportedBean; an absent
     * timestamp key leaves 0 rather than null.
     */
    @JSONField(name = "timestamp")
    private int mTimestamp;
    private String topic;

    public MetadataBean getMetadata() {
        return mMetadata;
    }

    public StateBean getState() {
        return mState;
    }

    public int getTimestamp() {
        return mTimestamp;
    }

    public String getTopic() {
        return topic;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setMetadata(MetadataBean metadata) {
        mMetadata = metadata;
    }

    /**
     * Replaces the whole state object; fields of the previous StateBean are not merged into the
     * new one.
     */
    public void setState(StateBean state) {
        mState = state;
    }

    public void setTimestamp(int timestamp) {
        mTimestamp = timestamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * Prints state and metadata through their own toString methods. MetadataBean does not override
     * toString, so that part shows only the default class name and hash form, and a null part
     * prints as null.
     */
    @Override
    public String toString() {
        return "ResultBoxerBean{" +
                "mState=" + mState +
                ", mMetadata=" + mMetadata +
                ", mVersion=" + mVersion +
                ", mTimestamp=" + mTimestamp +
                ", topic='" + topic + '\'' +
                '}';
    }

    /**
     * Wrapper whose only content is the reported object; an absent reported key leaves
     * getReported() returning null.
     */
    public static class StateBean {

        @JSONField(name = "reported")
        private ReportedBean mReported;


        public ReportedBean getReported() {
            return mReported;
        }

        public void setReported(ReportedBean reported) {
            mReported = reported;
        }

        /**
         * Delegates to ReportedBean.toString, so the full field list appears nested inside
         * StateBean{...}, and a null reported object prints as mReported=null.
         */
        @Override
        public String toString() {
            return "StateBean{" +
                    "mReported=" + mReported +
                    '}';
        }

        /**
         * Flat snapshot of the reported values. Numeric keys use boxed Integer and the rest use
         * String, so any key missing from a message stays null. Unboxing a getter result such as
         * getmTemp() into an int throws NullPointerException in that case. Key names mix case
         * (DeviceId, modelid, TDS), and the name attribute alone ties each field to its key, so
         * change it only together with the key in the payload.
         */
        public static class ReportedBean {

            @JSONField(name = "WifiVersion")
            private String mWifiVersion;
            @JSONField(name = "DeviceVersion")
            private String mDeviceVersion;
            @JSONField(name = "ProductId")
            private String mProductId;
            @JSONField(name = "ConnectType")
            private String mConnectType;
            @JSONField(name = "LastActive")
            private Integer mLastActive;
            @JSONField(name = "DeviceId")
            private String mDeviceId;
            @JSONField(name = "modelid")
            private String mModelid;
            @JSONField(name = "goodsid")
            private String mGoodsid;
            @JSONField(name = "swversion")
            private String mSwversion;
            @JSONField(name = "st")
            private String mSt;
            @JSONField(name = "fl")
            private String mFl;
            /**
             * Held as whole numbers exactly as parsed; this bean applies no scaling or unit
             * conversion.
             */
            @JSONField(name = "temp")
            private Integer mTemp;
            @JSONField(name = "TDS")
            private Integer mTDS;
            @JSONField(name = "outlet")
            private Integer mOutlet;
            @JSONField(name = "err")
            private Integer mErr;
            /**
             * Keys come in groups sharing a prefix (CBPA, RO, CB) with suffixes t, w, rs, ty and
             * sn. Every group uses the same types: Integer for t, w, rs and sn, and String for ty.
             * A new group should follow that pattern in both this class and ReportedBeanX.
             */
            @JSONField(name = "CBPAt")
            private Integer mCBPAt;
            @JSONField(name = "CBPAw")
            private Integer mCBPAw;
            @JSONField(name = "CBPArs")
            private Integer mCBPArs;
            @JSONField(name = "ROt")
            private Integer mROt;
            @JSONField(name = "ROw")
            private Integer mROw;
            @JSONField(name = "ROrs")
            private Integer mROrs;
            @JSONField(name = "CBt")
            private Integer mCBt;
            @JSONField(name = "CBw")
            private Integer mCBw;
            @JSONField(name = "CBrs")
            private Integer mCBrs;
            @JSONField(name = "CBPAty")
            private String mCBPAty;
            @JSONField(name = "ROty")
            private String mROty;
            @JSONField(name = "CBty")
            private String mCBty;
            @JSONField(name = "CBPAsn")
            private Integer mCBPAsn;
            @JSONField(name = "ROsn")
            private Integer mROsn;
            @JSONField(name = "CBsn")
            private Integer mCBsn;
            @JSONField(name = "msg")
            private Integer mMsg;
            @JSONField(name = "ota")
            private String mOta;
            @JSONField(name = "StatusType")
            private String mStatusType;
            @JSONField(name = "ProductType")
            private String mProductType;
            @JSONField(name = "twot")
            private String mTwot;
            /**
             * Unlike its neighbours this field has no m prefix, so its accessors are getCwn and
             * setCwn rather than the getm/setm form used elsewhere in this class.
             */
            @JSONField(name = "cwn")
            private Integer cwn;
            /**
             * Boxed like the other counters, so null means the key was absent from this message
             * rather than a reported 0.
             */
            @JSONField(name = "DailyWater")
            private Integer mDailyWater;//每日新增用水量

            /**
             * Accessors keep the m prefix in their names (getmTemp, setmTemp and so on), while
             * MetadataBean.ReportedBeanX drops it, so the two classes expose different method
             * names for the same JSON key.
             */
            public Integer getCwn() {
                return cwn;
            }

            public Integer getmCBPArs() {
                return mCBPArs;
            }

            public Integer getmCBPAsn() {
                return mCBPAsn;
            }

            public Integer getmCBPAt() {
                return mCBPAt;
            }

            public String getmCBPAty() {
                return mCBPAty;
            }

            public Integer getmCBPAw() {
                return mCBPAw;
            }

            public Integer getmCBrs() {
                return mCBrs;
            }

            public Integer getmCBsn() {
                return mCBsn;
            }

            public Integer getmCBt() {
                return mCBt;
            }

            public String getmCBty() {
                return mCBty;
            }

            public Integer getmCBw() {
                return mCBw;
            }

            public String getmConnectType() {
                return mConnectType;
            }

            public Integer getmDailyWater() {
                return mDailyWater;
            }

            public String getmDeviceId() {
                return mDeviceId;
            }

            public String getmDeviceVersion() {
                return mDeviceVersion;
            }

            public Integer getmErr() {
                return mErr;
            }

            public String getmFl() {
                return mFl;
            }

            public String getmGoodsid() {
                return mGoodsid;
            }

            public Integer getmLastActive() {
                return mLastActive;
            }

            public String getmModelid() {
                return mModelid;
            }

            public Integer getmMsg() {
                return mMsg;
            }

            public String getmOta() {
                return mOta;
            }

            public Integer getmOutlet() {
                return mOutlet;
            }

            public String getmProductId() {
                return mProductId;
            }

            public String getmProductType() {
                return mProductType;
            }

            public Integer getmROrs() {
                return mROrs;
            }

            public Integer getmROsn() {
                return mROsn;
            }

            public Integer getmROt() {
                return mROt;
            }

            public String getmROty() {
                return mROty;
            }

            public Integer getmROw() {
                return mROw;
            }

            public String getmSt() {
                return mSt;
            }

            public String getmStatusType() {
                return mStatusType;
            }

            public String getmSwversion() {
                return mSwversion;
            }

            public Integer getmTDS() {
                return mTDS;
            }

            public Integer getmTemp() {
                return mTemp;
            }

            public String getmTwot() {
                return mTwot;
            }

            public String getmWifiVersion() {
                return mWifiVersion;
            }

            /**
             * Setters only assign; no range or null check is made, so values reach callers exactly
             * as parsed or as set.
             */
            public void setCwn(Integer cwn) {
                this.cwn = cwn;
            }

            public void setmCBPArs(Integer mCBPArs) {
                this.mCBPArs = mCBPArs;
            }

            public void setmCBPAsn(Integer mCBPAsn) {
                this.mCBPAsn = mCBPAsn;
            }

            public void setmCBPAt(Integer mCBPAt) {
                this.mCBPAt = mCBPAt;
            }

            public void setmCBPAty(String mCBPAty) {
                this.mCBPAty = mCBPAty;
            }

            public void setmCBPAw(Integer mCBPAw) {
                this.mCBPAw = mCBPAw;
            }

            public void setmCBrs(Integer mCBrs) {
                this.mCBrs = mCBrs;
            }

            public void setmCBsn(Integer mCBsn) {
                this.mCBsn = mCBsn;
            }

            public void setmCBt(Integer mCBt) {
                this.mCBt = mCBt;
            }

            public void setmCBty(String mCBty) {
                this.mCBty = mCBty;
            }

            public void setmCBw(Integer mCBw) {
                this.mCBw = mCBw;
            }

            public void setmConnectType(String mConnectType) {
                this.mConnectType = mConnectType;
            }

            public void setmDailyWater(Integer mDailyWater) {
                this.mDailyWater = mDailyWater;
            }

            public void setmDeviceId(String mDeviceId) {
                this.mDeviceId = mDeviceId;
            }

            public void setmDeviceVersion(String mDeviceVersion) {
                this.mDeviceVersion = mDeviceVersion;
            }

            public void setmErr(Integer mErr) {
                this.mErr = mErr;
            }

            public void setmFl(String mFl) {
                this.mFl = mFl;
            }

            public void setmGoodsid(String mGoodsid) {
                this.mGoodsid = mGoodsid;
            }

            public void setmLastActive(Integer mLastActive) {
                this.mLastActive = mLastActive;
            }

            public void setmModelid(String mModelid) {
                this.mModelid = mModelid;
            }

            public void setmMsg(Integer mMsg) {
                this.mMsg = mMsg;
            }

            public void setmOta(String mOta) {
                this.mOta = mOta;
            }

            public void setmOutlet(Integer mOutlet) {
                this.mOutlet = mOutlet;
            }

            public void setmProductId(String mProductId) {
                this.mProductId = mProductId;
            }

            public void setmProductType(String mProductType) {
                this.mProductType = mProductType;
            }

            public void setmROrs(Integer mROrs) {
                this.mROrs = mROrs;
            }

            public void setmROsn(Integer mROsn) {
                this.mROsn = mROsn;
            }

            public void setmROt(Integer mROt) {
                this.mROt = mROt;
            }

            public void setmROty(String mROty) {
                this.mROty = mROty;
            }

            public void setmROw(Integer mROw) {
                this.mROw = mROw;
            }

            public void setmSt(String mSt) {
                this.mSt = mSt;
            }

            public void setmStatusType(String mStatusType) {
                this.mStatusType = mStatusType;
            }

            public void setmSwversion(String mSwversion) {
                this.mSwversion = mSwversion;
            }

            public void setmTDS(Integer mTDS) {
                this.mTDS = mTDS;
            }

            public void setmTemp(Integer mTemp) {
                this.mTemp = mTemp;
            }

            public void setmTwot(String mTwot) {
                this.mTwot = mTwot;
            }

            public void setmWifiVersion(String mWifiVersion) {
                this.mWifiVersion = mWifiVersion;
            }

            /**
             * Lists every field in declaration order. String values are wrapped in single quotes
             * and Integer values are not, so a null String prints as mSt='null' while a null
             * number prints as mTemp=null.
             */
            @Override
            public String toString() {
                return "ReportedBean{" +
                        "mWifiVersion='" + mWifiVersion + '\'' +
                        ", mDeviceVersion='" + mDeviceVersion + '\'' +
                        ", mProductId='" + mProductId + '\'' +
                        ", mConnectType='" + mConnectType + '\'' +
                        ", mLastActive=" + mLastActive +
                        ", mDeviceId='" + mDeviceId + '\'' +
                        ", mModelid='" + mModelid + '\'' +
                        ", mGoodsid='" + mGoodsid + '\'' +
                        ", mSwversion='" + mSwversion + '\'' +
                        ", mSt='" + mSt + '\'' +
                        ", mFl='" + mFl + '\'' +
                        ", mTemp=" + mTemp +
                        ", mTDS=" + mTDS +
                        ", mOutlet=" + mOutlet +
                        ", mErr=" + mErr +
                        ", mCBPAt=" + mCBPAt +
                        ", mCBPAw=" + mCBPAw +
                        ", mCBPArs=" + mCBPArs +
                        ", mROt=" + mROt +
                        ", mROw=" + mROw +
                        ", mROrs=" + mROrs +
                        ", mCBt=" + mCBt +
                        ", mCBw=" + mCBw +
                        ", mCBrs=" + mCBrs +
                        ", mCBPAty='" + mCBPAty + '\'' +
                        ", mROty='" + mROty + '\'' +
                        ", mCBty='" + mCBty + '\'' +
                        ", mCBPAsn=" + mCBPAsn +
                        ", mROsn=" + mROsn +
                        ", mCBsn=" + mCBsn +
                        ", mMsg=" + mMsg +
                        ", mOta='" + mOta + '\'' +
                        ", mStatusType='" + mStatusType + '\'' +
                        ", mProductType='" + mProductType + '\'' +
                        ", mTwot='" + mTwot + '\'' +
                        ", cwn=" + cwn +
                        ", mDailyWater=" + mDailyWater +
                        '}';
            }
        }
    }

    /**
     * Parallel to StateBean, except that its reported object holds, for each key, a holder with a
     * timestamp instead of the value itself. No toString is defined here.
     */
    public static class MetadataBean {

        /**
         * Null when metadata has no reported key; then no per-key timestamps are available for
         * this message.
         */
        @JSONField(name = "reported")
        private ReportedBeanX mReported;

        public ReportedBeanX getReported() {
            return mReported;
        }

        public void setReported(ReportedBeanX reported) {
            mReported = reported;
        }

        /**
         * Mirrors the keys of StateBean.ReportedBean except twot and cwn, which have no field
         * here, so those entries of the metadata object are not kept. Every field has the same
         * WifiVersionBean type whatever its key name, and each is null when the metadata omits
         * that key.
         */
        public static class ReportedBeanX {

            /**
             * Example: to read the time for WifiVersion, call getWifiVersion(), check the result
             * for null, then call getTimestamp() on it.
             */
            @JSONField(name = "WifiVersion")
            private WifiVersionBean mWifiVersion;
            @JSONField(name = "DeviceVersion")
            private WifiVersionBean mDeviceVersion;
            @JSONField(name = "ProductId")
            private WifiVersionBean mProductId;
            @JSONField(name = "ConnectType")
            private WifiVersionBean mConnectType;
            @JSONField(name = "LastActive")
            private WifiVersionBean mLastActive;
            @JSONField(name = "DeviceId")
            private WifiVersionBean mDeviceId;
            @JSONField(name = "modelid")
            private WifiVersionBean mModelid;
            @JSONField(name = "goodsid")
            private WifiVersionBean mGoodsid;
            @JSONField(name = "swversion")
            private WifiVersionBean mSwversion;
            @JSONField(name = "st")
            private WifiVersionBean mSt;
            @JSONField(name = "fl")
            private WifiVersionBean mFl;
            @JSONField(name = "temp")
            private WifiVersionBean mTemp;
            @JSONField(name = "TDS")
            private WifiVersionBean mTDS;
            @JSONField(name = "outlet")
            private WifiVersionBean mOutlet;
            @JSONField(name = "err")
            private WifiVersionBean mErr;
            @JSONField(name = "CBPAt")
            private WifiVersionBean mCBPAt;
            @JSONField(name = "CBPAw")
            private WifiVersionBean mCBPAw;
            @JSONField(name = "CBPArs")
            private WifiVersionBean mCBPArs;
            @JSONField(name = "ROt")
            private WifiVersionBean mROt;
            @JSONField(name = "ROw")
            private WifiVersionBean mROw;
            @JSONField(name = "ROrs")
            private WifiVersionBean mROrs;
            @JSONField(name = "CBt")
            private WifiVersionBean mCBt;
            @JSONField(name = "CBw")
            private WifiVersionBean mCBw;
            @JSONField(name = "CBrs")
            private WifiVersionBean mCBrs;
            @JSONField(name = "CBPAty")
            private WifiVersionBean mCBPAty;
            @JSONField(name = "ROty")
            private WifiVersionBean mROty;
            @JSONField(name = "CBty")
            private WifiVersionBean mCBty;
            @JSONField(name = "CBPAsn")
            private WifiVersionBean mCBPAsn;
            @JSONField(name = "ROsn")
            private WifiVersionBean mROsn;
            @JSONField(name = "CBsn")
            private WifiVersionBean mCBsn;
            @JSONField(name = "msg")
            private WifiVersionBean mMsg;
            @JSONField(name = "ota")
            private WifiVersionBean mOta;
            @JSONField(name = "StatusType")
            private WifiVersionBean mStatusType;
            @JSONField(name = "ProductType")
            private WifiVersionBean mProductType;

            /**
             * Declared after the other keys, and the only field in this class whose accessors keep
             * the m prefix: getmDailyWater and setmDailyWater.
             */
            @JSONField(name = "DailyWater")
            private WifiVersionBean mDailyWater;

            public WifiVersionBean getmDailyWater() {
                return mDailyWater;
            }

            public void setmDailyWater(WifiVersionBean mDailyWater) {
                this.mDailyWater = mDailyWater;
            }

            /**
             * Getters return the nested timestamp holder, not a number; read the time through
             * getTimestamp() on the result after a null check.
             */
            public WifiVersionBean getCBPAt() {
                return mCBPAt;
            }

            public WifiVersionBean getCBPAty() {
                return mCBPAty;
            }

            public WifiVersionBean getCBPAw() {
                return mCBPAw;
            }

            public WifiVersionBean getCBrs() {
                return mCBrs;
            }

            public WifiVersionBean getCBt() {
                return mCBt;
            }

            public WifiVersionBean getCBw() {
                return mCBw;
            }

            public WifiVersionBean getCBPAsn() {
                return mCBPAsn;
            }

            public WifiVersionBean getCBsn() {
                return mCBsn;
            }

            public WifiVersionBean getErr() {
                return mErr;
            }

            public WifiVersionBean getSt() {
                return mSt;
            }

            public WifiVersionBean getCBPArs() {
                return mCBPArs;
            }

            public WifiVersionBean getROsn() {
                return mROsn;
            }

            public WifiVersionBean getCBty() {
                return mCBty;
            }

            public WifiVersionBean getConnectType() {
                return mConnectType;
            }

            public WifiVersionBean getDeviceId() {
                return mDeviceId;
            }

            public WifiVersionBean getDeviceVersion() {
                return mDeviceVersion;
            }

            public WifiVersionBean getFl() {
                return mFl;
            }

            public WifiVersionBean getGoodsid() {
                return mGoodsid;
            }

            public WifiVersionBean getLastActive() {
                return mLastActive;
            }

            public WifiVersionBean getModelid() {
                return mModelid;
            }

            public WifiVersionBean getMsg() {
                return mMsg;
            }

            public WifiVersionBean getOta() {
                return mOta;
            }

            public WifiVersionBean getOutlet() {
                return mOutlet;
            }

            public WifiVersionBean getProductId() {
                return mProductId;
            }

            public WifiVersionBean getProductType() {
                return mProductType;
            }

            public WifiVersionBean getROrs() {
                return mROrs;
            }

            public WifiVersionBean getROt() {
                return mROt;
            }

            public WifiVersionBean getROty() {
                return mROty;
            }

            public WifiVersionBean getROw() {
                return mROw;
            }

            public WifiVersionBean getStatusType() {
                return mStatusType;
            }

            public WifiVersionBean getSwversion() {
                return mSwversion;
            }

            public WifiVersionBean getTDS() {
                return mTDS;
            }

            public WifiVersionBean getTemp() {
                return mTemp;
            }

            public WifiVersionBean getWifiVersion() {
                return mWifiVersion;
            }

            /**
             * Setters replace the holder reference as given, null included, without checking it.
             */
            public void setCBPArs(WifiVersionBean CBPArs) {
                mCBPArs = CBPArs;
            }

            public void setCBPAsn(WifiVersionBean CBPAsn) {
                mCBPAsn = CBPAsn;
            }

            public void setCBPAt(WifiVersionBean CBPAt) {
                mCBPAt = CBPAt;
            }

            public void setCBPAty(WifiVersionBean CBPAty) {
                mCBPAty = CBPAty;
            }

            public void setCBPAw(WifiVersionBean CBPAw) {
                mCBPAw = CBPAw;
            }

            public void setCBrs(WifiVersionBean CBrs) {
                mCBrs = CBrs;
            }

            public void setCBsn(WifiVersionBean CBsn) {
                mCBsn = CBsn;
            }

            public void setCBt(WifiVersionBean CBt) {
                mCBt = CBt;
            }

            public void setCBty(WifiVersionBean CBty) {
                mCBty = CBty;
            }

            public void setCBw(WifiVersionBean CBw) {
                mCBw = CBw;
            }

            public void setConnectType(WifiVersionBean connectType) {
                mConnectType = connectType;
            }

            public void setDeviceId(WifiVersionBean deviceId) {
                mDeviceId = deviceId;
            }

            public void setDeviceVersion(WifiVersionBean deviceVersion) {
                mDeviceVersion = deviceVersion;
            }

            public void setErr(WifiVersionBean err) {
                mErr = err;
            }

            public void setFl(WifiVersionBean fl) {
                mFl = fl;
            }

            public void setGoodsid(WifiVersionBean goodsid) {
                mGoodsid = goodsid;
            }

            public void setLastActive(WifiVersionBean lastActive) {
                mLastActive = lastActive;
            }

            public void setModelid(WifiVersionBean modelid) {
                mModelid = modelid;
            }

            public void setMsg(WifiVersionBean msg) {
                mMsg = msg;
            }

            public void setOta(WifiVersionBean ota) {
                mOta = ota;
            }

            public void setOutlet(WifiVersionBean outlet) {
                mOutlet = outlet;
            }

            public void setProductId(WifiVersionBean productId) {
                mProductId = productId;
            }

            public void setProductType(WifiVersionBean productType) {
                mProductType = productType;
            }

            public void setROrs(WifiVersionBean ROrs) {
                mROrs = ROrs;
            }

            public void setROsn(WifiVersionBean ROsn) {
                mROsn = ROsn;
            }

            public void setROt(WifiVersionBean ROt) {
                mROt = ROt;
            }

            public void setROty(WifiVersionBean ROty) {
                mROty = ROty;
            }

            public void setROw(WifiVersionBean ROw) {
                mROw = ROw;
            }

            public void setSt(WifiVersionBean st) {
                mSt = st;
            }

            public void setStatusType(WifiVersionBean statusType) {
                mStatusType = statusType;
            }

            public void setSwversion(WifiVersionBean swversion) {
                mSwversion = swversion;
            }

            public void setTDS(WifiVersionBean TDS) {
                mTDS = TDS;
            }

            public void setTemp(WifiVersionBean temp) {
                mTemp = temp;
            }

            public void setWifiVersion(WifiVersionBean wifiVersion) {
                mWifiVersion = wifiVersion;
            }

            /**
             * Holds a single timestamp and is reused for every key of ReportedBeanX, whatever that
             * key's name.
             */
            public static class WifiVersionBean {

                /**
                 * Primitive int, so an entry such as temp: {} with no timestamp inside yields
                 * getTemp().getTimestamp() == 0, while a temp key missing entirely yields
                 * getTemp() == null.
                 */
                @JSONField(name = "timestamp")
                private int mTimestamp;

                public int getTimestamp() {
                    return mTimestamp;
                }

                public void setTimestamp(int timestamp) {
                    mTimestamp = timestamp;
                }
            }
        }
    }
}
