/*
 * Turns a line chart axis value into a label from dates by truncating it to an index, so 1.9 gives
 * dates[1]; out-of-range values give "".
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class WaterConsumptionLineDateFormatter4(
    val dates: ArrayList<String>
) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val d = value.toInt()
        return if (d < 0 || d >= dates.size) "" else dates[d]
    }
}
