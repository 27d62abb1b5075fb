/*
 * Carries a scanned QR action and model type; no instance ever equals another, or even itself.
 */
package com.belderix.mx_lib_base.bean.base

import kotlin.random.Random

/**
 * 二维码扫码配网数据
 */
data class QRCodeProvisionInfoBean(
    val action: String,
    val modelType: String
) {
    /**
     * 每次都生成[equals]方法为false,保证[LinkedHashMap]及[LinkedHashSet]中每次添加都不会去重
     */
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun hashCode(): Int {
        // A fresh random hash per call means hash lookups cannot find a stored instance.
        return Random.nextInt()
    }
}
