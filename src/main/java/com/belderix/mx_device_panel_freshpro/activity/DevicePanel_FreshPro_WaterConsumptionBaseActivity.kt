/*
 * Shows a device's water or gas usage history as a bar chart, two line charts and a lifetime
 * total, picking product type and colour scheme from the launching intent's "tag" extra. initView
 * binds views, reads deviceId and tag, issues the total, bar and line requests, and configures the
 * three charts. Bar replies are parsed by getWaterData into the day, week or month bean and drawn
 * by setChartData. Line replies go through getWaterTds, which derives list_yuan_tds and
 * list_jing_tds from the bean before setLineData plots them. The three radio groups share one
 * listener that sets period, isTds and isFirst before refetching, and those flags decide which
 * line chart a reply updates. Each plot lays out fixed zero-filled slots and places records by
 * their distance from the current date.
 */
package com.belderix.mx_device_panel_freshpro.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.belderix.mx_device_panel_freshpro.R
import com.belderix.mx_device_panel_freshpro.bean.water_count.DevicePanel_FreshPro_WaterCountDayBean
import com.belderix.mx_device_panel_freshpro.bean.water_count.DevicePanel_FreshPro_WaterCountMonthBean
import com.belderix.mx_device_panel_freshpro.bean.water_count.DevicePanel_FreshPro_WaterCountWeekBean
import com.belderix.mx_lib_base.widget.XYMarkerView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.MyDateUtil.GetMonth
import com.belderix.mx_lib_utils.util.util.MyDateUtil.differentDays
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getBeforMonth
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getBeforeDay
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getCurrentDate
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getDatePoor
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getFirstDayOfWeek
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getLastDayOfWeek
import com.belderix.mx_lib_utils.util.util.MyDateUtil.getWeek

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

/**
 * Open so subclasses can override disPlayTotalData and getTotalData and reach the protected views;
 * it also serves as the listener for its own radio groups through onCheckedChanged.
 */
open class DevicePanel_FreshPro_WaterConsumptionBaseActivity : DevicePanel_FreshPro_BaseStatusbarActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Shows the lifetime total written by disPlayTotalData.
     */
    protected lateinit var tv_total_water: TextView
    private lateinit var tv_tds: TextView
    private lateinit var tv_tds_jing: TextView
    private lateinit var tv_gas_water: TextView
    private lateinit var tv_detail: TextView
    private lateinit var tv_yuan_unit: TextView
    /**
     * Bar chart for the selected period's usage; setChartData replaces its data on every bar
     * reply.
     */
    lateinit var mChart: BarChart
    /**
     * Assigned in initView from the intent and passed to every request this class makes.
     */
    private lateinit var deviceId: String
    protected lateinit var ral_date: RelativeLayout
    protected lateinit var tv_water_detail: TextView
    protected lateinit var ral_total: RelativeLayout
    protected lateinit var ral_chart: RelativeLayout
    /**
     * Per-record values derived in getWaterTds, appended in record order so setLineData can pair
     * element i with the bean's data[i].
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    private lateinit var list_jing_tds: ArrayList<Double>
    lateinit var mvJing: XYMarkerView
    private lateinit var mvYuan: XYMarkerView
    protected lateinit var line_yuan_tds: LineChart
    protected lateinit var line_jing_tds: LineChart
    protected lateinit var radio_date: RadioGroup
    protected lateinit var tv_bar_unit: TextView
    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    /**
     * Read from the intent's "tag" extra in initView: 1 or 4 select the purifier, 2 the dispenser,
     * 3 the gas heater with its own colours.
     */
    var tag = 0
    /**
     * One of "WaterPurifier", "WaterDispenser" or "GasWaterHeater", chosen from tag; it selects
     * the value scaling and which fields are plotted, and is sent with every request.
     */
    lateinit var product_type: String
    /**
     * Scaled bar values appended in record order by setChartData, cleared at the start of each
     * plot.
     */
    protected lateinit var list: MutableList<Float>
    /**
     * Request period, one of "day", "week" or "month"; onCheckedChanged sets it before a fetch and
     * the request callbacks capture it.
     */
    var period = "day"
    /**
     * Line values copied from list_yuan_tds by setLineData and used to size line_yuan_tds's y
     * axis; lisyJingTds below does the same for the other list.
     */
    var listYuanTds: ArrayList<Float> = ArrayList()
    var lisyJingTds: ArrayList<Float> = ArrayList()
    /**
     * Together with isFirst, chooses which line chart setLineData updates: false updates
     * line_yuan_tds, true updates line_jing_tds.
     */
    private var isTds = false
    lateinit var df: DecimalFormat
    /**
     * One-decimal format used by the line-chart axis labels; assigned in initChart.
     */
    lateinit var dfone: DecimalFormat
    private lateinit var xLabels: XAxis
    private lateinit var xAxis: XAxis
    protected lateinit var tv_lj: TextView
    /**
     * Sent as the request type; getWaterData and getWaterTds recompute it from tag before each
     * request.
     */
    private lateinit var s_type: String
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    /**
     * Last parsed reply for each period. They are lateinit, so reading one before a reply of that
     * period has been parsed throws.
     */
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_FreshPro_WaterCountWeekBean
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_FreshPro_WaterCountMonthBean
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_FreshPro_WaterCountDayBean
    /**
     * Requests bar data for the current period. s_type is "water" for tag 1, 2 or 4 and "gas" for
     * any other tag.
     */
    private fun getWaterData() {
        s_type = if (tag == 1 || tag == 4) {
            "water"
        } else if (tag == 2) {
            "water"
        } else {
            "gas"
        }
        val reqPeriod = period
        val mResponseData: IHttpResponse = object : IHttpResponse {
            // The response is parsed into the bean type chosen by `period` at request time, so a
            // reply that arrives after `period` changes is still read as its own type.
            override fun onSuccess(response: JSONObject) {
                LogUtil.d(TAG, "onSuccess: response = $response")
                // Both TDS lists are emptied here as well, so a bar reply also discards the
                // derived line values until the next line reply.
                list_yuan_tds.clear()
                list_jing_tds.clear()
                if (reqPeriod == "week") {
                    // fastjson maps the reply text onto the week bean; setChartData then reads its
                    // data list.
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountWeekBean::class.java)
                } else if (reqPeriod == "month") {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountMonthBean::class.java)
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountDayBean::class.java)
                }
                // setChartData reads the bean for the period it is given, so this call must come
                // after the matching assignment above. A lateinit bean that was never assigned
                // throws when read.
                setChartData(reqPeriod)
            }

            // Server and HTTP failures are ignored, so the chart keeps whatever it last showed.
            override fun onServerFail(response: JSONObject?) {}
            override fun onHttpFail(code: Int, responseString: String?) {}
        }
        // The request carries deviceId, period, product_type and s_type; the reply arrives through
        // mResponseData.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, mResponseData)
    }

    /**
     * Requests line data for the current period and derives the plotted values before drawing.
     * s_type is "tds" for tag 1 or 4, "water" for tag 2 and "gas" otherwise.
     */
    private fun getWaterTds() {
        s_type = if (tag == 1 || tag == 4) {
            "tds"
        } else if (tag == 2) {
            "water"
        } else {
            "gas"
        }
        // Captured for the same reason as in getWaterData, and passed on to setLineData so the
        // slot layout matches the bean that was just filled.
        val reqPeriod = period
        val mResponseData: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                // A week reply is parsed but adds nothing to either list.
                if (reqPeriod == "week") {
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountWeekBean::class.java)
                } else if (reqPeriod == "month") {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountMonthBean::class.java)
                    val data = devicePanelPlatteWaterCountMonthBean.data
                    // Gas heaters put the gas field into list_yuan_tds alone, so list_jing_tds
                    // stays empty and setLineData's first loop does nothing.
                    if (product_type == "GasWaterHeater") {
                        if (data != null) {
                            for (i in data.indices) {
                                list_yuan_tds.add(data[i].gas)
                            }
                        }
                    } else {
                        if (data != null) {
                            for (i in data.indices) {
                                // Averages tds over reports for list_jing_tds and scales the same
                                // average by 100/9 for list_yuan_tds; tds 90 and reports 10 give
                                // 9.0 and 100.0. A null tds or reports throws at !!.
                                list_jing_tds.add(data[i].tds!!/data[i].reports!!)
                                list_yuan_tds.add(data[i].tds!!/data[i].reports!!*100/9)
                            }
                        }
                    }
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_FreshPro_WaterCountDayBean::class.java)
                    val data1 = devicePanelPlatteWaterCountDayBean.data
                    if (product_type == "GasWaterHeater") {
                        // The empty check changes nothing, since the loop over an empty array
                        // would add nothing anyway.
                        if (data1 != null && data1.isNotEmpty()) {
                            for (i in data1.indices) {
                                list_yuan_tds.add(data1[i].gas)
                            }
                        }
                    } else {
                        if (data1 != null && data1.isNotEmpty()) {
                            for (i in data1.indices) {
                                list_jing_tds.add(data1[i].tds!!/data1[i].reports!!)
                                list_yuan_tds.add(data1[i].tds!!/data1[i].reports!!*100/9)
                            }
                        }
                    }
                }
                // Drawn with the captured period, so a "month" reply uses six slots and anything
                // else the thirty-day layout.
                setLineData(reqPeriod)
            }

            override fun onServerFail(response: JSONObject?) {}
            override fun onHttpFail(code: Int, responseString: String?) {}
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, mResponseData)
    }

    override fun initData() {

    }

    /**
     * Device push updates are not handled on this screen.
     */
    override fun onUpdate(data: JSONObject?) {

    }

    /**
     * Configures the bar chart's static look: no legend, description, zoom or right axis, a
     * dashed-grid left axis starting at zero, and rotated bottom labels. It also assigns df and
     * dfone, which the axis formatters elsewhere read.
     */
    private fun initChart() {
        df = setBarChartDecimaFormat()
        dfone = DecimalFormat("#0.0")
        // With zoom and scaling disabled, the chart shows all of its slots at once.
        mChart.description.isEnabled = false
        mChart.setDrawGridBackground(false)
        mChart.setPinchZoom(false)
        mChart.setDrawBarShadow(false)
        mChart.setScaleEnabled(false)
        val l = mChart.legend
        l.isEnabled = false
        val leftAxis = mChart.getAxisLeft()
        leftAxis.setDrawGridLines(true)
        // Dashes of length 10 separated by gaps of 10, with no phase shift.
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.gridColor = 0x300066A1
        // With force set to true, exactly five labels are spread evenly over the axis range.
        leftAxis.setLabelCount(5, true)
        leftAxis.axisLineWidth = 1f
        // Both calls pin the lower bound at zero; the upper bound is left to the chart.
        leftAxis.setStartAtZero(true)
        leftAxis.axisMinimum = 0f
        val yAxis = mChart.axisRight
        yAxis.isEnabled = false
        xLabels = mChart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        // Labels are rotated so the week branch's MM/dd-MM/dd ranges fit under their bars.
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
        // tag 3 uses the heater colour for the axis lines; the text colours are the same in both
        // branches.
        if (tag == 3) {
            leftAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xLabels.textColor = resources.getColor(R.color.dark)
            xLabels.axisLineColor = resources.getColor(R.color.heater_main_color)
            mChart.description = null
        } else {
            leftAxis.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xLabels.textColor = resources.getColor(R.color.dark)
            xLabels.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            mChart.description = null
        }
    }

    /**
     * Configures line_jing_tds: touch is on for the marker, scaling is off on both axes, the left
     * axis starts at zero with five forced labels and a dashed grid, and the axis lines and marker
     * take the heater or default colour.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        // Extra offsets are given as left, top, right and bottom.
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_jing_tds.isScaleXEnabled = false
        line_jing_tds.isScaleYEnabled = false
        mvJing = XYMarkerView(this)
        val leftaxis = line_jing_tds.getAxisLeft()
        leftaxis.setDrawLabels(true)
        leftaxis.setStartAtZero(true)
        leftaxis.axisLineWidth = 1f
        leftaxis.setLabelCount(5, true)
        leftaxis.setDrawGridLines(true)
        // setLineData replaces this formatter on every reply; until then labels show one decimal,
        // so 12.34 appears as "12.3".
        leftaxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(l: Float, axisBase: AxisBase): String {
                return dfone.format(l.toDouble())
            }
        }
        leftaxis.enableGridDashedLine(10f, 10f, 0f)
        leftaxis.setDrawZeroLine(false)
        val rightaxis = line_jing_tds.axisRight
        rightaxis.isEnabled = false
        // xAxis is shared with initYuanLineChart, and initView calls this method last, so the
        // field ends up holding line_jing_tds's x axis.
        xAxis = line_jing_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        if (tag == 3) {
            leftaxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftaxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            line_jing_tds.description = null
            // The marker is bound to its chart before it is installed with setMarker.
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(resources.getColor(R.color.heater_main_color))
            line_jing_tds.setMarker(mvJing)
        } else {
            leftaxis.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            leftaxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            line_jing_tds.description = null
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(resources.getColor(R.color.color_649c))
            line_jing_tds.setMarker(mvJing)
        }
    }

    /**
     * Same setup as initJingLineChart, applied to line_yuan_tds, except that the zero line is
     * drawn and mvYuan is created here.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_yuan_tds.isScaleXEnabled = false
        line_yuan_tds.isScaleYEnabled = false
        val leftaxis = line_yuan_tds.getAxisLeft()
        leftaxis.setDrawLabels(true)
        leftaxis.setStartAtZero(true)
        mvYuan = XYMarkerView(this)
        leftaxis.setLabelCount(5, true)
        leftaxis.setDrawGridLines(true)
        leftaxis.axisLineWidth = 1f
        leftaxis.enableGridDashedLine(10f, 10f, 0f)
        leftaxis.setDrawZeroLine(true)
        leftaxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(l: Float, axisBase: AxisBase?): String {
                return dfone.format(l)
            }
        }
        val rightaxis = line_yuan_tds.axisRight
        rightaxis.isEnabled = false
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1f
        if (tag == 3) {
            leftaxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftaxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            line_yuan_tds.description = null
            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(resources.getColor(R.color.heater_main_color))
            line_yuan_tds.setMarker(mvYuan)
        } else {
            leftaxis.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            leftaxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.radio_btn_checked_text)
            line_yuan_tds.description = null
            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(resources.getColor(R.color.color_649c))
            line_yuan_tds.setMarker(mvYuan)
        }
    }

    /**
     * Gives the day and month buttons of the bar and line groups heater-styled backgrounds and
     * text colour lists; initView calls it for tag 3.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    private fun radio_heat() {
        radio_day.background = resources.getDrawable(R.drawable.day_selector_heat)
        radio_day.setTextColor(resources.getColorStateList(R.color.text_selector_color_heat))
        radio_month.background = resources.getDrawable(R.drawable.month_selector_heat)
        radio_month.setTextColor(resources.getColorStateList(R.color.text_selector_color_heat))
        radio_tds_day.background = resources.getDrawable(R.drawable.day_selector_heat)
        radio_tds_day.setTextColor(resources.getColorStateList(R.color.text_selector_color_heat))
        radio_tds_month.background = resources.getDrawable(R.drawable.month_selector_heat)
        radio_tds_month.setTextColor(resources.getColorStateList(R.color.text_selector_color_heat))
    }

    /**
     * Sets the axis top to the largest value plus a step chosen by its magnitude: 0.5 gives 0.6, 7
     * gives 8, 45 gives 55, 350 gives 450 and 1500 gives 2500. Empty input gets a top of 0.1 so
     * the axis still has a range.
     */
    private fun setAxisMaximun(values: List<Float>, axisLeft: YAxis) {
        // Collections.max throws on an empty collection, so the empty case is handled separately.
        if (values.isNotEmpty()) {
            val max = Collections.max(values)
            if (max < 1) {
                axisLeft.axisMaximum = max + 0.1f
            } else if (max >= 1 && max < 10) {
                axisLeft.axisMaximum = max + 1f
            } else if (max >= 10 && max < 100) {
                axisLeft.axisMaximum = max + 10f
            } else if (max >= 100 && max < 1000) {
                axisLeft.axisMaximum = max + 100f
            } else {
                axisLeft.axisMaximum = max + 1000f
            }
        } else {
            axisLeft.axisMaximum = 0.1f
        }
    }

    /**
     * Two-decimal format, assigned to df in initChart.
     */
    private fun setBarChartDecimaFormat(): DecimalFormat {
        return DecimalFormat("#0.00")
    }

    @SuppressLint("SimpleDateFormat")
    private fun setChartData(number: String) {
        val xValue = ArrayList<BarEntry>()
        val labels: ArrayList<String> = ArrayList()
        if (number == "week") {
            list.clear()
            mChart.extraBottomOffset = 10f
            // Four slots; slot i's label uses week number getWeek(today) - i, and the reverse
            // below moves the current week to slot 3.
            for (i in 0..3) {
                xValue.add(BarEntry(i.toFloat(), 0f))
                val weeksdf = SimpleDateFormat("MM/dd")
                var weeked = getWeek(getCurrentDate()) - i
                labels.add(weeksdf.format(getFirstDayOfWeek(weeked)) + "-" + weeksdf.format(getLastDayOfWeek(weeked)))
            }
            labels.reverse()
            mChart.xAxis.labelCount = 4
            // Throws if the reply had no data array; a null week or water field below also throws
            // at !!.
            val data = devicePanelPlatteWaterCountWeekBean.data!!
            val currentWeek = getWeek(getCurrentDate())
            for (index in data.indices) {
                val iweek: Int = data[index].week!!
                val iWater: Int = data[index].water!!
                // Distance back from the current week: current week 20 and record week 18 give 2,
                // so the bar goes to slot 3 - 2 = 1.
                val weekxValue = currentWeek - iweek
                val xIndex = 3 - weekxValue
                // weeks that fall into the previous year
                val xIndex1 = 3 - (52 - (iweek - currentWeek))
                if (product_type == "WaterPurifier") {
                    if (weekxValue >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", "" + getCurrentDate() + "Week===>" + iweek + "====>" + devicePanelPlatteWaterCountWeekBean.toString())
                        LogUtil.d("==getWeek", "" + weekxValue)
                        // Purifier records with week 0 are not placed on a bar, but their value is
                        // still appended to list.
                        if (iweek != 0 && xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=iWater*0.1f
                        }
                    } else {
                        if (iweek != 0 && xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=iWater*0.1f
                        }
                    }
                    // Appended whether or not the record found a slot.
                    list.add(iWater*0.1f)
                } else if (product_type == "WaterDispenser") {
                    if (weekxValue >= 0) {
                        if (xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=iWater*0.001f
                        }
                    } else {
                        if (xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=iWater*0.001f
                        }
                    }
                    list.add(iWater*0.001f)
                } else {
                    if (weekxValue >= 0) {
                        if (xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=iWater.toFloat()
                        }
                    } else {
                        if (xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=iWater*0.001f
                        }
                    }
                    list.add(iWater.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        } else if (number == "month") {
            mChart.xAxis.labelCount = 6
            mChart.xAxis.labelRotationAngle = 60f
            list.clear()
            // Six slots labelled getBeforMonth(0) to getBeforMonth(5); after the reverse, slot 5
            // carries getBeforMonth(0).
            for (i in 0..5) {
                xValue.add(BarEntry(i.toFloat(), 0f))
                labels.add("" + getBeforMonth(i))
            }
            labels.reverse()
            val data = devicePanelPlatteWaterCountMonthBean.data!!
            for (i in data.indices) {
                // GetMonth() 7 and record month 4 give 3, so xIndex is 2.
                var monthxValue = GetMonth() - data[i].month!!
                var yValue = data[i].water!!
                val xIndex = 5 - monthxValue
                // Used when the record month is later in the calendar than the current month:
                // current 2 and record 11 give -9, then 5 - (-9 + 12) = 2.
                val xIndex1 = 5 - (monthxValue + 12)
                if (product_type == "WaterPurifier") {
                    if (monthxValue >= 0) {
                        if (xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=yValue.toFloat()*0.1f
                        }
                    } else {
                        if (xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=yValue.toFloat()*0.1f
                        }
                    }
                    list.add(yValue.toFloat()*0.1f)
                } else if (product_type == "WaterDispenser") {
                    // Dispenser and other products use the same previous-year rule as purifiers.
                    if (monthxValue >= 0) {
                        if (xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=yValue.toFloat()*0.001f
                        }
                    } else {
                        if (xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=yValue.toFloat()*0.001f
                        }
                    }
                    list.add(yValue.toFloat()*0.001f)
                } else {
                    if (monthxValue >= 0) {
                        if (xIndex >= 0 && xIndex < xValue.size) {
                            xValue[xIndex].y=yValue.toFloat()
                        }
                    } else {
                        if (xIndex1 >= 0 && xIndex1 < xValue.size) {
                            xValue[xIndex1].y=yValue.toFloat()
                        }
                    }
                    list.add(yValue.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            mChart.extraBottomOffset = 10f
        } else {
            list.clear()
            mChart.extraBottomOffset = 10f
            mChart.xAxis.labelRotationAngle = 65f
            mChart.xAxis.labelCount = 7
            //天
            for (i in 0..6) {
                xValue.add(BarEntry(i.toFloat(), 0f))
                labels.add(getBeforeDay(i))
            }
            labels.reverse()
            val weeksdf = SimpleDateFormat("yyyy-MM-dd")
            val data = devicePanelPlatteWaterCountDayBean.data!!
            for (index in data.indices) {
                val xDate: String? = data[index].date
                val yValue = data[index].water!!
                // Records with a null or empty date are skipped for both the bars and list.
                if (xDate != null && xDate != "") {
                    // Slot is 6 minus getDatePoor of today and the record date. A result of 2 puts
                    // the bar in slot 4; results above 6 or below 0 land outside the seeded slots
                    // and are dropped.
                    val monthxValue = 6 - getDatePoor(weeksdf.parse(getCurrentDate()), weeksdf.parse(xDate))
                    if (product_type == "WaterPurifier") {
                        if (monthxValue >= 0 && monthxValue < xValue.size) {
                            xValue[monthxValue].y=yValue.toFloat()*0.1f
                        }
                        list.add(yValue.toFloat()*0.1f)
                    } else if (product_type == "WaterDispenser") {
                        if (monthxValue >= 0 && monthxValue < xValue.size) {
                            xValue[monthxValue].y=yValue.toFloat()*0.001f
                        }
                        list.add(yValue.toFloat()*0.001f)
                    } else {
                        if (monthxValue >= 0 && monthxValue < xValue.size) {
                            xValue[monthxValue].y=yValue.toFloat()
                        }
                        list.add(yValue.toFloat())
                    }
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }
        //设置X轴数据
        val decimalFormat = DecimalFormat("0.00")
        val leftAxis = mChart.getAxisLeft()
        // Left axis labels use two decimals, so 2.5 appears as "2.50".
        leftAxis.valueFormatter = IAxisValueFormatter { value, _ -> decimalFormat.format(value.toDouble()) }
        // Maps an x value to its label. value.toInt() truncates, so 2.7 reads label 2, and
        // positions outside the labels give an empty string so extra ticks stay blank.
        mChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            val position = value.toInt()
            if (position >= 0 && position < labels.size) labels[position] else ""
        }
        //柱状图数据集
        val barDataSet = BarDataSet(xValue, "")
        // Heater bars and their value text use the heater colour; other products use the default
        // bar colour.
        if (tag == 3) {
            barDataSet.setColors(resources.getColor(R.color.heater_main_color))
            barDataSet.valueTextColor = resources.getColor(R.color.heater_main_color)
        } else {
            barDataSet.setColors(resources.getColor(R.color.bar_color))
            barDataSet.valueTextColor = resources.getColor(R.color.bar_color)
        }
        // Values are drawn on the bars using the two-decimal formatter set below.
        barDataSet.setDrawValues(true)
        //显示柱状图的数据
        barDataSet.valueTextSize = 12f
        val barData = BarData(barDataSet)
        // Bar width is measured in x units, so each bar fills a fifth of its one-unit slot.
        barData.barWidth = 0.2f
        //这里再将double类型格式化,保留两位小数
        barData.setValueFormatter(IValueFormatter { value, _, _, _ -> decimalFormat.format(value.toDouble()) })
        // Assigning data replaces the previous reply's bars; invalidate then redraws the chart.
        mChart.data = barData
        barDataSet.isHighlightEnabled = false
        //刷新
        mChart.invalidate()
    }

    /**
     * Returns the id from the intent, or an empty string when the extra was missing.
     */
    fun getDeviceId_2(): String {
        return deviceId
    }

    /**
     * Shows data.total_water divided by 10 with an " L" suffix, so "123" becomes "12.3 L". A
     * missing data object or total_water key raises JSONException, which is printed and leaves the
     * text unchanged.
     */
    open fun disPlayTotalData(response: JSONObject) {
        try {
            val data = response.getJSONObject("data")
            val total_water = data.getString("total_water")
            tv_total_water.text = "" + total_water.toFloat() / 10 + " L"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 查询总用水量
     */
    open fun getTotalData() {
        // Failures are ignored; a reply goes to disPlayTotalData, which subclasses may override.
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, object : IHttpResponse {
            override fun onServerFail(response: JSONObject) {}
            override fun onHttpFail(code: Int, responseString: String?) {}
            override fun onSuccess(response: JSONObject) {
                LogUtil.d("==total_water", "" + response.toString())
                disPlayTotalData(response)
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    private fun setLineData(number: String) {
        val xVals_yuan = ArrayList<Entry>()
        val xVals_jing = ArrayList<Entry>()
        if (number == "month") {
            val labels = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                xVals_jing.add(Entry(i.toFloat(), 0f))
                xVals_yuan.add(Entry(i.toFloat(), 0f))
                labels.add("" + getBeforMonth(i))
            }
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            labels.reverse()
            for (i in list_jing_tds.indices) {
                val monthxValue = devicePanelPlatteWaterCountMonthBean.data!![i].month!!
                val jumonthxValue = GetMonth() - monthxValue
                val xIndex_jing = 5 - jumonthxValue
                // For a record month later in the year than now: current 2 and record 11 give 5 -
                // (12 - 9) = 2.
                val xIndex_jing1 = 5 - (12 - (monthxValue - GetMonth()))
                if (jumonthxValue >= 0) {
                    if (xIndex_jing >= 0 && xIndex_jing < xVals_jing.size) {
                        // toString().toFloat() converts the Double to a Float through its text
                        // form.
                        xVals_jing[xIndex_jing].y=list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    if (xIndex_jing1 >= 0 && xIndex_jing1 < xVals_jing.size) {
                        xVals_jing[xIndex_jing1].y=list_jing_tds[i].toString().toFloat()
                    }
                }
                // Every element is copied for axis sizing, including those whose slot was out of
                // range.
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            for (i in list_yuan_tds.indices) {
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val monthxValue = devicePanelPlatteWaterCountMonthBean.data!![i].month!!
                val xIndex_yuan = GetMonth() - monthxValue
                val xIndex = 5 - xIndex_yuan
                val xIndex1 = 5 - (12 - (monthxValue - GetMonth()))
                LogUtil.d("==tds", "" + xIndex_yuan)
                if (xIndex_yuan >= 0) {
                    if (xIndex >= 0 && xIndex < xVals_yuan.size) {
                        xVals_yuan[xIndex].y=list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    if (xIndex1 >= 0 && xIndex1 < xVals_yuan.size) {
                        xVals_yuan[xIndex1].y=list_yuan_tds[i].toString().toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            if (product_type == "WaterPurifier") {
                setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            }
            // Shows the integer part with one decimal: 3.7 becomes 3 through toLong, then "3.0".
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(l: Float, axisBase: AxisBase): String {
                    val bg = BigDecimal(l.toLong()) //取整
                    val decimal = bg.setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
                    return dfone.format(decimal)
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(l: Float, axisBase: AxisBase): String {
                    val bg = BigDecimal(l.toLong()) //取整
                    val decimal = bg.setScale(1, BigDecimal.ROUND_HALF_UP).toLong()
                    return dfone.format(decimal)
                }
            }
            // Both line charts' formatters capture the same labels list built for this reply.
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val position = value.toInt()
                if (position >= 0 && position < labels.size) labels[position] else ""
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val position = value.toInt()
                if (position >= 0 && position < labels.size) labels[position] else ""
            }
            line_yuan_tds.extraBottomOffset = 10f
            line_jing_tds.extraBottomOffset = 10f
        } else {
            val labels = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty daily slots; after the reverse, slot 29 carries getBeforeDay(0).
            for (i in 0..29) {
                xVals_jing.add(Entry(i.toFloat(), 0f))
                xVals_yuan.add(Entry(i.toFloat(), 0f))
                labels.add(getBeforeDay(i))
            }
            labels.reverse()
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val position = value.toInt()
                if (position >= 0 && position < labels.size) labels[position] else ""
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val position = value.toInt()
                if (position >= 0 && position < labels.size) labels[position] else ""
            }
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val weeksdf = SimpleDateFormat("yyyy-MM-dd")
            // Today is parsed once and reused for every record's distance.
            val date = weeksdf.parse(getCurrentDate())
            for (j in list_jing_tds.indices) {
                val xDate_jing: String? =
                    devicePanelPlatteWaterCountDayBean.data?.get(j)?.date
                if (xDate_jing != null && xDate_jing != "") {
                    // Slot is 29 minus differentDays from the record date to today. A result of 0
                    // puts the point in slot 29; results above 29 or below 0 are dropped.
                    val xIndex_jing = 29 - differentDays(weeksdf.parse(xDate_jing), date)
                    if (xIndex_jing >= 0 && xIndex_jing < xVals_jing.size) {
                        xVals_jing[xIndex_jing].y=list_jing_tds[j].toString().toFloat()
                    }
                    lisyJingTds.add(list_jing_tds[j].toString().toFloat())
                }
            }
            for (j in list_yuan_tds.indices) {
                val xDate_yuan = devicePanelPlatteWaterCountDayBean.data!![j].date
                if (xDate_yuan != null && xDate_yuan != "") {
                    val xInder_Yaun = 29 - differentDays(weeksdf.parse(xDate_yuan), date)
                    if (xInder_Yaun >= 0 && xInder_Yaun < xVals_yuan.size) {
                        xVals_yuan[xInder_Yaun].y=list_yuan_tds[j].toString().toFloat()
                    }
                    listYuanTds.add(list_yuan_tds[j].toString().toFloat())
                }
            }
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(l: Float, axisBase: AxisBase): String {
                    val bg = BigDecimal(l.toLong()) //取整
                    val decimal = bg.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                    return dfone.format(decimal)
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(l: Float, axisBase: AxisBase): String {
                    LogUtil.d("===value", "" + l)
                    val bg = BigDecimal(l.toLong()) //取整
                    val decimal = bg.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                    return dfone.format(decimal)
                }
            }
        }
        // Assigned in whichever branch runs, before any read.
        var lineDataSet: LineDataSet
        //水质分析
        if (!isTds) {
            // With isTds false the new entries go to line_yuan_tds, reusing its first data set
            // when it already has one.
            val data = line_yuan_tds.data
            // An existing set gets new values and both the data and the chart are notified so
            // bounds are recalculated; otherwise a new set is created and animated across 1000 ms.
            if (data != null && data.dataSetCount > 0) {
                lineDataSet = data.getDataSetByIndex(0) as LineDataSet
                lineDataSet.values = xVals_yuan
                data.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                //创建yuan水线程数据集
                lineDataSet = LineDataSet(xVals_yuan, "")
                lineDataSet.lineWidth = 0.5f
                //将 LineDataSet 转换为折线的数据
                if (tag == 3) {
                    lineDataSet.color = resources.getColor(R.color.heater_main_color)
                } else {
                    lineDataSet.color = resources.getColor(R.color.color_649c)
                }
                val lineData = LineData(lineDataSet)
                line_yuan_tds.data = lineData
                //设置动画效果
                line_yuan_tds.animateX(1000)
            }
            // Styling runs on both paths, so it also overrides settings made at creation, such as
            // the 0.5 line width.
            val l = line_yuan_tds.legend
            l.isEnabled = false
            lineDataSet.setDrawFilled(false)
            if (tag == 3) {
                lineDataSet.setCircleColors(resources.getColor(R.color.heater_main_color))
            } else {
                lineDataSet.setCircleColors(resources.getColor(R.color.theme))
            }
            // Circles of radius 2 mark each point, drawn without holes or value text.
            lineDataSet.setDrawCircles(true)
            //小圆点半径
            lineDataSet.circleRadius = 2f
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawFilled(false)
            lineDataSet.setDrawCircleHole(false)
            //折线宽度
            lineDataSet.lineWidth = 1f
            //折线的显示数据
            lineDataSet.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_yuan_tds.invalidate()
        }
        //净水tds
        if (isTds || isFirst) {
            //初始化一个折线数据集，将数据集添加到折线数据对象
            var data = line_jing_tds.data
            // This block runs when isTds is set or isFirst is still true. isFirst starts true, so
            // the first replies after launch update both charts; the day and month buttons of the
            // first two groups clear it.
            if (data != null && data.dataSetCount > 0) {
                lineDataSet = data.getDataSetByIndex(0) as LineDataSet
                lineDataSet.values = xVals_jing
                data.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                lineDataSet = LineDataSet(xVals_jing, "")
                //折线开启阴影
                lineDataSet.setDrawFilled(true)
                //折线宽度
                lineDataSet.lineWidth = 1f
                //将 LineDataSet 转换为折线的数据
                if (tag == 3) {
                    lineDataSet.color = resources.getColor(R.color.heater_main_color)
                } else {
                    lineDataSet.color = resources.getColor(R.color.color_649c)
                }
                data = LineData(lineDataSet)
                line_jing_tds.data = data
                //设置动画效果
                line_jing_tds.animateX(1000)
            }
            val l = line_jing_tds.legend
            l.isEnabled = false
            if (tag == 3) {
                lineDataSet.setCircleColors(resources.getColor(R.color.heater_main_color))
            } else {
                lineDataSet.setCircleColors(resources.getColor(R.color.theme))
            }
            lineDataSet.setDrawCircles(true)
            //小圆点半径
            lineDataSet.circleRadius = 2f
            lineDataSet.setDrawFilled(false)
            lineDataSet.setDrawValues(false)
            lineDataSet.setDrawCircleHole(false)
            //折线的显示数据
            lineDataSet.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_jing_tds.invalidate()
        }
    }

    /**
     * Title bar text comes from the use_water_detail string.
     */
    override fun getTitleForTitleBar(): String {
        return resources.getString(R.string.use_water_detail)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // The !! asserts that each view exists in the layout; a missing id throws here.
        ral_date = findViewById<RelativeLayout>(R.id.ral_date)!!
        tv_water_detail = findViewById<TextView>(R.id.vt_water_detial)!!
        ral_total = findViewById<RelativeLayout>(R.id.ral_total)!!
        ral_chart = findViewById<RelativeLayout>(R.id.ral_chart)!!
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        line_yuan_tds = findViewById<LineChart>(R.id.line_yuan_tds)!!
        line_jing_tds = findViewById<LineChart>(R.id.line_jing_tds)!!
        mChart = findViewById<BarChart>(R.id.chart_water)!!
        radio_date = findViewById<RadioGroup>(R.id.radio_date)!!
        // This activity is the listener for all three radio groups.
        radio_date.setOnCheckedChangeListener(this)
        tv_bar_unit = findViewById<TextView>(R.id.tv_bar_unit)!!
        tv_yuan_unit = findViewById<TextView>(R.id.tv_yuan_unit)!!
        radio_tds_date = findViewById<RadioGroup>(R.id.radio_tds_date)!!
        radio_tds_date.setOnCheckedChangeListener(this)
        radio_jing_tds_date = findViewById<RadioGroup>(R.id.radio_jing_tds_date)!!
        radio_jing_tds_date.setOnCheckedChangeListener(this)
        tv_total_water = findViewById<TextView>(R.id.tv_total_water)!!
        tv_gas_water = findViewById<TextView>(R.id.tv_gas_water)!!
        view_one = findViewById<View>(R.id.view_one)!!
        view_two = findViewById<View>(R.id.view_two)!!
        view_three = findViewById<View>(R.id.view_three)!!
        tv_tds = findViewById<TextView>(R.id.vt_tds)!!
        tv_tds_jing = findViewById<TextView>(R.id.vt_tds_jing)!!
        tv_detail = findViewById<TextView>(R.id.vt_detial)!!
        radio_day = findViewById<RadioButton>(R.id.radio_day)!!
        radio_week = findViewById<RadioButton>(R.id.radio_week)!!
        radio_month = findViewById<RadioButton>(R.id.radio_month)!!
        radio_tds_day = findViewById<RadioButton>(R.id.radio_tds_day)!!
        radio_tds_month = findViewById<RadioButton>(R.id.radio_tds_month)!!
        // A missing deviceId extra becomes an empty string, and a missing tag becomes 0.
        val deviceIdTmp = this.intent.getStringExtra("deviceId")
        deviceId = deviceIdTmp ?: ""
        tag = this.intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = java.util.ArrayList()
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        when {
            // Purifier: tag 4 differs from tag 1 in the total title and the second TDS title.
            tag == 1 || tag == 4 -> {
                product_type = "WaterPurifier"
                if (tag == 4) {
                    tv_lj.text = resources.getString(R.string.clover_total_pur)
                    tv_tds_jing.text = resources.getString(R.string.clover_chu_tds)
                } else {
                    tv_lj.text = resources.getString(R.string.total_water)
                }
                view_two.setBackgroundColor(resources.getColor(R.color.color_649c))
                view_three.setBackgroundColor(resources.getColor(R.color.color_649c))
                radio_date.background =
                    resources.getDrawable(R.drawable.btn_radio_group)
                radio_tds_date.background =
                    resources.getDrawable(R.drawable.btn_radio_group)
                tv_detail.text = resources.getString(R.string.water_detial)
                tv_tds.text = resources.getString(R.string.tap_water_tds)
                tv_bar_unit.text = resources.getString(R.string.chu_unit)
                tv_detail.text = resources.getString(R.string.water_detial)
                tv_tds.text = resources.getString(R.string.tap_water_tds)
                tv_bar_unit.text = resources.getString(R.string.chu_unit)
            }
            // Dispenser hides both line charts together with their titles and radio groups.
            tag == 2 -> {
                product_type = "WaterDispenser"
                tv_lj.text = resources.getString(R.string.total_water)
                tv_detail.visibility = View.GONE
                tv_tds.visibility = View.GONE
                tv_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                line_yuan_tds.visibility = View.GONE
                radio_tds_date.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                tv_bar_unit.text = resources.getString(R.string.jing_unit)
                tv_bar_unit.text = applicationContext.resources.getString(R.string.jing_unit)
                getWaterTds()
            }
            // Gas heater hides the week button and the second line chart, and recolours the total,
            // units, divider views and radio groups.
            tag == 3 -> {
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                tv_total_water.setTextColor(resources.getColor(R.color.heater_main_color))
                view_two.setBackgroundColor(resources.getColor(R.color.heater_main_color))
                view_three.setBackgroundColor(resources.getColor(R.color.heater_main_color))
                radio_date.background =
                    resources.getDrawable(R.drawable.btn_radio_group_heat)
                radio_tds_date.background =
                    resources.getDrawable(R.drawable.btn_radio_group_heat)
                tv_detail.text = resources.getString(R.string.gas_detial)
                tv_tds.setText(R.string.total_gas)
                tv_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                tv_bar_unit.text = resources.getString(R.string.ran_unit_two_L)
                tv_bar_unit.setTextColor(resources.getColor(R.color.heater_main_color))
                tv_yuan_unit.visibility = View.VISIBLE
                tv_yuan_unit.text = resources.getString(R.string.ran_unit_two)
                tv_yuan_unit.setTextColor(resources.getColor(R.color.heater_main_color))
                getWaterTds()
                radio_heat()
            }
        }
        getTotalData()
        // The bar and line requests here use the default period "day".
        getWaterData()
        getWaterTds()
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    /**
     * Each button sets `period` and the flags before fetching, because the request takes `period`
     * with it and setLineData reads the flags when the reply arrives.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, index: Int) {
        // index is the checked button's id; the same listener serves radio_date, radio_tds_date
        // and radio_jing_tds_date.
        when (index) {
            R.id.radio_day -> {
                period = "day"
                s_type = "water"
                s_type = if (tag == 3) "gas" else "water"
                isTds = false
                isFirst = false
                getWaterData()
            }
            R.id.radio_week -> {
                period = "week"
                s_type = "water"
                getWaterData()
                isTds = false
            }
            R.id.radio_month -> {
                period = "month"
                s_type = "water"
                s_type = if (tag == 3) "gas" else "water"
                isTds = false
                isFirst = false
                getWaterData()
            }
            R.id.radio_tds_day -> {
                period = "day"
                s_type = if (tag == 3) "gas" else "tds"
                isTds = false
                isFirst = false
                getWaterTds()
            }
            R.id.radio_tds_month -> {
                period = "month"
                s_type = if (tag == 3) "gas" else "tds"
                isTds = false
                isFirst = false
                getWaterTds()
            }
            // The third group targets line_jing_tds by setting isTds and isFirst.
            R.id.radio_jing_tds_day -> {
                period = "day"
                s_type = "tds"
                isTds = true
                isFirst = true
                getWaterTds()
            }
            R.id.radio_jing_tds_month -> {
                period = "month"
                s_type = "tds"
                isFirst = true
                isTds = true
                getWaterTds()
            }
        }
    }

    /**
     * Starts true so that setLineData also fills line_jing_tds on the first replies after launch.
     */
    private var isFirst = true
    override fun getLayoutResId(): Int {
        return R.layout.device_panel_freshpro_activity_water_consumption
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Log tag used by getWaterData's success log.
         */
        const val TAG = "FreshPro_WaterConsumption"
    }
}
