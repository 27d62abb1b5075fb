package com.belderix.mx_device_panel_ep

import android.content.Context
import com.belderix.mx_device_panel_ep.bean.EpMqttBean

/**
 * The map keeps insertion order, so slots fill in this order. The functions below know the CP, RO,
 * GAC and AIO keys only; any other key, "default_filter_reset" included, gives null or an empty
 * name.
 */
object EpConstant {
    /**
     * The filter-detail screen's slots: view name to the filter's reset key (also the MQTT key
     * of its reset command); "default_filter_reset" leaves a slot empty.
     */
    fun viewAndFilterMap(): MutableMap<String, String> = linkedMapOf(
        "first_filter_view" to "CPFilterReset",
        "second_filter_view" to "ROFilterReset",
        "third_filter_view" to "GACFilterReset"
    )
}

/** The reported life (%) of the filter with this reset key. */
fun getFilterLifeValue(filterName: String, reported: EpMqttBean.StateBean.ReportedBean?): Int? = when (filterName) {
    "CPFilterReset" -> reported?.CPLife
    "ROFilterReset" -> reported?.ROLife
    "GACFilterReset" -> reported?.GACLife
    "AIOFilterReset" -> reported?.AIOFilterLife
    else -> null
}

/** The reported reset state of the filter with this reset key: 1 while a reset is pending. */
fun getFilterResetValue(filterName: String, reported: EpMqttBean.StateBean.ReportedBean?): Int? = when (filterName) {
    "CPFilterReset" -> reported?.CPFilterReset
    "ROFilterReset" -> reported?.ROFilterReset
    "GACFilterReset" -> reported?.GACFilterReset
    "AIOFilterReset" -> reported?.AIOFilterReset
    else -> null
}

/** The shown name of the filter with this reset key. */
fun getFilterNameString(filterName: String, context: Context): String = when (filterName) {
    "CPFilterReset" -> context.getString(R.string.CP)
    "ROFilterReset" -> context.getString(R.string.RO)
    "GACFilterReset" -> context.getString(R.string.gac)
    "AIOFilterReset" -> context.getString(R.string.aio)
    else -> ""
}
