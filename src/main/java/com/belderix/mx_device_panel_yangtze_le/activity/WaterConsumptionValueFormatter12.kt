/*
 * Formats each chart entry value with one decimal: BigDecimal rounds it half-up (mode 4), then the
 * shared DecimalFormat prints at least one integer digit, so 3.25 becomes "3.3" and 0.04 becomes
 * "0.0".
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import java.math.BigDecimal
import java.text.DecimalFormat

object WaterConsumptionValueFormatter12 : IValueFormatter {
    private val df = DecimalFormat("##0.0")
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        return df.format(BigDecimal(value.toDouble()).setScale(1, 4).toDouble())
    }
}
