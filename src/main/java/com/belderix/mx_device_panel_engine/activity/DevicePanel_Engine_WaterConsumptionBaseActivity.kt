/*
 * Shows a device's usage history as one bar chart and two line charts, loaded over HTTP for the
 * chosen period. initView reads the device id and tag from the intent, maps the tag to a product
 * type and styles the views. It then starts the total, usage and TDS requests and sets up the
 * three charts. Usage responses are parsed into the day, week or month bean, and setChartData lays
 * them into fixed date slots. TDS responses fill list_yuan_tds and list_jing_tds, which
 * setLineData places into 6 monthly or 30 daily slots. The shared period field and the isTds and
 * isFirst flags are set by the radio listener before each fetch; they decide which period is
 * requested and which line chart is rewritten.
 */
package com.belderix.mx_device_panel_engine.activity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.belderix.mx_device_panel_engine.R
import com.belderix.mx_device_panel_engine.bean.water_count.DevicePanel_Engine_WaterCountDayBean
import com.belderix.mx_device_panel_engine.bean.water_count.DevicePanel_Engine_WaterCountMonthBean
import com.belderix.mx_device_panel_engine.bean.water_count.DevicePanel_Engine_WaterCountWeekBean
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
 * Open so that disPlayTotalData and getTotalData can be overridden. It is also the one
 * checked-change listener shared by the three period radio groups that initView registers.
 */
open class DevicePanel_Engine_WaterConsumptionBaseActivity : DevicePanel_Engine_BaseStatusbarActivity(),
    RadioGroup.OnCheckedChangeListener {
    protected lateinit var ral_date: RelativeLayout
    protected lateinit var ral_chart: RelativeLayout
    protected lateinit var ral_total: RelativeLayout
    protected lateinit var radio_date: RadioGroup
    protected lateinit var radio_tds_date: RadioGroup
    protected lateinit var radio_jing_tds_date: RadioGroup
    protected lateinit var tv_total_water: TextView
    protected lateinit var tv_lj: TextView
    /**
     * Sent with every request; initView sets it to an empty string when the intent has no deviceId
     * extra.
     */
    lateinit var deviceId: String
    lateinit var mChart: BarChart
    lateinit var mvJing: XYMarkerView
    lateinit var dfone: DecimalFormat
    lateinit var df: DecimalFormat
    private lateinit var s_type: String
    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton
    private lateinit var chuUnit: String
    private lateinit var waterDetail: String
    private lateinit var tapWaterTds: String
    private lateinit var tv_gas_water: TextView
    protected lateinit var tv_water_detail: TextView
    private lateinit var tv_tds: TextView
    private lateinit var tv_tds_jing: TextView
    private lateinit var tv_detail: TextView
    protected lateinit var tv_bar_unit: TextView
    /**
     * Shared by both fetchers and both chart builders. "week" and "month" select those branches
     * and any other value is handled as a day period; in setLineData, everything except "month"
     * uses the 30-day layout.
     */
    var period = "day"
    private lateinit var totalWater: String
    private lateinit var devicePanelPlatteWaterCountDayBean: DevicePanel_Engine_WaterCountDayBean
    private lateinit var devicePanelPlatteWaterCountWeekBean: DevicePanel_Engine_WaterCountWeekBean
    private lateinit var devicePanelPlatteWaterCountMonthBean: DevicePanel_Engine_WaterCountMonthBean
    lateinit var product_type: String
    /**
     * Together with isFirst, this decides which line chart setLineData rewrites. onCheckedChanged
     * sets both flags before it starts a fetch.
     */
    private var isTds = false
    /**
     * Holds one scaled value per entry of the last usage response, in response order, including
     * entries that fell outside the bar slots. setChartData clears and refills it.
     */
    protected lateinit var list: MutableList<Float>
    /**
     * Raw per-entry values from the last getWaterTds response, in the order of that response's
     * data list. list_jing_tds is filled in the same loop, so index i in either list refers to
     * getData()[i] of the bean parsed with it.
     */
    private lateinit var list_yuan_tds: ArrayList<Double>
    private lateinit var list_jing_tds: ArrayList<Double>
    /**
     * Float copies built by setLineData from the raw lists; setAxisMaximun reads them to size the
     * line chart axes.
     */
    var listYuanTds = ArrayList<Float>()
    var lisyJingTds = ArrayList<Float>()
    private lateinit var xAxis: XAxis
    private lateinit var xLabels: XAxis
    protected lateinit var line_yuan_tds: LineChart
    private lateinit var mvYuan: XYMarkerView
    protected lateinit var line_jing_tds: LineChart
    private lateinit var tv_yuan_unit: TextView
    /**
     * Starts true so that the first TDS response also fills line_jing_tds. The day and month
     * buttons of the first two groups clear it, and the jing buttons set it again.
     */
    private var isFirst = true
    private lateinit var view_one: View
    private lateinit var view_two: View
    private lateinit var view_three: View
    /**
     * Read from the intent in initView. 1 or 4 means WaterPurifier, 2 means WaterDispenser and 3
     * means GasWaterHeater; tag 3 also switches every chart and view to the heater colors.
     */
    var tag = 0

    /**
     * These notNull delegates throw IllegalStateException if read before initResource assigns
     * them, which is why initView calls initResource first.
     */
    private var heaterMainColor by Delegates.notNull<Int>()
    private var color_649c by Delegates.notNull<Int>()
    private lateinit var textSelectorColorHeat: ColorStateList
    private lateinit var monthSelectorHeat: Drawable
    private lateinit var daySelectorHeat: Drawable
    private lateinit var btnRadioGroup: Drawable
    private lateinit var btnRadioGroupHeat: Drawable
    private var radioBtnCheckedText by Delegates.notNull<Int>()
    private var dark by Delegates.notNull<Int>()
    private var barColor by Delegates.notNull<Int>()
    private var themeColor by Delegates.notNull<Int>()


    /**
     * Requests usage counts for the current period and redraws the bar chart. s_type is recomputed
     * from tag on every call, so a value set before the call is replaced. On success, the response
     * goes through fastjson into the bean that matches period, and then setChartData runs. Both
     * failure callbacks are empty, so the bar chart keeps its previous data.
     */
    private fun getWaterData() {
        s_type = if (tag == 1 || tag == 4 || tag == 2) {
            "water"
        } else {
            "gas"
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, object : IHttpResponse {
            override fun onSuccess(jsonObject: JSONObject) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                // Any period other than week or month is parsed as a day response. setChartData
                // branches on the same rule, so the lateinit bean it reads is the one assigned
                // here.
                if (period == "week") {
                    devicePanelPlatteWaterCountWeekBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountMonthBean::class.java)
                } else {
                    devicePanelPlatteWaterCountDayBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountDayBean::class.java)
                }
                setChartData(period)
            }

            override fun onHttpFail(code: Int, message: String?) {

            }

            override fun onServerFail(response: JSONObject?) {

            }
        })
    }

    /**
     * Requests the line-chart series and fills list_yuan_tds and list_jing_tds before calling
     * setLineData. The series is "tds" for purifiers, "water" for the dispenser and "gas"
     * otherwise. For a week period the week bean is parsed but neither list is filled, so
     * setLineData draws all-zero slots. Failures leave both line charts unchanged.
     */
    private fun getWaterTds() {
        s_type = if (tag == 1 || tag == 4) {
            "tds"
        } else if (tag == 2) {
            "water"
        } else {
            "gas"
        }
        // The whole handler runs on each success. Both lists are cleared first, so a response with
        // no data list leaves them empty.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, object : IHttpResponse {
            override fun onSuccess(jsonObject: JSONObject?) {
                list_yuan_tds.clear()
                list_jing_tds.clear()
                if (period == "week") {
                    devicePanelPlatteWaterCountWeekBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountWeekBean::class.java)
                } else if (period == "month") {
                    devicePanelPlatteWaterCountMonthBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountMonthBean::class.java)
                    val dataList = devicePanelPlatteWaterCountMonthBean.getData()
                    // For the gas heater only list_yuan_tds is filled, with the gas figure.
                    // list_jing_tds stays empty, and setLineData leaves the jing slots at zero.
                    if (product_type == "GasWaterHeater") {
                        if (dataList != null) {
                            for (i in 0..dataList.size - 1) {
                                list_yuan_tds.add(dataList[i].getGas())
                            }
                        }
                    } else {
                        if (dataList != null) {
                            for (i in 0..dataList.size - 1) {
                                // Each entry carries a summed TDS value and a report count. Their
                                // ratio goes to list_jing_tds, and that ratio times 100 divided by
                                // 9 goes to list_yuan_tds. For example, tds 900 with 3 reports
                                // gives 300 and about 3333.3.
                                val tdsNum = dataList[i].getTds()
                                val reports = dataList[i].getReports()
                                list_jing_tds.add(tdsNum / reports)
                                val tdsReports = tdsNum / reports
                                list_yuan_tds.add(tdsReports * 100 / 9)
                            }
                        }
                    }
                } else {
                    devicePanelPlatteWaterCountDayBean =
                        com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), DevicePanel_Engine_WaterCountDayBean::class.java)
                    val dataList = devicePanelPlatteWaterCountDayBean.getData()
                    if (product_type == "GasWaterHeater") {
                        // The day branch also skips an empty list, while the month branch above
                        // checks only for null. Either way, an absent list leaves both series
                        // empty.
                        if (dataList != null && dataList.isNotEmpty()) {
                            for (i in 0..dataList.size - 1) {
                                list_yuan_tds.add(dataList[i].getGas())
                            }
                        }
                    } else {
                        if (dataList != null && dataList.isNotEmpty()) {
                            for (i in 0..dataList.size - 1) {
                                val tdsNum = dataList[i].getTds()
                                val reports = dataList[i].getReports()
                                list_jing_tds.add(tdsNum / reports)
                                val tdsReports = tdsNum / reports
                                list_yuan_tds.add(tdsReports * 100 / 9)
                            }
                        }
                    }
                }
                // Runs after both lists are rebuilt, because setLineData reads them and the bean
                // together by index.
                setLineData(period)
            }

            override fun onHttpFail(code: Int, message: String?) {

            }

            override fun onServerFail(response: JSONObject?) {

            }


        })
    }


    /**
     * Configures the bar chart as a fixed, non-scalable view with no legend and no right axis. The
     * left axis has dashed grid lines, starts at zero and shows exactly five evenly spaced labels;
     * the bottom labels are rotated. It also creates df (two decimals) and dfone (one decimal);
     * the line chart axis formatters call dfone when they draw.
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
        val l = mChart.legend
        // hide the legend
        l.isEnabled = false
        val axisLeft = mChart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.enableGridDashedLine(10f, 10f, 0f)
        axisLeft.gridColor = 0x300066A1
        // Passing true forces exactly five labels spread evenly between the axis minimum and
        // maximum, so the maximum set by setAxisMaximun is always labelled.
        axisLeft.setLabelCount(5, true)
        axisLeft.axisLineWidth = 1f
        axisLeft.setStartAtZero(true)
        axisLeft.setAxisMinValue(0f)
        val rightAxis = mChart.axisRight
        rightAxis.isEnabled = false
        xLabels = mChart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.axisLineWidth = 1f
        xLabels.labelRotationAngle = 60f
        xLabels.textSize = 10f
        // Tag 3 draws the axis lines in the heater color and every other tag uses the checked
        // radio text color. The label text is dark in both cases.
        if (tag == 3) {
            axisLeft.axisLineColor = heaterMainColor
            axisLeft.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = heaterMainColor
            mChart.setDescription(null)
        } else {
            axisLeft.axisLineColor = radioBtnCheckedText
            axisLeft.textColor = dark
            xLabels.textColor = dark
            xLabels.axisLineColor = radioBtnCheckedText
            mChart.setDescription(null)
        }

    }

    /**
     * Sets up line_jing_tds. Touch is on and scaling is off. The left axis starts at zero, has
     * five forced labels and formats them through dfone; the bottom labels are rotated. A new
     * XYMarkerView is attached as the chart marker. This also reassigns the shared xAxis field, so
     * after initView it refers to this chart's x axis.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_jing_tds.setScaleXEnabled(false)
        line_jing_tds.setScaleYEnabled(false)
        mvJing = XYMarkerView(this)
        val axisLeftJing = line_jing_tds.axisLeft
        axisLeftJing.setDrawLabels(true)
        axisLeftJing.setStartAtZero(true)
        axisLeftJing.axisLineWidth = 1f
        axisLeftJing.setLabelCount(5, true)
        axisLeftJing.setDrawGridLines(true)
        // Shows one decimal, so 12.34 becomes "12.3". setLineData replaces this formatter each
        // time data arrives.
        axisLeftJing.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }

        }
        axisLeftJing.enableGridDashedLine(10f, 10f, 0f)
        axisLeftJing.setDrawZeroLine(false)
        val rightAxisJing = line_jing_tds.axisRight
        rightAxisJing.isEnabled = false
        //x轴标签
        xAxis = line_jing_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineWidth = 1f
        // The marker background follows the same split as the axes: the heater color for tag 3 and
        // color_649c for other tags.
        if (tag == 3) {
            axisLeftJing.axisLineColor = heaterMainColor
            axisLeftJing.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_jing_tds.setDescription(null)
            mvJing.chartView = line_jing_tds
            //markview
            mvJing.backColor = heaterMainColor
            line_jing_tds.marker = mvJing
        } else {
            axisLeftJing.axisLineColor = radioBtnCheckedText
            axisLeftJing.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_jing_tds.setDescription(null)
            mvJing.chartView = line_jing_tds
            //markview
            mvJing.backColor = color_649c
            line_jing_tds.marker = mvJing
        }
    }

    /**
     * Loads every color, drawable and string that the screen switches between by tag. On API 23
     * and above it uses the overloads that take the theme; below that it uses the theme-less
     * overloads, because the themed ones are missing there. It must run before anything reads the
     * notNull color fields.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables")
    private fun initResource() {
        heaterMainColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.getColor(R.color.heater_main_color)
        } else {
            resources.getColor(R.color.heater_main_color, theme)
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
     * Sets up line_yuan_tds the same way as initJingLineChart, with its own marker, except that
     * this chart draws the zero line. It assigns the shared xAxis field first, and
     * initJingLineChart later overwrites that field.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_yuan_tds.setScaleXEnabled(false)
        line_yuan_tds.setScaleYEnabled(false)
        val leftYAxis = line_yuan_tds.axisLeft
        leftYAxis.setDrawLabels(true)
        leftYAxis.setStartAtZero(true)
        mvYuan = XYMarkerView(this)
        leftYAxis.setLabelCount(5, true)
        leftYAxis.setDrawGridLines(true)
        leftYAxis.axisLineWidth = 1f
        leftYAxis.enableGridDashedLine(10f, 10f, 0f)
        leftYAxis.setDrawZeroLine(true)
        leftYAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {

                return dfone.format(value)
            }

        }
        val rightYAxis = line_yuan_tds.axisRight
        rightYAxis.isEnabled = false
        xAxis = line_yuan_tds.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.labelRotationAngle = 60f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.textSize = 8f
        xAxis.axisLineWidth = 1f
        if (tag == 3) {
            leftYAxis.axisLineColor = heaterMainColor
            leftYAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = heaterMainColor
            line_yuan_tds.setDescription(null)
            mvYuan.chartView = line_yuan_tds
            mvYuan.backColor = heaterMainColor
            line_yuan_tds.marker = mvYuan
        } else {
            leftYAxis.axisLineColor = radioBtnCheckedText
            leftYAxis.textColor = dark
            xAxis.textColor = dark
            xAxis.axisLineColor = radioBtnCheckedText
            line_yuan_tds.setDescription(null)
            mvYuan.chartView = line_yuan_tds
            mvYuan.backColor = color_649c
            line_yuan_tds.marker = mvYuan
        }
    }


    /**
     * Applies the heater selectors and text colors to the day and month buttons of the first two
     * groups. The week button is hidden for tag 3, so it is left as it is.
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
     * Sets the axis top one step above the largest value, with the step size chosen by magnitude.
     * For example, 0.4 gives 0.5, 7 gives 8, 45 gives 55, 350 gives 450 and 2500 gives 3500.
     * Values below 1, including negatives, take the 0.1 step. An empty list gives a top of 0.1.
     */
    private fun setAxisMaximun(list: List<Float>, axisLeft: YAxis) {
        if (list.isNotEmpty()) {
            val maxListNum = Collections.max(list)
            if (maxListNum < 1) {
                axisLeft.axisMaximum = maxListNum + 0.1f
            } else if (maxListNum >= 1 && maxListNum < 10) {
                axisLeft.axisMaximum = maxListNum + 1
            } else if (maxListNum >= 10 && maxListNum < 100) {
                axisLeft.axisMaximum = maxListNum + 10
            } else if (maxListNum >= 100 && maxListNum < 1000) {
                axisLeft.axisMaximum = maxListNum + 100
            } else {
                axisLeft.axisMaximum = maxListNum + 1000
            }
        } else {
            axisLeft.axisMaximum = 0.1f
        }
    }

    /**
     * Returns a new two-decimal format on each call.
     */
    private fun setBarChartDecimaFormat(): DecimalFormat {
        return DecimalFormat("#0.00")
    }


    /**
     * Builds the bar chart for the given period from the bean that getWaterData has just parsed.
     * It first creates a fixed row of zero bars (4 weeks, 6 months or 7 days) with labels from
     * oldest to newest. It then writes each response entry into the slot that matches its distance
     * from today. Entries outside the row change no bar but are still appended, scaled, to list.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        val values: ArrayList<BarEntry>
        val xVals: ArrayList<String>
        var data: BarData
        if (period == "week") {
            list.clear()
            mChart.extraBottomOffset = 10f
            values = ArrayList()
            xVals = ArrayList()
            // Slot i is first given the label for the week i weeks back, as MM/dd-MM/dd from
            // MyDateUtil's first and last day of that week. The reverse below puts the current
            // week in slot 3 and the week three back in slot 0, which matches the index computed
            // later.
            for (i in 0..3) {
                values.add(BarEntry(i.toFloat(), 0f))
                val sdf = SimpleDateFormat("MM/dd")
                val week = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i
                xVals.add(sdf.format(MyDateUtil.getFirstDayOfWeek(week)) + "-" + sdf.format(MyDateUtil.getLastDayOfWeek(week)))
            }
            xVals.reverse()


            mChart.xAxis.labelCount = 4
            val weekList = devicePanelPlatteWaterCountWeekBean.data

            val week = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            for (i in weekList.indices) {
                val oneWeek = weekList[i].week
                val water = weekList[i].water.toFloat()
                // The number of weeks back. For example, if the current week is 20 and the entry's
                // week is 18, week1 is 2 and index is 3 - 2 = 1.
                val week1 = week - oneWeek
                val xLabel1 = week1

                // Used when the entry's week number is larger than the current one, which places
                // it in the previous year of 52 weeks. For example, current week 1 and entry week
                // 51 give 3 - (52 - 50) = 1, two slots before the current week.
                val xLabel2 = 3 - (52 - (oneWeek - week))

                val index = 3 - xLabel1
                // Purifier values are scaled by 0.1 and dispenser values by 0.001. Other products
                // keep the raw value for this year's weeks and are scaled by 0.001 when the week
                // wraps. Every branch checks the range, so an entry older than three weeks changes
                // no bar.
                if (product_type == "WaterPurifier") {
                    if (week1 >= 0) {
                        LogUtil.d(
                            "==getWeekGetCurrentDate",
                            MyDateUtil.getCurrentDate() + "Week===>" + oneWeek + "====>" + devicePanelPlatteWaterCountWeekBean.toString()
                        )
                        LogUtil.d("==getWeek", week1.toString())
                        // For the purifier, an entry with week 0 is never placed, but it is still
                        // added to list below.
                        if (oneWeek != 0 && index >= 0 && index < values.size) {
                            values[index].y = water * 0.1f
                        }
                    } else {
                        if (oneWeek != 0 && xLabel2 >= 0 && xLabel2 < values.size) {
                            values[xLabel2].y = water * 0.1f
                        }

                    }
                    // Adds every entry, whether or not it landed in a slot, so list can have more
                    // or fewer items than there are bars.
                    list!!.add(water * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    if (week1 >= 0) {
                        if (index >= 0 && index < values.size) values[index].y = water * 0.001f
                    } else {
                        if (xLabel2 >= 0 && xLabel2 < values.size) values[xLabel2].y = water * 0.001f
                    }
                    list!!.add(water * 0.001f)
                } else {
                    if (week1 >= 0) {
                        if (index >= 0 && index < values.size) values[index].y = water
                    } else {
                        if (xLabel2 >= 0 && xLabel2 < values.size) values[xLabel2].y =
                            water * 0.001f
                    }
                    list!!.add(water)
                }

            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        } else if (period == "month") {
            mChart.xAxis.labelCount = 6
            mChart.xAxis.labelRotationAngle = 60f
            list.clear()
            values = ArrayList()
            xVals = ArrayList()
            // Slot i is first labelled with the month i months back; the reverse puts the current
            // month in slot 5.
            for (i in 0..5) {
                values.add(BarEntry(i.toFloat(), 0f))
                xVals.add((MyDateUtil.getBeforMonth(i)).toString() + "")
            }
            xVals.reverse()

            val monthList = devicePanelPlatteWaterCountMonthBean.getData()
            for (i in monthList.indices) {
                val month = monthList[i]
                val month1 = month.month
                val water = month.water.toFloat()
                // The number of months back. For example, current month 3 and entry month 1 give
                // month_0 = 2 and slot 3.
                val month_0 = MyDateUtil.GetMonth() - month1
                val xLabel_0 = 5 - month_0


                // Used only in the purifier branch, for a month from the previous year. For
                // example, current month 2 and entry month 11 give 12 - 9 = 3, which places it in
                // slot 2. The dispenser and other branches use only xLabel_0, which is above 5 for
                // such a month (14 in this example), so the bounds check drops it.
                val xLabel_1 = 12 - (month.month - MyDateUtil.GetMonth())
                val xLabel_1_1 = 5 - xLabel_1

                if (product_type == "WaterPurifier") {
                    if (month_0 >= 0) {
                        if (xLabel_0 >= 0 && xLabel_0 < values.size) {
                            values[xLabel_0].y = water * 0.1f
                        }
                    } else {
                        if (xLabel_1_1 >= 0 && xLabel_1_1 < values.size) {
                            values[xLabel_1_1].y = water * 0.1f
                        }
                    }
                    list.add(water * 0.1f)
                } else if (product_type == "WaterDispenser") {
                    if (xLabel_0 >= 0 && xLabel_0 < values.size) {
                        values[xLabel_0].y = water * 0.001f
                    }
                    list.add(water * 0.001f)
                } else {
                    //Gas
                    if (xLabel_0 >= 0 && xLabel_0 < values.size) {
                        values[xLabel_0].y = water
                    }
                    list.add(water)
                }

            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            mChart.extraBottomOffset = 10f
        } else {
            list.clear()
            mChart.extraBottomOffset = 10f
            mChart.xAxis.labelRotationAngle = 65f
            mChart.xAxis.labelCount = 7
            values = ArrayList<BarEntry>()
            xVals = ArrayList<String>()
            // Seven days; after the reverse, today's label is in slot 6.
            for (i in 0..6) {
                values.add(BarEntry(i.toFloat(), 0f))
                xVals.add(MyDateUtil.getBeforeDay(i))
            }
            Collections.reverse(xVals)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val dayList = devicePanelPlatteWaterCountDayBean.getData()
            for (i in dayList.indices) {
                val day = dayList[i]
                val date = day.date
                val water1 = day.water.toFloat()

                // Entries with a null or empty date are skipped completely and are not added to
                // list.
                if (date != null && date != "") {
                    // The index is 6 minus what getDatePoor returns for today and the entry date,
                    // so a result of 0 lands in slot 6 and 6 lands in slot 0. Dates must be in
                    // yyyy-MM-dd form, because parse throws ParseException otherwise and nothing
                    // here catches it.
                    val index = 6 - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(date))
                    if (product_type == "WaterPurifier") {
                        if (index >= 0 && index < values.size) {
                            values[index].y = water1 * 0.1f
                        }
                        list.add(water1 * 0.1f)
                    } else if (product_type == "WaterDispenser") {
                        if (index >= 0 && index < values.size) {
                            values[index].y = water1 * 0.001f
                        }
                        list.add(water1 * 0.001f)
                    } else {
                        if (index >= 0 && index < values.size) {
                            values[index].y = water1
                        }
                        list.add(water1)
                    }
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
        }

        // Both axis formatters are replaced on every call, so the bottom labels always come from
        // this call's xVals.
        val leftAxis = mChart.axisLeft
        leftAxis.valueFormatter = SetChartDataAxisFormatter1()
        val bottomAxis = mChart.xAxis
        bottomAxis.valueFormatter = SetChartDataXAxisFormatter2(xVals)
        // Entries are one x unit apart, so a bar width of 0.2 leaves wide gaps between bars. Tag 3
        // colors the bars and value texts with the heater color.
        val set1 = BarDataSet(values, "")
        if (tag == 3) {
            set1.setColors(heaterMainColor)
            set1.valueTextColor = heaterMainColor
        } else {
            set1.setColors(barColor)
            set1.valueTextColor = barColor
        }
        set1.setDrawValues(true)
        set1.valueTextSize = 12f
        data = BarData(set1)
        data.barWidth = 0.2f
        data.setValueFormatter(SetChartDataValueFormatter3())
        mChart.data = data

        // Highlighting is turned off on the data set after it is attached, and invalidate redraws
        // with the new data.
        set1.isHighlightEnabled = false
        mChart.invalidate()
    }

    /**
     * Turns list_yuan_tds and list_jing_tds into two line series and pushes them into the line
     * charts. Month uses 6 slots placed the same way as the bar chart; any other period uses 30
     * daily slots with today last. Each list index i is matched with getData()[i] of the month or
     * day bean, which works because getWaterTds fills both lists from that data in order. At the
     * end, isTds and isFirst decide which chart receives the entries.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        val yVals = ArrayList<Entry>()
        val jingTdsEntries = ArrayList<Entry>()
        val xVals: ArrayList<String>
        var dataSet: LineDataSet
        var data: LineData
        if (period == "month") {
            xVals = ArrayList()
            lisyJingTds.clear()
            listYuanTds.clear()
            for (i in 0..5) {
                jingTdsEntries.add(Entry(i.toFloat(), 0f))
                yVals.add(Entry(i.toFloat(), 0f))
                xVals.add(MyDateUtil.getBeforMonth(i).toString() + "")
            }
            line_jing_tds.xAxis.setLabelCount(6, true)
            line_yuan_tds.xAxis.setLabelCount(6, true)
            xVals.reverse()
            // The loop follows the size of list_jing_tds; for the gas heater that list is empty,
            // so only the yuan loop places values.
            for (i in 0..list_jing_tds.size - 1) {
                val month1 = devicePanelPlatteWaterCountMonthBean.getData()[i].month
                val month = MyDateUtil.GetMonth() - month1
                if (month >= 0) {
                    val xLabel = 5 - month
                    if (xLabel >= 0) {
                        // As in the bar chart, the wrapped branch below checks the range before
                        // indexing, so an out-of-range xLabel is skipped.
                        jingTdsEntries[xLabel].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    // Handles a month from the previous year. For example, current month 2 and
                    // entry month 12 give index 12 - 10 = 2 and slot 3.
                    val index = 12 - (month1 - MyDateUtil.GetMonth())
                    val xLabel = 5 - index
                    if (xLabel >= 0 && xLabel < jingTdsEntries.size) {
                        jingTdsEntries[xLabel].y = list_jing_tds[i].toString().toFloat()
                    }
                }
                // Every value is copied into lisyJingTds whether or not it was placed in a slot.
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            for (i in 0..list_yuan_tds.size - 1) {
                LogUtil.d("==tds", list_yuan_tds[i].toString())
                val month1 = devicePanelPlatteWaterCountMonthBean.getData()[i].month
                val month = MyDateUtil.GetMonth() - month1
                LogUtil.d("==tds", month.toString())
                if (month >= 0) {
                    val xLabel = 5 - month
                    if (xLabel >= 0) {
                        yVals[xLabel].y = list_yuan_tds[i].toString().toFloat()
                    }
                } else {
                    val index = 12 - (month1 - MyDateUtil.GetMonth())
                    val xLabel = 5 - index
                    if (xLabel >= 0 && xLabel < yVals.size) {
                        yVals[xLabel].y = list_yuan_tds[i].toString().toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }
            if (product_type == "WaterPurifier") {
                setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            }
            val axisLeft = line_jing_tds.axisLeft
            axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // value.toLong() drops the fraction before BigDecimal rounds to one place, so
                    // these labels show whole numbers: 3.7 is shown as "3.0".
                    val v1 = BigDecimal(value.toLong())
                    val v2 = v1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(v2.toFloat())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            val leftAxis = line_yuan_tds.axisLeft
            leftAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val v1 = BigDecimal(value.toLong())
                    val v2 = v1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(v2.toLong())
                }
            }
            val bottomAxis = line_yuan_tds.xAxis
            bottomAxis.valueFormatter = SetLineDataXAxisFormatter3(xVals)
            val bottomAxis1 = line_jing_tds.xAxis
            bottomAxis1.valueFormatter = SetLineDataXAxisFormatter4(xVals)
            line_yuan_tds.extraBottomOffset = 10f
            line_jing_tds.extraBottomOffset = 10f
        } else {
            // Daily layout for every period except month.
            xVals = ArrayList()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            // Thirty slots; after the reverse, today's label is in slot 29.
            for (i in 0..29) {
                jingTdsEntries.add(Entry(i.toFloat(), 0f))
                yVals.add(Entry(i.toFloat(), 0f))
                xVals.add(MyDateUtil.getBeforeDay(i))
            }
            xVals.reverse()
            val bottomAxis = line_yuan_tds.xAxis
            bottomAxis.valueFormatter = SetLineDataXAxisFormatter5(xVals)
            val bottomAxis1 = line_jing_tds.xAxis
            bottomAxis1.valueFormatter = SetLineDataXAxisFormatter6(xVals)
            line_jing_tds.xAxis.setLabelCount(7, true)
            line_yuan_tds.xAxis.setLabelCount(7, true)
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val curDate = simpleDateFormat.parse(MyDateUtil.getCurrentDate())
            for (i in 0..list_jing_tds.size - 1) {
                val datejing = devicePanelPlatteWaterCountDayBean.getData()?.get(i)?.date
                if (datejing != null && datejing != "") {
                    // A date that cannot be parsed skips only this entry; the copy into
                    // lisyJingTds sits inside the try, so that entry is skipped there too.
                    try {
                        val date = simpleDateFormat.parse(datejing)
                        // differentDays between the entry date and today is subtracted from 29.
                        // For example, 0 gives slot 29 and 5 gives slot 24. The check accepts
                        // slots 1 to 29.
                        val poor = 29 - MyDateUtil.differentDays(date, curDate)
                        if (poor > 0 && poor < jingTdsEntries.size) {
                            jingTdsEntries[poor].y = list_jing_tds[i].toString().toFloat()
                        }
                        lisyJingTds.add(list_jing_tds[i].toString().toFloat())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            // This loop has no try, so a ParseException from parse propagates out of setLineData.
            for (i in 0..list_yuan_tds.size - 1) {
                val date = devicePanelPlatteWaterCountDayBean.getData()[i].date
                if (date != null && date != "") {
                    val poor = 29 - MyDateUtil.differentDays(simpleDateFormat.parse(date), curDate)
                    if (poor > 0 && poor < yVals.size) {
                        yVals[poor].y = list_yuan_tds[i].toString().toFloat()
                    }
                    listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                }
            }
            // In the daily layout only the purifier rescales the jing axis, while the yuan axis is
            // rescaled for every product just below.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.axisLeft)
            }
            val axisLeft = line_jing_tds.axisLeft
            axisLeft.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val v1 = BigDecimal(value.toLong())
                    val v2 = v1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(v2.toDouble())
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.axisLeft)
            val leftAxis = line_yuan_tds.axisLeft
            leftAxis.valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    LogUtil.d("===value", value.toString() + "")
                    val v1 = BigDecimal(value.toLong())
                    val v2 = v1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    return dfone.format(v2.toDouble())
                }
            }
        }

        // The initial flags (isTds false, isFirst true) update both charts. Day and month buttons
        // in the first two groups set both flags to false, so only line_yuan_tds changes. The jing
        // buttons set both to true, so only line_jing_tds changes.
        if (!isTds) {
            // If a data set already exists, its values are replaced, and both the data and the
            // chart are notified so that the ranges are recalculated. Otherwise a new set is
            // created and animated over one second. The styling below applies in both cases.
            if (line_yuan_tds.data != null && line_yuan_tds.data.dataSetCount > 0) {
                dataSet = line_yuan_tds.data.getDataSetByIndex(0) as LineDataSet
                dataSet.values = yVals
                line_yuan_tds.data.notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                // Newly created sets take the heater color for tag 3 and color_649c otherwise. The
                // line width set here is overridden to 1 a few lines down.
                dataSet = LineDataSet(yVals, "")
                dataSet.lineWidth = 0.5f
                if (tag == 3) {
                    dataSet.color = heaterMainColor
                } else {
                    dataSet.color = color_649c
                }
                data = LineData(dataSet)
                line_yuan_tds.data = data
                line_yuan_tds.animateX(1000)
            }
            val mLegend = line_yuan_tds.legend
            mLegend.isEnabled = false
            dataSet.setDrawFilled(false)
            if (tag == 3) {
                dataSet.setCircleColors(heaterMainColor)
            } else {
                dataSet.setCircleColors(themeColor)
            }
            dataSet.setDrawCircles(true)
            dataSet.circleRadius = 2f
            dataSet.setDrawValues(false)
            dataSet.setDrawFilled(false)
            dataSet.setDrawCircleHole(false)
            dataSet.lineWidth = 1f
            dataSet.valueFormatter = SetLineDataValueFormatter9()
            line_yuan_tds.invalidate()
        }
        // The same reuse-or-create step for the jing chart. It runs whenever isTds or isFirst is
        // true.
        if (isTds || isFirst) {
            if (line_jing_tds.data != null && line_jing_tds.data.dataSetCount > 0) {
                dataSet = line_jing_tds.data.getDataSetByIndex(0) as LineDataSet
                dataSet.values = jingTdsEntries
                line_jing_tds.data.notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                dataSet = LineDataSet(jingTdsEntries, "")
                dataSet.setDrawFilled(true)
                dataSet.lineWidth = 1f
                if (tag == 3) {
                    dataSet.color = heaterMainColor
                } else {
                    dataSet.color = color_649c
                }
                data = LineData(dataSet)
                line_jing_tds.data = data
                line_jing_tds.animateX(1000)
            }
            val mLegend = line_jing_tds.legend
            mLegend.isEnabled = false

            if (tag == 3) {
                dataSet.setCircleColors(heaterMainColor)
            } else {
                dataSet.setCircleColors(themeColor)
            }
            dataSet.setDrawCircles(true)
            dataSet.circleRadius = 2f
            dataSet.setDrawFilled(false)
            dataSet.setDrawValues(false)
            dataSet.setDrawCircleHole(false)
            dataSet.valueFormatter = SetLineDataValueFormatter10()
            line_jing_tds.invalidate()
        }
    }

    /**
     * Reads data.total_water as a string, divides it by 10 and shows it with two decimals followed
     * by " L". For example, "1234" is shown as "123.40 L". A missing key is caught as
     * JSONException and leaves the text unchanged. String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    @SuppressLint("SetTextI18n")
    open fun disPlayTotalData(jsonObject: JSONObject) {
        try {
            val dataObjet = jsonObject.getJSONObject("data")
            val total_water_temp = dataObjet.getString("total_water")
            val zong_num = total_water_temp!!.toFloat()
            val totle = zong_num / 10f
            val tt =
                String.format("%.2f", totle)
            tv_total_water.text = "$tt L"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the running total once and passes the whole response to disPlayTotalData. Both
     * failure callbacks are empty, so the total text keeps its layout value.
     */
    open fun getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type,object : IHttpResponse{
            override fun onSuccess(jsonObject: JSONObject) {
                LogUtil.d("==total_water", jsonObject.toString())
                disPlayTotalData(jsonObject)
            }

            override fun onHttpFail(code: Int, message: String?) {

            }

            override fun onServerFail(response: JSONObject) {

            }

        })
    }

    /**
     * Device update pushes are ignored on this screen.
     */
    override fun onUpdate(jsonObject: JSONObject?) {

    }


    override fun getLayoutResId(): Int = R.layout.device_panel_engine_activity_water_consumption


    override fun getTitleBarTitle() = resources.getString(R.string.use_water_query)


    /**
     * Loads resources first, because the tag branches and chart setup read the notNull colors.
     * Then it binds the views and registers this class as the listener of all three radio groups.
     * It maps the tag to a product type and styles the views, starts the fetches and configures
     * the three charts.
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
        // The intent supplies both the device id and the tag.
        val intent = intent
        deviceId = intent.getStringExtra("deviceId") ?: ""
        tag = intent.getIntExtra("tag", 0)
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        list = ArrayList()
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        // product_type is lateinit and is set only for tags 1 to 4. The fetches below read it, so
        // those are the tags this screen accepts.
        if (tag == 1 || tag == 4) {
            product_type = "WaterPurifier"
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
        } else if (tag == 2) {
            // The dispenser hides every TDS view and both line charts, and its line series is
            // requested as "water".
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
        } else if (tag == 3) {
            // The gas heater hides the week button, the jing group and the jing chart, and
            // switches the units and colors to heater values.
            product_type = "GasWaterHeater"
            tv_lj.setText(R.string.lj_resh)
            view_one.visibility = View.GONE
            radio_week.visibility = View.GONE
            radio_jing_tds_date.visibility = View.GONE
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

        // Requests the total, the usage for the default "day" period and the line series, then
        // configures the charts that the result handlers draw into.
        getTotalData()
        getWaterData()
        getWaterTds()
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    override fun initData() {
    }


    /**
     * A single handler for all three groups, matched by the id of the checked button. Each branch
     * sets period and the flags before it fetches, because the fetch handlers read them when they
     * build the charts.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkId: Int) {
        if (checkId == R.id.radio_day) {
            period = "day"
            s_type = "water"
            s_type = if (tag == 3) {
                "gas"
            } else {
                "water"
            }
            isTds = false
            isFirst = false
            getWaterData()
        } else if (checkId == R.id.radio_week) {
            // Week changes only the bar chart. isTds is cleared after the fetch starts, and
            // isFirst is left as it was.
            period = "week"
            s_type = "water"
            getWaterData()
            isTds = false
        } else if (checkId == R.id.radio_month) {
            period = "month"
            s_type = "water"
            s_type = if (tag == 3) {
                "gas"
            } else {
                "water"

            }
            isTds = false
            isFirst = false
            getWaterData()
        } else if (checkId == R.id.radio_tds_day) {
            period = "day"
            s_type = if (tag == 3) {
                "gas"
            } else {
                "tds"
            }
            isTds = false
            isFirst = false
            getWaterTds()
        } else if (checkId == R.id.radio_tds_month) {
            period = "month"
            s_type = if (tag == 3) {
                "gas"
            } else {
                "tds"
            }
            isTds = false
            isFirst = false
            getWaterTds()
        } else if (checkId == R.id.radio_jing_tds_day) {
            period = "day"
            s_type = "tds"
            isTds = true
            isFirst = true
            getWaterTds()
        } else if (checkId == R.id.radio_jing_tds_month) {
            period = "month"
            s_type = "tds"
            isFirst = true
            isTds = true
            getWaterTds()
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
