/*
 * Carries the URLs and identifiers a device needs: activation, bind, certification and OTA URLs,
 * plus a model id and a product id. Fastjson's JSONField annotations map the JSON keys to the
 * m-prefixed fields, so the names used in JSON differ from the Java names.
 */
package com.belderix.mx_module_link.connectnet.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceNeedInfoBean {

    @JSONField(name = "activation_url")
    private String mActivationUrl;
    @JSONField(name = "bind_url")
    private String mBindUrl;
    @JSONField(name = "certification_url")
    private String mCertificationUrl;
    /**
     * The JSON key modelId maps to mMoDelId. Its accessors keep the m in their names as
     * getmMoDelId and setmMoDelId, unlike the URL accessors.
     */
    @JSONField(name = "modelId")
    private String mMoDelId;
    @JSONField(name = "ota_url")
    private String mOtaUrl;
    @JSONField(name = "productId")
    private String mProductId;

    public String getActivationUrl() {
        return mActivationUrl;
    }

    public String getBindUrl() {
        return mBindUrl;
    }

    public String getCertificationUrl() {
        return mCertificationUrl;
    }

    public String getOtaUrl() {
        return mOtaUrl;
    }

    public String getmMoDelId() {
        return mMoDelId;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setActivationUrl(String mActivationUrl) {
        this.mActivationUrl = mActivationUrl;
    }

    public void setBindUrl(String mBindUrl) {
        this.mBindUrl = mBindUrl;
    }

    public void setCertificationUrl(String mCertificationUrl) {
        this.mCertificationUrl = mCertificationUrl;
    }

    public void setOtaUrl(String mOtaUrl) {
        this.mOtaUrl = mOtaUrl;
    }

    public void setmMoDelId(String mMoDelId) {
        this.mMoDelId = mMoDelId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

}
