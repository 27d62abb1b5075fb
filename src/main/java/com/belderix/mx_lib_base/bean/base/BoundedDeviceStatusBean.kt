/*
 * Holds one bound device's status, filled from JSON by Gson (see the SerializedName fields) and
 * carried between Android components as a Parcelable or Serializable, and turns it into what a
 * device card shows. The waveColor field picks the wave animation resources. The showAttributes
 * list supplies icons and property keys for up to two attributes. The product gives names and
 * images. The panelRes field, checked against DataStoreUtils and an H5LocalCache, decides whether
 * the H5 panel is already stored locally.
 */
package com.belderix.mx_lib_base.bean.base

import android.content.Context
import android.os.Parcelable
import android.util.Log

import com.google.gson.annotations.SerializedName
import com.belderix.mx_lib_base.R
import com.belderix.mx_lib_base.enum_type.BindingRoleType
import com.belderix.mx_lib_base.utils.PWApngUtils
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.H5LocalCache
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.DataStoreUtils

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BoundedDeviceStatusBean(
    val bindingAt: String,
    val bindingRole: String,
    val device: UserDevice,
    val deviceNickname: String? = null,
    var waveColor: String = "",
    val online: Boolean,
    val product: UserProduct,
    @SerializedName("plugin") val panelRes: ProductH5PanelBean? =null,
    @SerializedName("showAttributes") val showAttributes: List<ShowAttribute>?
) : Parcelable,Serializable {
    /**
     * Only "blue" and "orange" give a key; any other value, including the default empty string,
     * gives "".
     */
    val apngDrawableNormalKey : String
        get() = if(waveColor == "blue") PWApngUtils.waterWaveBlueNormal.rawKey else if (waveColor == "orange") PWApngUtils.waterWaveOrangeNormal.rawKey else ""
    val apngDrawableWiderKey : String
        get() =  if(waveColor == "blue") PWApngUtils.waterWaveBlueWider.rawKey else if (waveColor == "orange") PWApngUtils.waterWaveOrangeWider.rawKey else ""
    /**
     * Returns 0 for any colour other than "blue" or "orange"; the wider variant below follows the
     * same rule.
     */
    val normalWaveFileName: Int
        get() = if(waveColor == "blue") R.raw.blue_wave_normal_style else if (waveColor == "orange") R.raw.orange_wave_normal_style else 0
    val widerWaveFileName : Int
    get() =   if(waveColor == "blue") PWApngUtils.waterWaveBlueWider.rawRes else if (waveColor == "orange") PWApngUtils.waterWaveOrangeWider.rawRes else 0


    /**
     * Builds a new map with two fixed entries on each call and reads none of this bean's fields.
     */
    fun getDeviceDisplayInfoMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        map.put("Set Temp","23°C")
        map.put("Volume","400mL")
        return map
    }

    fun getProductIcon():String{
        return product.productImageUrl
    }

    /**
     * The icon depends only on the online flag, so there are just two outcomes.
     */
    fun getSignalStrengthIcon():String{
        return when (isOnline()) {
            true -> "icon_signal_indicator_excellent.svg"
            false -> "icon_signal_indicator_lost.svg"
        }
    }

    /**
     * A null or empty nickname falls back to getCategoryName, which may itself fall back to a
     * localized string.
     */
    fun displayDeviceNickname(context: Context):String{
        if (deviceNickname.isNullOrEmpty()) {
            return getCategoryName(context)
        }
        return  deviceNickname
    }

    fun isAdminister(): Boolean{
        return bindingRole == BindingRoleType.Administer.type
    }

    fun isShowWave(): Boolean{
        return isOnline()
    }


    fun isOnline(): Boolean{
        return online
    }


    /**
     * A null list, an empty list or an unmapped iconName all give "".
     */
    fun getFirstAttributeIconFile(): String {
        return when (showAttributes?.firstOrNull()?.iconName) {
            "setVolume" -> "icon_mug_online.svg"
            "setTemp" -> "icon_temp_offline.svg"
            "sitTemp" -> "icon_sit_temp.svg"
            "pureTDS" -> "icon_tds_blue.svg"
            else -> ""
        }
    }

    /**
     * Needs at least two attributes but reads the last one, so with three attributes the third
     * element's icon is returned.
     */
    fun getSecondAttributeIconFile(): String{
        if(showAttributes.isNullOrEmpty()) {
            return ""
        }
        if(showAttributes.size < 2) {
            return ""
        }
        return when (showAttributes.lastOrNull()?.iconName) {
            "setVolume" -> "icon_mug_online.svg"
            "setTemp" -> "icon_temp_online.svg"
            "sitTemp" -> "icon_sit_temp.svg"
            "pureTDS" -> "icon_tds_blue.svg"
            else -> ""
        }
    }

    /**
     * The safe call on the element also gives "" when the first entry is null.
     */
    fun getFirstKey(): String {
        if(showAttributes.isNullOrEmpty()) {
            return ""
        }
        return  showAttributes[0]?.showProperty ?:""
    }

    /**
     * Uses index 1, unlike getSecondAttributeIconFile, which uses the last element.
     */
    fun getSecondKey(): String {
        if(showAttributes.isNullOrEmpty()) {
            return ""
        }
        if(showAttributes.size < 2) {
            return ""
        }
        return  showAttributes[1]?.showProperty ?:""
    }

    fun getShowKeyCount(): Int {
        // Returns 0 when showAttributes is null.
        return showAttributes?.let { return it.size  } ?:0
    }

    fun getDisplaySeriesName(): String{
        return product.seriesName
    }

    /**
     * Keeps the text before the first "T", so "12T34" becomes "12"; with no "T" the whole string
     * is returned.
     */
    fun getDisplayBindingAt():String{
        val index = bindingAt.indexOf("T")
        if(index < 0){
            return bindingAt
        }
        return bindingAt.substring(0,index)
    }

    /**
     * Builds a new cache on each call, keyed by the product's series name; the version is null
     * when there is no panel.
     */
    fun createH5ModuleCache(): H5LocalCache {
        val h5LocalCache = H5LocalCache()
        h5LocalCache.setModelName(product.seriesName)
        h5LocalCache.setCurrentVerison(panelRes?.panelVersion)
        return h5LocalCache
    }

    /**
     * True only when a panel exists, the cache reports local files, and the version stored under
     * the panel's series name is non-empty and equals the panel's version.
     */
    fun hadDownloadPanel(): Boolean{
        if(panelRes == null) {
            Log.e("xwk","panel is not exist")
            return false
        }
        val localVersion = DataStoreUtils.getPanelResInfo(panelRes.seriesName)
        val hasLocal = createH5ModuleCache().hasLocal()
        LogUtil.d("xwk","downLoadH5PanelFile: h5LocalCache = $hasLocal, localVersion = $localVersion ,newVersion:${panelRes.panelVersion}")
        // The isNotEmpty check makes two equal empty versions count as not downloaded.
        return hasLocal && localVersion == panelRes.panelVersion && localVersion.isNotEmpty()
    }

    /**
     * A non-empty categoryName wins; otherwise the category is mapped, and unknown categories get
     * the same string as "ElectricalWaterHeater".
     */
    fun getCategoryName(context: Context):String {
        if(! product.categoryName.isNullOrEmpty()){
            return product.categoryName
        }
        return  when(product.category){
           "WaterDispenser" -> context.resources.getString(R.string.waterdispenser)
            "gaswaterheater" -> context.resources.getString(R.string.gaswaterheater)
            "WaterPurifier" -> context.resources.getString(R.string.waterpurifier)
            "FlushToilet" -> context.resources.getString(R.string.flushtoilet)
            "PIPELINE_WATERPURIFIER" -> context.resources.getString(R.string.pipeline_waterpurifier)
            "ElectricalWaterHeater" -> context.resources.getString(R.string.electricalwaterheater)
            else -> context.resources.getString(R.string.electricalwaterheater)
        }

    }

    /**
     * 0 is the Parcelable value for contents with no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The output leaves out waveColor.
     */
    override fun toString(): String {
        return "BoundedDeviceStatusBean(bindingAt='$bindingAt', bindingRole='$bindingRole', device=$device, deviceNickname='$deviceNickname', online=$online, product=$product, panelRes=$panelRes, showAttributes=$showAttributes)"
    }


}
