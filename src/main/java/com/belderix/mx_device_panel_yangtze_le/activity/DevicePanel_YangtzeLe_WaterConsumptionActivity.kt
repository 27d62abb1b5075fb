/*
 * Shows a device's usage history in three charts: a bar chart of consumption per day, week or
 * month, and two line charts fed by a second request. initView reads the tag extra to pick one of
 * three product types and adapts labels and colors. It then issues the total, bar and line
 * requests and configures the charts. Each success callback parses its response into a day, week
 * or month bean held in a field, and setChartData or setLineData maps that bean's readings into
 * fixed slots counted back from the current date. The radio groups change period and the isTds and
 * isFirst flags, then re-issue a request; those flags decide which line chart the next line
 * response redraws.
 */
package com.belderix.mx_device_panel_yangtze_le.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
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
import com.github.mikephil.charting.utils.ViewPortHandler
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_device_panel_yangtze_le.bean.DevicePanel_Yangtzele_WaterCountDayBean
import com.belderix.mx_device_panel_yangtze_le.bean.DevicePanel_Yangtzele_WaterCountMonthBean
import com.belderix.mx_device_panel_yangtze_le.bean.DevicePanel_Yangtzele_WaterCountWeekBean
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.XYMarkerView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity
import org.json.JSONObject
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * Acts as its own RadioGroup listener: onCheckedChanged is registered on three groups in initView
 * and branches only on the checked button id, so each button id must be distinct across those
 * groups.
 */
class DevicePanel_YangtzeLe_WaterConsumptionActivity : BaseDeviceControlPanelActivity(),
    RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * Log tag for the raw response dumps written by each success callback.
         */
        const val TAG = "YangtzeLe_WaterConsumption111"
    }

    /**
     * Last parsed day response, written by both getWaterData and getWaterTds, so whichever
     * response arrives last wins. setChartData and setLineData read it for the day period; reading
     * it before any day response has been parsed throws, as for any unassigned lateinit property.
     */
    private lateinit var waterCountDayBean: DevicePanel_Yangtzele_WaterCountDayBean
    private lateinit var commonTitleBar: CommonTitleBar<*>
    /**
     * Assigned in initView from tag and sent with every request; it also picks the scale factor
     * applied to readings before they are shown.
     */
    private lateinit var product_type: String

    /**
     * Shared by both request methods and both chart builders. It starts at day and only
     * onCheckedChanged changes it, so choosing a bar period also sets the period that the next
     * line request sends.
     */
    private var period = "day"
    /**
     * Data kind sent with a count request; getWaterData and getWaterTds both reassign it from tag
     * just before sending.
     */
    private lateinit var s_type: String
    private lateinit var deviceId: String
    /**
     * Intent extra: 1 and 4 select WaterPurifier, 2 WaterDispenser and 3 GasWaterHeater, which
     * also switches every chart to the heater color set. Any other value leaves product_type
     * unassigned, and the first read of it then throws.
     */
    private var tag = 0
    private lateinit var line_yuan_tds: LineChart
    private lateinit var line_jing_tds: LineChart
    protected lateinit var tv_total_water: TextView
    /**
     * Float copies of list_yuan_tds and list_jing_tds, rebuilt on each setLineData call and used
     * only to size the left axes of the two line charts.
     */
    lateinit var listYuanTds: MutableList<Float>
    lateinit var lisyJingTds: MutableList<Float>
    private lateinit var mChart: BarChart

    /**
     * Reassigned by both line-chart setups; because initView runs initJingLineChart last, it ends
     * up referring to the x axis of line_jing_tds.
     */
    private lateinit var xAxis: XAxis
    private lateinit var xLabels: XAxis
    /**
     * Choose what setLineData redraws: the yuan chart when isTds is false, and the jing chart when
     * isTds or isFirst is true. The starting pair, false and true, redraws both charts on the
     * first line response.
     */
    private var isTds = false
    private var isFirst = true
    /**
     * Two-decimal and one-decimal formats assigned in initChart. Every axis and value formatter
     * reads them lazily when a chart draws, so they must be set before the first draw.
     */
    lateinit var df: DecimalFormat
    lateinit var dfone: DecimalFormat
    lateinit var mvYuan: XYMarkerView
    lateinit var mvJing: XYMarkerView
    /**
     * Scaled bar values from the current bar response, cleared on each setChartData call and
     * passed to setAxisMaximun. It takes every reading, including readings that map outside the
     * drawn slots, so such a reading can still raise the axis maximum.
     */
    lateinit var list: MutableList<Float>

    protected lateinit var tv_yuan_unit: TextView
    protected lateinit var tv_gas_water: TextView
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    protected lateinit var vt_detial: TextView
    protected lateinit var tv_bar_unit: TextView
    protected lateinit var vt_tds: TextView
    protected lateinit var vt_tds_jing: TextView
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    /**
     * Raw line series built by getWaterTds in the order of the response's data entries;
     * setLineData relies on index i here matching data[i] to find each value's month or date.
     */
    private lateinit var list_yuan_tds: MutableList<Double>
    private lateinit var list_jing_tds: MutableList<Double>
    private lateinit var radio_tds_date: RadioGroup
    private lateinit var radio_date: RadioGroup
    protected lateinit var tv_lj: TextView
    private lateinit var waterCountMonthBean: DevicePanel_Yangtzele_WaterCountMonthBean
    private lateinit var radio_jing_tds_date: RadioGroup
    private lateinit var waterCountWeekBean: DevicePanel_Yangtzele_WaterCountWeekBean

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_le_activity_water_consumption
    }

    /**
     * Requests the running total and writes it to tv_total_water with a per-product scale.
     * WaterPurifier multiplies by 0.1, so 1234 shows as 123.40 L; WaterDispenser multiplies by
     * 0.001, so 2500 shows as 2.50 L; GasWaterHeater shows total_water and total_gas unscaled and
     * makes tv_gas_water visible. Both failure callbacks are empty, so a failed request leaves the
     * text as laid out.
     */
    private fun getTotalData() {
        HttpRequestManager.getInstance()
            .getWaterTotalDose(
                this,
                deviceId,
                product_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: totalData response = $response")
                        val data = JSON.parseObject(response.toString()).getJSONObject("data")
                        val total_water = data.getFloatValue("total_water")
                        val total_gas = data.getFloatValue("total_gas")
                        when (product_type) {
                            "WaterPurifier" -> if (tag == 4) {
                                tv_total_water.text = String.format(
                                    "%.2f L",
                                    total_water * 0.1f
                                )
                            } else {
                                tv_total_water.text = String.format(
                                    "%.2f L",
                                    total_water * 0.1f
                                )
                            }
                            "WaterDispenser" -> tv_total_water.text = String.format(
                                "%.2f L",
                                total_water * 0.001f
                            )
                            "GasWaterHeater" -> {
                                tv_gas_water.visibility = View.VISIBLE
                                tv_gas_water.setTextColor(resources.getColor(R.color.heater_main_color))
                                tv_total_water.text =
                                    String.format("%.2f KL", total_water)
                                tv_gas_water.text =
                                    String.format("%.2f m³", total_gas)
                            }
                        }
                    }

                    override fun onHttpFail(code: Int, message: String?) {}
                    override fun onServerFail(response: JSONObject) {}
                }
            )
    }

    /**
     * Issues the bar request for the current period. Tags 1, 2 and 4 send water and every other
     * tag sends gas, whatever s_type onCheckedChanged set. On success the response replaces the
     * bean for that period and setChartData redraws the bars. Failures are ignored, so the chart
     * keeps its last data.
     */
    private fun getWaterData() {
        s_type = if (tag == 1 || tag == 4 || tag == 2) "water" else "gas"
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(
                this,
                deviceId,
                period,
                product_type,
                s_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: waterData response = $response")
                        // Empties both line-series lists even though this response fills neither;
                        // only getWaterTds refills them.
                        list_yuan_tds.clear()
                        list_jing_tds.clear()
                        // Any period other than week or month, day included, is parsed as a day
                        // bean.
                        if (period == "week") {
                            waterCountWeekBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountWeekBean::class.java)
                        } else if (period == "month") {
                            waterCountMonthBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountMonthBean::class.java)

                        } else {
                            waterCountDayBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountDayBean::class.java)
                        }
                        setChartData(period)
                    }

                    override fun onHttpFail(code: Int, message: String?) {}
                    override fun onServerFail(response: JSONObject) {}
                }
            )
    }

    /**
     * Sets up the bar chart: zoom and scaling off, no legend and no right axis, a dashed-grid left
     * axis fixed at zero, and bottom labels rotated 60 degrees. This is also where df and dfone
     * are first assigned, which every formatter in the class depends on.
     */
    private fun initChart() {
        df = DecimalFormat("#0.00")
        dfone = DecimalFormat("#0.0")
        val description = mChart.description
        description.isEnabled = false
        mChart.setDrawGridBackground(false)
        mChart.setPinchZoom(false)
        mChart.setDrawBarShadow(false)
        mChart.setScaleEnabled(false)
        val legend = mChart.legend
        legend.isEnabled = false
        val leftAxis = mChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.gridColor = 0x300066A1
        // With force set to true the five labels split the range evenly. For example, a maximum of
        // 4 raised to 5 by setAxisMaximun gives labels at 0, 1.25, 2.5, 3.75 and 5, which the
        // formatter from setChartData shows as 1.25, 2.50 and so on.
        leftAxis.setLabelCount(5, true)
        leftAxis.axisLineWidth = 1f
        leftAxis.setStartAtZero(true)
        leftAxis.setAxisMinValue(0f)
        val rightAxis = mChart.axisRight
        rightAxis.isEnabled = false
        xLabels = mChart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
        // Only the axis line color depends on tag; the label text is dark in both branches.
        if (tag == 3) {
            leftAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xLabels.textColor = resources.getColor(R.color.dark)
            xLabels.axisLineColor = resources.getColor(R.color.heater_main_color)
            mChart.description = null
        } else {
            leftAxis.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xLabels.textColor = resources.getColor(R.color.dark)
            xLabels.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            mChart.description = null
        }
    }

    /**
     * Configures the jing chart. Touch stays on while both axis scales are locked, the left axis
     * has five forced labels and a dashed grid, and a new XYMarkerView is attached with a
     * background that follows tag. The left-axis formatter set here is replaced whenever
     * setLineData runs.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        // 设置是否可以缩放
        line_jing_tds.setPinchZoom(true)
        // Extra padding in the order left, top, right, bottom; the month branch of setLineData
        // later sets the bottom to 10.
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_jing_tds.isScaleXEnabled = false
        line_jing_tds.isScaleYEnabled = false
        mvJing = XYMarkerView(this)
        val leftAxis = line_jing_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)

        leftAxis.axisLineWidth = 1f
        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        leftAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value.toDouble())
            }
        }
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        //原点线
        leftAxis.setDrawZeroLine(false)
        //右边y轴
        val rightAxis = line_jing_tds.axisRight
        rightAxis.isEnabled = false
        //下面x轴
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
            leftAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            line_jing_tds.description = null
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(resources.getColor(R.color.heater_main_color))
            line_jing_tds.marker = mvJing
        } else {
            leftAxis.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            line_jing_tds.description = null
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(resources.getColor(R.color.color_649c))
            line_jing_tds.marker = mvJing
        }
    }

    /**
     * Configures the yuan chart with the same layout as the jing chart, except that a zero line is
     * drawn. Its marker and axis line take heater colors for tag 3 and the default colors
     * otherwise. setLineData later replaces the left-axis formatter and sets the maximum.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        // 设置是否可以缩放
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_yuan_tds.isScaleXEnabled = false
        line_yuan_tds.isScaleYEnabled = false
        val leftAxis = line_yuan_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)

        mvYuan = XYMarkerView(this)
        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineWidth = 1f
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        //原点线
        leftAxis.setDrawZeroLine(true)
        leftAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value.toDouble())
            }
        }
        //右边y轴
        val rightAxis = line_yuan_tds.axisRight
        rightAxis.isEnabled = false
        //下面x轴
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1f
        if (tag == 3) {
            leftAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor = resources.getColor(R.color.heater_main_color)
            line_yuan_tds.description = null

            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(resources.getColor(R.color.heater_main_color))
            line_yuan_tds.marker = mvYuan
        } else {
            leftAxis.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            leftAxis.textColor = resources.getColor(R.color.dark)
            xAxis.textColor = resources.getColor(R.color.dark)
            xAxis.axisLineColor =
                resources.getColor(R.color.radio_btn_checked_text)
            line_yuan_tds.description = null
            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(resources.getColor(R.color.color_649c))
            line_yuan_tds.marker = mvYuan
        }
    }

    /**
     * Gives the day and month buttons of the bar group and the yuan group the heater drawables and
     * text colors. The week button is hidden for tag 3, so it is not restyled.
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

    /***
     * 根据数据设置Y轴最大值
     * @param data
     * @param yAxis
     */
    private fun setAxisMaximun(data: List<Float>, yAxis: YAxis) {
        if (!data.isEmpty()) {
            val max = Collections.max(data)
            if (max < 1) {
                yAxis.axisMaximum = max + 0.1f
            } else if (max >= 1 && max < 10) {
                yAxis.axisMaximum = max + 1f
            } else if (max >= 10 && max < 100) {
                yAxis.axisMaximum = max + 10f
            } else if (max >= 100 && max < 1000) {
                yAxis.axisMaximum = max + 100f
            } else {
                yAxis.axisMaximum = max + 1000f
            }
        } else {
            yAxis.axisMaximum = 0.1f
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        var values: ArrayList<BarEntry>
        if (period == "week") {
            list.clear()
            mChart.extraBottomOffset = 10f
            values = ArrayList()
            val beforeList = ArrayList<String>()
            val format = SimpleDateFormat("MM/dd")
            val currentDate = MyDateUtil.getCurrentDate()

            //第几周
            val week = MyDateUtil.getWeek(currentDate)
            // Entry j sits at x j while label j is built for week - j, so the labels run newest
            // first until the reverse below.
            for (j: Int in 0..3) {
                values.add(BarEntry(j.toFloat(), 0f))
                beforeList.add(
                    format.format(MyDateUtil.getFirstDayOfWeek(week - j)) + "-" + format.format(
                        MyDateUtil.getLastDayOfWeek(
                            week - j
                        )
                    )
                )
            }

            // After reversing, the label for the current week sits at index 3, which is the slot 3
            // - index gives a reading from the current week.
            beforeList.reverse()
            mChart.xAxis.labelCount = 4
            val data = waterCountWeekBean.data
            if (data != null) {
                for (bean: DevicePanel_Yangtzele_WaterCountWeekBean.DataBean in data) {
                    val month = bean.week
                    val water = bean.water.toFloat()
                    // index counts weeks back from the current one. Within the same year the slot
                    // is 3 - index: current week 10 and reading week 8 give index 2, so slot 1. A
                    // reading from the previous year has a negative index and uses index2, which
                    // assumes a 52-week year: current week 2 and reading week 51 give 3 - (52 -
                    // 49) = 0. Readings more than three weeks back give a negative slot and are
                    // skipped.
                    val index = week - month
                    val index1 = 3 - index
                    val index2 =
                        3 - (52 - (month - week))

                    val ds = values.size
                    // WaterPurifier readings are multiplied by 0.1 and WaterDispenser readings by
                    // 0.001, the same factors as getTotalData. list receives the value whether or
                    // not a slot was set.
                    if (product_type == "WaterPurifier") {
                        if (index >= 0) {
                            if (index1 >= 0 && ds > index1) {
                                values[index1].y = water * 0.1f
                            }
                        } else {
                            if (index2 >= 0 && ds > index2) {
                                values[index2].y = water * 0.1f
                            }
                        }
                        list.add(water * 0.1f)

                    } else if (product_type == "WaterDispenser") {
                        if (index >= 0) {
                            if (index1 >= 0 && ds > index1) {
                                values[index1].y = water * 0.001f
                            }
                        } else {
                            if (index2 >= 0 && ds > index2) {
                                values[index2].y = water * 0.001f
                            }
                        }
                        list.add(water * 0.001f)

                    } else {
                        if (index >= 0) {
                            if (index1 >= 0 && ds > index1) {
                                values[index1].y = water
                            }
                        } else {
                            if (index2 >= 0 && ds > index2) {
                                values[index2].y = water * 0.001f
                            }
                        }
                        list.add(water)

                    }

                }
            }
            val data1 = list
            val leftAxis = mChart.axisLeft
            //注释修改Y轴最大值
            setAxisMaximun(data1, leftAxis)
            mChart.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // setScale(2, 4) rounds half up to two places before df formats the value, so
                    // an axis value of 2.5 is shown as 2.50.
                    return df.format(BigDecimal(value.toDouble()).setScale(2, 4).toFloat())
                }
            }
            val finalBeforeList = beforeList;
            // Turns each entry's x into its label by index, so beforeList must hold exactly one
            // label per slot.
            mChart.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return finalBeforeList[value.toInt()]
                }
            }


        } else if (period == "month") {
            mChart.xAxis.labelCount = 6
            mChart.xAxis.labelRotationAngle = 60f

            list.clear()
            values = ArrayList()
            val beforeList = ArrayList<String>()
            for (j: Int in 0..5) {
                values.add(BarEntry(j.toFloat(), 0f))
                // Label j is getBeforMonth(j) as text; after the reverse, the label for j = 0 sits
                // at index 5, the slot of the current month.
                beforeList.add("${MyDateUtil.getBeforMonth(j)}")
            }
            Collections.reverse(beforeList)
            val data = waterCountMonthBean.data
            if (data != null) {
                for (bean: DevicePanel_Yangtzele_WaterCountMonthBean.DataBean in data) {
                    // index counts months back from MyDateUtil.GetMonth(). Within the same year
                    // the slot is index2: current month 3 and reading month 1 give index 2, so
                    // slot 3. From the previous year it is index1: reading month 11 gives 5 - (12
                    // - 8) = 1, November's place in the row October to March. Older readings give
                    // a negative slot and are skipped; for months 1 to 12 neither formula exceeds
                    // 5.
                    val index = MyDateUtil.GetMonth() - bean.month
                    val water = bean.water.toDouble()
                    val index1 = 5 - (12 - (bean.month - MyDateUtil.GetMonth()))
                    val ds = values.size
                    val index2 =
                        5 - (MyDateUtil.GetMonth() - bean.month)
                    if (product_type == "WaterPurifier") {
                        val litlerFactor = 0.1f
                        if (index >= 0) {
                            if (index2 >= 0) {
                                values[index2].y = water.toFloat() * litlerFactor
                            }
                        } else {
                            if (index1 >= 0) {
                                values[index1].y = water.toFloat() * litlerFactor
                            }
                        }
                        list.add(water.toFloat() * litlerFactor)

                    } else if (product_type == "WaterDispenser") {
                        val litlerFactor = 0.001f
                        if (index >= 0) {
                            if (index2 >= 0) {
                                values[index2].y = water.toFloat() * litlerFactor
                            }
                        } else {
                            if (index1 >= 0) {
                                values[index1].y = water.toFloat() * litlerFactor
                            }
                        }
                        list.add(water.toFloat() * litlerFactor)

                    } else {
                        if (index >= 0) {
                            if (index2 >= 0) {
                                values[index2].y = water.toFloat()
                            }
                        } else {
                            if (index1 >= 0) {
                                values[index1].y = water.toFloat()
                            }
                        }
                        list.add(water.toFloat())
                    }
                }
            }
            val data1 = list
            val leftAxis = mChart.axisLeft
            setAxisMaximun(data1, leftAxis)
            mChart.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return df.format(BigDecimal(value.toDouble()).setScale(2, 4).toFloat())
                }
            }
            val finalBeforeList = beforeList
            mChart.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return finalBeforeList[value.toInt()]
                }
            }
            mChart.extraBottomOffset = 10f

        } else {
            list.clear()
            mChart.extraBottomOffset = 10f
            mChart.xAxis.labelRotationAngle = 65f
            mChart.xAxis.labelCount = 7
            values = ArrayList()
            val beforeList = ArrayList<String>()
            // Seven day slots; after the reverse, the label from getBeforeDay(0) sits at index 6.
            for (j: Int in 0..6) {
                values.add(BarEntry(j.toFloat(), 0f))
                beforeList.add(MyDateUtil.getBeforeDay(j))
            }
            beforeList.reverse()
            val format = SimpleDateFormat("yyyy-MM-dd")
            val data = waterCountDayBean.data
            if (data != null) {
                for (bean: DevicePanel_Yangtzele_WaterCountDayBean.DataBean in data) {
                    try {
                        // Today's date is re-read and parsed for every bean, and both strings must
                        // match yyyy-MM-dd. A bean without a date is skipped, and a date that
                        // fails to parse is logged by the catch below and the bean dropped.
                        val date = format.parse(MyDateUtil.getCurrentDate())
                        if (bean.date == null) continue
                        val date1 = format.parse(bean.date)
                        // A getDatePoor result of 0 lands in slot 6 and a result of 2 in slot 4.
                        // Results above 6, or negative ones, fall outside 0..6 and are not drawn,
                        // but the value still goes into list.
                        val index = 6 - MyDateUtil.getDatePoor(date, date1)
                        val water = bean.water.toDouble()
                        if (product_type == "WaterPurifier") {
                            val litlerFactor = 0.1f
                            LogUtil.d(TAG,"datepoor = " +MyDateUtil.getDatePoor(date, date1) + "" )
                            val waterSub = water.toFloat() * litlerFactor
                            list.add(waterSub)
                            if (index >= 0 && index < values.size) {
                                values[index].y = waterSub
                            }

                        } else if (product_type == "WaterDispenser") {
                            val litlerFactor = 0.001f
                            if (index >= 0 && index < values.size) {
                                values[index].y = water.toFloat() * litlerFactor
                            }
                            list.add(water.toFloat() * litlerFactor)

                        } else {
                            if (index >= 0 && index < values.size) {
                                values[index].y = (water).toFloat()
                            }
                            list.add(water.toFloat())

                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            val data1 = list
            val leftAxis = mChart.axisLeft
            setAxisMaximun(data1, leftAxis)
            mChart.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return df.format(BigDecimal(value.toDouble()).setScale(2, 4).toFloat())
                }
            }
            val finalBeforeList = beforeList
            mChart.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return finalBeforeList[value.toInt()]
                }
            }
        }
        // One dataset serves every period. Its color follows tag, the values above the bars are
        // rounded half up to two places through df, and highlighting is turned off so a tap
        // selects no bar.
        val set1 = BarDataSet(values, "")
        if (tag == 3) {
            set1.setColors(resources.getColor(R.color.heater_main_color))
            set1.valueTextColor = resources.getColor(R.color.heater_main_color)
        } else {
            set1.setColors(resources.getColor(R.color.bar_color))
            set1.valueTextColor = resources.getColor(R.color.bar_color)
        }
        set1.setDrawValues(true)
        set1.valueTextSize = 12f
        val dataSets = BarData(set1)
        // Bar width is in x-axis units, so each bar covers a fifth of its slot.
        dataSets.barWidth = 0.2f
        dataSets.setValueFormatter(object : IValueFormatter {
            override fun getFormattedValue(
                value: Float,
                entry: Entry?,
                dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                return df.format(BigDecimal(value.toDouble()).setScale(2, 4).toDouble())
            }
        })
        // A new BarData replaces the previous one on every call, and invalidate redraws with it.
        mChart.data = dataSets
        set1.isHighlightEnabled = false
        mChart.invalidate()
    }

    /**
     * 设置LineChart显示的数据
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        val values = ArrayList<Entry>()
        val valuesJing = ArrayList<Entry>()
        if (period == "month") {
            val beforMonth = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                val y = 0f
                val x = i.toFloat()
                valuesJing.add(Entry(x, y))
                values.add(Entry(x, y))
                beforMonth.add(MyDateUtil.getBeforMonth(i).toString() + "")
            }
            // Forces six evenly spaced labels, one per month slot.
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            beforMonth.reverse()
            for (i in 0 until list_jing_tds.size) {
                val data = waterCountMonthBean.data
                val month = data?.get(i)?.month ?: 0
                val index = MyDateUtil.GetMonth() - month
                if (index >= 0) {
                    val slot = 5 - index
                    if (slot >= 0) {
                        valuesJing[slot].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    val slot =
                        5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (slot >= 0) {
                        valuesJing[slot].y = list_jing_tds[i].toString().toFloat()
                    }
                }
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            for (i in 0 until list_yuan_tds.size) {
                val data = waterCountMonthBean.data
                val month = data?.get(i)?.month ?: 0
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val index = MyDateUtil.GetMonth() - month
                LogUtil.d("==tds", index.toString() + "")
                if (index >= 0) {
                    val slot = 5 - index
                    if (slot >= 0) {
                        values[slot].y = list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    val slot =
                        5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (slot >= 0) {
                        values[slot].y = list_yuan_tds[i].toString().toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            // Only WaterPurifier gets a computed maximum for the jing axis; for other products
            // that axis keeps its previous setting.
            when (product_type) {
                "WaterPurifier" -> {
                    setAxisMaximun(
                        lisyJingTds,
                        line_jing_tds.axisLeft
                    )
                }
            }
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // Rounds half up to one place before dfone formats the value, so 2.25 is shown
                    // as 2.3.
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, 4).toDouble())
                }
            }
            setAxisMaximun(
                listYuanTds,
                line_yuan_tds.axisLeft
            )
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, 4).toDouble())
                }
            }
            val finalBeforMonth = beforMonth
            line_yuan_tds.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return finalBeforMonth[value.toInt()]
                }
            }
            line_jing_tds.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return finalBeforMonth[value.toInt()]
                }
            }
            // Only the month branch adds this bottom padding; the day branch leaves whatever
            // offset the chart already had.
            line_yuan_tds.extraBottomOffset = 10f
            line_jing_tds.extraBottomOffset = 10f
        } else {
            val beforeList = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty day slots; after the reverse, the entry at x 29 carries the label from
            // getBeforeDay(0).
            for (i in 0..29) {
                val x = i.toFloat()
                val y = 0f
                valuesJing.add(Entry(x, y))
                values.add(Entry(x, y))
                beforeList.add(MyDateUtil.getBeforeDay(i))
            }
            beforeList.reverse()
            line_yuan_tds.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return beforeList[value.toInt()]
                }
            }
            line_jing_tds.xAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return beforeList[value.toInt()]
                }
            }
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val format = SimpleDateFormat("yyyy-MM-dd")
            val currentDate = MyDateUtil.getCurrentDate()
            // The slot is 29 minus the day gap between the reading and today. A reading more than
            // 29 days old, or one dated after today, gives an index outside 0..29 and is not drawn.
            for (i in 0 until list_jing_tds.size) {
                try {
                    val data = waterCountDayBean.data
                    // data[i] must be the bean that produced list_jing_tds[i]; getWaterTds appends
                    // in data order. getOrNull returns null for an index outside the list, so the
                    // ?. assignment is simply not made.
                    val date = data?.get(i)?.date
                    LogUtil.d("==MyDate", date.toString() + " ===》" + currentDate)
                    if (date != null) {
                        valuesJing.getOrNull(29 - MyDateUtil.differentDays(
                            format.parse(date),
                            format.parse(currentDate)
                        ))?.y = list_jing_tds[i].toString().toFloat()
                    }
                    // A ParseException also skips this add, so lisyJingTds then holds fewer values
                    // than list_jing_tds.
                    lisyJingTds.add(list_jing_tds[i].toString().toFloat())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            for (i in 0 until list_yuan_tds.size) {
                try {
                    val data = waterCountDayBean.data
                    val date = data?.get(i)?.date
                    if (date != null) {
                        values.getOrNull(29 - MyDateUtil.differentDays(
                            format.parse(date),
                            format.parse(currentDate)
                        ))?.y = list_yuan_tds[i].toString().toFloat()
                    }
                    listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            when (product_type) {
                "WaterPurifier" -> {
                    setAxisMaximun(
                        lisyJingTds,
                        line_jing_tds.axisLeft
                    )
                }
            }
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, 4).toDouble())
                }
            }
            setAxisMaximun(
                listYuanTds,
                line_yuan_tds.axisLeft
            )
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    LogUtil.d("===value", value.toString() + "")
                    val bd =
                        BigDecimal(value.toDouble()).setScale(1, 4)
                    return dfone.format(bd.toFloat().toDouble())
                }
            }
        }
        // Redraws the yuan chart unless the jing group triggered this call. If the chart already
        // has a dataset, its entries are replaced in place and both the data and the chart are
        // notified. Otherwise a dataset is created and the chart animates across 1000 ms. The
        // styling below is applied in both cases.
        if (!isTds) {
            val set1: LineDataSet

            if (line_yuan_tds.data != null &&
                line_yuan_tds.data.dataSetCount > 0
            ) {
                set1 = line_yuan_tds.data.getDataSetByIndex(0) as LineDataSet
                set1.values = values
                line_yuan_tds.data.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                set1 = LineDataSet(values, "")
                set1.lineWidth = 0.5f
                if (tag == 3) {
                    set1.color = resources.getColor(R.color.heater_main_color)
                } else {
                    set1.color = resources.getColor(R.color.color_649c)
                }

                // create a data object with the data sets
                val data = LineData(set1)

                // set data
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000)
            }
            val legend = line_yuan_tds.legend
            legend.isEnabled = false
            set1.setDrawFilled(false)
            if (tag == 3) {
                set1.setCircleColors(resources.getColor(R.color.heater_main_color))
            } else {
                set1.setCircleColors(resources.getColor(R.color.theme))
            }
            set1.setDrawCircles(true)
            set1.circleRadius = 2f
            set1.setDrawValues(false)
            set1.setDrawFilled(false)
            set1.setDrawCircleHole(false)
            set1.lineWidth = 1f
            set1.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_yuan_tds.invalidate()
        }
        // Redraws the jing chart on the first load and whenever the jing group triggered the call.
        // radio_day, radio_month and the yuan group clear isFirst, so a line response they cause
        // leaves this chart unchanged.
        if (isTds || isFirst) {
            val set1: LineDataSet

            if (line_jing_tds.data != null &&
                line_jing_tds.data.dataSetCount > 0
            ) {
                set1 = line_jing_tds.data.getDataSetByIndex(0) as LineDataSet
                set1.values = valuesJing
                line_jing_tds.data.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                set1 = LineDataSet(valuesJing, "" )

                set1.setDrawFilled(true)
                set1.lineWidth = 1f

                if (tag == 3) {
                    set1.color = resources.getColor(R.color.heater_main_color)
                } else {
                    set1.color = resources.getColor(R.color.color_649c)
                }

                // create a data object with the data sets
                val data = LineData(set1)

                // set data
                line_jing_tds.data = data
                line_jing_tds.animateX(1000)

            }
            val legend = line_jing_tds.legend
            legend.isEnabled = false
            if (tag == 3) {
                set1.setCircleColors(resources.getColor(R.color.heater_main_color))
            } else {
                set1.setCircleColors(resources.getColor(R.color.theme))

            }
            set1.setDrawCircles(true)
            set1.circleRadius = 2f
            set1.setDrawFilled(false)
            set1.setDrawValues(false)
            set1.setDrawCircleHole(false)
            set1.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_jing_tds.invalidate()
        }
    }


    /**
     * Requests the series for both line charts, sending tds for tags 1 and 4, water for 2 and gas
     * otherwise. For a month or day response, a gas heater fills only list_yuan_tds with each
     * entry's gas. Other products fill list_jing_tds with tds / reports and list_yuan_tds with
     * that value times 100 / 7. A week response adds nothing to either list. setLineData then
     * draws whatever the lists hold.
     */
    fun getWaterTds() {
        s_type = when (tag) {
            1,4 -> "tds"
            2 -> "water"
            else -> "gas"
        }
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(
                this,
                deviceId,
                period,
                product_type,
                s_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: waterTds response = $response")
                        list_yuan_tds.clear()
                        list_jing_tds.clear()
                        if (period == "week") {
                            waterCountWeekBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountWeekBean::class.java)
                        } else if (period == "month") {
                            waterCountMonthBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountMonthBean::class.java)
                            if (product_type == "GasWaterHeater") {
                                // Reads the month entries by index; an index with a null entry
                                // adds nothing.
                                for (i: Int in waterCountMonthBean.data?.indices ?: IntRange.EMPTY) {
                                    val dataBean = waterCountMonthBean.data?.get(i)
                                    if (dataBean != null) {
                                        list_yuan_tds.add(dataBean.gas.toDouble())

                                    }
                                }
                            } else {
                                val data = waterCountMonthBean.data
                                if (data != null) {
                                    for (bean: DevicePanel_Yangtzele_WaterCountMonthBean.DataBean in data) {
                                        list_jing_tds.add((bean.tds / bean.reports).toDouble())
                                        list_yuan_tds.add((bean.tds / bean.reports * 100 / 7).toDouble())
                                    }
                                }
                            }
                        } else {
                            waterCountDayBean =
                                JSON.parseObject(response.toString(), DevicePanel_Yangtzele_WaterCountDayBean::class.java)
                            if (product_type == "GasWaterHeater") {
                                val data = waterCountDayBean.data
                                if (data != null) {
                                    for (bean: DevicePanel_Yangtzele_WaterCountDayBean.DataBean in data) {
                                        list_yuan_tds.add(bean.gas.toDouble())
                                    }
                                }
                            } else {
                                val data = waterCountDayBean.data
                                if (data != null) {
                                    for (bean: DevicePanel_Yangtzele_WaterCountDayBean.DataBean in data) {
                                        list_jing_tds.add((bean.tds / bean.reports).toDouble())
                                        list_yuan_tds.add((bean.tds / bean.reports * 100 / 7).toDouble())
                                    }
                                }
                            }
                        }
                        setLineData(period)
                    }

                    override fun onHttpFail(code: Int, message: String?) {}
                    override fun onServerFail(response: JSONObject) {}
                }
            )
    }

    /**
     * Pushed device updates are ignored; the charts change only through the requests in this
     * class.
     */
    override fun onUpdate(data: JSONObject?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Left empty; all setup happens in initView.
     */
    override fun initData() {
    }

    /**
     * Reads the databean, deviceId and tag extras, binds the views, and sets per-product texts and
     * colors. It then sends the total, bar and line requests and configures the three charts. Tags
     * 2 and 3 also call getWaterTds inside the when, so for those tags the line request goes out
     * twice.
     */
    override fun initView() {
        // The cast to a non-null type throws if the databean extra is missing.
        dataBean = intent.getSerializableExtra("databean") as DeviceBean.DataBean
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        line_yuan_tds = findViewById<LineChart>(R.id.line_yuan_tds)
        line_jing_tds = findViewById<LineChart>(R.id.line_jing_tds)
        mChart = findViewById<BarChart>(R.id.chart_water)
        radio_date = findViewById<RadioGroup>(R.id.radio_date)
        radio_date.setOnCheckedChangeListener(this)
        tv_bar_unit = findViewById<TextView>(R.id.tv_bar_unit)
        tv_yuan_unit = findViewById<TextView>(R.id.tv_yuan_unit)
        radio_tds_date = findViewById<RadioGroup>(R.id.radio_tds_date)
        radio_tds_date.setOnCheckedChangeListener(this)
        radio_jing_tds_date = findViewById<RadioGroup>(R.id.radio_jing_tds_date)
        radio_jing_tds_date.setOnCheckedChangeListener(this)
        tv_total_water = findViewById<TextView>(R.id.tv_total_water)
        tv_gas_water = findViewById<TextView>(R.id.tv_gas_water)
        view_one = findViewById<View>(R.id.view_one)
        view_two = findViewById<View>(R.id.view_two)
        vt_tds = findViewById<TextView>(R.id.vt_tds)
        vt_tds_jing = findViewById<TextView>(R.id.vt_tds_jing)
        view_three = findViewById<View>(R.id.view_three)
        vt_detial = findViewById<TextView>(R.id.vt_detial)
        radio_day = findViewById<RadioButton>(R.id.radio_day)
        radio_week = findViewById<RadioButton>(R.id.radio_week)
        radio_month = findViewById<RadioButton>(R.id.radio_month)
        radio_tds_day = findViewById<RadioButton>(R.id.radio_tds_day)
        radio_tds_month = findViewById<RadioButton>(R.id.radio_tds_month)
        // A missing deviceId extra falls back to an empty string, which is still sent with every
        // request.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        tv_lj = findViewById<TextView>(R.id.tv_lj)
        tag = intent.getIntExtra("tag",0)
        list = java.util.ArrayList<Float>()
        listYuanTds = java.util.ArrayList<Float>()
        lisyJingTds = java.util.ArrayList()
        when (tag) {
            // Tags 1 and 4 share the purifier layout; tag 4 also changes the caption of the jing
            // chart.
            1,4 -> {
                product_type = "WaterPurifier"
                if (tag == 4) {
                    tv_lj.setText(R.string.clover_total_pur)
                    vt_tds_jing.setText(resources.getString(R.string.chu_tds))
                } else {
                    tv_lj.text = applicationContext.resources.getString(R.string.clover_total_pur)
                }
                view_two.setBackgroundColor(resources.getColor(R.color.color_649c))
                view_three.setBackgroundColor(resources.getColor(R.color.color_649c))
                radio_date.background = resources.getDrawable(R.drawable.btn_radio_group)
                radio_tds_date.background = resources.getDrawable(R.drawable.btn_radio_group)
                vt_detial.text = resources.getString(R.string.water_detial)
                vt_tds.text = resources.getString(R.string.tds_yuan)
                tv_bar_unit.text = resources.getString(R.string.chu_unit)

                vt_detial.text = applicationContext.resources.getString(R.string.water_detial)
                vt_tds.text = applicationContext.resources.getString(R.string.tds_yuan)
                tv_bar_unit.text = applicationContext.resources.getString(R.string.chu_unit)
            }
            // The dispenser hides both line charts with their captions and radio groups;
            // getWaterTds still runs and fills the hidden charts.
            2 -> {
                product_type = "WaterDispenser"
                tv_lj.text = applicationContext.resources.getString(R.string.clover_total_pur)
                vt_detial.visibility = View.GONE
                vt_tds.visibility = View.GONE
                vt_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                line_yuan_tds.visibility = View.GONE
                radio_tds_date.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                tv_bar_unit.text = resources.getString(R.string.jing_unit)
                tv_bar_unit.text = applicationContext.resources.getString(R.string.jing_unit)
                getWaterTds()
            }
            // The heater hides the week button, the jing chart and its group, switches to heater
            // colors and shows tv_yuan_unit. radio_heat then restyles the remaining day and month
            // buttons.
            3 -> {

                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)

                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE

                tv_total_water.setTextColor(resources.getColor(R.color.heater_main_color))

                view_two.setBackgroundColor(resources.getColor(R.color.heater_main_color))
                view_three.setBackgroundColor(resources.getColor(R.color.heater_main_color))
                radio_date.background = resources.getDrawable(R.drawable.btn_radio_group_heat)
                radio_tds_date.background = resources.getDrawable(R.drawable.btn_radio_group_heat)
                vt_detial.text = applicationContext.resources.getString(R.string.gas_detial)
                vt_tds.setText(R.string.total_gas)
                vt_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                tv_bar_unit.text = applicationContext.resources.getString(R.string.ran_unit_two_L)
                tv_bar_unit.setTextColor(resources.getColor(R.color.heater_main_color))
                tv_yuan_unit.visibility = View.VISIBLE

                tv_yuan_unit.text = applicationContext.resources.getString(R.string.ran_unit_two)
                tv_yuan_unit.setTextColor(resources.getColor(R.color.heater_main_color))
                getWaterTds()
                radio_heat()
            }
        }
        // Title is query_info for tag 3 and water_query for every other tag.
        commonTitleBar = CommonTitleBar.Builder(this@DevicePanel_YangtzeLe_WaterConsumptionActivity)
            .setTitle(
                applicationContext.resources.getString(
                    if (tag == 3) R.string.query_info else R.string.water_query
                )
            )
            .setTitleColor(R.color.dark)
            .setLeftIcon(R.mipmap.fanhui).builder()
        // The chart setup calls come after the requests; they set only styles and formatters,
        // while data arrives through setChartData and setLineData in the success callbacks.
        getTotalData()
        getWaterData()
        getWaterTds()
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }
    /**
     * Bar group buttons set period and call getWaterData. Yuan group buttons clear isTds and
     * isFirst and call getWaterTds, so only the yuan chart is redrawn. Jing group buttons set both
     * flags, so only the jing chart is redrawn. Each branch writes s_type, but both request
     * methods reassign it from tag before sending.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.radio_day) {
            isTds = false
            isFirst = false
            period = "day"
            s_type = "water"
            s_type = if (tag == 3) "gas" else "water"
            getWaterData()

        } else if (checkedId == R.id.radio_week) {
            // Unlike day and month, this branch leaves isTds and isFirst as they were.
            period = "week"
            s_type = "water"
            getWaterData()
            isTds = false
        } else if (checkedId == R.id.radio_month) {
            period = "month"
            s_type = "water"
            s_type = if (tag == 3) "gas" else "water"
            isTds = false
            isFirst = false
            getWaterData()

        } else if (checkedId == R.id.radio_tds_day) {
            isTds = false
            isFirst = false
            period = "day"
            s_type = if (tag == 3) "gas" else "tds"
            getWaterTds()

        } else if (checkedId == R.id.radio_tds_month) {
            isTds = false
            isFirst = false
            period = "month"
            s_type = if (tag == 3) "gas" else "tds"
            getWaterTds()

        } else if (checkedId == R.id.radio_jing_tds_day) {
            // isTds true skips the yuan chart, and isFirst true keeps the jing branch running even
            // once isTds is cleared again.
            isTds = true
            isFirst = true
            period = "day"
            s_type = "tds"
            getWaterTds()

        } else if (checkedId == R.id.radio_jing_tds_month) {
            isTds = true
            isFirst = true
            period = "month"
            s_type = "tds"
            getWaterTds()
        }
    }
}
