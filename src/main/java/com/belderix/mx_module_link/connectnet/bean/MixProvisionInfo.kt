package com.belderix.mx_module_link.connectnet.bean

/**
 * 这里将发送给设备端的信息以对象方式呈现
 * activationUrl    激活 接口
 * bindUrl          绑定 接口
 * certificationUrl 认证 接口
 * otaUrl           ota 接口
 * productId        mqtt - productId
 * modelId          mqtt - modelId
 * ssid             wifi
 * key              wifi-key
 * token            token
 * bindCode         bindCode
 * */
data class MixProvisionInfo(
    val activationUrl: String? = null,
    val bindUrl: String? = null,
    val certificationUrl: String? = null,
    val otaUrl: String? = null,
    val productId: String? = null,
    val modelId: String? = null,
    val ssid: String? = null,
    val key: String? = null,
    val token: String,
    val bindCode: String = "",
) {
    /**
     * Replaces the generated toString only to quote token and bindCode; every other field, ssid
     * and key included, is printed as-is, and null fields show as "null".
     */
    override fun toString(): String {
        return "MixProvisionInfo(activationUrl=$activationUrl, bindUrl=$bindUrl, certificationUrl=$certificationUrl, otaUrl=$otaUrl, productId=$productId, modelId=$modelId, ssid=$ssid, key=$key, token='$token', bindCode='$bindCode')"
    }
}
