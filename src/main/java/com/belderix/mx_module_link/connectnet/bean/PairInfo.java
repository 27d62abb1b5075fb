/*
 * Mutable holder for pairing data: four URLs, a bind code, a key, model and product ids, an SSID
 * and a token. It stores only what its setters receive. Every getter returns null until its setter
 * has run, and no field is checked against another.
 */
package com.belderix.mx_module_link.connectnet.bean;

public class PairInfo {
    /**
     * Field names match the getter and setter names one to one, unlike DeviceNeedInfoBean, which
     * uses m-prefixed fields and a JSON key mapping.
     */
    private String activationUrl;
    private String bindCode;
    private String bindUrl;
    private String certificationUrl;
    private String key;
    private String modelId;
    private String otaUrl;
    private String productId;
    private String ssid;
    private String token;

    public String getActivationUrl() {
        return activationUrl;
    }

    public String getBindCode() {
        return bindCode;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    public String getKey() {
        return key;
    }

    public String getModelId() {
        return modelId;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getToken() {
        return token;
    }

    public void setActivationUrl(String activationUrl) {
        this.activationUrl = activationUrl;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
