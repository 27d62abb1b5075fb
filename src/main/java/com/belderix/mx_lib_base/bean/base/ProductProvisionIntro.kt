/*
 * Holds provisioning intro texts keyed by language, copying the constructor map into the HashMap
 * this object itself is.
 */
package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.belderix.mx_lib_utils.util.PWConstants
import kotlinx.parcelize.Parcelize

/**
 * 配网介绍数据对象
 */

@Parcelize
data class ProductProvisionIntro(val m: Map<String, String> = mutableMapOf()) :
    HashMap<String, String>(m), Parcelable {

    /**
     * 根据当前APP界面显示语言决定显示以下哪个语言
     */
    fun getDisplayProvisionDesc(): String {
        // An absent language key yields an empty string, not null.
        return getOrDefault(PWConstants.APP_LANGUAGE, "")
    }
}
