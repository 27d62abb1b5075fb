/*
 * Shows one device's water, gas or TDS history as a bar chart of consumption and two line charts,
 * with a running total above them. initView loads colours and strings, finds the views, reads
 * deviceId and tag from the intent, sets product_type and the per-tag layout, then starts the
 * fetches and configures the charts. Each response is parsed with fastjson into a day, week or
 * month bean kept in a field. setChartData or setLineData then place the records into fixed,
 * zero-filled slots counted back from today. The radio groups change period and the isTds/isFirst
 * flags, then fetch again, so those fields are the state every path shares.
 */
package com.belderix.mx_device_panel_lemon.activity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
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
import com.belderix.mx_device_panel_lemon.R
import com.belderix.mx_device_panel_lemon.bean.water_count.DevicePanel_Lemon_WaterCountDayBean
import com.belderix.mx_device_panel_lemon.bean.water_count.DevicePanel_Lemon_WaterCountMonthBean
import com.belderix.mx_device_panel_lemon.bean.water_count.DevicePanel_Lemon_WaterCountWeekBean
import com.belderix.mx_lib_base.widget.XYMarkerView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import kotlin.properties.Delegates

/**
 * Open base activity that also acts as the RadioGroup listener for all three date groups; initView
 * registers it on each of them.
 */
open class DevicePanel_Lemon_WaterConsumptionBaseActivity :
    DevicePanel_Lemon_BaseStatusbarActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * The JVM getter is renamed, which gives this property's accessor a JVM name apart from any
     * getDeviceId the class inherits. The value comes from the "deviceId" intent extra and is
     * never null.
     */
    @get:JvmName("getDeviceId_2")
    lateinit var deviceId: String
    /**
     * Read from the "tag" intent extra, defaulting to 0. Tags 1 and 4 map to WaterPurifier, 2 to
     * WaterDispenser and 3 to GasWaterHeater. Tag 3 also switches every chart and marker to heater
     * colours.
     */
    var tag = 0
    /**
     * Holds "day", "week" or "month". Both fetchers send it, and their callbacks read the field
     * again when the response arrives. Changing it before a response lands therefore changes which
     * bean that response is parsed into.
     */
    var period = "day"

    /**
     * Bar chart for consumption; initChart styles it and setChartData fills it.
     */
    lateinit var mChart: BarChart
    protected lateinit var radio_date: RadioGroup
    protected lateinit var ral_date: RelativeLayout
    protected lateinit var tv_bar_unit: TextView

    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup
    protected lateinit var ral_chart: RelativeLayout

    /**
     * Scaled bar values from the most recent setChartData call, one per record, including records
     * that fall outside the visible window. Each branch clears it first.
     */
    protected lateinit var list: MutableList<Float>
    /**
     * Float copies of list_yuan_tds, rebuilt by setLineData. They set the y-axis maximum of
     * line_yuan_tds.
     */
    var listYuanTds = ArrayList<Float>()
    /**
     * Float copies of list_jing_tds, rebuilt by setLineData. They set the y-axis maximum of
     * line_jing_tds, but only for WaterPurifier.
     */
    var lisyJingTds = ArrayList<Float>()

    /**
     * Filled by getWaterTds with one entry per record, in the record order of the month or day
     * bean. setLineData relies on index i here matching data[i] of that bean. It holds gas values
     * for GasWaterHeater and otherwise jing * 100 / 9.
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    /**
     * Per-record tds / reports from getWaterTds. It stays empty for GasWaterHeater, so the jing
     * loops in setLineData do nothing for that product.
     */
    private lateinit var list_jing_tds: ArrayList<Double>

    /**
     * Query type passed with each request. Each fetcher recomputes it from tag before sending.
     */
    private lateinit var s_type: String
    /**
     * When true, setLineData leaves line_yuan_tds alone and updates only line_jing_tds.
     */
    private var isTds: Boolean = false
    /**
     * Starts true, so the first TDS response draws both line charts. The day and month buttons
     * clear it; the jing buttons set it again.
     */
    private var isFirst = true

    /**
     * Both formats are assigned in initChart. The line-axis formatters call dfone, so initChart
     * must run before those charts draw.
     */
    lateinit var df: DecimalFormat
    lateinit var dfone: DecimalFormat
    /**
     * Shared by both line-chart initialisers, each of which overwrites it. Because
     * initJingLineChart runs last in initView, it ends up pointing at line_jing_tds's x-axis.
     */
    private lateinit var xAxis: XAxis
    /**
     * The bar chart's x-axis, kept from initChart.
     */
    private lateinit var xLabels: XAxis

    /**
     * Latest parsed responses, one field per period. setChartData and setLineData read them
     * without a null check on data. A response for that period must therefore have been assigned
     * before they run.
     */
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_Lemon_WaterCountWeekBean
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_Lemon_WaterCountDayBean
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_Lemon_WaterCountMonthBean

    /**
     * Delegates.notNull throws IllegalStateException when read before assignment. This is why
     * initView calls initResource before any chart or tag styling that reads these colours.
     */
    private var heaterMainColor by Delegates.notNull<Int>()
    private var color_649c by Delegates.notNull<Int>()
    private var radioBtnCheckedText by Delegates.notNull<Int>()
    private var dark by Delegates.notNull<Int>()
    private var barColor by Delegates.notNull<Int>()
    private var themeColor by Delegates.notNull<Int>()
    /**
     * Radio group backgrounds: the normal drawable for purifiers and the heater drawable for tag
     * 3.
     */
    private lateinit var btnRadioGroup: Drawable
    private lateinit var btnRadioGroupHeat: Drawable

    private lateinit var monthSelectorHeat: Drawable
    private lateinit var daySelectorHeat: Drawable
    private lateinit var textSelectorColorHeat: ColorStateList
    /**
     * Strings cached by initResource for use in initView's tag switch.
     */
    private lateinit var totalWater: String
    private lateinit var chuUnit: String
    private lateinit var waterDetail: String
    private lateinit var tapWaterTds: String

    /**
     * Restyled by radio_heat for tag 3.
     */
    private lateinit var radio_tds_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_day: RadioButton

    /**
     * Fetches bar-chart consumption for the current period. s_type is chosen from tag: tags 1, 2
     * and 4 send "water", and every other tag, including 3 and the default 0, sends "gas". On
     * success the response is parsed into the bean for period and drawn by setChartData. The two
     * failure callbacks do nothing, so the chart keeps whatever it showed before.
     */
    private fun getWaterData() {
        s_type = when (tag) {
            1, 4, 2 -> {
                "water"
            }
            else -> {
                "gas"
            }
        }
        val iHttpResponse: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                // These two lists are refilled only by getWaterTds. Clearing them here leaves
                // setLineData with nothing to plot until the next TDS response.
                list_yuan_tds.clear()
                list_jing_tds.clear()
                val res = response.toString()
                // Any period other than "week" or "month" is parsed as the day bean.
                when (period) {
                    "week" -> {
                        devicePanelPlatteWaterCountWeekBean =
                            JSON.parseObject(
                                res,
                                DevicePanel_Lemon_WaterCountWeekBean::class.java
                            )
                    }
                    "month" -> {
                        devicePanelPlatteWaterCountMonthBean =
                            JSON.parseObject(
                                res, DevicePanel_Lemon_WaterCountMonthBean::class.java
                            )
                    }
                    else -> {
                        devicePanelPlatteWaterCountDayBean =
                            JSON.parseObject(
                                res, DevicePanel_Lemon_WaterCountDayBean::class.java
                            )
                    }
                }
                setChartData(period)
            }

            // Server and HTTP failures are ignored: no bean is replaced and nothing is redrawn.
            override fun onServerFail(response: JSONObject?) {

            }

            override fun onHttpFail(code: Int, message: String?) {

            }
        }
        // product_type is lateinit and is assigned in initView's tag switch. That switch must run
        // before this request is built.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, iHttpResponse)
    }

    /**
     * Fetches the line-chart series. Tags 1 and 4 send "tds", tag 2 sends "water" and others send
     * "gas". The matching bean is parsed, and list_yuan_tds and list_jing_tds are rebuilt one
     * entry per record. setLineData then draws them. As with getWaterData, failures leave
     * everything unchanged.
     */
    private fun getWaterTds() {
        s_type = if (tag == 1 || tag == 4) {
            "tds"
        } else {
            if (tag == 2) {
                "water"
            } else {
                "gas"
            }
        }
        val iHttpResponse: IHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                when {
                    // The week bean is parsed but neither list is filled. setLineData then takes
                    // its non-month path and plots all zeros over 30 days.
                    period == "week" -> {
                        devicePanelPlatteWaterCountWeekBean =
                            JSON.parseObject(response.toString(), DevicePanel_Lemon_WaterCountWeekBean::class.java)
                    }
                    period == "month" -> {
                        devicePanelPlatteWaterCountMonthBean =
                            JSON.parseObject(response.toString(), DevicePanel_Lemon_WaterCountMonthBean::class.java)
                        val data = devicePanelPlatteWaterCountMonthBean.data
                        // A gas heater fills only list_yuan_tds, one gas value per month.
                        if (product_type == "GasWaterHeater") {
                            if (data != null) {
                                for (i in data.indices) {
                                    list_yuan_tds.add(data[i].gas.toDouble())
                                }
                            }
                        } else {
                            if (data != null) {
                                for (i in data.indices) {
                                    // Example: tds 900.0 with reports 10 gives jing 90.0, and yuan
                                    // is 90.0 * 100 / 9 = 1000.0. The result is a Double, so the
                                    // division is floating point. A zero reports count yields
                                    // Infinity or NaN rather than an exception.
                                    val jing = data[i].tds / data[i].reports
                                    list_jing_tds.add(jing)
                                    list_yuan_tds.add(jing * 100 / 9)
                                }
                            }
                        }
                    }
                    else -> {
                        devicePanelPlatteWaterCountDayBean =
                            JSON.parseObject(response.toString(), DevicePanel_Lemon_WaterCountDayBean::class.java)
                        // Day responses follow the same per-record rules as the month branch
                        // above.
                        val data = devicePanelPlatteWaterCountDayBean.data
                        if (product_type == "GasWaterHeater") {
                            if (data != null && data.isNotEmpty()) {
                                for (i in data.indices) {
                                    list_yuan_tds.add(data[i].gas.toDouble())
                                }
                            }
                        } else {
                            if (data != null) {
                                if (data.isNotEmpty()) {
                                    for (i in data.indices) {
                                        val jing = data[i].tds / data[i].reports
                                        list_jing_tds.add(jing)
                                        list_yuan_tds.add(jing * 100 / 9)
                                    }
                                }
                            }
                        }
                    }
                }
                // With "month" the chart gets 6 monthly slots; any other period gets 30 daily
                // slots.
                setLineData(period)
            }

            override fun onServerFail(response: JSONObject?) {

            }

            override fun onHttpFail(code: Int, message: String?) {

            }
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, iHttpResponse)
    }

    /**
     * Marker shown when a point on line_jing_tds is touched. It is created and coloured in
     * initJingLineChart.
     */
    lateinit var mvJing: XYMarkerView
    private lateinit var mvYuan: XYMarkerView

    /**
     * Styles the bar chart: description, legend, zoom, scaling and bar shadow are off. The left
     * axis shows exactly 5 evenly spaced labels from zero over a dashed grid. The right axis is
     * hidden. X labels sit at the bottom, rotated 60 degrees. Tag 3 colours the axis lines
     * heaterMainColor; every other tag uses radioBtnCheckedText.
     */
    private fun initChart() {
        df = setBarChartDecimaFormat()
        dfone = DecimalFormat("#0.0")

        val description = mChart.description
        description.isEnabled = false

        mChart.setDrawGridBackground(false)
        mChart.setPinchZoom(false)
        mChart.setDrawBarShadow(false)
        mChart.setScaleEnabled(false)

        val legend = mChart.legend
        legend.isEnabled = false

        val leftAxis: YAxis = mChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.gridColor = 0x300066A1
        // The true flag forces exactly 5 labels, evenly spaced, rather than letting the library
        // pick rounder steps.
        leftAxis.setLabelCount(5, true)
        leftAxis.axisLineWidth = 1F
        leftAxis.setStartAtZero(true)
        leftAxis.setAxisMinValue(0f)

        val rightAxis: YAxis = mChart.axisRight
        rightAxis.isEnabled = false

        xLabels = mChart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)//绘制坐标轴线
        xLabels.axisLineWidth = 1F
        xLabels.labelRotationAngle = 60F
        xLabels.textSize = 10f
        // The two branches differ only in axis line colour; label text is dark in both.
        if (tag == 3) {
            leftAxis.axisLineColor = heaterMainColor
            leftAxis.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = heaterMainColor
            val dus: Description? = null
            mChart.description = dus
        } else {
            leftAxis.axisLineColor = radioBtnCheckedText
            leftAxis.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = radioBtnCheckedText
            val dus: Description? = null
            mChart.description = dus
        }
    }

    /**
     * Styles the jing TDS line chart. Touch stays on so the marker can appear, but scaling on both
     * axes is off. The extra offsets leave room around the plot for rotated labels and the marker.
     * Left-axis labels go through dfone, so 12.34 shows as "12.3".
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        //左右X轴是否可以进行缩放，默认为true
        line_jing_tds.isScaleXEnabled = false
        //左右Y轴是否可以进行缩放，默认为true
        line_jing_tds.isScaleYEnabled = false
        mvJing = XYMarkerView(this)
        val axisLeft: YAxis = line_jing_tds.axisLeft
        //表示是否绘制坐标轴上的文字
        axisLeft.setDrawLabels(true)
        axisLeft.setStartAtZero(true)
        axisLeft.axisLineWidth = 1F
        axisLeft.setLabelCount(5, true)
        axisLeft.setDrawGridLines(true)//绘制内部网格
        axisLeft.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }
        }
        // 设置网格线
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        // The zero line is off here but on for line_yuan_tds.
        axisLeft.setDrawZeroLine(false)
        val axisRight: YAxis = line_jing_tds.axisRight
        axisRight.isEnabled = false
        // Overwrites the shared xAxis field set by initYuanLineChart.
        xAxis = line_jing_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)//禁止绘制网格线
        xAxis.labelRotationAngle = 60f
        //------------X轴
        xAxis.axisLineWidth = 1F
        xAxis.setDrawAxisLine(true)//绘制坐标轴线
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f//设置倾斜显示坐标轴文字
        xAxis.axisLineWidth = 1F
        // Tag 3 uses heater colours for the axis lines and the marker background; others use
        // radioBtnCheckedText for the axes and color_649c for the marker.
        if (tag == 3) {
            axisLeft.axisLineColor = heaterMainColor
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            val dus: Description? = null
            line_jing_tds.description = dus //去掉description
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(heaterMainColor)
            line_jing_tds.marker = mvJing
        } else {
            axisLeft.axisLineColor = radioBtnCheckedText
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            val dus: Description? = null
            line_jing_tds.description = dus //去掉description
            mvJing.setChartView(line_jing_tds)
            mvJing.setBackColor(color_649c)
            line_jing_tds.marker = mvJing
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables")
    private fun initResource() {
        heaterMainColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.heater_main_color, theme)
        } else {
            resources.getColor(R.color.heater_main_color)
        }
        color_649c = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.color_649c, theme)
        } else {
            resources.getColor(R.color.color_649c)
        }
        radioBtnCheckedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.radio_btn_checked_text, theme)
        } else {
            resources.getColor(R.color.radio_btn_checked_text)
        }
        dark = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.dark, theme)
        } else {
            resources.getColor(R.color.dark)
        }
        textSelectorColorHeat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColorStateList(R.color.text_selector_color_heat, theme)
        } else {
            resources.getColorStateList(R.color.text_selector_color_heat)
        }
        monthSelectorHeat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.month_selector_heat, theme)
        } else {
            resources.getDrawable(R.drawable.month_selector_heat)
        }
        daySelectorHeat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.day_selector_heat, theme)
        } else {
            resources.getDrawable(R.drawable.day_selector_heat)
        }
        barColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.bar_color, theme)
        } else {
            resources.getColor(R.color.bar_color)
        }
        themeColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.theme, theme)
        } else {
            resources.getColor(R.color.theme)
        }
        btnRadioGroup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.btn_radio_group, theme)
        } else {
            resources.getDrawable(R.drawable.btn_radio_group)
        }
        totalWater = resources.getString(R.string.total_water)
        chuUnit = resources.getString(R.string.chu_unit)
        waterDetail = resources.getString(R.string.water_detial)

        btnRadioGroupHeat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.btn_radio_group_heat, theme)
        } else {
            resources.getDrawable(R.drawable.btn_radio_group_heat)
        }
        tapWaterTds = resources.getString(R.string.tap_water_tds)
    }

    /**
     * Styles the yuan TDS line chart the same way as initJingLineChart, except that the zero line
     * is drawn. It must run before initJingLineChart, which later takes over the shared xAxis
     * field.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        //左右X轴是否可以进行缩放，默认为true
        line_yuan_tds.isScaleXEnabled = false
        //左右Y轴是否可以进行缩放，默认为true
        line_yuan_tds.isScaleYEnabled = false
        val axisLeft: YAxis = line_yuan_tds.axisLeft
        //表示是否绘制坐标轴上的文字
        axisLeft.setDrawLabels(true)
        axisLeft.setStartAtZero(true)
        mvYuan = XYMarkerView(this)
        //坐标轴内容个数
        axisLeft.setLabelCount(5, true)
        axisLeft.setDrawGridLines(true)//绘制内部网格
        axisLeft.axisLineWidth = 1F
        // 虚线设置
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.setDrawZeroLine(true)
        axisLeft.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }
        }
        val axisRight: YAxis = line_yuan_tds.axisRight
        axisRight.isEnabled = false//隐藏右边的Y轴
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //坐标轴倾斜角度
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1F
        if (tag == 3) {
            axisLeft.axisLineColor = heaterMainColor
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            val dus: Description? = null
            line_yuan_tds.description = dus //去掉description
            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(heaterMainColor)
            line_yuan_tds.marker = mvYuan
        } else {
            axisLeft.axisLineColor = radioBtnCheckedText
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            val dus: Description? = null
            line_yuan_tds.description = dus //去掉description
            mvYuan.setChartView(line_yuan_tds)
            mvYuan.setBackColor(color_649c)
            line_yuan_tds.marker = mvYuan
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    private fun radio_heat() {
        radio_day.background = daySelectorHeat
        radio_day.setTextColor(textSelectorColorHeat)
        radio_month.background = monthSelectorHeat
        radio_month.setTextColor(textSelectorColorHeat)
        radio_tds_day.background = daySelectorHeat
        radio_tds_day.setTextColor(textSelectorColorHeat)
        radio_tds_month.background = monthSelectorHeat
        radio_tds_month.setTextColor(textSelectorColorHeat)
    }

    //设置Y轴的最大值方法
    private fun setAxisMaximun(list: List<Float>, axisLeft: YAxis) {
        if (list.isNotEmpty()) {
            val max = Collections.max(list)  //获取list中最大值
            if (max < 1) {   //根据实际数据设置最大值
                axisLeft.axisMaximum = max + 0.1f
            } else if (max >= 1 && max < 10) {
                axisLeft.axisMaximum = max + 1.0F
            } else if (max >= 10 && max < 100) {
                axisLeft.axisMaximum = max + 10.0F
            } else if (max >= 100 && max < 1000) {
                axisLeft.axisMaximum = max + 100.0F
            } else {
                axisLeft.axisMaximum = max + 1000F
            }
        } else {
            axisLeft.axisMaximum = (0.1).toFloat()
        }
    }

    /**
     * Returns a new two-decimal format each call; initChart stores it in df.
     */
    private fun setBarChartDecimaFormat(): DecimalFormat {
        return DecimalFormat("#0.00")
    }

    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        val xVals = ArrayList<String>()
        val yVals = ArrayList<BarEntry>()
        // Four weekly slots. Labels run "MM/dd-MM/dd" from the current week backwards and are then
        // reversed, so index 3 is the current week.
        if (period == "week") {
            list.clear()
            mChart.extraBottomOffset = 10f
            var today: Int
            for (i in 0..3) {
                yVals.add(BarEntry(i.toFloat(), 0F))
                val week: Int = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i
                val sdf = SimpleDateFormat("MM/dd")
                val first: String = sdf.format(MyDateUtil.getFirstDayOfWeek(week))
                val end: String = sdf.format(MyDateUtil.getLastDayOfWeek(week))
                xVals.add("$first-$end")
            }
            xVals.reverse()
            mChart.xAxis.labelCount = 4
            // The !! throws NullPointerException if the response carried no data array.
            val barWeekData = devicePanelPlatteWaterCountWeekBean.data!!
            val current = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            for (i in barWeekData.indices) {
                today = barWeekData[i].week
                val datafloat: Float = barWeekData[i].water.toFloat()
                // funddata is how many weeks back the record lies, and pai = 3 - funddata.
                // Example: current week 20 and record week 18 give funddata 2 and slot 1. Records
                // older than three weeks give a negative pai and are skipped by the bounds check.
                val funddata: Int = current - today
                // 跨年时按52周折算
                val remote_not: Int = 52 - (today - current)
                val remote: Int = 3 - remote_not
                val pai: Int = 3 - funddata
                // Example: a purifier record with water 250 becomes a bar and list value of 25.0.
                if (product_type == "WaterPurifier") {
                    if (funddata >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate().toString() + "Week===>" + today + "====>" + devicePanelPlatteWaterCountWeekBean.toString())
                        LogUtil.d("==getWeek", "$funddata")
                        // Records with week 0 do not set a bar for purifiers, but their value is
                        // still added to list below.
                        if (today != 0) {
                            if (pai >= 0 && pai < yVals.size) {
                                yVals[pai].y = datafloat * 0.1F
                            }
                        }
                    } else {
                        if (today != 0) {
                            if (remote >= 0 && remote < yVals.size) {
                                yVals[remote].y = datafloat * 0.1F
                            }
                        }
                    }
                    list.add(datafloat * 0.1F)
                } else {
                    if (product_type == "WaterDispenser") {
                        if (funddata >= 0) {
                            if (pai >= 0 && pai < yVals.size) {
                                yVals[pai].y = datafloat * 0.001F
                            }
                        } else {
                            if (remote >= 0 && remote < yVals.size) {
                                yVals[remote].y = datafloat * 0.001F
                            }
                        }
                        list.add(datafloat * 0.001F)
                    } else {
                        if (funddata >= 0) {
                            if (pai >= 0 && pai < yVals.size) {
                                yVals[pai].y = datafloat
                            }
                        } else {
                            if (remote >= 0 && remote < yVals.size) {
                                yVals[remote].y = datafloat * 0.001F
                            }
                        }
                        list.add(datafloat)
                    }
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }

        //转化成月
        else if (period == "month") {
            // Local month distance; it shadows the period parameter inside this branch.
            var period: Int
            mChart.xAxis.labelCount = 6
            mChart.xAxis.labelRotationAngle = 60f
            val barMonth = devicePanelPlatteWaterCountMonthBean.data!!
            list.clear()
            for (i in 0..5) {
                yVals.add(BarEntry(i.toFloat(), 0F))
                // Six monthly labels from getBeforMonth, reversed so index 5 is the current month.
                xVals.add("" + MyDateUtil.getBeforMonth(i))
            }
            xVals.reverse()
            val current = MyDateUtil.GetMonth()
            for (i in barMonth.indices) {
                // Example: current month 6 and record month 4 give period 2 and slot pai 3. Across
                // a year boundary, current 2 and record 11 give period -9, pai_not 12 - 9 = 3 and
                // remote_not 5 - 3 = 2.
                period = current - barMonth[i].month
                val datafloat = (barMonth[i].water).toFloat()
                val pai: Int = 5 - period
                val pai_not: Int = 12 - (barMonth[i].month - current)
                val remote_not: Int = 5 - pai_not

                if (product_type == "WaterPurifier") {
                    if (period >= 0) {
                        if (pai >= 0 && pai < yVals.size) {
                            yVals[pai].y = datafloat * 0.1F
                        }
                    } else {
                        if (remote_not >= 0 && remote_not < yVals.size) {
                            yVals[remote_not].y = datafloat * 0.1F
                        }
                    }
                    list.add(datafloat * 0.1F)
                } else {
                    // Dispensers and other products use only pai. A record from the previous year,
                    // such as month 11 when current is 2, gives pai 14 and is dropped by the
                    // bounds check.
                    if (product_type == "WaterDispenser") {
                        if (pai >= 0 && pai < yVals.size) {
                            yVals[pai].y = datafloat * 0.001F
                        }
                        list.add(datafloat * 0.001F)
                    } else {
                        if (pai >= 0 && pai < yVals.size) {
                            yVals[pai].y = datafloat
                        }
                        list.add(datafloat)
                    }
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            mChart.extraBottomOffset = 10f
        } else {
            // Seven daily slots with labels from getBeforeDay, reversed so index 6 is today.
            list.clear()
            mChart.extraBottomOffset = 10f
            //设置X轴label的斜率
            mChart.xAxis.labelRotationAngle = 65f
            mChart.xAxis.labelCount = 7
            for (i in 0..6) {
                yVals.add(BarEntry(i.toFloat(), 0F))
                xVals.add(MyDateUtil.getBeforeDay(i))
            }
            xVals.reverse()
            val df = SimpleDateFormat("yyyy-MM-dd")
            val barWeekData = devicePanelPlatteWaterCountDayBean.data!!
            for (i in barWeekData.indices) {
                val createTime = barWeekData[i].date
                val datafloat: Float = (barWeekData[i].water).toFloat()
                // Records with a null or empty date are skipped entirely and are not added to
                // list.
                if (createTime == null || createTime == "") {
                    continue
                }
                // pai counts back from today's slot 6. If getDatePoor returns 2, the record lands
                // in slot 4.
                val pai: Int = 6 - MyDateUtil.getDatePoor(df.parse(MyDateUtil.getCurrentDate()), df.parse(createTime))
                try {
                    if (product_type == "WaterPurifier") {
                        if (pai >= 0 && pai < yVals.size) {
                            yVals[pai].y = datafloat * 0.1F
                        }
                        list.add(datafloat * 0.1F)
                    } else {
                        if (product_type == "WaterDispenser") {
                            if (pai >= 0 && pai < yVals.size) {
                                yVals[pai].y = datafloat * 0.001F
                            }
                            list.add(datafloat * 0.001F)
                        } else {
                            if (pai >= 0 && pai < yVals.size) {
                                yVals[pai].y = datafloat
                            }
                            list.add(datafloat)
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }
        // Left-axis labels get two decimals; a new formatter is created on each call.
        mChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ -> DecimalFormat("#0.00").format(value) }
        // Maps a bar's x position to its label. Fractions are truncated, and an index outside
        // xVals shows an empty label.
        mChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVals.getOrElse(value.toInt()) { "" } }
        val set = BarDataSet(yVals, "")
        // Bars and their value labels are heaterMainColor for tag 3 and barColor otherwise.
        if (tag == 3) {
            set.setColors(heaterMainColor)
            set.valueTextColor = heaterMainColor
        } else {
            set.setColors(barColor)
            set.valueTextColor = barColor
        }
        set.setDrawValues(true)
        set.valueTextSize = 12F
        val data = BarData(set)
        // The width is in x units, so each bar covers a fifth of its 1-unit slot.
        data.barWidth = 0.2F
        // Value labels above bars show two decimals, so 25 prints as "25.00".
        data.setValueFormatter(IValueFormatter { value, _, _, _ -> DecimalFormat("#0.00").format(value) }) //自定义value格式
        mChart.setData(data)
        // Turned off after the data is attached, so tapping a bar does not highlight it.
        set.isHighlightEnabled = false
        mChart.invalidate()
    }

    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        val lineValues0 = ArrayList<Entry>()
        val lineValues1 = ArrayList<Entry>()
        val xVals = ArrayList<String>()
        if (period == "month") {
            lisyJingTds.clear()

            listYuanTds.clear()

            val current = MyDateUtil.GetMonth()
            for (i in 0..5) {
                // Inserting at index i appends, since the list already holds i items.
                lineValues0.add(i, Entry(i.toFloat(), 0F))
                lineValues1.add(i, Entry(i.toFloat(), 0F))
                xVals.add("" + MyDateUtil.getBeforMonth(i))
            }
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            xVals.reverse()
            // Index i reads data[i] of the month bean. This works because getWaterTds appended
            // exactly one list entry per data entry, in the same order.
            for (i in 0 until list_jing_tds.size) {
                val today = devicePanelPlatteWaterCountMonthBean.data!![i].month
                val period = current - today
                if (period >= 0) {
                    val pai: Int = 5 - period
                    if (pai >= 0) {
                        // The Double goes through its string form to become a Float for the chart
                        // entry.
                        lineValues0[pai].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    // Example: current month 2 and record month 11 give remote_not 9,
                    // remote_not_two 3 and slot remote_not_three 2.
                    val remote_not = (today - current)
                    val remote_not_two: Int = 12 - remote_not
                    val remote_not_three: Int = 5 - remote_not_two
                    lineValues0[remote_not_three].y = list_jing_tds[i].toString().toFloat()
                }
                // Every value is added, including those outside the six-month window, so they
                // still count toward the axis maximum.
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            for (i in 0 until list_yuan_tds.size) {
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val today = devicePanelPlatteWaterCountMonthBean.data!![i].month
                val period = current - today
                LogUtil.d("==tds", "$period")
                if (period >= 0) {
                    val pai: Int = 5 - period
                    if (pai >= 0) {
                        lineValues1[pai].y = list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    val remote_not = (today - current)
                    val remote_not_two: Int = 12 - remote_not
                    val remote_not_three: Int = 5 - remote_not_two
                    lineValues1[remote_not_three].y = list_yuan_tds[i].toString().toFloat()
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            // Only purifiers recompute the jing axis maximum; other products keep whatever maximum
            // the axis had.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // value.toLong() drops the fraction before scaling, so 12.7 is labelled
                    // "12.0".
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toLong())
                }
            }
            // Both line charts share the same month labels.
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVals.getOrElse(value.toInt()) { "" } }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVals.getOrElse(value.toInt()) { "" } }
            line_yuan_tds.extraBottomOffset = 10f
            line_jing_tds.extraBottomOffset = 10f
        } else {
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty daily slots with labels reversed so index 29 is today; seven x labels are
            // spread across them.
            for (i in 0..29) {
                lineValues0.add(i, Entry(i.toFloat(), 0F))
                lineValues1.add(i, Entry(i.toFloat(), 0F))
                xVals.add(MyDateUtil.getBeforeDay(i))
            }
            xVals.reverse()
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVals.getOrElse(value.toInt()) { "" } }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVals.getOrElse(value.toInt()) { "" } }
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val df = SimpleDateFormat("yyyy-MM-dd")
            // Today is parsed once and reused for every record in both loops.
            val today = df.parse(MyDateUtil.getCurrentDate())
            for (i in 0 until list_jing_tds.size) {
                // Safe calls mean a missing data array or a missing entry is treated like an empty
                // date, and that record is skipped.
                val createTime = devicePanelPlatteWaterCountDayBean.data?.get(i)?.date
                if (createTime == null || createTime == "") {
                    continue
                }

                try {
                    // Example: if differentDays returns 0 the point goes to slot 29, and if it
                    // returns 3 it goes to slot 26. Only slots 1 to 29 are written, so slot 0
                    // stays zero. A ParseException skips the record, including its lisyJingTds
                    // entry.
                    val period: Int = 29 - MyDateUtil.differentDays(df.parse(createTime), today)
                    if (period in 1 until lineValues0.size) {
                        if (period > -1) {
                            lineValues0[period].y = list_jing_tds[i].toString().toFloat()
                        }
                    }
                    lisyJingTds.add(list_jing_tds[i].toString().toFloat())

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // The yuan loop uses the same slot rule as the jing loop above.
            for (i in 0 until list_yuan_tds.size) {
                val createTime = devicePanelPlatteWaterCountDayBean.data!![i].date
                if (createTime == null || createTime == "") {
                    continue
                }
                val period: Int = 29 - MyDateUtil.differentDays(df.parse(createTime), today)
                try {
                    if (period in 1 until lineValues1.size) {
                        if (period > -1) {
                            lineValues1[period].y = list_yuan_tds[i].toString().toFloat()
                        }
                    }
                    listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // As in the month branch, only purifiers rescale the jing axis.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    LogUtil.d("===value", value.toString() + "")
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }
            }
        }

        // If the chart already has a data set, its values are swapped in and both the data and the
        // chart are notified. That keeps the existing styling with no animation. Otherwise a new
        // set is created, coloured by tag and animated along x over 1000 ms. The style calls after
        // this branch run in both cases.
        if (!isTds) {
            val set1: LineDataSet
            if (line_yuan_tds.data != null && line_yuan_tds.data.dataSetCount > 0) {
                set1 = line_yuan_tds.data.getDataSetByIndex(0) as LineDataSet
                set1.values = lineValues1
                line_yuan_tds.data.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                set1 = LineDataSet(lineValues1, "")
                set1.lineWidth = 0.5F
                if (tag == 3) {
                    set1.color = heaterMainColor
                } else {
                    set1.color = color_649c
                }
                val data = LineData(set1)
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000) //数据显示动画
            }

            val legend = line_yuan_tds.legend
            legend.isEnabled = false
            set1.setDrawFilled(false)

            //显示点为圆形，非正方形
            if (tag == 3) {
                // Point circles use heaterMainColor for tag 3 and themeColor otherwise.
                set1.setCircleColors(heaterMainColor)
            } else {
                set1.setCircleColors(themeColor)
            }
            set1.setDrawCircles(true)
            set1.circleRadius = 2f
            set1.setDrawValues(false)
            // 设置折线图填充
            set1.setDrawFilled(false)
            // 设置曲线值的圆点是实心还是空心
            set1.setDrawCircleHole(false)
            // 设置折线宽度
            set1.lineWidth = 1f
            set1.valueFormatter = IValueFormatter { value, _, _, _ -> DecimalFormat("#0.0").format(value) }
            line_yuan_tds.invalidate()
        }

        // Same reuse-or-create pattern as the yuan chart. It runs for the jing buttons (isTds) and
        // on the first load (isFirst).
        if (isTds || isFirst) {
            val set0: LineDataSet
            if (line_jing_tds.data != null && line_jing_tds.data.dataSetCount > 0) {
                set0 = line_jing_tds.data.getDataSetByIndex(0) as LineDataSet
                set0.values = lineValues0
                line_jing_tds.data.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                set0 = LineDataSet(lineValues0, "")
                set0.setDrawFilled(true)
                set0.lineWidth = 1f
                if (tag == 3) {
                    set0.color = heaterMainColor
                } else {
                    set0.color = color_649c
                }
                val data = LineData(set0)
                line_jing_tds.data = data
                line_jing_tds.animateX(1000) //数据显示动画
            }
            val legend = line_jing_tds.legend
            legend.isEnabled = false
            if (tag == 3) {
                set0.setCircleColors(heaterMainColor)
            } else {
                set0.setCircleColors(themeColor)
            }
            set0.setDrawCircles(true)
            set0.circleRadius = 2f

            set0.setDrawFilled(false)
            set0.setDrawValues(false)
            // 设置曲线值的圆点是实心还是空心
            set0.setDrawCircleHole(false)
            // Point values are not drawn, so this formatter only matters if setDrawValues is
            // turned back on.
            set0.valueFormatter = IValueFormatter { value, _, _, _ -> DecimalFormat("#0.0").format(value) }
            line_jing_tds.invalidate() // refresh
        }
    }

    @SuppressLint("SetTextI18n")
    open fun disPlayTotalData(response: JSONObject) {
        try {
            val totalWater: String = response.getJSONObject("data").getString("total_water")
            val total: Float = totalWater.toFloat() / 10.0F
            val decimalFormat = String.format("%.2f", total)
            tv_total_water.text = "$decimalFormat L"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Layout providing every view id that initView looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.device_panel_lemon_activity_water_consumption
    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.use_water_query)
    }

    /**
     * Requests the device's total dose and hands a successful response to disPlayTotalData.
     * Failures are ignored, so the total keeps its previous text.
     */
    open fun getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                LogUtil.d("==total_water", response.toString())
                disPlayTotalData(response)

            }

            override fun onServerFail(response: JSONObject) {

            }

            override fun onHttpFail(code: Int, message: String?) {

            }
        })
    }

    private lateinit var tv_gas_water: TextView
    private lateinit var tv_yuan_unit: TextView
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    private lateinit var tv_tds: TextView
    private lateinit var tv_tds_jing: TextView
    private lateinit var tv_detail: TextView
    protected lateinit var tv_total_water: TextView
    protected lateinit var tv_lj: TextView
    /**
     * Assigned in initView only for tags 1 to 4; the requests send it as the product type.
     */
    lateinit var product_type: String
    protected lateinit var ral_total: RelativeLayout
    protected lateinit var tv_water_detail: TextView
    protected lateinit var line_yuan_tds: LineChart
    protected lateinit var line_jing_tds: LineChart
    private lateinit var radio_week: RadioButton

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        initResource()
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

        // The missing-extra case becomes an empty string, so deviceId is never null.
        deviceId = intent.getStringExtra("deviceId")?:""
        tag = intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = ArrayList()
        list_yuan_tds = java.util.ArrayList()
        list_jing_tds = java.util.ArrayList()

        // Any tag outside 1 to 4 leaves product_type unassigned, and the requests below read it.
        when (tag) {
            1, 4 -> {
                //净水器
                product_type = "WaterPurifier"
                // Tag 4 uses its own total and outlet-TDS captions; tag 1 uses the cached
                // totalWater string.
                if (tag == 4) {
                    tv_lj.text = resources.getString(R.string.clover_total_pur)
                    tv_tds_jing.text = resources.getString(R.string.clover_chu_tds)
                } else {
                    tv_lj.text = totalWater
                }
                view_two.setBackgroundColor(color_649c)
                view_three.setBackgroundColor(color_649c)
                radio_date.background = btnRadioGroup
                radio_tds_date.background = btnRadioGroup
                tv_detail.text = waterDetail
                tv_tds.text = tapWaterTds
                tv_bar_unit.text = chuUnit
                tv_detail.text = waterDetail
                tv_tds.text = tapWaterTds
                tv_bar_unit.text = chuUnit
            }

            // The dispenser keeps only the bar chart and total, hiding every TDS caption, chart
            // and radio group.
            2 -> {
                //饮水机
                product_type = "WaterDispenser"
                tv_lj.text = totalWater
                tv_detail.visibility = View.GONE
                tv_tds.visibility = View.GONE
                tv_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                line_yuan_tds.visibility = View.GONE
                radio_tds_date.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                tv_bar_unit.text = resources.getString(R.string.jing_unit)
                getWaterTds()
            }
            // The gas heater hides the week option and the jing chart. It recolours the total,
            // dividers, radio groups and units with heaterMainColor, shows the second unit label
            // and restyles the radio buttons through radio_heat.
            3 -> {
                //热水器
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                tv_total_water.setTextColor(heaterMainColor)
                view_two.setBackgroundColor(heaterMainColor)
                view_three.setBackgroundColor(heaterMainColor)
                radio_date.setBackground(btnRadioGroupHeat)
                radio_tds_date.setBackground(btnRadioGroupHeat)
                tv_detail.setText(resources.getString(R.string.gas_detial))
                tv_tds.setText(R.string.total_gas)
                tv_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                tv_bar_unit.setText(resources.getString(R.string.ran_unit_two_L))
                tv_bar_unit.setTextColor(heaterMainColor)
                tv_yuan_unit.visibility = View.VISIBLE
                tv_yuan_unit.setText(resources.getString(R.string.ran_unit_two))
                tv_yuan_unit.setTextColor(heaterMainColor)
                getWaterTds()
                radio_heat()
            }
        }
        // The fetches start with period "day" and isFirst true, so the first TDS response draws
        // both line charts.
        getTotalData()
        getWaterData()
        getWaterTds()
        // initChart also assigns df and dfone, which the line-axis formatters below depend on.
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    override fun initData() {

    }

    /**
     * Shared by all three radio groups, with the checked button's id selecting the case. Each case
     * sets period and the chart flags, then refetches. Ids not listed are ignored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            // The bar day view clears both flags, so a later TDS response updates only
            // line_yuan_tds.
            R.id.radio_day -> {
                period = "day"
                s_type = "water"
                s_type = when (tag) {
                    3 -> "gas"
                    else -> "water"
                }
                isTds = false
                isFirst = false
                getWaterData()
            }
            // The week view refetches only the bar chart and leaves isFirst as it was.
            R.id.radio_week -> {
                period = "week"
                s_type = "water"
                getWaterData()
                isTds = false
            }
            R.id.radio_month -> {
                period = "month"
                s_type = "water"
                s_type = when (tag) {
                    3 -> "gas"
                    else -> "water"
                }
                isTds = false
                isFirst = false
                getWaterData()
            }
            // The TDS day and month buttons redraw only line_yuan_tds, because both flags end up
            // false.
            R.id.radio_tds_day -> {
                period = "day"
                s_type = when (tag) {
                    3 -> "gas"
                    else -> "tds"
                }
                isTds = false
                isFirst = false
                getWaterTds()
            }
            R.id.radio_tds_month -> {
                period = "month"
                s_type = when (tag) {
                    3 -> "gas"
                    else -> "tds"
                }
                isTds = false
                isFirst = false
                getWaterTds()
            }
            // The jing buttons set isTds, so the response updates line_jing_tds and leaves
            // line_yuan_tds untouched.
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
     * Pushed device updates are ignored on this screen; the charts change only through fetches.
     */
    override fun onUpdate(data: JSONObject) {

    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
