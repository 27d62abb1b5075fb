/*
 * Shows a device's consumption history as a grand total, a bar chart by day, week or month, and
 * two line charts of per-entry readings, each styled by the "tag" intent extra. initView loads
 * resources, picks product_type from tag, starts the requests and configures the charts.
 * getWaterData parses its response into the day, week or month bean and calls setChartData for the
 * bar chart; getWaterTds parses into the same bean fields, fills list_yuan_tds and list_jing_tds,
 * and calls setLineData. The fields period and s_type are shared by both request paths:
 * onCheckedChanged sets period before re-requesting, and the callbacks read period again when they
 * parse. isTds and isFirst decide which of the two line charts setLineData redraws, and
 * initResource has to run before anything reads the colors, drawables and strings it loads.
 */
package com.belderix.mx_device_panel_ep.activity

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
import com.belderix.mx_device_panel_ep.R
import com.belderix.mx_device_panel_ep.bean.water_count.DevicePanel_Ep_WaterCountDayBean
import com.belderix.mx_device_panel_ep.bean.water_count.DevicePanel_Ep_WaterCountMonthBean
import com.belderix.mx_device_panel_ep.bean.water_count.DevicePanel_Ep_WaterCountWeekBean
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
 * 饮用水消耗
 */
open class DevicePanel_Ep_WaterConsumptionBaseActivity : DevicePanel_Ep_BaseStatusbarActivity(),
    RadioGroup.OnCheckedChangeListener {
    protected lateinit var tv_water_detail: TextView
    protected lateinit var tv_lj: TextView
    protected lateinit var ral_date: RelativeLayout
    protected lateinit var ral_total: RelativeLayout
    protected lateinit var ral_chart: RelativeLayout
    protected lateinit var radio_date: RadioGroup
    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    protected lateinit var tv_total_water: TextView
    private lateinit var tv_gas_water: TextView
    private lateinit var tv_tds: TextView
    private lateinit var tv_tds_jing: TextView
    private lateinit var tv_detail: TextView
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View


    //产品类型
    lateinit var product_type: String

    /**
     * Last parsed count response for each period. getWaterData and getWaterTds both overwrite
     * these same fields, and setChartData and setLineData read whichever one matches the period
     * they were given, right after the parse that assigned it.
     */
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_Ep_WaterCountDayBean
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_Ep_WaterCountWeekBean
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_Ep_WaterCountMonthBean
    /**
     * Emits the JVM getter of deviceId as getDeviceId_2 instead of getDeviceId. deviceId comes
     * from the "deviceId" intent extra, falls back to an empty string, and is passed to every
     * request.
     */
    @get:JvmName("getDeviceId_2")
    lateinit var deviceId: String
    lateinit var mChart: BarChart

    /**
     * Holds "day", "week" or "month". The parse and draw branches treat any value other than
     * "week" or "month" like "day".
     */
    var period = "day"
    /**
     * Comes from the "tag" intent extra, default 0. 1 and 4 give the purifier layout, with 4 only
     * relabelling two texts; 2 gives the dispenser and 3 the gas heater. The chart setup and data
     * sets also check for 3 to pick heater colors.
     */
    var tag = 0
    /**
     * Query type sent with each count request. getWaterData and getWaterTds assign it from tag
     * just before sending, so values set elsewhere never reach the server.
     */
    private lateinit var s_type: String
    /**
     * Scaled bar values from the last setChartData call, in response order. It includes entries
     * whose date fell outside the chart window and is cleared at the start of each call.
     */
    protected lateinit var list: MutableList<Float>
    /**
     * Float copies of the line series built by setLineData, which setAxisMaximun uses to size the
     * line charts' left axes. setChartData also sizes line_yuan_tds from listYuanTds.
     */
    var listYuanTds = ArrayList<Float>()
    var lisyJingTds = ArrayList<Float>()
    /**
     * Raw series filled by getWaterTds, index-aligned with the current bean's data list.
     * setLineData looks up bean entry i to place value i, so the order must not change between the
     * two calls.
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    private lateinit var list_jing_tds: ArrayList<Double>
    /**
     * When true, setLineData skips redrawing line_yuan_tds. Only the radio_jing_tds_day and
     * radio_jing_tds_month buttons set it to true.
     */
    private var isTds: Boolean = false

    protected lateinit var line_yuan_tds: LineChart
    protected lateinit var line_jing_tds: LineChart
    private lateinit var xAxis: XAxis
    private lateinit var xLabels: XAxis
    lateinit var mvJing: XYMarkerView
    private lateinit var mvYuan: XYMarkerView
    lateinit var dfone: DecimalFormat
    lateinit var df: DecimalFormat
    protected lateinit var tv_bar_unit: TextView
    private lateinit var tv_yuan_unit: TextView
    /**
     * Starts true, so the first setLineData after initView redraws both line charts. The
     * radio_jing buttons set it back to true; the day, month and tds buttons set it to false; the
     * week button leaves it unchanged.
     */
    private var isFirst = true
    private lateinit var textSelectorColorHeat: ColorStateList
    private lateinit var btnRadioGroup: Drawable
    private lateinit var btnRadioGroupHeat: Drawable
    private lateinit var totalWater: String
    private lateinit var chuUnit: String
    private lateinit var waterDetail: String
    private lateinit var monthSelectorHeat: Drawable
    private lateinit var daySelectorHeat: Drawable
    private lateinit var tapWaterTds: String
    /**
     * Color ints filled by initResource. Reading any of these delegates before that throws
     * IllegalStateException.
     */
    private var heaterMainColor by Delegates.notNull<Int>()
    private var color_649c by Delegates.notNull<Int>()
    private var radioBtnCheckedText by Delegates.notNull<Int>()
    private var dark by Delegates.notNull<Int>()
    private var barColor by Delegates.notNull<Int>()
    private var themeColor by Delegates.notNull<Int>()


    override fun getLayoutResId(): Int {
        return R.layout.device_panel_ep_activity_water_consumption
    }


    override fun initData() {

    }

    override fun getTitleBarTitle(): String {
        return resources.getString(R.string.use_water_query)

    }

    /**
     * Binds the views, reads deviceId and tag, and styles the shared layout for the product. It
     * then sends the first requests and configures the three charts. initResource runs first
     * because the tag branches read its colors, drawables and strings. period is still "day" at
     * this point, so the initial requests ask for daily data.
     */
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
        // A missing extra leaves an empty string, which is still sent as the device id.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        // A tag other than 1 to 4 matches no branch of the switch below.
        tag = intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = ArrayList<Float>()
        list_yuan_tds = java.util.ArrayList()
        list_jing_tds = java.util.ArrayList()
        // Each branch sets product_type, which every request sends: "WaterPurifier" for 1 and 4,
        // "WaterDispenser" for 2, "GasWaterHeater" for 3. Each branch also restyles the one
        // layout. 1 and 4 keep all charts; 2 hides both line charts with their selectors and
        // labels; 3 hides the week button, the second line chart and its selector, and switches to
        // heater colors and gas units.
        when (tag) {
            1, 4 -> {
                product_type = "WaterPurifier"
                // Only tag 4 replaces the tv_lj and tv_tds_jing texts. Tag 1 gets the totalWater
                // string for tv_lj and keeps tv_tds_jing as laid out.
                if (tag == 4) {
                    tv_lj.text = resources.getString(R.string.clover_total_pur)
                    tv_tds_jing.text = resources.getString(R.string.clover_chu_tds)
                } else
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

            2 -> {
                product_type = "WaterDispenser"
                tv_lj.text = totalWater
                // The dispenser shows only the total and the bar chart, with jing_unit as the bar
                // unit text.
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
            3 -> {
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.visibility = View.GONE
                radio_week.visibility = View.GONE
                radio_jing_tds_date.visibility = View.GONE
                // Heater colors replace the defaults on the total, the divider views, the radio
                // group backgrounds and both unit labels. tv_yuan_unit is made visible for this
                // product.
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
                // Swaps the day and month buttons of both the bar and tds groups to the heater
                // drawables and text colors.
                radio_heat()

            }
        }
        // The requests only start here. Their callbacks later draw into mChart, line_yuan_tds and
        // line_jing_tds. The line axis formatters set up below read dfone, which initChart
        // assigns.
        getTotalData()
        getWaterData()
        getWaterTds()
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }


    /**
     * 获取总用水量
     */
    open fun getTotalData() {
        // Requests the grand total for deviceId and product_type. Only a success changes the
        // screen; server and HTTP failures are ignored, so tv_total_water keeps its current text.
        HttpRequestManager.getInstance()
            .getWaterTotalDose(this, deviceId, product_type, object : IHttpResponse {
                override fun onSuccess(response: JSONObject) {
                    LogUtil.d("==total_water", response.toString())
                    disPlayTotalData(response)
                }

                override fun onServerFail(response: JSONObject) {}
                override fun onHttpFail(code: Int, message: String?) {}
            })
    }

    /**
     * 对应的数据展示
     */
    @SuppressLint("SetTextI18n")
    open fun disPlayTotalData(response: JSONObject) {
        // Reads data.total_water as a string and divides it by 10 before formatting it with two
        // decimals; for example, "1234" gives "123.40 L". A missing data or total_water key raises
        // JSONException, which is caught and printed. A non-numeric value raises
        // NumberFormatException from toFloat, which is not caught here.
        try {
            val totalWater = response.getJSONObject("data").getString("total_water")
            // String.format without a Locale uses the device's default locale, so the decimal
            // separator can be a comma.
            tv_total_water.text =
                String.format("%.2f", totalWater.toFloat() / 10) + " L"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 饮用水总量
     */
    private fun getWaterData() {
        // Tags 1, 2 and 4 ask for "water"; every other tag, including 3, asks for "gas".
        if (tag == 1 || tag == 4 || tag == 2) {
            s_type = "water"
        } else {
            s_type = "gas"
        }
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, object :
                IHttpResponse {
                // Parses the whole response into the bean matching period at the moment the
                // response arrives, then draws the bar chart. Clearing list_yuan_tds and
                // list_jing_tds here empties the line series without redrawing the line charts;
                // the next getWaterTds success refills them.
                override fun onSuccess(response: JSONObject) {
                    list_yuan_tds.clear()
                    list_jing_tds.clear()
                    if (period == "week") {
                        devicePanelPlatteWaterCountWeekBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountWeekBean::class.java
                        )
                    } else if (period == "month") {
                        devicePanelPlatteWaterCountMonthBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountMonthBean::class.java
                        )
                    } else
                        devicePanelPlatteWaterCountDayBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountDayBean::class.java
                        )
                    setChartData(period)
                }

                override fun onServerFail(response: JSONObject?) {}
                override fun onHttpFail(code: Int, message: String?) {

                }
            })
    }

    /**
     * 用水质量
     */
    private fun getWaterTds() {
        // Tags 1 and 4 ask for "tds", 2 asks for "water", and every other tag, including 3, asks
        // for "gas".
        when (tag) {
            1, 4 -> {
                s_type = "tds"
            }
            2 -> {
                s_type = "water"
            }
            else -> {
                s_type = "gas"
            }
        }
        HttpRequestManager.getInstance()
            .getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, object :
                IHttpResponse {
                override fun onHttpFail(code: Int, message: String?) {

                }

                // Stores the bean for the current period and, for month and day, builds the two
                // series. For the gas heater only list_yuan_tds is filled, with each entry's gas
                // value. Otherwise list_jing_tds gets tds / reports, and list_yuan_tds gets that
                // value times 100 divided by 9; for example, tds 900 and reports 10 give 90.0 and
                // 1000.0. The results go into Double lists, so reports of 0 gives Infinity or NaN
                // rather than an exception.
                override fun onSuccess(response: JSONObject?) {
                    list_yuan_tds.clear()
                    list_jing_tds.clear()
                    // A week response only updates the week bean and builds no series.
                    // setLineData("week") then takes its 30-day branch with empty lists and draws
                    // all zeros.
                    if (period == "week") {
                        devicePanelPlatteWaterCountWeekBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountWeekBean::class.java
                        )
                    } else if (period == "month") {
                        devicePanelPlatteWaterCountMonthBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountMonthBean::class.java
                        )
                        val data = devicePanelPlatteWaterCountMonthBean.data
                        if (product_type == "GasWaterHeater") {
                            if (data != null) {
                                for (i in data.indices) {
                                    list_yuan_tds.add(
                                        data[i].gas
                                    )
                                }
                            }

                        } else {
                            if (data != null) {
                                for (i in data.indices) {
                                    list_jing_tds.add(
                                        (data[i].tds) / (data[i].reports)
                                    )
                                    list_yuan_tds.add(
                                        (data[i].tds / data[i].reports * 100) / 9
                                    )
                                }
                            }

                        }
                    } else {
                        devicePanelPlatteWaterCountDayBean = JSON.parseObject(
                            response.toString(),
                            DevicePanel_Ep_WaterCountDayBean::class.java
                        )
                        val data = devicePanelPlatteWaterCountDayBean.data
                        if (product_type == "GasWaterHeater") {
                            if (data != null && !data.isEmpty()) {
                                for (i in data.indices) {
                                    list_yuan_tds.add(
                                        data[i].gas
                                    )
                                }
                            }
                        } else {
                            if (data != null && !data.isEmpty()) {
                                for (i in data.indices) {
                                    list_jing_tds.add(
                                        data[i].tds / data[i].reports
                                    )
                                    list_yuan_tds.add(
                                        (data[i].tds / data[i].reports * 100) / 9
                                    )
                                }
                            }
                        }
                    }
                    // Receives period whichever parse branch ran above.
                    setLineData(period)
                }

                override fun onServerFail(response: JSONObject?) {}

            })
    }

    /**
     * Configures the bar chart once: no zoom, scaling, legend, description or right axis. The left
     * axis gets a dashed grid with exactly five labels from 0, and the x labels sit at the bottom,
     * rotated 60 degrees. Tag 3 draws the axis lines in the heater color and other tags in
     * radioBtnCheckedText. It also creates df and dfone, and the line charts' axis formatters read
     * dfone.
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

        // 图例关闭
        val legend = mChart.legend
        legend.isEnabled = false
        var axisLeft = mChart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.gridColor = 0x300066A1
        axisLeft.setLabelCount(5, true)
        axisLeft.axisLineWidth = 1f
        axisLeft.setStartAtZero(true)
        axisLeft.setAxisMinValue(0f)
        var rightAxis = mChart.axisRight
        rightAxis.isEnabled = false
        xLabels = mChart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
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
     * Sets up line_yuan_tds with touch on and scaling off in both directions, so taps show the
     * tag-colored marker without zooming. The left axis gets five fixed labels from 0 and a zero
     * line, formatted with one decimal through dfone until setLineData installs its own formatter.
     * The xAxis field points at this chart's x axis here and is reassigned in initJingLineChart.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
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
        leftAxis.setDrawZeroLine(true)
        leftAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }
        }
        val rightAxis = line_yuan_tds.axisRight
        rightAxis.isEnabled = false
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
     * Same setup for line_jing_tds, but with the zero line off. After this call the xAxis field
     * refers to this chart's x axis.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_jing_tds.isScaleXEnabled = false
        line_jing_tds.isScaleYEnabled = false
        mvJing = XYMarkerView(this)

        val axisLeft = line_jing_tds.axisLeft
        axisLeft.setDrawLabels(true)
        axisLeft.setStartAtZero(true)
        axisLeft.axisLineWidth = 1f
        axisLeft.setLabelCount(5, true)
        axisLeft.setDrawGridLines(true)
        axisLeft.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }

        }
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.setDrawZeroLine(false)
        val rightAxis = line_jing_tds.axisRight
        rightAxis.isEnabled = false
        xAxis = line_jing_tds.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        if (tag == 3) {
            axisLeft.axisLineColor = heaterMainColor
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(heaterMainColor)
            line_jing_tds.marker = mvJing
        } else {
            axisLeft.axisLineColor = radioBtnCheckedText
            axisLeft.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_jing_tds.description = null
            mvJing.chartView = line_jing_tds
            mvJing.setBackColor(color_649c)
            line_jing_tds.marker = mvJing
        }
    }

    /**
     * 获取产品颜色
     */
    @SuppressLint("UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables")
    private fun initResource() {
        // Loads every color, drawable and string field the screen uses. API 23 (M) and later use
        // the theme-aware overloads; older versions use the deprecated single-argument ones. It
        // must run before initView reads any of these fields, because the Delegates.notNull and
        // lateinit fields throw if read earlier.
        heaterMainColor =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) resources.getColor(R.color.heater_main_color) else resources.getColor(
                R.color.heater_main_color, theme
            )
        color_649c =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.color_649c, theme) else resources.getColor(R.color.color_649c)
        radioBtnCheckedText =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.radio_btn_checked_text, theme) else resources.getColor(R.color.radio_btn_checked_text)
        dark =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(R.color.dark, theme) else resources.getColor(R.color.dark)
        textSelectorColorHeat =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColorStateList(
                R.color.text_selector_color_heat, theme
            ) else resources.getColorStateList(R.color.text_selector_color_heat)
        monthSelectorHeat =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(
                R.drawable.month_selector_heat,
                theme
            ) else resources.getDrawable(R.drawable.month_selector_heat)
        daySelectorHeat =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(
                R.drawable.day_selector_heat,
                theme
            ) else resources.getDrawable(R.drawable.day_selector_heat)
        barColor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(
                R.color.bar_color,
                theme
            ) else resources.getColor(R.color.bar_color)
        themeColor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getColor(
                R.color.theme,
                theme
            ) else resources.getColor(R.color.theme)
        btnRadioGroup =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(
                R.drawable.btn_radio_group,
                theme
            ) else resources.getDrawable(R.drawable.btn_radio_group)
        totalWater = resources.getString(R.string.total_water)
        chuUnit = resources.getString(R.string.chu_unit)
        waterDetail = resources.getString(R.string.water_detial)
        btnRadioGroupHeat =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) resources.getDrawable(
                R.drawable.btn_radio_group_heat,
                theme
            ) else resources.getDrawable(R.drawable.btn_radio_group_heat)
        tapWaterTds = resources.getString(R.string.tap_water_tds)
    }

    /**
     * Called only from initView's tag 3 branch.
     */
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
     * Shared listener for radio_date, radio_tds_date and radio_jing_tds_date; each button sets
     * period and re-requests. Day, week and month call getWaterData to redraw the bar chart. The
     * tds buttons call getWaterTds with isTds and isFirst false, so only line_yuan_tds is redrawn.
     * The jing buttons set both true, so setLineData skips line_yuan_tds and redraws only
     * line_jing_tds. The called method overwrites the s_type set here.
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
            // The week button leaves isFirst unchanged and sets isTds after the request is sent.
            // The bar chart path reads neither flag.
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

    /**
     * Two-decimal pattern that initChart stores in df.
     */
    private fun setBarChartDecimaFormat(): DecimalFormat {
        return DecimalFormat("#0.00")
    }

    /**
     * Builds a fixed window of zero-valued bars, oldest on the left, then writes each response
     * entry into the slot its week, month or date maps to. Entries outside the window are dropped
     * from the chart but still appended to list. Purifier values are multiplied by 0.1 and
     * dispenser values by 0.001 before drawing. The axis label formatter captures this call's
     * xValues, so labels always match the window just built.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        val yVals: ArrayList<BarEntry>
        val xValues: ArrayList<String>
        if (period == "week") {
            list.clear()
            yVals = java.util.ArrayList()
            xValues = java.util.ArrayList()
            mChart.setExtraBottomOffset(10f)
            // Four week slots. weekFirst counts back i weeks from MyDateUtil's current week
            // number, and each label joins the first and last day of that week as MM/dd-MM/dd.
            for (i in 0..3) {
                yVals.add(BarEntry(i.toFloat(), 0f))
                val sdf = SimpleDateFormat("MM/dd")
                val weekFirst = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i
                xValues.add(
                    sdf.format(MyDateUtil.getFirstDayOfWeek(weekFirst))
                        .toString() + "-" + sdf.format(MyDateUtil.getLastDayOfWeek(weekFirst))
                )
            }

            // After reversing, label index 3 is the current week and index 0 is three weeks back,
            // matching before = 3 - difference below.
            xValues.reverse()
            mChart.xAxis.labelCount = 4
            // A response without a data array throws NullPointerException here.
            val weekBeans = devicePanelPlatteWaterCountWeekBean.data!!
            val current_week = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            for (i in weekBeans.indices) {
                val week = weekBeans[i].week
                val rain = weekBeans[i].water.toFloat()
                // before handles weeks of the current year: current week 10 and entry week 8 give
                // difference 2 and slot 1. after handles entries from the previous year, counting
                // 52 weeks per year: current week 1 and entry week 51 give zero = 52 - 50 = 2 and
                // slot 1.
                val weekOneTimeDifference = current_week - week
                val zero = 52 - (week - current_week)
                val before = 3 - weekOneTimeDifference
                val after = 3 - zero
                if (product_type == "WaterPurifier") {
                    if (weekOneTimeDifference >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate",MyDateUtil.getCurrentDate() +"Week===>"+week+"====>"+ devicePanelPlatteWaterCountWeekBean.toString())
                        LogUtil.d("==getWeek","$weekOneTimeDifference")
                        // For the purifier, an entry with week 0 is not placed on the chart but is
                        // still added to list.
                        if (week != 0) {
                            if (before >= 0 && before < yVals.size) {
                                yVals[before].y = rain*0.1f
                            }
                        }
                    } else {
                        if (week != 0) {
                            if (after >= 0 && after < yVals.size) {
                                yVals[after].y = rain*0.1f
                            }
                        }
                    }
                    list.add(rain * 0.1f)
                }else if (product_type == "WaterDispenser") {
                    if (weekOneTimeDifference >= 0) {
                        if (before >= 0 && before < yVals.size) {
                            yVals[before].y = rain*0.001f
                        }
                    } else {
                        if (after >= 0 && after < yVals.size) {
                            yVals[after].y = rain*0.001f
                        }
                    }
                    list.add(rain * 0.001f)
                }else{
                    if (weekOneTimeDifference >= 0) {
                        if (before >= 0 && before < yVals.size) {
                            yVals[before].y = rain
                        }
                    } else {
                        if (after >= 0 && after < yVals.size) {
                            yVals[after].y = rain*0.001f
                        }
                    }
                    list.add(rain)
                }
            }
            // Sizes line_yuan_tds's left axis from listYuanTds, the last line series. The bar
            // chart's own left axis is never given a maximum, so its range follows the bars from a
            // minimum of 0.
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        } else if (period == "month") {
            mChart.xAxis.labelCount = 6
            mChart.xAxis.labelRotationAngle = 60f
            list.clear()
            yVals = java.util.ArrayList()
            xValues = java.util.ArrayList()

            // Six month slots labelled by MyDateUtil.getBeforMonth(i) and reversed, so slot 5
            // pairs with the label built for i = 0 and slot 0 with i = 5.
            for (i in 0..5) {
                yVals.add(BarEntry(i.toFloat(), 0f))
                xValues.add("" + MyDateUtil.getBeforMonth(i))
            }
            xValues.reverse()
            val monthBeans = devicePanelPlatteWaterCountMonthBean.data!!
            for (i in monthBeans.indices) {
                val month = monthBeans[i].month
                // time counts months back within the same year: current month 3 and entry month 1
                // give time 2 and slot 3. For last year's entries, current month 3 and entry month
                // 11 give time -8 and zero = 5 - (12 - 8) = 1.
                val time = MyDateUtil.GetMonth() - month
                val rain = monthBeans[i].water.toFloat()
                val before = 5 - time
                // 跨年的月份
                val zero = 5 - (12 - (monthBeans[i].month - MyDateUtil.GetMonth()))

                if (product_type == "WaterPurifier") {
                    if (time >= 0) {
                        if (before >= 0 && before < yVals.size) {
                            yVals[before].y = rain*0.1f
                        }
                    } else {
                        if (zero >= 0 && zero < yVals.size) {
                            yVals[zero].y = rain*0.1f
                        }
                    }
                    list.add(rain * 0.1f)
                }else if (product_type == "WaterDispenser") {
                    // Dispenser and other products use only before. An entry from last year gives
                    // a negative time, so before exceeds 5 and the entry is left off the chart.
                    if (before >= 0 && before < yVals.size) {
                        yVals[before].y = rain * 0.001f
                    }
                    list.add(rain * 0.001f)
                }else{
                    if (before >= 0 && before < yVals.size) {
                        yVals[before].y = rain
                    }
                    list.add(rain)
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            mChart.setExtraBottomOffset(10f)

        } else {
            list.clear()
            mChart.setExtraBottomOffset(10f)
            mChart.xAxis.labelRotationAngle = 65f
            mChart.xAxis.labelCount = 7
            yVals = java.util.ArrayList()
            xValues = java.util.ArrayList()

            // Seven day slots. The labels for i = 0..6 are reversed, so the label built for i = 0
            // sits at slot 6, matching before = 6 - timeDifference.
            for (i in 0..6) {
                yVals.add(BarEntry(i.toFloat(), 0f))
                // 计算时间
                xValues.add(MyDateUtil.getBeforeDay(i))
            }
            Collections.reverse(xValues)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val dayBeans = devicePanelPlatteWaterCountDayBean.data!!
            for (i in dayBeans.indices) {
                val dayDate = dayBeans[i].date
                val rain = dayBeans[i].water.toFloat()
                // Entries with a null or empty date are neither drawn nor added to list.
                if (dayDate != null && dayDate != "") {
                    // Both dates are parsed as yyyy-MM-dd. A difference of 0 maps to slot 6 and a
                    // difference of 2 to slot 4; differences above 6 or below 0 fall outside the
                    // window and are not drawn.
                    val timeDifference = MyDateUtil.getDatePoor(
                        sdf.parse(MyDateUtil.getCurrentDate()),
                        sdf.parse(dayDate)
                    )
                    val before = 6 - timeDifference
                    try {
                        if (product_type == "WaterPurifier") {
                            if (before >= 0 && before < yVals.size) {
                                yVals[before].y = rain*0.1f
                            }
                            list.add(rain * 0.1f)
                        }else if (product_type == "WaterDispenser") {
                            if (before >= 0 && before < yVals.size) {
                                yVals[before].y = rain*0.001f
                            }
                            list.add(rain * 0.001f)
                        }else{
                            if (before >= 0 && before < yVals.size) {
                                yVals[before].y = rain
                            }
                            list.add(rain)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }
        // Left-axis labels use one decimal, while the bar value labels below use two.
        mChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ ->
            DecimalFormat("#0.0").format(value.toDouble())
        }
        // Maps each x position to this call's label and returns an empty label for positions
        // outside the window.
        mChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            val index = value.toInt()
            if (index >= 0 && index < xValues.size) xValues[index] else ""
        }
        val set1: BarDataSet
        set1 = BarDataSet(yVals, "")
        if (tag == 3) {
            set1.setColors(heaterMainColor)
            set1.valueTextColor = heaterMainColor
        } else {
            set1.setColors(barColor)
            set1.valueTextColor = barColor
        }
        set1.setDrawValues(true)
        set1.valueTextSize = 12f
        val barData = BarData(set1)
        // Bar width is in x-axis units, so each bar takes a fifth of its slot.
        barData.barWidth = 0.2f
        barData.setValueFormatter(IValueFormatter { value, _, _, _ ->
            DecimalFormat("#0.00").format(value.toDouble())
        })
        //设置数据
        mChart.data = barData
        // Set after the data is attached; it still applies because the chart holds this same data
        // set object.
        set1.isHighlightEnabled = false// 点击Bar不会出现阴影效果

        mChart.invalidate() //重绘
    }

    /**
     * Rebuilds the data for both line charts from list_yuan_tds and list_jing_tds. "month" uses
     * six monthly slots and any other period uses thirty daily slots, all starting at zero. Series
     * value i is placed using bean entry i, so both lists must stay in the bean's order, as
     * getWaterTds builds them. lisyJingTds and listYuanTds collect the values for axis sizing, and
     * isTds and isFirst then choose which chart is redrawn.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        val yVals = java.util.ArrayList<Entry>()
        val yValsA = java.util.ArrayList<Entry>()
        if (period == "month") {
            val xValues = java.util.ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                yValsA.add(Entry(i.toFloat(), 0f))
                yVals.add(Entry(i.toFloat(), 0f))
                xValues.add("" + MyDateUtil.getBeforMonth(i))
            }
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            xValues.reverse()

            // Entry i of the month bean supplies the month for value i, using the same slot
            // arithmetic as setChartData's month branch.
            for (i in list_jing_tds.indices) {
                val month = devicePanelPlatteWaterCountMonthBean.data?.get(i)!!.month
                val monthDiff = MyDateUtil.GetMonth() - month
                if (monthDiff >= 0) {
                    val before = 5 - monthDiff
                    if (before >= 0) {
                        // The Double is converted to Float through its text form.
                        yValsA[before].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    // For a month of the previous year, e.g. current month 1 and month 10: 5 - (12
                    // - 9) = 2. Points older than six months are skipped.
                    val zero = 5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (zero >= 0 && zero < yValsA.size) {
                        yValsA[zero].y = list_jing_tds[i].toString().toFloat()
                    }
                }
                /**
                 * 这是吧指标 保存
                 */
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            // Same month placement for list_yuan_tds, written into yVals.
            for (i in list_yuan_tds.indices) {
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val month = devicePanelPlatteWaterCountMonthBean.data?.get(i)!!.month
                val monthDiff = MyDateUtil.GetMonth() - month
                LogUtil.d("==tds", "$monthDiff")
                if (monthDiff >= 0) {
                    val before = 5 - monthDiff
                    if (before >= 0) {
                        yVals[before].y = list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    val zero = 5 - (12 - (month - MyDateUtil.GetMonth()))
                    if (zero >= 0 && zero < yVals.size) {
                        yVals[zero].y = list_yuan_tds[i].toString().toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            if (product_type == "WaterPurifier") {
                setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            }
            // Truncates the axis value to a whole number before scaling, so every label ends in
            // .0; for example, 3.7 becomes 3 and then "3.0".
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    var bd = BigDecimal(value.toLong())
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(bd.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            // Same truncation, but formats bd.toLong(); for example, 12.9 shows as "12.0".
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    var bd = BigDecimal(value.toLong())
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(bd.toLong())
                }
            }
            // Both line charts share this call's month labels.
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt()
                if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt()
                if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
            line_yuan_tds.setExtraBottomOffset(10f)
            line_jing_tds.setExtraBottomOffset(10f)

        } else {
            val xValues = java.util.ArrayList<String>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty day slots. The labels for i = 0..29 are reversed, so the label built for i =
            // 0 ends up at slot 29.
            for (i in 0..29) {
                yValsA.add(Entry(i.toFloat(), 0f))
                yVals.add(Entry(i.toFloat(), 0f))
                xValues.add(MyDateUtil.getBeforeDay(i))
            }
            xValues.reverse()
            line_yuan_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt()
                if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
            line_jing_tds.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt()
                if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)

            val sdf = SimpleDateFormat("yyyy-MM-dd")

            // The current date is parsed once as yyyy-MM-dd and reused for every entry.
            val currentDate = sdf.parse(MyDateUtil.getCurrentDate())
            for (i in list_jing_tds.indices) {
                // Entries whose day-bean date is null or empty are skipped entirely, so
                // lisyJingTds can be shorter than list_jing_tds.
                val datetime = devicePanelPlatteWaterCountDayBean.data?.get(i)?.date

                if (datetime != null && datetime != "") {
                    try {
                        // The slot is 29 minus the day count from differentDays: a count of 0
                        // gives slot 29 and a count of 5 gives slot 24. Results outside 1 to 29
                        // are not drawn, but the value is still added to lisyJingTds.
                        val zero =
                            29 - MyDateUtil.differentDays(sdf.parse(datetime), currentDate)
                        if (zero > 0 && zero < yValsA.size) {
                            yValsA[zero].y = list_jing_tds[i].toString().toFloat()
                        }
                        lisyJingTds.add(list_jing_tds[i].toString().toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }

            }
            for (i in list_yuan_tds.indices) {
                val datetime = devicePanelPlatteWaterCountDayBean.data!![i].date
                if (datetime != null && datetime != "") {
                    // Same slot rule as the loop above, applied to yVals and listYuanTds.
                    val zero = 29 - MyDateUtil.differentDays(sdf.parse(datetime), currentDate)
                    try {
                        if (zero > 0) {
                            if (zero < yVals.size) {
                                yVals[zero].y = list_yuan_tds[i].toString().toFloat()
                            }
                        }
                        listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // Only the purifier sizes line_jing_tds's axis from its own values; line_yuan_tds is
            // sized on every call below.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }

            // Same whole-number truncation as in the month branch; for example, 8.6 shows as
            // "8.0".
            line_jing_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    var bd = BigDecimal(value.toLong())
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(bd.toDouble())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            line_yuan_tds.axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    var bd = BigDecimal(value.toLong())
                    bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
                    LogUtil.d("===value", "$value")
                    return dfone.format(bd.toDouble())
                }
            }

        }
        // When the chart already has a data set, only its values are swapped and the chart is
        // notified so it recomputes. Otherwise a new set is created and animated in over 1000 ms.
        // The styling after this branch runs on every call, so it overrides settings made at
        // creation.
        var set1: LineDataSet
        // Skipped when a jing button triggered the request.
        if (!isTds) {
            if (line_yuan_tds.data != null) {
                if (line_yuan_tds.data.dataSetCount > 0) {
                    set1 = line_yuan_tds.data.getDataSetByIndex(0) as LineDataSet
                    set1.values = yVals
                    line_yuan_tds.data.notifyDataChanged()
                    line_yuan_tds.notifyDataSetChanged()
                } else {
                    set1 = LineDataSet(yVals, "")
                    set1.lineWidth = 0.5f
                    if (tag == 3) {
                        set1.color = heaterMainColor
                    } else {
                        set1.color = color_649c
                    }
                    val data = LineData(set1)
                    line_yuan_tds.data = data
                    line_yuan_tds.animateX(1000)
                }
            } else {
                set1 = LineDataSet(yVals, "")
                set1.lineWidth = 0.5f
                if (tag == 3) {
                    set1.color = heaterMainColor
                } else {
                    set1.color = color_649c
                }
                val data = LineData(set1)
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000)
            }
            val legend = line_yuan_tds.legend
            legend.isEnabled = false
            set1.setDrawFilled(false)//填充色
            if (tag == 3) {
                set1.setCircleColors(heaterMainColor)
            } else {
                set1.setCircleColors(themeColor)
            }
            set1.setDrawCircles(true)
            set1.circleRadius = 2f
            set1.setDrawValues(false)
            set1.setDrawFilled(false)
            set1.setDrawCircleHole(false)
            set1.lineWidth = 1f
            set1.valueFormatter = IValueFormatter { value, _, _, _ ->
                DecimalFormat("#0.0").format(value.toDouble())
            }
            line_yuan_tds.invalidate()
        }
        // Runs for the jing buttons and for the first load after initView. The tds buttons clear
        // isFirst, so after that only line_yuan_tds changes until a jing button is pressed.
        if (isTds || isFirst) {
            var set: LineDataSet
            if (line_jing_tds.data != null) {
                if (line_jing_tds.data.dataSetCount > 0) {
                    set = line_jing_tds.data.getDataSetByIndex(0) as LineDataSet
                    set.values = yValsA
                    line_jing_tds.data.notifyDataChanged()
                    line_jing_tds.notifyDataSetChanged()
                } else {
                    set = LineDataSet(yValsA, "")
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
            } else {
                set = LineDataSet(yValsA, "")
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
            // Turns off the fill enabled when the set was created, so this line is drawn without
            // fill.
            set.setDrawFilled(false)
            set.setDrawValues(false)
            set.setDrawCircleHole(false)
            set.valueFormatter = IValueFormatter { value, _, _, _ ->
                DecimalFormat("#0.0").format(value.toDouble())
            }

            line_jing_tds.invalidate()
        }
    }

    /**
     * Sets the axis maximum to the largest value plus a step chosen by its magnitude: below 1 adds
     * 0.1, below 10 adds 1, below 100 adds 10, below 1000 adds 100, otherwise 1000. For example,
     * 42 gives 52 and 0.5 gives 0.6. The isEmpty guard is needed because Collections.max throws on
     * an empty list; an empty list sets the maximum to 0.1, and a negative maximum takes the first
     * branch.
     */
    private fun setAxisMaximun(list: List<Float>, axisLeft: YAxis) {
        if (!list.isEmpty()) {
            val maxValue = Collections.max(list)
            val roundValue: Float
            if (maxValue < 1) {
                roundValue = maxValue + 0.1f
                axisLeft.axisMaximum = roundValue
            } else if (maxValue >= 1 && maxValue < 10) {
                roundValue = maxValue + 1f
                axisLeft.axisMaximum = roundValue
            } else if (maxValue >= 10 && maxValue < 100) {
                roundValue = maxValue + 10f
                axisLeft.axisMaximum = roundValue
            } else if (maxValue >= 100 && maxValue < 1000) {
                roundValue = maxValue + 100
                axisLeft.axisMaximum = roundValue
            } else {
                roundValue = maxValue + 1000
                axisLeft.axisMaximum = roundValue
            }
        } else {
            axisLeft.axisMaximum = 0.1f
        }
    }




    override fun onDestroy() {
        super.onDestroy()
    }
}
