/*
 * Shows a device's usage history as one bar chart of consumption by day, week or month and two
 * line charts of per-record values by day or month, styled by the "tag" intent extra. initView
 * reads the extras, picks product_type and styling from tag, then sends the total, bar and line
 * requests through HttpRequestManager before configuring the three charts. Each response is parsed
 * with fastjson into the bean field for the current period, and setChartData or setLineData then
 * rebuilds fixed date slots and drops each record into the slot given by its distance from now.
 * The radio groups change the shared period field and the isTds and isFirst flags before asking
 * for new data, and those flags decide which line chart the next response redraws. initResource
 * has to run before anything reads the color fields, and product_type has to be set before any
 * request is built, because every request sends it.
 */
package com.belderix.mx_device_panel_boxerplus.activity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RadioGroup.OnCheckedChangeListener
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.belderix.mx_device_panel_boxerplus.R
import com.belderix.mx_device_panel_boxerplus.bean.water_count.DevicePanel_BoxerPlus_WaterCountDayBean
import com.belderix.mx_device_panel_boxerplus.bean.water_count.DevicePanel_BoxerPlus_WaterCountMonthBean
import com.belderix.mx_device_panel_boxerplus.bean.water_count.DevicePanel_BoxerPlus_WaterCountWeekBean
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
 * Listens to all three radio groups itself, so one onCheckedChanged serves every period button.
 * The class is open, and subclasses can override getTotalData and disPlayTotalData to change how
 * the total is fetched and shown.
 */
open class DevicePanel_BoxerPlus_WaterConsumptionBaseActivity : DevicePanel_BoxerPlus_BaseStatusbarActivity(), OnCheckedChangeListener {
    /**
     * Holds one of "day", "week" or "month". The response callbacks read this field when they run,
     * not when the request is sent, and use it to choose which bean class to parse into and which
     * branch of setChartData or setLineData to take.
     */
    var period = "day"

    /**
     * Only the when on tag in initView assigns this, for tag 1 to 4. Every request sends it, so
     * tag must be one of those values before getTotalData runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product_type: String
    private lateinit var monthSelectorHeat: Drawable
    private lateinit var daySelectorHeat: Drawable
    private lateinit var btnRadioGroupHeat: Drawable
    lateinit var mChart: BarChart
    /**
     * The type string sent with each count request. getWaterData and getWaterTds both recompute it
     * from tag right before they send, so a value set anywhere else only lasts until the next
     * request.
     */
    private lateinit var s_type: String
    /**
     * Holds the last day response. setChartData and setLineData dereference the bean that matches
     * period, so the matching response must have been parsed first, or the lateinit read throws.
     */
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_BoxerPlus_WaterCountDayBean
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_BoxerPlus_WaterCountWeekBean
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_BoxerPlus_WaterCountMonthBean
    /**
     * Renames the generated JVM getter to getDeviceId_2, so its signature does not collide with
     * another getDeviceId on the JVM.
     */
    @get:JvmName("getDeviceId_2")
    lateinit var deviceId: String
    /**
     * Read from the "tag" extra and 0 when absent. It chooses product_type, the request type and
     * every tag == 3 color branch.
     */
    var tag = 0
    private lateinit var textSelectorColorHeat: ColorStateList

    /**
     * Two-decimal format taken from setBarChartDecimaFormat. Assigned in initChart.
     */
    lateinit var df: DecimalFormat
    /**
     * One-decimal format used by the line-chart axis formatters. initChart assigns it, and the
     * formatters only read it when a chart draws.
     */
    lateinit var dfone: DecimalFormat
    /**
     * Delegates.notNull makes any read before initResource throw IllegalStateException, so
     * initResource has to come first in initView.
     */
    private var heaterMainColor by Delegates.notNull<Int>()
    private var color_649c by Delegates.notNull<Int>()
    private var radioBtnCheckedText by Delegates.notNull<Int>()
    private var dark by Delegates.notNull<Int>()
    private var barColor by Delegates.notNull<Int>()
    private var themeColor by Delegates.notNull<Int>()
    private lateinit var btnRadioGroup: Drawable

    protected lateinit var tv_total_water: TextView
    protected lateinit var tv_water_detail: TextView

    protected lateinit var line_jing_tds: LineChart
    protected lateinit var line_yuan_tds: LineChart
    private lateinit var tv_gas_water: TextView
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    /**
     * Set to true only by the buttons in radio_jing_tds_date. While it is true, setLineData leaves
     * line_yuan_tds alone and redraws only line_jing_tds.
     */
    private var isTds = false


    /**
     * Filled by getWaterTds with one value per record of the month or day bean, in the same order.
     * setLineData uses each index to look up the matching record's month or date.
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    private lateinit var list_jing_tds: ArrayList<Double>
    /**
     * Float copies of the plotted line values. setLineData rebuilds them, and setAxisMaximun reads
     * them to size the line chart's axis. The bar branches of setChartData also read listYuanTds,
     * so they see whatever setLineData stored last.
     */
    var listYuanTds = ArrayList<Float>()
    var lisyJingTds = ArrayList<Float>()
    /**
     * The bar values, scaled the same way as the plotted bars, in response order. Each branch of
     * setChartData clears it first, and records that fall outside every slot are still added.
     */
    protected lateinit var list: MutableList<Float>
    protected lateinit var ral_date: RelativeLayout
    protected lateinit var ral_total: RelativeLayout
    protected lateinit var ral_chart: RelativeLayout

    protected lateinit var radio_date: RadioGroup
    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup
    private lateinit var totalWater: String
    private lateinit var chuUnit: String
    private lateinit var waterDetail: String
    private lateinit var tapWaterTds: String
    protected lateinit var tv_bar_unit: TextView
    private lateinit var tv_yuan_unit: TextView
    private lateinit var tv_detail: TextView
    private lateinit var tv_tds: TextView
    private lateinit var tv_tds_jing: TextView
    protected lateinit var tv_lj: TextView
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    /**
     * Starts as true, so the first line response fills both line charts. The day and month buttons
     * of the first two groups clear it, and the radio_jing_tds_date buttons set it again.
     */
    private var isFirst = true
    lateinit var mvJing: XYMarkerView
    private lateinit var mvYuan: XYMarkerView
    /**
     * Both line-chart setup methods assign this. After initView it refers to the axis of whichever
     * chart was set up last, which is line_jing_tds.
     */
    private lateinit var xAxis: XAxis

    override fun getLayoutResId(): Int = R.layout.device_panel_boxerplus_activity_water_consumption
    override fun getTitleBarTitle(): String = resources.getString(R.string.use_water_query)

    /**
     * Left empty. All loading starts from initView.
     */
    override fun initData() {}

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // Must run first, because the tag branches below read the color, drawable and string
        // fields that it fills.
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
        // The same listener is set on all three groups. onCheckedChanged tells the buttons apart
        // by checked id alone, so ids must stay unique across the groups.
        radio_date.setOnCheckedChangeListener(this)
        tv_bar_unit = findViewById<View>(R.id.tv_bar_unit) as TextView
        tv_yuan_unit = findViewById<View>(R.id.tv_yuan_unit) as TextView
        radio_tds_date = findViewById<RadioGroup>(R.id.radio_tds_date)!!
        radio_tds_date.setOnCheckedChangeListener(this)
        radio_jing_tds_date = findViewById<RadioGroup>(R.id.radio_jing_tds_date)!!
        radio_jing_tds_date.setOnCheckedChangeListener(this)
        tv_total_water = findViewById<TextView>(R.id.tv_total_water)!!
        tv_gas_water = findViewById<TextView>(R.id.tv_gas_water)!!
        view_one = findViewById<View>(R.id.view_one)
        view_two = findViewById<View>(R.id.view_two)
        view_three = findViewById<View>(R.id.view_three)
        tv_tds = findViewById<View>(R.id.vt_tds) as TextView
        tv_tds_jing = findViewById<View>(R.id.vt_tds_jing) as TextView
        tv_detail = findViewById<View>(R.id.vt_detial) as TextView
        radio_day = findViewById<View>(R.id.radio_day) as RadioButton
        radio_week = findViewById<View>(R.id.radio_week) as RadioButton
        radio_month = findViewById<View>(R.id.radio_month) as RadioButton
        radio_tds_day = findViewById<View>(R.id.radio_tds_day) as RadioButton
        radio_tds_month = findViewById<View>(R.id.radio_tds_month) as RadioButton
        // A missing "deviceId" extra becomes an empty string, and that empty id is sent with every
        // request.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        tag = intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = ArrayList()
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        // Tags 1 and 4 share the purifier product type and differ only in two labels. Tag 2 hides
        // the line-chart views. Tag 3 switches the screen to the heater colors and hides the week
        // button.
        when (tag) {
            1, 4 -> {
                product_type = "WaterPurifier"
                if (tag == 4) {
                    tv_lj.text = resources.getString(R.string.clover_total_pur)
                    tv_tds_jing.text = resources.getString(R.string.clover_chu_tds)
                } else {
                    tv_lj.text = totalWater
                }
                // Purifier styling uses color_649c for the divider views and the standard
                // radio-group background.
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
            // The dispenser keeps only the bar chart and the total visible. The bar unit changes
            // to jing_unit.
            2 -> {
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
                // With tag 2, getWaterTds sends s_type "water", so the hidden line charts are
                // filled from water records.
                getWaterTds()
            }
            // With the week button hidden, the heater can only choose the day or month bars.
            3 -> {
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                // Heater styling paints the total, the dividers and the unit labels in
                // heaterMainColor.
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
                // Replaces the button backgrounds and text colors with the heater versions.
                radio_heat()
            }
        }
        // product_type has to be set by now, because getTotalData sends it with the request.
        getTotalData()
        // period is still "day" here, so the first bar and line requests both ask for day data.
        getWaterData()
        getWaterTds()
        // Chart setup comes after the requests are sent. df and dfone are assigned inside
        // initChart, and the axis formatters that use dfone only read it when a chart draws.
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    /**
     * Loads the colors, drawables and strings used by the panel.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables")
    private fun initResource() {
        // Before API 23 only getColor(int) exists, so each resource is loaded with that call
        // there. From API 23 on, the overload that takes the activity theme is used instead.
        heaterMainColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.heater_main_color)
        } else {
            resources.getColor(R.color.heater_main_color, theme)
        }
        color_649c = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.color_649c)
        } else {
            resources.getColor(R.color.color_649c, theme)
        }
        radioBtnCheckedText = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.radio_btn_checked_text)
        } else {
            resources.getColor(R.color.radio_btn_checked_text, theme)
        }
        dark = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.dark)
        } else {
            resources.getColor(R.color.dark, theme)
        }
        textSelectorColorHeat = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColorStateList(R.color.text_selector_color_heat)
        } else {
            resources.getColorStateList(R.color.text_selector_color_heat, theme)
        }
        monthSelectorHeat = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.month_selector_heat)
        } else {
            resources.getDrawable(R.drawable.month_selector_heat, theme)
        }
        daySelectorHeat = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.day_selector_heat)
        } else {
            resources.getDrawable(R.drawable.day_selector_heat, theme)
        }
        barColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.bar_color)
        } else {
            resources.getColor(R.color.bar_color, theme)
        }
        themeColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.theme)
        } else {
            resources.getColor(R.color.theme, theme)
        }
        btnRadioGroup = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.btn_radio_group)
        } else {
            resources.getDrawable(R.drawable.btn_radio_group, theme)
        }
        totalWater = resources.getString(R.string.total_water)
        chuUnit = resources.getString(R.string.chu_unit)
        waterDetail = resources.getString(R.string.water_detial)
        btnRadioGroupHeat = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getDrawable(R.drawable.btn_radio_group_heat)
        } else {
            resources.getDrawable(R.drawable.btn_radio_group_heat, theme)
        }
        tapWaterTds = resources.getString(R.string.tap_water_tds)
    }

    /**
     * Sends s_type "water" for tags 1, 2 and 4 and "gas" for any other tag. The callback parses
     * the body into the bean for the current period and rebuilds the bar chart. Both failure
     * callbacks do nothing, so the charts keep their previous data.
     */
    private fun getWaterData() {
        s_type = if (tag == 1 || tag == 4) {
            "water"
        } else if (tag == 2) {
            "water"
        } else {
            "gas"
        }
        val iHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                val json = response.toString()
                // Clears the line-chart source lists as well. Any setLineData call before the next
                // getWaterTds response would therefore find them empty.
                list_yuan_tds.clear()
                list_jing_tds.clear()
                if (period == "week") {
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(json, DevicePanel_BoxerPlus_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(json, DevicePanel_BoxerPlus_WaterCountMonthBean::class.java)
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(json, DevicePanel_BoxerPlus_WaterCountDayBean::class.java)
                }
                // setChartData reads the bean that was just assigned for this period.
                setChartData(period)
            }

            // Server and HTTP failures are ignored, and no view changes.
            override fun onServerFail(response: JSONObject?) {}

            override fun onHttpFail(code: Int, message: String?) {}
        }
        val instance = HttpRequestManager.getInstance()
        instance.getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, iHttpResponse)
    }

    /**
     * Purifiers (tags 1 and 4) send "tds", the dispenser (tag 2) sends "water" and the heater
     * sends "gas". The callback turns each record into one or two line values and calls
     * setLineData.
     */
    private fun getWaterTds() {
        s_type = if (tag == 1 || tag == 4) {
            "tds"
        } else if (tag == 2) {
            "water"
        } else {
            "gas"
        }
        val iHttpResponse = object : IHttpResponse {
            override fun onSuccess(response: JSONObject?) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                if (period == "week") {
                    // A week response is parsed but fills neither list. The "week" period then
                    // takes the day branch of setLineData and draws all-zero entries.
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject("" + response, DevicePanel_BoxerPlus_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject("" + response, DevicePanel_BoxerPlus_WaterCountMonthBean::class.java)
                    val listMonth = devicePanelPlatteWaterCountMonthBean.data
                    // Heater records supply only their gas value, and only to list_yuan_tds, so
                    // list_jing_tds stays empty and the jing chart plots zeros.
                    if (product_type == "GasWaterHeater") {
                        if (listMonth != null) {
                            for (i in listMonth.indices) {
                                list_yuan_tds.add(listMonth[i].gas)
                            }
                        }
                    } else {
                        if (listMonth != null) {
                            for (i in listMonth.indices) {
                                val tds = listMonth[i].tds
                                val reports = listMonth[i].reports
                                // The average value per report goes to list_jing_tds, and that
                                // average times 100 divided by 9 goes to list_yuan_tds. For
                                // example, tds 900 over 3 reports gives 300 and about 3333.33. The
                                // list type makes the result a Double, so a record with 0 reports
                                // yields Infinity or NaN.
                                list_jing_tds.add(tds / reports)
                                list_yuan_tds.add(tds / reports * 100 / 9)
                            }
                        }
                    }
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject("" + response, DevicePanel_BoxerPlus_WaterCountDayBean::class.java)
                    val listDay = devicePanelPlatteWaterCountDayBean.data
                    if (product_type == "GasWaterHeater") {
                        // The day branch also skips an empty list. Here listDay.indices would be
                        // empty anyway.
                        if (listDay != null && !listDay.isEmpty()) {
                            for (i in listDay.indices) {
                                list_yuan_tds.add(listDay[i].gas)
                            }
                        }
                    } else {
                        if (listDay != null && !listDay.isEmpty()) {
                            for (i in listDay.indices) {
                                val tds = listDay[i].tds
                                val reports = listDay[i].reports
                                list_jing_tds.add(tds / reports)
                                list_yuan_tds.add(tds / reports * 100 / 9)
                            }
                        }
                    }
                }
                // setLineData reads these lists together with the bean's data list, using the same
                // indexes.
                setLineData(period)
            }

            override fun onServerFail(response: JSONObject?) {}

            override fun onHttpFail(code: Int, message: String?) {}
        }
        val instance = HttpRequestManager.getInstance()
        instance.getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, iHttpResponse)
    }

    /**
     * Configures the bar chart's fixed look. The left axis starts at zero with exactly five evenly
     * spaced labels, the right axis is off, and x labels sit at the bottom rotated 60 degrees.
     * Scaling is disabled, so the user cannot zoom the bars.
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
        val axisLeft = mChart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.gridColor = 0x300066A1

        // With true as the second argument, MPAndroidChart forces exactly five labels spread
        // evenly between the axis minimum and maximum.
        axisLeft.setLabelCount(5, true)

        axisLeft.axisLineWidth = 1f
        axisLeft.setStartAtZero(true)
        axisLeft.setAxisMinValue(0f)

        val axisRight = mChart.axisRight
        axisRight.isEnabled = false
        // Stores the bar chart's x axis in the field declared further down. setChartData reads the
        // same axis back through mChart.xAxis.
        xLabels = mChart.xAxis
        xLabels.position = XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
        // The heater tag draws its axis lines in heaterMainColor, and every other tag uses
        // radioBtnCheckedText. The label text is dark in both cases.
        if (tag == 3) {
            axisLeft.axisLineColor = heaterMainColor
            axisLeft.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = heaterMainColor
            mChart.description = null
        } else {
            axisLeft.axisLineColor = radioBtnCheckedText
            axisLeft.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = radioBtnCheckedText
            mChart.description = null
        }
    }

    /**
     * Configures line_jing_tds. Touch stays on so taps show the XYMarkerView, while X and Y
     * scaling are both off. The left axis starts at zero with five evenly spaced labels.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)

        line_jing_tds.isScaleXEnabled = false
        line_jing_tds.isScaleYEnabled = false
        mvJing = XYMarkerView(this)
        val yAxis = line_jing_tds.axisLeft
        yAxis.setDrawLabels(true)
        yAxis.setStartAtZero(true)
        yAxis.axisLineWidth = 1f

        yAxis.setLabelCount(5, true)
        yAxis.setDrawGridLines(true)
        // This one-decimal label formatter is only a starting value. Every call to setLineData
        // replaces it.
        yAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value.toDouble())
            }
        }
        yAxis.enableGridDashedLine(10f, 10f, 0f)
        yAxis.setDrawZeroLine(false)
        val yAxisRight = line_jing_tds.axisRight
        yAxisRight.isEnabled = false
        // Reassigns the shared xAxis field, so from here on it refers to this chart's axis.
        xAxis = line_jing_tds.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f

        // The marker is bound to this chart and colored like the axis lines: heaterMainColor for
        // the heater, color_649c for every other tag.
        if (tag == 3) {
            yAxis.axisLineColor = heaterMainColor
            yAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(heaterMainColor)
            line_jing_tds.marker = mvJing
        } else {
            yAxis.axisLineColor = radioBtnCheckedText
            yAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(color_649c)
            line_jing_tds.marker = mvJing
        }
    }

    /**
     * Configures line_yuan_tds the same way as initJingLineChart, except that a zero line is
     * drawn. initView calls this one first, so the xAxis field ends up holding the jing chart's
     * axis.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_yuan_tds.isScaleXEnabled = false
        line_yuan_tds.isScaleYEnabled = false
        val yAxis = line_yuan_tds.axisLeft
        yAxis.setDrawLabels(true)
        yAxis.setStartAtZero(true)

        mvYuan = XYMarkerView(this)
        yAxis.setLabelCount(5, true)
        yAxis.setDrawGridLines(true)
        yAxis.axisLineWidth = 1f
        yAxis.enableGridDashedLine(10f, 10f, 0f)
        yAxis.setDrawZeroLine(true)
        yAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value.toDouble())
            }
        }
        val yAxisRight = line_yuan_tds.axisRight
        yAxisRight.isEnabled = false
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1f

        if (tag == 3) {
            yAxis.axisLineColor = heaterMainColor
            yAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_yuan_tds.description = null
            mvYuan.chartView = line_yuan_tds
            mvYuan.setBackColor(heaterMainColor)
            line_yuan_tds.marker = mvYuan
        } else {
            yAxis.axisLineColor = radioBtnCheckedText
            yAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_yuan_tds.description = null
            mvYuan.chartView = line_yuan_tds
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

    /**
     * Pads the axis maximum above the largest value, scaled to its order of magnitude.
     */
    private fun setAxisMaximun(list: List<Float>, axisLeft: YAxis) {
        if (list.isNotEmpty()) {
            val maxInt = Collections.max(list)
            if (maxInt < 1) {
                axisLeft.axisMaximum = maxInt + 0.1f
            } else if (maxInt >= 1 && maxInt < 10) {
                axisLeft.axisMaximum = maxInt + 1
            } else if (maxInt >= 10 && maxInt < 100) {
                axisLeft.axisMaximum = maxInt + 10f
            } else if (maxInt >= 100 && maxInt < 1000) {
                axisLeft.axisMaximum = maxInt + 100f
            } else {
                axisLeft.axisMaximum = maxInt + 1000f
            }
        } else {
            axisLeft.axisMaximum = 0.1f
        }
    }

    private fun setBarChartDecimaFormat(): DecimalFormat {
        return DecimalFormat("#0.00")
    }

    private lateinit var xLabels: XAxis

    /**
     * Fills the bar chart for the given period.
     *
     * @param period "day", "week" or "month"
     */
    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        val yValues = ArrayList<BarEntry>()
        val xLabel = ArrayList<String>()
        if (period == "week") {
            list.clear()
            mChart.extraBottomOffset = 10f
            for (i in 0..3) {
                yValues.add(BarEntry(i.toFloat(), 0f))
                val d1 = SimpleDateFormat("MM/dd")
                // i1 is the current week number minus i. MyDateUtil turns it into that week's
                // first and last day, which become the label.
                val i1 = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i
                xLabel.add(d1.format(MyDateUtil.getFirstDayOfWeek(i1)) + "-" + d1.format(MyDateUtil.getLastDayOfWeek(i1)))
            }
            xLabel.reverse()
            val xAxis = mChart.xAxis
            xAxis.labelCount = 4
            // The !! throws if the week response carried no data list.
            val dataWeek = devicePanelPlatteWaterCountWeekBean.data!!
            val currentWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            for (dataWeekBean in dataWeek) {
                val water = dataWeekBean.water
                val i = dataWeekBean.week
                // lastWeek counts how many weeks before the current week this record lies. It is
                // negative when the record's week number is higher than the current one.
                val lastWeek = currentWeek - i
                // weeks from last year wrap around a 52-week year
                val weekDistance = 52 - (i - currentWeek)
                val index = 3 - weekDistance
                // The current week lands in slot 3, the rightmost bar. For example, current week
                // 20 and record week 18 give lastWeek 2 and slot 1.
                val weekIndex = 3 - lastWeek
                // When the week numbers wrap, index is used instead. For example, current week 2
                // and record week 51 give weekDistance 3 and index 0.
                if (product_type == "WaterPurifier") {
                    if (lastWeek >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate().toString() + "Week===>" + i + "====>" + devicePanelPlatteWaterCountWeekBean.toString())
                        LogUtil.d("==getWeek", lastWeek.toString() + "")
                        // Purifier records with week 0 are never plotted, although they are still
                        // added to list.
                        if (i != 0 && weekIndex >= 0 && weekIndex < yValues.size) {
                            yValues[weekIndex].y = water * 0.1f
                        }
                    } else {
                        if (i != 0 && index >= 0 && index < yValues.size) {
                            yValues[index].y = water * 0.1f
                        }
                    }
                    // Every record is appended, even if it fell outside the four slots.
                    list.add(water * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    if (lastWeek >= 0) {
                        if (weekIndex >= 0 && weekIndex < yValues.size) {
                            yValues[weekIndex].y = water * 0.001f
                        }
                    } else {
                        if (index >= 0 && index < yValues.size) {
                            yValues[index].y = water * 0.001f
                        }
                    }
                    list.add(water * 0.001f)
                } else {
                    if (lastWeek >= 0) {
                        if (weekIndex >= 0 && weekIndex < yValues.size) {
                            yValues[weekIndex].y = water.toFloat()
                        }
                    } else {
                        if (index >= 0 && index < yValues.size) {
                            yValues[index].y = water * 0.001f
                        }
                    }
                    list.add(water.toFloat())
                }
            }
            val axisLeft = line_yuan_tds.axisLeft
            setAxisMaximun(listYuanTds, axisLeft)
        } else if (period == "month") {
            val xAxis = mChart.xAxis
            // Six month slots get six labels, so each bar has its own label.
            xAxis.labelCount = 6
            val xAxis1 = mChart.xAxis
            xAxis1.labelRotationAngle = 60f
            list.clear()
            for (i in 0..5) {
                yValues.add(BarEntry(i.toFloat(), 0f))
                // MyDateUtil.getBeforMonth(i) gives the label for i months back. After the reverse
                // below, the current month is at slot 5.
                xLabel.add("" + MyDateUtil.getBeforMonth(i))
            }

            xLabel.reverse()
            val dataMonth = devicePanelPlatteWaterCountMonthBean.data
            // The !! throws if the month response carried no data list.
            for (dataMonthBean in dataMonth!!) {

                val lastMonth = MyDateUtil.GetMonth() - dataMonthBean.month
                val water = dataMonthBean.water.toFloat()

                // For example, current month 8 and record month 6 give lastMonth 2 and slot 3. A
                // record from more than five months back gives a negative slot and is dropped.
                val monthIndex = 5 - lastMonth
                // months from last year wrap around a 12-month year
                val nextMonth = 5 - (12 - (dataMonthBean.month - MyDateUtil.GetMonth()))
                if (product_type == "WaterPurifier") {
                    if (lastMonth >= 0) {
                        if (monthIndex >= 0 && monthIndex < yValues.size) {
                            yValues[monthIndex].y = water * 0.1f
                        }
                    } else {
                        if (nextMonth >= 0 && nextMonth < yValues.size) {
                            yValues[nextMonth].y = water * 0.1f
                        }
                    }
                    list.add(water * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    // Dispensers and heaters use the same year wrap. Entries that still fall
                    // outside the six slots are dropped.
                    val index = if (lastMonth >= 0) monthIndex else nextMonth
                    if (index >= 0 && index < yValues.size) {
                        yValues[index].y = water * 0.001f
                    }
                    list.add(water * 0.001f)
                } else {
                    val index = if (lastMonth >= 0) monthIndex else nextMonth
                    if (index >= 0 && index < yValues.size) {
                        yValues[index].y = water
                    }
                    list.add(water)
                }
            }
            val axisLeft = line_yuan_tds.axisLeft
            setAxisMaximun(listYuanTds, axisLeft)
            mChart.extraBottomOffset = 10f
        } else {
            // Seven day slots. Slot 6 is today, and each earlier slot is one day further back,
            // following the reversed MyDateUtil.getBeforeDay labels.
            list.clear()
            mChart.extraBottomOffset = 10f
            val xAxis = mChart.xAxis
            xAxis.labelRotationAngle = 65f
            val xAxis1 = mChart.xAxis
            xAxis1.labelCount = 7
            for (i in 0..6) {
                yValues.add(BarEntry(i.toFloat(), 0f))
                xLabel.add(MyDateUtil.getBeforeDay(i))
            }
            xLabel.reverse()
            // This local df hides the DecimalFormat field of the same name for the rest of the
            // branch.
            val df = SimpleDateFormat("yyyy-MM-dd")
            val dataDay: List<DevicePanel_BoxerPlus_WaterCountDayBean.DataBean> = devicePanelPlatteWaterCountDayBean.data!!
            for (dataDayBean in dataDay) {
                val date = dataDayBean.date
                val water = dataDayBean.water.toFloat()
                val datePoor: Int
                // Records with a null or empty date are skipped entirely and do not reach list.
                if (date != null && date != "") {
                    // Slot 6 is the result when MyDateUtil.getDatePoor returns 0 for this date
                    // compared with today. Larger results move the bar left, and results above 6
                    // give a negative slot that is not plotted.
                    datePoor = 6 - MyDateUtil.getDatePoor(df.parse(MyDateUtil.getCurrentDate()), df.parse(date))
                    try {
                        if (product_type == "WaterPurifier") {
                            if (datePoor in 0 until yValues.size) {
                                yValues[datePoor].y = water * 0.1f
                            }
                            list.add(water * 0.1f)
                        } else if (product_type == "WaterDispenser") {
                            if (datePoor >= 0 && datePoor < yValues.size) {
                                yValues[datePoor].y = water * 0.001f
                            }
                            list.add(water * 0.001f)
                        } else {
                            if (datePoor >= 0 && datePoor < yValues.size) {
                                yValues[datePoor].y = water
                            }
                            list.add(water)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            val axisLeft = line_yuan_tds.axisLeft
            setAxisMaximun(listYuanTds, axisLeft)
        }
        val yAxis = mChart.axisLeft
        // Bar axis labels show one decimal, and a new DecimalFormat is created for each label.
        yAxis.valueFormatter = IAxisValueFormatter { value, _ -> DecimalFormat("#0.0").format(value.toDouble()) }

        val xAxis = mChart.xAxis
        // x positions map to the label list by integer index. A position outside the list gets an
        // empty label instead of throwing.
        xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xLabel.getOrNull(value.toInt()) ?: "" }
        val barDataSet = BarDataSet(yValues, "")
        if (tag == 3) {
            barDataSet.setColors(heaterMainColor)
            barDataSet.valueTextColor = heaterMainColor
        } else {
            barDataSet.setColors(barColor)
            barDataSet.valueTextColor = barColor
        }

        barDataSet.setDrawValues(true)
        barDataSet.valueTextSize = 12f
        val barData = BarData(barDataSet)
        // Each bar takes 0.2 of the one-unit spacing between slots.
        barData.barWidth = 0.2f
        // The value printed above each bar uses two decimals.
        barData.setValueFormatter(IValueFormatter { value, _, _, _ -> DecimalFormat("#0.00").format(value.toDouble()) })
        mChart.data = barData
        // Turning highlighting off stops taps from marking a bar.
        barDataSet.isHighlightEnabled = false
        mChart.invalidate() // refresh
    }

    /**
     * Fills the TDS line charts for the given period.
     *
     * @param period "day" or "month"
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val listYuanLine = ArrayList<Entry>()
        val listJingLine = ArrayList<Entry>()
        if (period == "month") {
            val xVal = ArrayList<String>()
            // These lists are rebuilt from scratch, so setAxisMaximun only sees values from this
            // response.
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                listYuanLine.add(Entry(i.toFloat(), 0f))
                listJingLine.add(Entry(i.toFloat(), 0f))
                xVal.add("" + MyDateUtil.getBeforMonth(i))
            }
            // Forcing exactly six labels matches the six month slots one to one.
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)

            xVal.reverse()
            // Index i refers to the same record in the month bean because getWaterTds added one
            // value per record. For the heater this list is empty and the loop does nothing.
            for (i in list_jing_tds.indices) {
                val dataMonth = devicePanelPlatteWaterCountMonthBean.data!!
                val month = dataMonth[i].month
                val getLastMonth = MyDateUtil.GetMonth() - month
                if (getLastMonth >= 0) {
                    // lastMonth is at least 0 here, so the slot is at most 5. The check only rules
                    // out records more than five months old.
                    val monthIndex = 5 - getLastMonth
                    if (monthIndex >= 0) {
                        // Converts the Double to a Float by way of its string form.
                        listJingLine[monthIndex].y = ("" + list_jing_tds.get(i)).toFloat()
                    }
                } else {
                    // The same year wrap as the bar chart. For example, current month 2 and entry
                    // month 11 give slot 2. An entry more than five months old from last year
                    // falls below 0 and is skipped.
                    val nextMonth = 5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (nextMonth >= 0 && nextMonth < listJingLine.size) {
                        listJingLine[nextMonth].y = ("" + list_jing_tds.get(i)).toFloat()
                    }
                }
                lisyJingTds.add(("" + list_jing_tds.get(i)).toFloat())
            }
            // Same month placement as the loop above, applied to the yuan values.
            for (i in list_yuan_tds.indices) {
                LogUtil.d("==tds", "" + list_yuan_tds.get(i))
                val dataMonth = devicePanelPlatteWaterCountMonthBean.data!!
                val month = dataMonth[i].month
                val getLastMonth = MyDateUtil.GetMonth() - month
                LogUtil.d("==tds", "" + getLastMonth)
                if (getLastMonth >= 0) {
                    val monthIndex = 5 - getLastMonth
                    if (monthIndex >= 0) {
                        listYuanLine[monthIndex].y = ("" + list_yuan_tds.get(i)).toFloat()
                    }
                } else {
                    val nextMonth = 5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (nextMonth >= 0 && nextMonth < listYuanLine.size) {
                        listYuanLine[nextMonth].y = ("" + list_yuan_tds.get(i)).toFloat()
                    }
                }
                listYuanTds.add(("" + list_yuan_tds[i]).toFloat())
            }
            // Purifiers size the yuan axis here, and every product type sizes it again a few lines
            // below from the same list.
            if (product_type == "WaterPurifier") {
                val axisLeft = line_yuan_tds.axisLeft
                setAxisMaximun(listYuanTds, axisLeft)
            }
            val yAxisj = line_jing_tds.axisLeft
            yAxisj.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat().toDouble())
                }
            }
            val axisLefty = line_yuan_tds.axisLeft
            setAxisMaximun(listYuanTds, axisLefty)
            val yAxis = line_yuan_tds.axisLeft
            yAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toLong())
                }
            }
            // Both line charts share the reversed month labels, and positions outside the list get
            // an empty label.
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVal.getOrNull(value.toInt()) ?: "" }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVal.getOrNull(value.toInt()) ?: "" }
            line_yuan_tds.extraBottomOffset = 10f
            line_jing_tds.extraBottomOffset = 10f
        } else {
            val xVal = ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty day slots. After the reverse, the label for today sits at slot 29.
            for (i in 0..29) {
                listYuanLine.add(Entry(i.toFloat(), 0f))
                listJingLine.add(Entry(i.toFloat(), 0f))
                xVal.add(MyDateUtil.getBeforeDay(i))
            }
            xVal.reverse()
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVal.getOrNull(value.toInt()) ?: "" }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ -> xVal.getOrNull(value.toInt()) ?: "" }
            // Seven forced labels over 30 slots means the labels fall between day positions and
            // are truncated to the nearest slot index.
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val date = sdf.parse(MyDateUtil.getCurrentDate())
            for (i in list_jing_tds.indices) {
                val dataDay: List<DevicePanel_BoxerPlus_WaterCountDayBean.DataBean>? = devicePanelPlatteWaterCountDayBean.data
                val datePoor: Int
                try {
                    val date2: String? = dataDay?.get(i)?.date
                    if (date2 != null && date2 != "") {
                        val date3 = sdf.parse(date2)
                        // Slot 29 is used when MyDateUtil.differentDays returns 0 between the
                        // record date and today. Only slots 1 to 29 are plotted, but each value
                        // with a date is still added to lisyJingTds.
                        datePoor = 29 - MyDateUtil.differentDays(date3, date)
                        if (datePoor > 0 && datePoor < listJingLine.size) {
                            listJingLine[datePoor].y = ("" + list_jing_tds.get(i)).toFloat()
                        }
                        lisyJingTds.add(("" + list_jing_tds.get(i)).toFloat())
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            for (i in list_yuan_tds.indices) {
                val dataDay = devicePanelPlatteWaterCountDayBean.data
                val date1 = dataDay!![i].date
                // Records without a date are neither plotted nor counted in listYuanTds.
                if (date1 != null && date1 != "") {
                    val datePoor =
                            29 - MyDateUtil.differentDays(sdf.parse(date1), date)
                    try {
                        if (datePoor > 0 && datePoor < listYuanLine.size) {
                            listYuanLine[datePoor].y = ("" + list_yuan_tds.get(i)).toFloat()
                        }
                        listYuanTds.add(("" + list_yuan_tds[i]).toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Only purifiers bound the jing axis by their own values. For other products that axis
            // keeps whatever range it already had.
            if (product_type == "WaterPurifier") {
                val yAxis2 = line_jing_tds.axisLeft
                setAxisMaximun(lisyJingTds, yAxis2)
            }

            val yAxis1 = line_jing_tds.axisLeft
            yAxis1.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }
            }
            val axisLeft = line_yuan_tds.axisLeft
            // The yuan axis maximum always comes from the values that were just collected.
            setAxisMaximun(listYuanTds, axisLeft)
            val yAxis = line_yuan_tds.axisLeft
            yAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    LogUtil.d("===value", value.toString() + "")
                    return dfone.format(BigDecimal(value.toLong()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }
            }
        }
        // The yuan chart is redrawn for every request except those started from the
        // radio_jing_tds_date group.
        if (!isTds) {
            val set: LineDataSet

            // When a data set already exists, only its values are replaced and the chart is
            // notified, so earlier styling stays in place. The one-second X animation runs only
            // when the set is first created.
            if (line_yuan_tds.data != null &&
                    line_yuan_tds.data!!.dataSetCount > 0) {
                set = line_yuan_tds.data!!.getDataSetByIndex(0) as LineDataSet
                set.values = listYuanLine
                line_yuan_tds.data!!.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                set = LineDataSet(listYuanLine, "")
                set.lineWidth = 0.5f
                if (tag == 3) {
                    set.color = heaterMainColor
                } else {
                    set.color = color_649c
                }
                val data = LineData(set)
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000)
            }
            val legend = line_yuan_tds.legend
            legend.isEnabled = false
            // The styling below applies to both the reused and the newly created set.
            set.setDrawFilled(false)
            if (tag == 3) {
                set.setCircleColors(heaterMainColor)
            } else {
                set.setCircleColors(themeColor)
            }
            set.setDrawCircles(true)
            set.circleRadius = 2f
            set.setDrawValues(false)
            set.setDrawFilled(false)
            set.setDrawCircleHole(false)
            set.lineWidth = 1f
            set.valueFormatter = IValueFormatter { value, _, _, _ -> DecimalFormat("#0.0").format(value.toDouble()) }
            line_yuan_tds.invalidate()
        }
        // The jing chart redraws for requests from its own group, and for every response until a
        // day or month button in the first two groups clears isFirst.
        if (isTds || isFirst) {
            val set: LineDataSet
            if (line_jing_tds.data != null &&
                    line_jing_tds.data!!.dataSetCount > 0) {
                set = line_jing_tds.data!!.getDataSetByIndex(0) as LineDataSet
                set.values = listJingLine
                line_jing_tds.data!!.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                set = LineDataSet(listJingLine, "")
                set.setDrawFilled(true)
                set.lineWidth = 1f
                if (tag == 3) {
                    set.color = heaterMainColor
                } else {
                    set.color = color_649c
                }
                val data = LineData(set)
                line_jing_tds.data = data
                line_jing_tds.animateX(1000)
            }
            val legend = line_jing_tds.legend
            legend.isEnabled = false
            if (tag == 3) {
                set.setCircleColors(heaterMainColor)
            } else {
                set.setCircleColors(themeColor)
            }
            set.setDrawCircles(true)
            set.circleRadius = 2f
            set.setDrawFilled(false)
            set.setDrawValues(false)
            set.setDrawCircleHole(false)
            set.valueFormatter = IValueFormatter { value, _, _, _ -> DecimalFormat("#0.0").format(value.toDouble()) }
            line_jing_tds.invalidate()
        }
    }

    /**
     * Maps the checked id to a period, the isTds and isFirst flags and a request: bars for
     * radio_date, and line charts for the two TDS groups. Any s_type set here is recomputed from
     * tag inside getWaterData or getWaterTds before the request goes out.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.radio_day) {
            period = "day"
            s_type = "water"
            if (tag == 3) {
                s_type = "gas"
            } else {
                s_type = "water"
            }
            isTds = false
            isFirst = false
            getWaterData()
        } else if (checkedId == R.id.radio_week) {
            period = "week"
            s_type = "water"
            getWaterData()
            isTds = false
        } else if (checkedId == R.id.radio_month) {
            period = "month"
            s_type = "water"
            if (tag == 3) {
                s_type = "gas"
            } else {
                s_type = "water"
            }
            isTds = false
            isFirst = false
            getWaterData()
        } else if (checkedId == R.id.radio_tds_day) {
            period = "day"
            if (tag == 3) {
                s_type = "gas"
            } else {
                s_type = "tds"
            }
            isTds = false
            isFirst = false
            getWaterTds()
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month"
            if (tag == 3) {
                s_type = "gas"
            } else {
                s_type = "tds"
            }
            isTds = false
            isFirst = false
            getWaterTds()
        } else if (checkedId == R.id.radio_jing_tds_day) {
            period = "day"
            s_type = "tds"
            isTds = true
            isFirst = true
            getWaterTds()
        } else if (checkedId == R.id.radio_jing_tds_month) {
            period = "month"
            s_type = "tds"
            isFirst = true
            isTds = true
            getWaterTds()
        }
    }

    @SuppressLint("SetTextI18n")
    open fun disPlayTotalData(response: JSONObject) {
        try {
            val totalWater = response.getJSONObject("data").getString("total_water")
            val waterTotals = String.format("%.2f", totalWater.toFloat() / 10.0f)
            tv_total_water.text = "$waterTotals L"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends deviceId and product_type and hands a successful body to disPlayTotalData. Both
     * failure callbacks do nothing, so the total keeps its previous text.
     */
    open fun getTotalData() {
        val instance = HttpRequestManager.getInstance()
        instance.getWaterTotalDose(this, deviceId, product_type, object : IHttpResponse {
            override fun onSuccess(response: JSONObject) {
                LogUtil.d("==total_water", response.toString())
                disPlayTotalData(response)
            }

            override fun onHttpFail(code: Int, message: String?) {}
            override fun onServerFail(response: JSONObject) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
