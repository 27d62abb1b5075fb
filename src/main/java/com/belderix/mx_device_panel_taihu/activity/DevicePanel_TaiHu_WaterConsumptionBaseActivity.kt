/*
 * Shows a device's usage history as one bar chart and two line charts, switchable between day,
 * week and month. initView loads themed resources, binds views, reads deviceId and tag from the
 * intent, derives product_type and the visible widgets from tag, then requests the total, the
 * usage series and the TDS or gas series and styles the charts. Usage responses land in the
 * period's bean and setChartData draws them; TDS or gas responses become list_yuan_tds and
 * list_jing_tds, which setLineData draws. All three radio groups share onCheckedChanged, whose
 * period, isTds and isFirst settings decide what is fetched and which line chart is redrawn.
 */
package com.belderix.mx_device_panel_taihu.activity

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
import com.belderix.mx_device_panel_taihu.R
import com.belderix.mx_device_panel_taihu.bean.water_count.DevicePanel_TaiHu_WaterCountDayBean
import com.belderix.mx_device_panel_taihu.bean.water_count.DevicePanel_TaiHu_WaterCountMonthBean
import com.belderix.mx_device_panel_taihu.bean.water_count.DevicePanel_TaiHu_WaterCountWeekBean
import com.belderix.mx_lib_base.widget.XYMarkerView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import kotlin.properties.Delegates
import org.json.JSONException
import org.json.JSONObject

/**
 *  饮用水查询
 */
open class DevicePanel_TaiHu_WaterConsumptionBaseActivity : DevicePanel_TaiHu_BaseStatusbarActivity(), RadioGroup.OnCheckedChangeListener{

    /**
     * Product selector read from the intent extra "tag" in initView: 1 and 4 become
     * "WaterPurifier", 2 "WaterDispenser" and 3 "GasWaterHeater". Every init method and chart
     * refresh also checks for 3 and then uses the heater colors instead of the default ones.
     */
    var tag = 0

    protected lateinit var ral_date: RelativeLayout

    protected lateinit var ral_total: RelativeLayout

    protected lateinit var ral_chart: RelativeLayout
    protected lateinit var radio_date: RadioGroup
    protected lateinit var tv_bar_unit: TextView
    private lateinit var tv_yuan_unit: TextView
    protected lateinit var line_yuan_tds: LineChart
    protected lateinit var line_jing_tds: LineChart
    protected lateinit var tv_water_detail: TextView
    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup

    protected lateinit var tv_total_water: TextView

    protected lateinit var tv_lj: TextView
    /**
     * Scaled bar values gathered by setChartData, one per response entry, including entries that
     * fall outside the visible bars; cleared at the start of every bar refresh.
     */
    protected lateinit var list: MutableList<Float>
    lateinit var mChart: BarChart
    /**
     * Current range: "day", "week" or "month". Sent with every usage and TDS request and read
     * again by the callbacks when their response arrives; any value other than week or month is
     * handled as day.
     */
    var period = "day"
    /**
     * The getter is given the JVM name getDeviceId_2, so this property produces no method named
     * getDeviceId. Filled from the intent in initView, with an empty string when the extra is
     * absent.
     */
    @get:JvmName("getDeviceId_2")
    lateinit var deviceId: String
    /**
     * Sent with every request and compared by the chart code to pick scaling; only the tag cases 1
     * to 4 in initView assign it.
     */
    lateinit var product_type: String
    /**
     * Data kind sent with each count request ("water", "tds" or "gas"); getWaterData and
     * getWaterTds each assign it from tag right before building their request.
     */
    private lateinit var s_type: String
    /**
     * Last parsed day response; being lateinit, it can be read by setChartData and setLineData
     * only after a day response has been parsed, and the week and month beans follow the same
     * rule.
     */
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_TaiHu_WaterCountDayBean
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_TaiHu_WaterCountWeekBean
    /**
     * Float copy of list_yuan_tds built by setLineData for setAxisMaximun; cleared at the start of
     * each line refresh.
     */
    var listYuanTds: ArrayList<Float> = ArrayList()
    /**
     * Both line-chart init methods assign this in turn, so after initView it refers to
     * line_jing_tds's x axis.
     */
    private lateinit var xAxis: XAxis
    /**
     * Bar chart's x axis, styled once in initChart.
     */
    private lateinit var xLabels: XAxis

    /**
     * Raw-side series derived in getWaterTds, one value per response entry in response order, so
     * index i lines up with data[i] of the matching bean when setLineData reads both.
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    private lateinit var list_jing_tds: ArrayList<Double>
    var lisyJingTds: ArrayList<Float> = ArrayList() //净水tds的y坐标值
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_TaiHu_WaterCountMonthBean
    /**
     * Value pop-up for line_yuan_tds, created and attached in initYuanLineChart; its background
     * follows the tag color.
     */
    private lateinit var mvYuan: XYMarkerView
    lateinit var mvJing: XYMarkerView
    private lateinit var tv_tds_jing: TextView
    /**
     * True only after a button in radio_jing_tds_date is chosen; while true, setLineData refreshes
     * only line_jing_tds and skips line_yuan_tds.
     */
    private var isTds = false
    /**
     * Starts true so the first TDS response fills both line charts; the day and month buttons of
     * radio_date and radio_tds_date clear it, and a radio_jing_tds_date button sets it again.
     */
    private var isFirst = true
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    private lateinit var tv_tds: TextView
    private lateinit var tv_detail: TextView
    private lateinit var radio_month: RadioButton
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton

    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    private lateinit var tv_gas_water: TextView
    /**
     * Two-decimal format from setBarChartDecimaFormat, assigned in initChart.
     */
    lateinit var df: DecimalFormat
    /**
     * One-decimal format used by the line charts' y-axis labels; the formatters read it when
     * labels are drawn, so initChart must have run by then.
     */
    lateinit var dfone: DecimalFormat

    /**
     * Delegates.notNull fields throw IllegalStateException if read before initResource assigns
     * them, which is why initView calls initResource first.
     */
    private var heaterMainColor by Delegates.notNull<Int>()
    private var color_649c by Delegates.notNull<Int>()
    /**
     * Localized strings loaded once in initResource and reused by the tag branches in initView.
     */
    private lateinit var totalWater: String
    private lateinit var chuUnit: String
    private lateinit var waterDetail: String
    private lateinit var tapWaterTds: String
    private var radioBtnCheckedText by Delegates.notNull<Int>()
    private var dark by Delegates.notNull<Int>()
    private lateinit var textSelectorColorHeat: ColorStateList
    private lateinit var btnRadioGroupHeat: Drawable
    private lateinit var monthSelectorHeat: Drawable
    private lateinit var daySelectorHeat: Drawable
    private var barColor by Delegates.notNull<Int>()
    private lateinit var btnRadioGroup: Drawable
    private var themeColor by Delegates.notNull<Int>()

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_taihu_activity_water_consumption
    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.use_water_query)
    }

    /**
     * Requests the usage series for the current period and, on success, parses it into the bean
     * for that period and redraws the bar chart through setChartData.
     */
    private fun getWaterData() {
        // Usage is requested as "water" for purifiers and the dispenser; tag 3 and any unmapped
        // tag ask for "gas".
        s_type = when (tag) {
            1, 4, 2 -> "water"
            3 -> "gas"
            else -> "gas"
        }
        val callback = object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                // Both TDS lists are emptied on every usage response as well; they stay empty
                // until a getWaterTds response refills them.
                list_yuan_tds.clear()
                list_jing_tds.clear()
                val str: String = response.toString()
                // Only the bean matching period is replaced; setChartData then reads just that
                // one, so the beans for other periods keep their last parsed content.
                if (period == "week") {
                    devicePanelPlatteWaterCountWeekBean =
                        JSON.parseObject(str, DevicePanel_TaiHu_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean =
                        JSON.parseObject(str, DevicePanel_TaiHu_WaterCountMonthBean::class.java)
                } else {
                    devicePanelPlatteWaterCountDayBean =
                        JSON.parseObject(str, DevicePanel_TaiHu_WaterCountDayBean::class.java)
                }

                // period here is the field's value when the response arrives, not a copy taken
                // when the request was made.
                setChartData(period)
            }

            // HTTP and server failures are ignored, so the bar chart keeps whatever it last
            // showed.
            override fun onHttpFail(code: Int, message: String?) {

            }

            override fun onServerFail(response: JSONObject?) {

            }

        }
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, callback)
    }

    /**
     * Requests the TDS series (or gas for heaters) for the current period, converts each response
     * entry into list_yuan_tds and list_jing_tds, and hands them to setLineData.
     */
    private fun getWaterTds() {
        // Purifiers ask for "tds", the dispenser for "water", and tag 3 or any unmapped tag for
        // "gas".
        s_type = when (tag) {
            1, 4 -> "tds"
            2 -> "water"
            3 -> "gas"
            else -> "gas"
        }

        val callback = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                if (period == "week") {
                    // A week response only replaces the week bean: neither list is filled, and
                    // setLineData then lays it out with the day range.
                    devicePanelPlatteWaterCountWeekBean =
                        JSON.parseObject(response.toString(), DevicePanel_TaiHu_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean =
                        JSON.parseObject(response.toString(), DevicePanel_TaiHu_WaterCountMonthBean::class.java)
                    // A null data array adds nothing to either list, so setLineData plots zeros in
                    // every slot.
                    val responseData = devicePanelPlatteWaterCountMonthBean.data
                    // Heaters chart gas volume on the raw-side series only; list_jing_tds stays
                    // empty, matching line_jing_tds being hidden for tag 3.
                    if (product_type == "GasWaterHeater") {
                        if (responseData != null) {
                            for (i in responseData.indices) {
                                list_yuan_tds.add(responseData[i].gas)
                            }
                        }
                    } else {
                        if (responseData != null) {
                            for (i in responseData.indices) {
                                val tds = responseData[i].tds
                                val reports = responseData[i].reports
                                // Per entry, the first series gets tds divided by reports and the
                                // second gets that result times 100 divided by 9; for tds 180 and
                                // reports 20 they receive 9.0 and 100.0.
                                list_jing_tds.add(tds / reports)
                                list_yuan_tds.add(tds / reports * 100 / 9)
                            }
                        }
                    }
                } else {
                    // Any other period is parsed as a day response and converted the same way as
                    // the month case.
                    devicePanelPlatteWaterCountDayBean =
                        JSON.parseObject(response.toString(), DevicePanel_TaiHu_WaterCountDayBean::class.java)
                    val responseData = devicePanelPlatteWaterCountDayBean.data
                    if (product_type == "GasWaterHeater") {
                        if (responseData != null && responseData.isNotEmpty()) {
                            for (i in responseData.indices) {
                                list_yuan_tds.add(responseData[i].gas)
                            }
                        }
                    } else {
                        if (responseData != null && responseData.isNotEmpty()) {
                            for (i in responseData.indices) {
                                val tds = responseData[i].tds
                                val reports = responseData[i].reports
                                list_jing_tds.add(tds / reports)
                                list_yuan_tds.add(tds / reports * 100 / 9)
                            }
                        }
                    }
                }
                // setLineData pairs list entries with the bean's data by index, so it must run
                // after the lists are rebuilt from the same bean, as here.
                setLineData(period)
            }

            // Failures are ignored, leaving both line charts as they were.
            override fun onHttpFail(code: Int, message: String?) {

            }

            override fun onServerFail(response: JSONObject?) {

            }

        }
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, callback)
    }

    /**
     * 初始化图相关
     */
    private fun initChart() {
        // Sets up the bar chart once: no description, legend, grid background, bar shadow or
        // scaling, only bars against a dashed, zero-based left axis and a bottom x axis.
        df = setBarChartDecimaFormat()
        dfone = DecimalFormat("#0.0")

        //数据描述
        val description = mChart.description
        description.isEnabled = false

        //是否绘制背景
        mChart.setDrawGridBackground(false)

        //是否可以拖动
        mChart.setPinchZoom(false)
        mChart.setDrawBarShadow(false)
        mChart.setScaleEnabled(false)
        //一个Legend上有多个key
        val legend = mChart.legend
        legend.isEnabled = false
        // 设置Y轴数据
        val leftAxis = mChart.axisLeft
        leftAxis.setDrawGridLines(true)
        // Dashed grid with dash and gap length 10 each and phase 0.
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.gridColor = 0x300066A1
        // force = true keeps exactly five evenly spaced labels between the axis minimum and
        // maximum instead of rounded steps.
        leftAxis.setLabelCount(5, true)
        leftAxis.axisLineWidth = 1f
        // Pins the axis floor at 0 so bars start at the baseline even when every value is 0.
        leftAxis.setStartAtZero(true)
        leftAxis.axisMinValue = 0f
        //隐藏右侧Y轴
        val rightAxis = mChart.axisRight
        rightAxis.isEnabled = false
        //设置X轴数据
        xLabels = mChart.xAxis
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM)
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        // Labels are rotated 60 degrees so longer labels such as the week ranges fit under narrow
        // bars.
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
        // Tag 3 uses the heater color for both axis lines; the label text color is dark in both
        // cases.
        if (tag == 3) {
            leftAxis.axisLineColor = heaterMainColor
            leftAxis.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = heaterMainColor
            mChart.setDescription(null)
        } else {
            leftAxis.axisLineColor = radioBtnCheckedText
            leftAxis.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = radioBtnCheckedText
            mChart.setDescription(null)
        }
    }

    /**
     * Styles the purified-TDS line chart once. Touch stays on for the marker pop-up; pinch zoom is
     * switched on but both scale axes are switched off, so the chart cannot be zoomed.
     */
    private fun initJingLineChart() { //净水
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f) //设置位移 x上移35
        line_jing_tds.setScaleXEnabled(false)
        line_jing_tds.setScaleYEnabled(false)
        // The marker gets its chartView before being attached, which lets it position its pop-up
        // within this chart's bounds.
        mvJing = XYMarkerView(this@DevicePanel_TaiHu_WaterConsumptionBaseActivity)

        //设置左边Y轴数据
        val leftAxis = line_jing_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)
        leftAxis.axisLineWidth = 1f
        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        // Left-axis labels get one decimal through dfone, for example 12.34 becomes "12.3";
        // setLineData later replaces this formatter.
        leftAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
            dfone.format(
                value.toDouble()
            )
        }
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // Unlike line_yuan_tds, no separate zero line is drawn here.
        leftAxis.setDrawZeroLine(false)

        //设置右边 Y轴
        val rightAxis = line_jing_tds.axisRight
        rightAxis.isEnabled = false

        //设置X轴数据
        xAxis = line_jing_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        // For tag 3 the axis lines and marker background use the heater color; otherwise the axis
        // lines use radioBtnCheckedText and the marker uses color_649c.
        if (tag == 3) {
            leftAxis.axisLineColor = heaterMainColor
            leftAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(heaterMainColor)
            line_jing_tds.marker = mvJing
        } else {
            leftAxis.axisLineColor = radioBtnCheckedText
            leftAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(color_649c)
            line_jing_tds.marker = mvJing
        }
    }

    @SuppressLint(
        "UseCompatLoadingForColorStateLists",
        "UseCompatLoadingForDrawables"
    )
    /**
     * Resolves every color, color list, drawable and string that the tag branches and chart setup
     * read. On API 23 (M) and above the theme-aware overloads are called; below that the overloads
     * without a theme are used.
     */
    private fun initResource() {
        val SDK_INT = Build.VERSION.SDK_INT
        heaterMainColor = if (SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.heater_main_color)
        } else {
            resources.getColor(R.color.heater_main_color, theme)
        }
        color_649c = if (SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.color_649c, theme)
        } else {
            resources.getColor(R.color.color_649c)
        }
        radioBtnCheckedText = if (SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.radio_btn_checked_text, theme) else {
            resources.getColor(R.color.radio_btn_checked_text)
        }
        dark = if (SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.dark, theme) else {
            resources.getColor(R.color.dark)
        }

        textSelectorColorHeat = if (SDK_INT >= Build.VERSION_CODES.M) resources.getColorStateList(R.color.text_selector_color_heat, theme) else {
            resources.getColorStateList(R.color.text_selector_color_heat)
        }
        monthSelectorHeat = if (SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(R.drawable.month_selector_heat, theme) else {
            resources.getDrawable(R.drawable.month_selector_heat)
        }
        daySelectorHeat = if (SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(R.drawable.day_selector_heat, theme) else {
            resources.getDrawable(R.drawable.day_selector_heat)
        }
        barColor = if (SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.bar_color, theme) else {
            resources.getColor(R.color.bar_color)
        }
        themeColor = if (SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.theme, theme) else {
            resources.getColor(R.color.theme)
        }
        btnRadioGroup = if (SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(R.drawable.btn_radio_group, theme) else {
            resources.getDrawable(R.drawable.btn_radio_group)
        }
        btnRadioGroupHeat = if (SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(R.drawable.btn_radio_group_heat, theme) else {
            resources.getDrawable(R.drawable.btn_radio_group_heat)
        }
        totalWater = resources.getString(R.string.total_water)
        chuUnit = resources.getString(R.string.chu_unit)
        waterDetail = resources.getString(R.string.water_detial)
        tapWaterTds = resources.getString(R.string.tap_water_tds)
    }

    /**
     * Styles the raw-side line chart the same way as line_jing_tds apart from the zero line, and
     * creates its marker.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f) //设置位移 x上移35
        line_yuan_tds.setScaleXEnabled(false)
        line_yuan_tds.setScaleYEnabled(false)

        //设置左边Y轴数据
        val leftAxis = line_yuan_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)
        mvYuan = XYMarkerView(this@DevicePanel_TaiHu_WaterConsumptionBaseActivity)

        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineWidth = 1f
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // A zero line is drawn along y = 0 on this chart only.
        leftAxis.setDrawZeroLine(true)
        leftAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
            dfone.format(
                value.toDouble()
            )
        }

        //设置右边 Y轴
        val rightAxis = line_yuan_tds.axisRight
        rightAxis.isEnabled = false


        //设置X轴数据
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1f


        if (tag == 3) {
            leftAxis.axisLineColor = heaterMainColor
            leftAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_yuan_tds.description = null
            mvYuan.chartView = line_yuan_tds
            mvYuan.setBackColor(heaterMainColor)
            line_yuan_tds.marker = mvYuan
        } else {
            leftAxis.axisLineColor = radioBtnCheckedText
            leftAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_yuan_tds.description = null
            mvYuan.chartView = line_yuan_tds
            mvYuan.setBackColor(color_649c)
            line_yuan_tds.marker = mvYuan
        }
    }

    /**
     * 初始化视图并请求数据
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // Must come first: the tag branches below read the notNull colors and drawables it loads,
        // and reading one before it is set throws IllegalStateException.
        initResource()
        // Every lookup is forced with !!, so the layout must contain all of these ids or initView
        // throws NullPointerException.
        ral_date = findViewById<RelativeLayout>(R.id.ral_date)!!
        ral_total = findViewById<RelativeLayout>(R.id.ral_total)!!
        ral_chart = findViewById<RelativeLayout>(R.id.ral_chart)!!
        tv_water_detail = findViewById<TextView>(R.id.vt_water_detial)!!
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
        // A missing deviceId extra becomes an empty string, and a missing tag becomes 0.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        tag = intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = ArrayList<Float>()
        list_yuan_tds = ArrayList<Double>()
        list_jing_tds = ArrayList<Double>()

        // tag must be 1 to 4: product_type is lateinit, only these cases assign it, and
        // getTotalData reads it right after this block.
        when (tag) {
            //饮水机
            2 -> {
                // The dispenser shows only the bar chart: both TDS line charts, their headers and
                // their period groups are hidden.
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
            //热水器
            3 -> {
                // Heater: hides the week button and the purified chart, recolors dividers, groups
                // and units with heaterMainColor, relabels the TDS section for gas, and lets
                // radio_heat restyle the day and month buttons.
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE  //前端需要隐藏tds日月chart
                tv_total_water.setTextColor(heaterMainColor)
                view_two.setBackgroundColor(heaterMainColor)
                view_three.setBackgroundColor(heaterMainColor)
                radio_date.background = btnRadioGroupHeat
                radio_tds_date.background = btnRadioGroupHeat
                tv_detail.text = resources.getString(R.string.gas_detial)
                tv_tds.setText(R.string.total_gas)
                tv_tds_jing.visibility = View.GONE
                line_jing_tds.visibility = View.GONE
                tv_bar_unit.text = resources.getString(R.string.ran_unit_two_L)
                tv_bar_unit.setTextColor(heaterMainColor)
                tv_yuan_unit.visibility = View.VISIBLE
                tv_yuan_unit.text = resources.getString(R.string.ran_unit_two)
                tv_yuan_unit.setTextColor(heaterMainColor)
                getWaterTds()
                radio_heat()
            }
            4 -> {
                // Purifier variant that differs from tag 1 only in the total label and the
                // purified-TDS header text.
                product_type = "WaterPurifier"
                tv_lj.text = resources.getString(R.string.clover_total_pur)
                tv_tds_jing.text = resources.getString(R.string.clover_chu_tds)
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
            1 -> {
                product_type = "WaterPurifier"
                tv_lj.text = totalWater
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

        }
        // Issued for every tag once product_type is set: the total, the usage series for the
        // initial "day" period and the TDS series.
        getTotalData()
        getWaterData()
        getWaterTds()
        // These style axes, markers and colors only; the data sets are added later by setChartData
        // and setLineData.
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    /**
     * Nothing to load here; all requests start from initView.
     */
    override fun initData() {

    }

    /**
     * @desc  水柱图双位小数点格式化
     */
    private fun setBarChartDecimaFormat(): DecimalFormat {
        // Two decimals with at least one integer digit, for example 0.5 becomes "0.50".
        return DecimalFormat("#0.00")
    }


    /**
     * 刷新图表数据
     */
    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        // Builds one zero-height bar per slot (4 weeks, 6 months or 7 days) and a label list
        // ordered oldest first. Each response entry then goes into the slot given by its distance
        // from now, scaled by product type; entries outside the window are counted in list but not
        // drawn.
        val xValues = ArrayList<BarEntry>()
        // Despite the names, xValues holds the bar entries and yValues holds the x-axis labels.
        val yValues = ArrayList<String>()
        if (period == "week") {
            list.clear()
            mChart.setExtraBottomOffset(10f) //设置底部空间
            // Labels are built newest first: i = 0 uses the current week number and i = 3 the week
            // three back, each joining the MM/dd results of getFirstDayOfWeek and getLastDayOfWeek
            // with a dash.
            for (i in 0..3) {
                //笛卡尔坐标系，有横纵坐标
                xValues.add(BarEntry(i.toFloat(), 0f))
                val numArray = SimpleDateFormat("MM/dd")
                yValues.add(
                    numArray.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i))
                        .toString() + "-" + numArray.format(
                        MyDateUtil.getLastDayOfWeek(
                            MyDateUtil.getWeek(
                                MyDateUtil.getCurrentDate()
                            ) - i
                        )
                    )
                )
            }
            // After reversing, the current week's label sits at index 3, which is where key = 3 -
            // differWeek puts an entry with differWeek 0.
            yValues.reverse()
            val xAxis = mChart.xAxis
            xAxis.setLabelCount(4)
            // A week response without a data array throws NullPointerException at this !!.
            val responseData = devicePanelPlatteWaterCountWeekBean.data!!
            val curWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            for (i in responseData.indices) {
                val week = responseData[i].week
                val water = responseData[i].water
                // Same-year weeks map by key = 3 - differWeek: with curWeek 20, week 18 gives
                // differWeek 2 and bar 1. Earlier-year weeks use disCountWeek: week 51 with
                // curWeek 2 gives 3 - (52 - 49) = 0, the oldest bar.
                val differWeek = curWeek - week
                val disCountWeek = 3 - (52 - (week - curWeek)) //这里的disCountWeek为前端的X轴的位置
                val key = 3 - differWeek
                if (product_type == "WaterPurifier") {
                    if (differWeek >= 0) {
                        LogUtil.d(
                            "==getWeekGetCurrentDate",
                            "${MyDateUtil.getCurrentDate()}Week===>${week}====>${devicePanelPlatteWaterCountWeekBean.toString()}"
                        )
                        LogUtil.d("==getWeek", differWeek.toString())
                        // Week 0 entries are skipped for purifiers, and any slot outside 0..3 is
                        // dropped.
                        if (week != 0 && key >= 0 && key < xValues.size) {
                            // Purifier totals are scaled by 0.1, so 1234 becomes a 123.4 bar.
                            xValues[key].y = water * 0.1f
                        }
                    } else {
                        if (week != 0 && disCountWeek >= 0 && disCountWeek < xValues.size) {
                            xValues[disCountWeek].y = water * 0.1f
                        }
                    }
                    list.add(water * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    if (differWeek >= 0) {
                        if (key >= 0 && key < xValues.size) {
                            // Dispenser totals are scaled by 0.001, so 1500 becomes a 1.5 bar.
                            xValues[key].y = water * 0.001f
                        }
                    } else {
                        if (disCountWeek >= 0 && disCountWeek < xValues.size) {
                            xValues[disCountWeek].y = water * 0.001f
                        }
                    }
                    list.add(water * 0.001f)
                } else {
                    if (differWeek >= 0) {
                        if (key >= 0 && key < xValues.size) {
                            xValues[key].y = water.toFloat()
                        }
                    } else {
                        if (disCountWeek >= 0 && disCountWeek < xValues.size) {
                            xValues[disCountWeek].y = water * 0.001f
                        }
                    }
                    list.add(water.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)

        } else if (period == "month") {
            // Month view: six bars, with labels from MyDateUtil.getBeforMonth(i) for i = 0..5,
            // reversed so the i = 0 label ends at index 5.
            val xAxis = mChart.xAxis
            xAxis.setLabelCount(6)
            xAxis.labelRotationAngle = 60f
            list.clear()
            for (i in 0..5) {
                xValues.add(BarEntry(i.toFloat(), 0f))
                yValues.add((MyDateUtil.getBeforMonth(i)).toString() + "")
            }
            yValues.reverse()
            val responseData = devicePanelPlatteWaterCountMonthBean.data!!
            for (i in responseData.indices) {
                val month = responseData[i].month
                val water = responseData[i].water
                // Same-year months use key = 5 - differ: with GetMonth() at 8 and month 6, differ
                // is 2 and the value lands on bar 3. Earlier-year months use disCountMonth: month
                // 11 with GetMonth() at 2 gives 5 - (12 - 9) = 2, three bars before the current
                // one.
                val differ = MyDateUtil.GetMonth() - month
                val key = 5 - differ
                val disCountMonth =
                    5 - (12 - (responseData[i].month - MyDateUtil.GetMonth())) //这里的disCountMonth为前端的X轴的位置
                if (product_type == "WaterPurifier") {
                    if (differ >= 0) {
                        if (key >= 0 && key < xValues.size) {
                            xValues[key].y = water.toFloat() * 0.1f
                        }
                    } else {
                        if (disCountMonth >= 0 && disCountMonth < xValues.size) {
                            xValues[disCountMonth].y = water.toFloat() * 0.1f
                        }
                    }
                    list.add(water.toFloat() * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    // As in the purifier branch, months from the previous year are remapped.
                    if (differ >= 0) {
                        if (key >= 0 && key < xValues.size) {
                            xValues[key].y = water.toFloat() * 0.001f
                        }
                    } else {
                        if (disCountMonth >= 0 && disCountMonth < xValues.size) {
                            xValues[disCountMonth].y = water.toFloat() * 0.001f
                        }
                    }
                    list.add(water.toFloat() * 0.001f)
                } else {
                    if (differ >= 0) {
                        if (key >= 0 && key < xValues.size) {
                            xValues[key].y = water.toFloat()
                        }
                    } else {
                        if (disCountMonth >= 0 && disCountMonth < xValues.size) {
                            xValues[disCountMonth].y = water.toFloat()
                        }
                    }
                    list.add(water.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            mChart.setExtraBottomOffset(10f) //设置底部空间
        } else {
            list.clear()
            mChart.setExtraBottomOffset(10f) //设置底部空间
            val xAxis = mChart.xAxis
            // Day view: seven bars with 65-degree labels from getBeforeDay(i) for i = 0..6,
            // reversed so the i = 0 label sits at index 6.
            xAxis.labelRotationAngle = 65f
            xAxis.setLabelCount(7)
            for (i in 0..6) {
                xValues.add(BarEntry(i.toFloat(), 0f))
                yValues.add(MyDateUtil.getBeforeDay(i))
            }
            Collections.reverse(yValues)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val responseData = devicePanelPlatteWaterCountDayBean.data!!
            for (i in responseData.indices) {
                val date = responseData[i].date
                val water = responseData[i].water
                // Entries with a null or empty date are skipped entirely and are not added to
                // list.
                if (date != null && date != "") {
                    val poor =
                        MyDateUtil.getDatePoor(
                            simpleDateFormat.parse(MyDateUtil.getCurrentDate()), simpleDateFormat.parse(
                                date
                            )
                        )
                    // key = 6 - poor, so a poor of 0 fills the last bar and 6 the first; any other
                    // result is only added to list.
                    val key = 6 - poor
                    try {
                        if (product_type == "WaterPurifier") {
                            if (key >= 0 && key < xValues.size) {
                                xValues[key].y = water.toFloat() * 0.1f
                            }
                            list.add(water.toFloat() * 0.1f)
                        } else if (product_type == "WaterDispenser") {
                            if (key >= 0 && key < xValues.size) {
                                xValues[key].y = water.toFloat() * 0.001f
                            }
                            list.add(water.toFloat() * 0.001f)
                        } else {
                            if (key >= 0 && key < xValues.size) {
                                xValues[key].y = water.toFloat()
                            }
                            list.add(water.toFloat())
                        }

                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }
        val leftAxis = mChart.axisLeft
        // Bar y-axis labels show one decimal through String.format, which uses the default
        // locale's decimal separator; 12.34 becomes "12.3" with a dot separator.
        leftAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
            String.format("%.1f", value)
        }
        val xAxis = mChart.xAxis
        // Maps a bar's x position to its label by truncating to an index; positions outside the
        // label list get an empty string instead of throwing.
        xAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
            yValues.getOrElse(value.toInt()) { "" }
        }
        // A new data set replaces the previous chart data on each refresh, so no bars from an
        // earlier period remain.
        val barDataSet = BarDataSet(xValues, "")
        if (tag == 3) {
            barDataSet.setColors(heaterMainColor)
            barDataSet.valueTextColor = heaterMainColor
        } else {
            barDataSet.setColors(barColor)
            barDataSet.valueTextColor = barColor
        }
        barDataSet.setDrawValues(true) //是否绘制数值
        barDataSet.valueTextSize = 12f //设置值文本大小
        val barData = BarData(barDataSet)
        // Bars are 0.2 x-units wide while slots are 1 unit apart, leaving wide gaps between them.
        barData.barWidth = 0.2f
        // Values above the bars are drawn with two decimals, for example 1.5 as "1.50".
        barData.setValueFormatter(IValueFormatter { value, _, _, _ ->
            DecimalFormat("#0.00").format(value.toDouble())
        })
        mChart.data = barData
        // Highlighting is switched off so tapping a bar marks nothing; invalidate then redraws
        // with the new data.
        barDataSet.isHighlightEnabled = false //取消选中高亮
        mChart.invalidate()
    }

    /**
     * Rebuilds the TDS or gas line charts from list_jing_tds and list_yuan_tds. Month uses six
     * slots and any other period thirty daily slots; each value is placed by its distance from the
     * current month or day and also copied into lisyJingTds or listYuanTds for axis scaling. isTds
     * and isFirst then pick which chart receives the new points.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        // listY feeds line_yuan_tds and listX feeds line_jing_tds; each starts as zero points at
        // every slot, so missing entries plot as 0.
        val listY = ArrayList<Entry>()
        val listX = ArrayList<Entry>()
        if (period == "month") {
            val month = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                listX.add(Entry(i.toFloat(), 0f))
                listY.add(Entry(i.toFloat(), 0f))
                month.add((MyDateUtil.getBeforMonth(i)).toString() + "")
            }

            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            month.reverse()
            // Index i reads data[i] of the month bean because getWaterTds appended list values in
            // the same order as the data array.
            for (i in list_jing_tds.indices) {
                val month1 = devicePanelPlatteWaterCountMonthBean.data?.get(i)?.month
                val differ = MyDateUtil.GetMonth() - month1!!
                if (differ >= 0) {
                    val key = 5 - differ
                    // differ >= 0 already keeps key at 5 or below, so only the lower bound is
                    // checked; a month seven back gives key -2 and is skipped.
                    if (key >= 0) {
                        listX[key].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    val disCountMonth =
                        5 - (12 - (month1 - MyDateUtil.GetMonth())) //这里的disCountMonth为前端的X轴的位置
                    // A previous-year month older than the six-month window gives a negative
                    // index, and the bound check drops it.
                    if (disCountMonth >= 0 && disCountMonth < listX.size) {
                        listX[disCountMonth].y = list_jing_tds[i].toString().toFloat()
                    }
                }
                // Every value is kept for axis scaling, including those outside the six-month
                // window.
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            for (i in list_yuan_tds.indices) {
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val month1 = devicePanelPlatteWaterCountMonthBean.data?.get(i)?.month
                val differ = MyDateUtil.GetMonth() - month1!!
                LogUtil.d("==tds", differ.toString())
                if (differ >= 0) {
                    val key = 5 - differ
                    if (key >= 0) {
                        listY[key].y = list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    val disCountMonth =
                        5 - (12 - (month1 - MyDateUtil.GetMonth())) //这里的disCountMonth为前端的X轴的位置
                    if (disCountMonth >= 0 && disCountMonth < listY.size) {
                        listY[disCountMonth].y = list_yuan_tds[i].toString().toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            if (product_type == "WaterPurifier") {
                setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            }
            val axisLeft = line_jing_tds.axisLeft
            // Replaces the dfone formatter from initJingLineChart: the value is truncated to a
            // whole number before one decimal is added, so 3.7 is labeled "3.0".
            axisLeft.valueFormatter =
                IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                    dfone.format(
                        BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP)
                            .toFloat()
                    )
                }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            val axisLeft1 = line_yuan_tds.axisLeft
            // Same truncation for the raw-side chart: the value is turned back into a Long, so 9.9
            // is labeled "9.0".
            axisLeft1.valueFormatter =
                IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                    dfone.format(
                        BigDecimal(value.toLong()).setScale(
                            1,
                            BigDecimal.ROUND_HALF_UP
                        ).toLong()
                    )
                }
            // Both line charts share the month label list, indexed by the truncated x position,
            // with "" outside it.
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                month.getOrElse(value.toInt()) { "" }
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                month.getOrElse(value.toInt()) { "" }
            }
            line_yuan_tds.setExtraBottomOffset(10f) //设置底部空间
            line_jing_tds.setExtraBottomOffset(10f) //设置底部空间
        } else {
            val day = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Any non-month period uses thirty daily slots; labels come from getBeforeDay(i) and
            // are reversed so the i = 0 label is at index 29.
            for (i in 0..29) {
                listX.add(Entry(i.toFloat(), 0f))
                listY.add(Entry(i.toFloat(), 0f))
                day.add(MyDateUtil.getBeforeDay(i))
            }
            day.reverse()
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                day.getOrElse(value.toInt()) { "" }
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                day.getOrElse(value.toInt()) { "" }
            }
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // Today's date is parsed once and compared against every entry.
            val currentDate = MyDateUtil.getCurrentDate()
            val curDate = simpleDateFormat.parse(currentDate)
            for (i in list_jing_tds.indices) {
                val date: String? = devicePanelPlatteWaterCountDayBean.data?.get(i)?.date
                if (date != null && date != "") {
                    try {
                        val poor = MyDateUtil.differentDays(simpleDateFormat.parse(date), curDate)
                        // key = 29 - differentDays, so a result of 3 gives slot 26. Only keys 1
                        // through 29 are written, but every value with a date is still copied for
                        // axis scaling.
                        val key = 29 - poor
                        if (key > 0) {
                            if (key < listX.size) listX[key].y = list_jing_tds[i].toString().toFloat()
                        }
                        lisyJingTds.add(list_jing_tds[i].toString().toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            for (i in list_yuan_tds.indices) {
                val date = devicePanelPlatteWaterCountDayBean.data!![i].date
                if (date != null && date != "") {
                    val poor = MyDateUtil.differentDays(simpleDateFormat.parse(date), curDate)
                    val key = 29 - poor
                    try {
                        if (key > 0) {
                            if (key < listY.size) listY[key].y = list_yuan_tds[i].toString().toFloat()
                        }
                        listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // For purifiers the purified chart gets headroom from its own values; the raw-side
            // chart gets it for every product.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }
            // As in the month branch, the init formatters are replaced: values are truncated to
            // whole numbers, then shown with one decimal.
            val axisLeft = line_jing_tds.axisLeft
            axisLeft.valueFormatter =
                IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                    dfone.format(
                        BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP)
                            .toDouble()
                    )
                }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            val axisLeft1 = line_yuan_tds.axisLeft
            axisLeft1.valueFormatter =
                IAxisValueFormatter { value: Float, axisBase: AxisBase? ->
                    LogUtil.d("===value", "" + value)
                    dfone.format(
                        BigDecimal(value.toLong()).setScale(
                            1,
                            BigDecimal.ROUND_HALF_UP
                        ).toDouble()
                    )
                }
        }

        //设置数据
        if (!isTds) {
            // The raw-side chart is refreshed only while isTds is false, that is, for any request
            // not started from radio_jing_tds_date.
            val setY: LineDataSet
            // If the chart already has a data set, its points are replaced in place;
            // notifyDataChanged and notifyDataSetChanged make MPAndroidChart recompute value and
            // axis ranges for the new points.
            if (line_yuan_tds.data != null && line_yuan_tds.data.dataSetCount > 0) {
                setY = line_yuan_tds.data.getDataSetByIndex(0) as LineDataSet
                setY.values = listY
                line_yuan_tds.data.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                // First draw: a new data set in the tag color, revealed with a one-second x
                // animation.
                setY = LineDataSet(listY, "")
                setY.lineWidth = 0.5f
                if (tag == 3) {
                    setY.setColor(heaterMainColor)
                } else {
                    setY.setColor(color_649c)
                }
                val data = LineData(setY)
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000)
            }
            // Styling is applied on both paths: circles of radius 2 without a hole, no fill and no
            // value text.
            val legend = line_yuan_tds.legend
            legend.isEnabled = false
            setY.setDrawFilled(false)
            if (tag == 3) {
                setY.setCircleColors(heaterMainColor)
            } else {
                setY.setCircleColors(themeColor)
            }
            setY.setDrawCircles(true)
            setY.circleRadius = 2f
            setY.setDrawValues(false)
            setY.setDrawFilled(false)
            setY.setDrawCircleHole(false)
            setY.lineWidth = 1f
            setY.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_yuan_tds.invalidate()
        }
        // The purified chart updates for radio_jing_tds_date requests through isTds and for the
        // initial load through isFirst.
        if (isTds || isFirst) {
            //折线图 数值显示
            val setX: LineDataSet //折线图 线条样式
            // Same reuse-or-create pattern as the raw-side chart above.
            if (line_jing_tds.data != null && line_jing_tds.data.dataSetCount > 0) {
                setX = line_jing_tds.data.getDataSetByIndex(0) as LineDataSet
                setX.values = listX
                line_jing_tds.data.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                setX = LineDataSet(listX, "")
                setX.setDrawFilled(true)
                setX.lineWidth = 1f
                if (tag == 3) {
                    setX.setColor(heaterMainColor)
                } else {
                    setX.setColor(color_649c)
                }
                val data = LineData(setX)
                line_jing_tds.data = data
                line_jing_tds.animateX(1000)
            }
            val legend = line_jing_tds.legend
            legend.isEnabled = false
            if (tag == 3) {
                setX.setCircleColors(heaterMainColor)
            } else {
                setX.setCircleColors(themeColor)
            }
            setX.setDrawCircles(true)
            setX.circleRadius = 2f
            setX.setDrawFilled(false)
            setX.setDrawValues(false)
            setX.setDrawCircleHole(false)
            setX.valueFormatter = IValueFormatter { value, _, _, _ -> value.toString() }
            line_jing_tds.invalidate()
        }
    }


    /**
     * 根据数据最大值留出余量设置Y轴最大值
     */
    private fun setAxisMaximun(list: List<Float>, leftAxis: YAxis) {
        // Adds headroom above the largest value by its magnitude: 0.5 gives 0.6, 7 gives 8, 45
        // gives 55, 450 gives 550 and 4500 gives 5500. An empty list sets the maximum to 0.1, so
        // an axis without data still spans 0 to 0.1.
        if (list.isNotEmpty()) {
            val max = Collections.max(list) as Float
            if (max < 1) {
                leftAxis.axisMaximum = max + 0.1f
            } else if (max >= 1 && max < 10) {
                leftAxis.axisMaximum = max + 1f
            } else if (max >= 10 && max < 100) {
                leftAxis.axisMaximum = max + 10f
            } else if (max >= 100 && max < 1000) {
                leftAxis.axisMaximum = max + 100f
            } else {
                leftAxis.axisMaximum = max + 1000f
            }
        } else {
            leftAxis.axisMaximum = 0.1f
        }
    }

    /**
     * Shared by radio_date, radio_tds_date and radio_jing_tds_date; each button sets period and
     * the isTds and isFirst flags, then re-requests usage for the bar chart or TDS for the line
     * charts.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.radio_day -> {
                period = "day"
                s_type = if (tag == 3) {
                    "gas"
                } else {
                    "water"
                }
                isTds = false
                isFirst = false
                getWaterData()
            }
            // The week button refreshes only the bar chart and leaves isFirst unchanged.
            R.id.radio_week -> {
                period = "week"
                s_type = "water"
                getWaterData()
                isTds = false
            }
            R.id.radio_month -> {
                period = "month"
                s_type = if (tag == 3) {
                    "gas"
                } else {
                    "water"
                }
                isTds = false
                isFirst = false
                getWaterData()
            }
            // The raw-side TDS buttons clear both flags, so only line_yuan_tds is redrawn.
            R.id.radio_tds_day -> {
                period = "day"
                s_type = if (tag == 3) {
                    "gas"
                } else {
                    "tds"
                }
                isTds = false
                isFirst = false
                getWaterTds()
            }
            R.id.radio_tds_month -> {
                period = "month"
                s_type = if (tag == 3) {
                    "gas"
                } else {
                    "tds"
                }
                isTds = false
                isFirst = false
                getWaterTds()
            }
            // The purified-TDS buttons set both flags, so setLineData skips line_yuan_tds and
            // redraws line_jing_tds.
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
                isTds = true
                isFirst = true
                getWaterTds()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Open so a subclass can show the total differently; getTotalData calls it with each
     * successful response.
     */
    @SuppressLint("SetTextI18n")
    open fun disPlayTotalData(response: JSONObject) {
        try {
            // A response without a data object or a total_water key throws JSONException, which is
            // caught, leaving tv_total_water unchanged.
            val jsonObject = response.getJSONObject("data")
            val total_water = jsonObject.getString("total_water")
            // The stored total is divided by 10 to get liters, so "1234" is shown as "123.40 L". A
            // non-numeric string throws NumberFormatException, which is caught below.
            val totalWaters: Float = total_water.toFloat() / 10.0f
            val resultTotalWater: String = String.format("%.2f", totalWaters)
            tv_total_water.text = "$resultTotalWater L"
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * 请求累计用水量
     */
    open fun getTotalData() {
        // Requests the device's cumulative total for product_type; only a success updates the
        // view, so failures leave tv_total_water at its previous text.
        HttpRequestManager.getInstance()
            .getWaterTotalDose(
                this, deviceId, product_type,
                object : IHttpResponse {
                    override fun onHttpFail(code: Int, message: String?) {

                    }

                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(
                            "==total_water",
                            response.toString()
                        )
                        disPlayTotalData(response)

                    }

                    override fun onServerFail(response: JSONObject) {

                    }

                }
            )
    }

    /**
     * Gives the day and month buttons of both radio groups the heater selector backgrounds and
     * text colors; called only from the tag 3 branch, after the week button is hidden.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    private fun radio_heat() { //跟新ui为热水器
        radio_day.background = daySelectorHeat
        radio_day.setTextColor(textSelectorColorHeat)
        radio_month.background = monthSelectorHeat
        radio_month.setTextColor(textSelectorColorHeat)
        radio_tds_day.background = daySelectorHeat
        radio_tds_day.setTextColor(textSelectorColorHeat)
        radio_tds_month.background = monthSelectorHeat
        radio_tds_month.setTextColor(textSelectorColorHeat)
    }
}
