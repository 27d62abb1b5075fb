/*
 * Describes one water-quality reading parsed by Gson: a localized name, an icon key read from the
 * JSON field icon, a value and an optional unit, which the helpers turn into display text and an
 * SVG asset name.
 */
package com.belderix.mx_module_home.bean

import androidx.compose.ui.text.AnnotatedString
import com.google.gson.annotations.SerializedName

data class WaterQualityBean(val name: WaterQualityNameBean,
                            @SerializedName("icon") val iconName: String,
                            val value: String,
                            val unit: String? = "") {

    /** 获取当前值 **/
    fun displayWaterTds(): AnnotatedString {
        // The annotated text carries only value, with no spans or styles added.
        val builder = AnnotatedString.Builder()
        builder.append(value)
        return builder.toAnnotatedString()
    }

    /** 获取当前值对应的图标 **/
    fun getWaterQualityIcon(): String {
        // Only these four keys map to an asset; any other key, including case variants, yields an
        // empty string.
        return when (iconName) {
            "iconWT" -> {
                "icon_water_temp.svg"
            }
            "iconDO" -> {
                "icon_water_oxygen.svg"
            }
            "iconPH" -> {
                "icon_water_ph.svg"
            }
            "iconClass" -> {
                "icon_water_cl.svg"
            }
            else -> ""
        }
    }

}
