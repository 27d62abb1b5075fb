/*
 * Shows a device's usage history in one bar chart and two line charts, with the device kind taken
 * from the intent's tag: 1 and 4 are a water purifier, 2 a dispenser and 3 a gas heater. initView
 * reads the intent, hides and recolours views for that kind, then sends requests through the
 * totalData, waterData and waterTds property getters and styles the charts. The waterData response
 * is parsed into the day, week or month bean and drawn as bars by setChartData. The waterTds
 * response is parsed into the same bean fields, reduced to list_jing_tds and list_yuan_tds, and
 * drawn by setLineData. The radio groups call onCheckedChanged, which sets period, isTds and
 * isFirst and then reads a getter again; those fields decide which bean is parsed and which line
 * chart is redrawn.
 */
package com.belderix.mx_device_panel_yangtze_ce.activity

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
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountDayBean as DevicePanel_YangtzeCE_WaterCountDayBean
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountMonthBean as DevicePanel_YangtzeCE_WaterCountMonthBean
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountWeekBean as DevicePanel_YangtzeCE_WaterCountWeekBean
import com.belderix.mx_lib_base.titlebar.CommonTitleBar
import com.belderix.mx_lib_base.widget.XYMarkerView
import com.belderix.mx_lib_http.HttpRequestManager
import com.belderix.mx_lib_http.interfaces.IHttpResponse
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil
import com.belderix.mx_lib_utils.util.util.MyDateUtil
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import org.json.JSONObject

/**
 * The activity is its own RadioGroup listener and is registered on all three period groups, so
 * onCheckedChanged tells the groups apart only by the checked button id.
 */
class DevicePanel_YangtzeCE_WaterConsumptionActivity : BaseDeviceControlPanelActivity(),
    RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * Log tag under which each successful response body is written in full.
         */
        const val TAG = "YangtzeLe_WaterConsumption111"
    }

    private lateinit var commonTitleBar: CommonTitleBar<*>
    protected lateinit var vt_tds: TextView
    protected lateinit var vt_tds_jing: TextView
    private lateinit var view_three: View
    protected lateinit var vt_detial: TextView
    /**
     * Device kind from the intent: 1 and 4 select "WaterPurifier", 2 "WaterDispenser" and 3
     * "GasWaterHeater". Colours, hidden views, the s_type sent with each request and the unit
     * scaling all branch on it.
     */
    private var tag = 0
    /**
     * The week, month and day beans are written by both the waterData and waterTds responses, and
     * only the bean for the period being parsed is assigned. setChartData and setLineData read
     * whichever bean matches their period argument, so that bean must already have been assigned.
     */
    private lateinit var waterCountMonthBean: DevicePanel_YangtzeCE_WaterCountMonthBean
    private lateinit var waterCountWeekBean: DevicePanel_YangtzeCE_WaterCountWeekBean
    private lateinit var waterCountDayBean: DevicePanel_YangtzeCE_WaterCountDayBean
    /**
     * Shared by the bar chart and both line charts. Each response handler reads this field when
     * the reply arrives, not when the request was sent, so changing it in between changes how the
     * reply is parsed.
     */
    private var period = "day"
    /**
     * Starts true, so the first waterTds reply draws the jing chart as well as the yuan chart. The
     * day and month buttons clear it, and the jing buttons set it again.
     */
    private var isFirst = true
    /**
     * Assigned only inside the tag branches of initView. Every request and every scaling branch
     * reads it.
     */
    private lateinit var product_type: String
    /**
     * When true, setLineData skips the yuan chart and redraws only the jing chart. Only the jing
     * radio buttons set it.
     */
    private var isTds = false
    private lateinit var deviceId: String
    private lateinit var mChart: BarChart
    /**
     * Both line-chart init methods write this field. initJingLineChart runs last, so after
     * initView it refers to line_jing_tds's x axis.
     */
    private lateinit var xAxis: XAxis
    /**
     * The bar chart's x axis, kept from initChart.
     */
    private lateinit var xLabels: XAxis

    /**
     * Recomputed from tag inside the waterData and waterTds getters before each request.
     */
    private lateinit var s_type: String
    /**
     * Every scaled bar value from the last waterData reply, including records that fall outside
     * the drawn window. setAxisMaximun takes its maximum from this list.
     */
    lateinit var list: MutableList<Float>
    private lateinit var line_jing_tds: LineChart
    private lateinit var line_yuan_tds: LineChart
    /**
     * Float copies of the jing and yuan series, used only to size each line chart's y axis.
     */
    lateinit var listYuanTds: MutableList<Float>
    lateinit var lisyJingTds: MutableList<Float>

    /**
     * Raw series filled by the waterTds reply, one entry per record in the bean's order.
     * setLineData pairs entry i with record i of the bean to find its date. The waterData reply
     * also clears both lists.
     */
    private lateinit var list_yuan_tds: MutableList<Double>
    private lateinit var list_jing_tds: MutableList<Double>

    private lateinit var view_one: View
    private lateinit var view_two: View
    protected lateinit var tv_total_water: TextView
    protected lateinit var tv_gas_water: TextView

    private lateinit var radio_date: RadioGroup
    private lateinit var radio_tds_date: RadioGroup
    private lateinit var radio_jing_tds_date: RadioGroup

    private lateinit var radio_day: RadioButton
    private lateinit var radio_week: RadioButton
    private lateinit var radio_month: RadioButton
    private lateinit var radio_tds_day: RadioButton
    private lateinit var radio_tds_month: RadioButton

    protected lateinit var tv_bar_unit: TextView
    protected lateinit var tv_yuan_unit: TextView

    protected lateinit var tv_lj: TextView
    /**
     * df keeps two decimals and dfone keeps one. Both are assigned in initChart and are read only
     * inside formatter callbacks, which the charts invoke when they draw.
     */
    lateinit var df: DecimalFormat
    lateinit var dfone: DecimalFormat

    /**
     * Marker views attached to the jing and yuan line charts by their init methods, with a
     * background colour chosen by tag.
     */
    lateinit var mvJing: XYMarkerView
    lateinit var mvYuan: XYMarkerView

    override fun getLayoutResId(): Int {
        return R.layout.device_panel_yangtze_ce_activity_water_consumption
    }

    override fun initData() {

    }

    /**
     * Pushed device updates are ignored, so everything on this screen comes from the HTTP replies.
     */
    override fun onUpdate(data: JSONObject?) {
    }

    /**
     * Order matters here. Views are bound first, then the tag branch sets product_type, because
     * the getters read at the end send it with each request.
     */
    override fun initView() {
        // dataBean is not declared in this class. The cast throws if the "databean" extra is
        // missing or has another type.
        dataBean = intent.getSerializableExtra("databean") as DeviceBean.DataBean
        list_yuan_tds = ArrayList()
        list_jing_tds = ArrayList()
        // Each `!!` requires the view id to exist in this layout, and throws when it does not.
        line_yuan_tds = findViewById<LineChart>(R.id.line_yuan_tds)!!
        line_jing_tds = findViewById<LineChart>(R.id.line_jing_tds)!!
        mChart = findViewById<BarChart>(R.id.chart_water)!!
        radio_date = findViewById<RadioGroup>(R.id.radio_date)!!
        // The same listener is registered on the TDS and jing groups below.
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
        vt_tds = findViewById<TextView>(R.id.vt_tds)!!
        vt_tds_jing = findViewById<TextView>(R.id.vt_tds_jing)!!
        view_three = findViewById<View>(R.id.view_three)!!
        vt_detial = findViewById<TextView>(R.id.vt_detial)!!
        radio_day = findViewById<RadioButton>(R.id.radio_day)!!
        radio_week = findViewById<RadioButton>(R.id.radio_week)!!
        radio_month = findViewById<RadioButton>(R.id.radio_month)!!
        radio_tds_day = findViewById<RadioButton>(R.id.radio_tds_day)!!
        radio_tds_month = findViewById<RadioButton>(R.id.radio_tds_month)!!
        // A missing deviceId extra becomes an empty string and is still sent with every request.
        deviceId = intent.getStringExtra("deviceId") ?: ""
        tv_lj = findViewById<TextView>(R.id.tv_lj)!!
        // tag must be 1 to 4. Any other value leaves product_type unassigned, and the first getter
        // that reads it throws.
        tag = intent.getIntExtra("tag", 0)
        list = ArrayList()
        listYuanTds = ArrayList()
        lisyJingTds = ArrayList()
        when (tag) {
            1, 4 -> {
                product_type = "WaterPurifier"
                // Tags 1 and 4 share every setting except the jing TDS caption, which only tag 4
                // changes.
                if (tag == 4) {
                    tv_lj.setText(R.string.total_pur)
                    vt_tds_jing.setText(resources.getString(R.string.chu_tds))
                } else {
                    tv_lj.setText(applicationContext.resources.getString(R.string.total_pur))
                }
                // Purifier theme: the same colour is used for the divider views, and the radio
                // groups get the purifier background drawable.
                val color_649c = R.color.color_649c
                view_two.setBackgroundColor(resources.getColor(color_649c))
                view_three.setBackgroundColor(resources.getColor(color_649c))
                val btn_radio_group: Int =
                    R.drawable.btn_radio_group
                radio_date.setBackground(resources.getDrawable(btn_radio_group))
                radio_tds_date.setBackground(resources.getDrawable(btn_radio_group))
                val water_detial = R.string.water_detial
                vt_detial.setText(resources.getString(water_detial))
                val tds_yuan = R.string.tds_yuan
                vt_tds.setText(resources.getString(tds_yuan))
                val chu_unit = R.string.chu_unit
                tv_bar_unit.setText(resources.getString(chu_unit))
                vt_detial.setText(applicationContext.resources.getString(water_detial))
                vt_tds.setText(applicationContext.resources.getString(tds_yuan))
                tv_bar_unit.setText(applicationContext.resources.getString(chu_unit))
            }
            2 -> {
                // A dispenser has no TDS data, so both line charts, their captions and their radio
                // groups are hidden.
                product_type = "WaterDispenser"
                tv_lj.setText(applicationContext.resources.getString(R.string.total_pur))
                vt_detial.setVisibility(View.GONE)
                vt_tds.setVisibility(View.GONE)
                vt_tds_jing.setVisibility(View.GONE)
                line_jing_tds.setVisibility(View.GONE)
                line_yuan_tds.setVisibility(View.GONE)
                radio_tds_date.setVisibility(View.GONE)
                radio_jing_tds_date.setVisibility(View.GONE)
                val jing_unit =
                    R.string.jing_unit
                tv_bar_unit.setText(resources.getString(jing_unit))
                tv_bar_unit.setText(applicationContext.resources.getString(jing_unit))
                // Reading this property sends a request. For a dispenser, waterTds sends s_type
                // "water".
                waterTds
            }
            3 -> {
                // For the gas heater, the yuan line chart is reused to show gas totals with its
                // own unit label, while the jing chart and the week button are hidden.
                product_type = "GasWaterHeater"
                tv_lj.setText(R.string.lj_resh)
                view_one.setVisibility(View.GONE)
                radio_week.setVisibility(View.GONE)
                radio_jing_tds_date.setVisibility(View.GONE)
                val heater_main_color =
                    R.color.heater_main_color
                tv_total_water.setTextColor(resources.getColor(heater_main_color))
                view_two.setBackgroundColor(resources.getColor(heater_main_color))
                view_three.setBackgroundColor(resources.getColor(heater_main_color))
                val btn_radio_group_heat =
                    R.drawable.btn_radio_group_heat
                radio_date.setBackground(resources.getDrawable(btn_radio_group_heat))
                radio_tds_date.setBackground(resources.getDrawable(btn_radio_group_heat))
                vt_detial.setText(applicationContext.resources.getString(R.string.gas_detial))
                vt_tds.setText(R.string.total_gas)
                vt_tds_jing.setVisibility(View.GONE)
                line_jing_tds.setVisibility(View.GONE)
                tv_bar_unit.setText(applicationContext.resources.getString(R.string.ran_unit_two_L))
                tv_bar_unit.setTextColor(resources.getColor(heater_main_color))
                tv_yuan_unit.setVisibility(View.VISIBLE)
                tv_yuan_unit.setText(applicationContext.resources.getString(R.string.ran_unit_two))
                tv_yuan_unit.setTextColor(resources.getColor(heater_main_color))
                // Reading this property sends the gas request whose reply fills list_yuan_tds with
                // gas values.
                waterTds
                // Replaces the radio buttons' drawables and text colours with the heater variants.
                // This runs only for tag 3.
                radio_heat()
            }
        }
        val builder = CommonTitleBar.Builder(this)
        // Only the title text depends on tag. Colour and back icon are the same for every kind.
        commonTitleBar = if (tag == 3) {
            builder.setTitle(applicationContext.resources.getString(R.string.query_info))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder()
        } else {
            builder.setTitle(applicationContext.resources.getString(R.string.water_query))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder()
        }

        // Each bare property read runs its getter and sends one request. The charts are styled
        // after the requests are sent. The reply handlers use df and dfone only inside formatter
        // callbacks, which run when a chart draws.
        totalData
        waterData
        waterTds
        initChart()
        initYuanLineChart()
        initJingLineChart()
    }

    /**
     * Sends the lifetime-total request and writes the formatted totals into the header text views.
     * The getter returns Unit, so reading the property is how the request is made.
     */
    private val totalData: Unit
        get() {
            HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: totalData response = $response")
                        // The org.json reply is reparsed with fastjson to read the "data" object's
                        // float fields.
                        val totalWaterObj =
                            JSON.parseObject(response.toString()).getJSONObject("data")
                        val total_water = totalWaterObj.getFloatValue("total_water")
                        val total_gas = totalWaterObj.getFloatValue("total_gas")
                        // String.format uses the default locale, so the decimal separator follows
                        // the device settings. For a purifier, total_water 1234 is shown as
                        // "123.40 L".
                        when (product_type) {
                            "WaterPurifier" -> {
                                if (tag == 4) {
                                    tv_total_water.setText(
                                        String.format(
                                            "%.2f L",
                                            total_water * 0.1f
                                        )
                                    )
                                } else {
                                    tv_total_water.setText(
                                        String.format(
                                            "%.2f L",
                                            total_water * 0.1f
                                        )
                                    )
                                }
                            }
                            "WaterDispenser" -> {
                                // For a dispenser, the value is scaled by 0.001, so total_water
                                // 1234 is shown as "1.23 L".
                                tv_total_water.setText(String.format("%.2f L", total_water * 0.001f))
                            }
                            "GasWaterHeater" -> {
                                // Only the gas heater shows the second total. It makes the gas
                                // text view visible and colours it with the heater theme.
                                tv_gas_water.setVisibility(View.VISIBLE)
                                tv_gas_water.setTextColor(
                                    resources.getColor(R.color.heater_main_color)
                                )
                                // Gas heater totals are shown unscaled: water with a "KL" suffix
                                // and gas with "m³".
                                tv_total_water.setText(String.format("%.2f KL", total_water))
                                tv_gas_water.setText(String.format("%.2f m³", total_gas))
                            }
                        }
                    }

                    // Failures are ignored, so the header keeps whatever it showed before.
                    override fun onHttpFail(code: Int, message: String?) {
                    }

                    override fun onServerFail(response: JSONObject) {
                    }
                })
        }

    /**
     * Sends the usage request for the current period and redraws the bar chart from the reply.
     * s_type is "water" for tags 1, 2 and 4 and "gas" for everything else, whatever
     * onCheckedChanged set.
     */
    private val waterData: Unit
        get() {
            s_type = "gas"
            if (tag == 1 || tag == 4 || tag == 2) {
                s_type = "water"
            }
            HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type,
                s_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: waterData response = $response")
                        // Clearing the TDS lists here means a later setLineData call without a new
                        // waterTds reply draws only zero points.
                        list_yuan_tds.clear()
                        list_jing_tds.clear()
                        // Any period other than "week" or "month" is parsed as day data.
                        when (period) {
                            "week" -> {
                                waterCountWeekBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountWeekBean::class.java
                                )
                            }
                            "month" -> {
                                waterCountMonthBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountMonthBean::class.java
                                )
                            }
                            else -> {
                                waterCountDayBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountDayBean::class.java
                                )
                            }
                        }
                        setChartData(period)
                    }

                    override fun onHttpFail(code: Int, message: String?) {
                    }

                    override fun onServerFail(response: JSONObject) {
                    }
                })
        }

    /**
     * Styles the bar chart once: no legend, description or right axis, and no zoom. The left axis
     * is forced to start at zero. It also creates the two DecimalFormats shared by every formatter
     * in this class.
     */
    private fun initChart() {
        df = DecimalFormat("#0.00")
        dfone = DecimalFormat("#0.0")
        val description = mChart.description
        description.setEnabled(false)
        mChart.setDrawGridBackground(false)
        mChart.setPinchZoom(false)
        mChart.setDrawBarShadow(false)
        mChart.setScaleEnabled(false)
        val legend = mChart.legend
        legend.setEnabled(false)
        val leftAxis = mChart.axisLeft
        leftAxis.setDrawGridLines(true)
        // Grid lines are dashed, with 10-pixel dashes separated by 10-pixel gaps.
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setGridColor(0x300066A1)
        // With force set to true, the chart spreads exactly five labels evenly between the axis
        // minimum and maximum.
        leftAxis.setLabelCount(5, true)
        leftAxis.setAxisLineWidth(1f)
        leftAxis.setStartAtZero(true)
        leftAxis.setAxisMinValue(0f)

        val rightAxis = mChart.axisRight
        rightAxis.setEnabled(false)

        xLabels = mChart.getXAxis()
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM)
        xLabels.setDrawGridLines(false)
        xLabels.setDrawAxisLine(true)
        xLabels.setAxisLineWidth(1.0f)
        // Labels are rotated so that the "MM/dd-MM/dd" week ranges and the dates do not overlap.
        xLabels.setLabelRotationAngle(60f)
        xLabels.setTextSize(10f)
        // Only the axis line colour differs by tag. The text stays dark in both branches.
        if (tag == 3) {
            leftAxis.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xLabels.setTextColor(resources.getColor(R.color.dark))
            xLabels.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            mChart.setDescription(null);
        } else {
            leftAxis.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xLabels.setTextColor(resources.getColor(R.color.dark))
            xLabels.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            mChart.setDescription(null);
        }
    }

    /**
     * Styles the jing line chart. Touch is enabled so the marker can show a tapped value, while
     * scaling on both axes is turned off. The y-axis formatter set here is replaced each time
     * setLineData runs.
     */
    private fun initJingLineChart() {
        line_jing_tds.setTouchEnabled(true)
        line_jing_tds.setPinchZoom(true)
        // The extra top offset leaves room for the marker above the highest point.
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_jing_tds.setScaleXEnabled(false)
        line_jing_tds.setScaleYEnabled(false)
        mvJing = XYMarkerView(this)
        val leftAxis = line_jing_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)
        leftAxis.setAxisLineWidth(1f)
        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        leftAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }
        })
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // No zero line is drawn here, unlike the yuan chart.
        leftAxis.setDrawZeroLine(false)
        val rightAxis = line_jing_tds.axisRight
        rightAxis.setEnabled(false)
        // This overwrites the xAxis field that initYuanLineChart set moments earlier.
        xAxis = line_jing_tds.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setLabelRotationAngle(60f)
        // 设置轴线宽度
        xAxis.setAxisLineWidth(1.0f)
        // 是否画出x轴线
        xAxis.setDrawAxisLine(true)
        xAxis.setTextSize(8f)
        xAxis.setLabelRotationAngle(60f)
        xAxis.setAxisLineWidth(1.0f)
        // The marker background and the axis line colour follow the device theme.
        if (tag == 3) {
            leftAxis.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(resources.getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            leftAxis.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(resources.getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }

    /**
     * Styles the yuan line chart the same way as the jing chart, except that it draws a zero line.
     * For the gas heater this chart carries the gas series.
     */
    private fun initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true)
        line_yuan_tds.setPinchZoom(true)
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f)
        line_yuan_tds.setScaleXEnabled(false)
        line_yuan_tds.setScaleYEnabled(false)
        val leftAxis = line_yuan_tds.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setStartAtZero(true)
        mvYuan = XYMarkerView(this)
        leftAxis.setLabelCount(5, true)
        leftAxis.setDrawGridLines(true)
        leftAxis.setAxisLineWidth(1f)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setDrawZeroLine(true) // draw a zero line
        leftAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return dfone.format(value)
            }
        })
        val rightAxis = line_yuan_tds.axisRight
        rightAxis.setEnabled(false)
        // The field keeps this axis only until initJingLineChart runs and overwrites it.
        xAxis = line_yuan_tds.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setLabelRotationAngle(60f)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.setTextSize(8f)
        xAxis.setAxisLineWidth(1f)
        if (tag == 3) {
            leftAxis.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setAxisLineColor(resources.getColor(R.color.heater_main_color))
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(resources.getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        } else {
            leftAxis.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            leftAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setTextColor(resources.getColor(R.color.dark))
            xAxis.setAxisLineColor(resources.getColor(R.color.radio_btn_checked_text))
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(resources.getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    private fun radio_heat() {
        radio_day.setBackground(resources.getDrawable(R.drawable.day_selector_heat))
        radio_day.setTextColor(
            resources.getColorStateList(R.color.text_selector_color_heat)
        )
        radio_month.setBackground(resources.getDrawable(R.drawable.month_selector_heat))
        radio_month.setTextColor(
            resources.getColorStateList(R.color.text_selector_color_heat)
        )
        radio_tds_day.setBackground(resources.getDrawable(R.drawable.day_selector_heat))
        radio_tds_day.setTextColor(
            resources.getColorStateList(R.color.text_selector_color_heat)
        )
        radio_tds_month.setBackground(resources.getDrawable(R.drawable.month_selector_heat))
        radio_tds_month.setTextColor(
            resources.getColorStateList(R.color.text_selector_color_heat)
        )
    }

    /**
     * Sets the y-axis top a band above the largest value, so the tallest bar or point never
     * touches the top. For example, 0.5 becomes 0.6, 7 becomes 8, 45 becomes 55, 350 becomes 450,
     * and 2000 becomes 3000.
     */
    private fun setAxisMaximun(s: List<Float>?, yAxis: YAxis) {
        var times = 0f
        // s must not be null, because the `!!` throws. An empty list skips to the fixed 0.1 top.
        if (!s!!.isEmpty()) {
            times = Collections.max<Float>(s)
            if (times < 1) {
                yAxis.setAxisMaximum(times + 0.1f)
            } else if (times >= 1 && times < 10) {
                yAxis.setAxisMaximum(times + 1)
            } else if (times >= 10 && times < 100) {
                yAxis.setAxisMaximum(times + 10)
            } else if (times >= 100 && times < 1000) {
                yAxis.setAxisMaximum(times + 100)
            } else {
                yAxis.setAxisMaximum(times + 1000)
            }
        } else {
            // With no data, a top of 0.1 keeps the axis range above zero, so the forced five
            // labels still have an interval.
            yAxis.setAxisMaximum(0.1f)
        }
    }

    /**
     * Rebuilds the bar chart from the bean for the given period. It creates one zero-height bar
     * per slot (4 weeks, 6 months or 7 days) with the newest slot last. It fills the slots that
     * records fall into, sizes the y axis from list, and then replaces the chart data.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setChartData(period: String) {
        val barEntries: ArrayList<BarEntry>
        if (period == "week") {
            list.clear()
            mChart.setExtraBottomOffset(10f)
            val sdf = SimpleDateFormat("MM/dd") // 设置时间格式
            // nowWeek is the week number of the current date as computed by MyDateUtil. Slot 3 is
            // this week and slot 0 is three weeks earlier.
            val nowWeek: Int = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())
            val mWeek = ArrayList<String>()
            barEntries = ArrayList<BarEntry>()
            // Labels are built newest first, with i going back from the current week, and then
            // reversed to match the slot order.
            for (i in 0..3) {
                barEntries.add(BarEntry(i.toFloat(), 0f))
                val num: Int = nowWeek - i
                mWeek.add(
                    sdf.format(MyDateUtil.getFirstDayOfWeek(num)) + "-"
                            + sdf.format(MyDateUtil.getLastDayOfWeek(num))
                )
            }
            mWeek.reverse()
            val axis = mChart.xAxis
            axis.setLabelCount(4)
            // A null data list leaves all four bars at zero and list empty.
            val weekDate: List<DevicePanel_YangtzeCE_WaterCountWeekBean.DataBean>? = waterCountWeekBean.getData()
            if (weekDate != null) {
                for (e: DevicePanel_YangtzeCE_WaterCountWeekBean.DataBean in weekDate) {
                    val pos: Int = e.getWeek()
                    val spend: Int = e.getWater()
                    // A record from an earlier week of the same year maps to slot 3 minus the gap.
                    // With nowWeek 20 and pos 18 the gap is 2, so the record lands in slot 1.
                    val diffrence: Int = nowWeek - pos
                    val minus: Int = 3 - diffrence
                    val addpos: Int = pos - nowWeek
                    // A week number above nowWeek is taken as last year's week on a 52-week year.
                    // With nowWeek 1 and pos 51, addpos is 50 and minusweek is 3 − 2 = 1.
                    val minusweek = 3 - (52 - addpos)
                    val len: Int = barEntries.size
                    // Scaling matches totalData: 0.1 for a purifier, 0.001 for a dispenser.
                    when (product_type) {
                        "WaterPurifier" -> {
                            if (diffrence >= 0) {
                                if (minus >= 0 && len > minus) {
                                    barEntries[minus].y = spend * 0.1f
                                }
                            } else {
                                if (minusweek >= 0 && len > minusweek) {
                                    barEntries[minusweek].y = spend * 0.1f
                                }
                            }
                            // The value is added whether or not it was placed in a slot, so an
                            // out-of-window record can still raise the axis top.
                            list.add(spend * 0.1f)
                        }
                        "WaterDispenser" -> {
                            if (diffrence >= 0) {
                                if (minus >= 0 && len > minus) {
                                    barEntries[minus].y = spend * 0.001f
                                }
                            } else {
                                if (minusweek >= 0 && len > minusweek) {
                                    barEntries[minusweek].y = spend * 0.001f
                                }
                            }
                            list.add(spend * 0.001f)
                        }
                        else -> {
                            if (diffrence >= 0) {
                                if (minus >= 0 && len > minus) {
                                    barEntries[minus].y = spend.toFloat()
                                }
                            } else {
                                if (minusweek >= 0 && len > minusweek) {
                                    barEntries[minusweek].y = spend * 0.001f
                                }
                            }
                            list.add(spend.toFloat())
                        }
                    }
                }
            }
            setAxisMaximun(list, mChart.axisLeft)
            val leftAxis: YAxis = mChart.getAxisLeft()
            // Tick labels are rounded half-up to two decimals before formatting, so 3.456 shows as
            // "3.46".
            leftAxis.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return df.format(BigDecimal(value.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat())
                }

            })
            val xAxis1: XAxis = mChart.getXAxis()
            xAxis1.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // Ticks outside 0..3 get an empty label instead of an index error.
                    return mWeek.getOrElse(value.toInt()) { "" }
                }
            })
        } else if (period == "month") {
            // Month view: slot 5 is the current month and slot 0 is five months earlier. The label
            // list is built newest first and then reversed.
            val axis = mChart.xAxis
            axis.setLabelCount(6)
            mChart.xAxis.setLabelRotationAngle(60f)
            list.clear()
            barEntries = ArrayList<BarEntry>()
            val label = ArrayList<String>()
            for (i in 0..5) {
                barEntries.add(BarEntry(i.toFloat(), 0f))
                label.add("" + MyDateUtil.getBeforMonth(i))
            }
            Collections.reverse(label) // 反向排列
            val monthInfolist: List<DevicePanel_YangtzeCE_WaterCountMonthBean.DataBean>? = waterCountMonthBean.getData()
            if (monthInfolist != null) {
                for (spend: DevicePanel_YangtzeCE_WaterCountMonthBean.DataBean in monthInfolist) {
                    val realMonth: Int = spend.getMonth()
                    // Within the same year, current month 8 and record month 6 give a difference
                    // of 2, so the record goes in slot 3. A difference above 5 gives a negative
                    // slot and is skipped.
                    val diffrence: Int = MyDateUtil.GetMonth() - realMonth // 月份差
                    val spending: Double = spend.getWater().toDouble()
                    // A record month after the current one is taken as last year's. With current
                    // month 2 and record month 11, minusmonth is 3, so the record goes in slot 2.
                    val minusmonth: Int = 12 - (realMonth - MyDateUtil.GetMonth())
                    val len: Int = barEntries.size
                    val minus = 5 - diffrence
                    when (product_type) {
                        "WaterPurifier" -> {
                            if (diffrence >= 0) {
                                // Only the lower bound is checked. With months 1 to 12, both
                                // formulas give at most 5 (the wrap branch at most 4), so the
                                // upper index stays in range.
                                if (minus >= 0) {
                                    barEntries[minus].y = spending.toFloat() * 0.1f
                                }
                            } else {
                                if (5 - minusmonth >= 0) {
                                    barEntries[5 - minusmonth].y = spending.toFloat() * 0.1f
                                }
                            }
                            list.add(spending.toFloat() * 0.1f)
                        }
                        "WaterDispenser" -> {
                            if (diffrence >= 0) {
                                if (minus >= 0) {
                                    barEntries[minus].y = spending.toFloat() * 0.001f
                                }
                            } else {
                                if (5 - minusmonth >= 0) {
                                    barEntries[5 - minusmonth].y = spending.toFloat() * 0.001f
                                }
                            }
                            list.add(spending.toFloat() * 0.001f)
                        }
                        else -> {
                            if (diffrence >= 0) {
                                if (minus >= 0) {
                                    barEntries[minus].y = spending.toFloat()
                                }
                            } else {
                                if (5 - minusmonth >= 0) {
                                    barEntries[5 - minusmonth].y = spending.toFloat()
                                }
                            }
                            list.add(spending.toFloat())
                        }
                    }
                }
            }
            setAxisMaximun(list, mChart.axisLeft)
            val leftAxis: YAxis = mChart.getAxisLeft()
            leftAxis.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return df.format(BigDecimal(value.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat())
                }

            })
            axis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
            mChart.setExtraBottomOffset(10f)
        } else {
            // Day view, used for any period other than week or month: 7 slots, with slot 6 for
            // today and slot 0 for six days back.
            list.clear()
            mChart.setExtraBottomOffset(10f)
            mChart.xAxis.setLabelRotationAngle(65f)
            mChart.xAxis.setLabelCount(7)
            barEntries = ArrayList<BarEntry>()
            val label = ArrayList<String>()
            for (i in 0..6) {
                barEntries.add(BarEntry(i.toFloat(), 0f))
                label.add(MyDateUtil.getBeforeDay(i))
            }
            label.reverse()
            // Both today's date and each record's date are parsed with this pattern. A value that
            // does not match throws ParseException, and that record is skipped.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val mday: List<DevicePanel_YangtzeCE_WaterCountDayBean.DataBean>? = waterCountDayBean.getData()
            if (mday != null) {
                for (e: DevicePanel_YangtzeCE_WaterCountDayBean.DataBean in mday) {
                    var datepoor = 0
                    try {
                        val nowdatekt = sdf.parse(MyDateUtil.getCurrentDate())
                        // Records without a date are skipped before parsing.
                        if (e.date == null) continue
                        val spenddata = sdf.parse(e.date)
                        datepoor = MyDateUtil.getDatePoor(nowdatekt, spenddata)
                        // The slot is 6 minus getDatePoor's result. A result of 0 puts the record
                        // in slot 6 and a result of 6 puts it in slot 0. Other results fall
                        // outside the range check below.
                        val minus = 6 - datepoor // 减数
                        val spending = e.water.toDouble()
                        when (product_type) {
                            "WaterPurifier" -> {
                                LogUtil.d(TAG, "datepoor = " + MyDateUtil.getDatePoor(nowdatekt, spenddata).toString() + "")
                                list.add(spending.toFloat() * 0.1f)
                                if (minus in 0 until barEntries.size) {
                                    barEntries[minus].y = spending.toFloat() * 0.1f
                                }
                            }
                            "WaterDispenser" -> {
                                list.add(spending.toFloat() * 0.001f)
                                if (minus in 0 until barEntries.size) {
                                    barEntries[minus].y = spending.toFloat() * 0.001f
                                }
                            }
                            else -> {
                                list.add(spending.toFloat())
                                if (minus in 0 until barEntries.size) {
                                    barEntries[minus].y = spending.toFloat()
                                }
                            }
                        }
                    } catch (e1: ParseException) {
                        e1.printStackTrace()
                    }
                }
            }
            setAxisMaximun(list, mChart.axisLeft)
            val leftAxis: YAxis = mChart.getAxisLeft()
            leftAxis.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return df.format(BigDecimal(value.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat())
                }

            })
            val xAxis: XAxis = mChart.getXAxis()
            xAxis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
        }
        // The chart holds one unlabelled data set, and its bar and value-text colours follow the
        // device theme.
        val set1 =
            BarDataSet(barEntries, "")
        if (tag == 3) {
            val heat = resources.getColor(R.color.heater_main_color)
            set1.setColors(heat)
            set1.setValueTextColor(heat) // 设置柱状图值的字体颜色
        } else {
            val axisColor = resources.getColor(R.color.bar_color)
            set1.setColors(axisColor);
            set1.setValueTextColor(axisColor) // 设置柱状图值的字体颜色
        }
        // 设置柱状图值的字体大小
        set1.setDrawValues(true)
        set1.setValueTextSize(12f)
        val data1 = BarData(set1)
        // 设置柱子宽度
        data1.setBarWidth(0.2f)
        // Value labels above the bars are rounded half-up to two decimals, the same as the y-axis
        // ticks.
        data1.setValueFormatter(object : IValueFormatter {

            override fun getFormattedValue(
                value: Float,
                entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?
            ): String {
                return df.format(BigDecimal(value.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
            }
        })
        // setData replaces the whole previous data set. Switching periods therefore never leaves
        // bars from the old view.
        mChart.setData(data1)
        set1.setHighlightEnabled(false)
        mChart.invalidate()
    }

    /**
     * Builds the jing series from list_jing_tds and the yuan series from list_yuan_tds, either as
     * 6 month points or as 30 day points. It then updates the charts selected by isTds and
     * isFirst. The jing axis is resized only for a purifier; the yuan axis is always resized.
     */
    @SuppressLint("SimpleDateFormat")
    private fun setLineData(period: String) {
        var yVals1: ArrayList<Entry>
        var values2: ArrayList<Entry>
        if (period == "month") {
            val label = ArrayList<String>()
            values2 = ArrayList<Entry>()
            yVals1 = ArrayList<Entry>()
            lisyJingTds.clear()
            listYuanTds.clear()
            // The month line charts use the same 6-slot layout and reversed labels as the month
            // bar view.
            for (i in 0..5) {
                yVals1.add(Entry(i.toFloat(), 0f))
                values2.add(Entry(i.toFloat(), 0f))
                label.add("" + MyDateUtil.getBeforMonth(i) + "")
            }
            line_jing_tds.getXAxis().setLabelCount(6, true)
            line_yuan_tds.getXAxis().setLabelCount(6, true)
            Collections.reverse(label) // 反向排列
            // Entry i is placed using record i's month. This assumes both lists were filled in
            // bean order by waterTds. A null data list gives realMonth 0.
            val sizejing = list_jing_tds.size
            for (i in 0 until sizejing) {
                val realMonth: Int = waterCountMonthBean.getData()
                    ?.get(i)?.getMonth() ?: 0
                val datedifference = MyDateUtil.GetMonth() - realMonth
                if (datedifference >= 0) {
                    val minus = 5 - datedifference
                    if (minus >= 0) {
                        yVals1[minus].y = list_jing_tds[i].toString().toFloat()
                    }
                } else {
                    // This is the same wrap-around as the bar chart. With current month 2 and
                    // record month 11, the point goes in slot 2.
                    if (5 - (12 - (realMonth - MyDateUtil.GetMonth())) >= 0) {
                        yVals1[5 - (12 - (realMonth - MyDateUtil.GetMonth()))].y = list_jing_tds[i].toString()
                            .toFloat()
                    }
                }
                // Every value feeds the axis-size list, whether or not it landed in a slot.
                lisyJingTds.add(list_jing_tds[i].toString().toFloat())
            }
            val sizeyuan = list_yuan_tds.size
            for (i in 0 until sizeyuan) {
                val realMonth: Int = waterCountMonthBean.getData()
                    ?.get(i)?.getMonth() ?: 0
                LogUtil.d("==tds", list_yuan_tds.get(i).toString())
                val datedifference = MyDateUtil.GetMonth() - realMonth
                LogUtil.d("==tds", "" + datedifference)
                if (datedifference >= 0) {
                    val minus = 5 - datedifference
                    if (minus >= 0) values2[minus]
                        .setY(list_yuan_tds.get(i).toString().toFloat())
                } else {
                    if (5 - (12 - (realMonth - MyDateUtil.GetMonth())) >= 0) {
                        values2[5 - (12 - (realMonth - MyDateUtil.GetMonth()))].y = list_yuan_tds[i].toString()
                            .toFloat()
                    }
                }
                listYuanTds.add(list_yuan_tds[i].toString().toFloat())
            }

            // Only a purifier sizes the jing axis from data. Other kinds keep the axis range the
            // chart already had.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft())
            }
            // Line-chart ticks show one decimal, rounded half-up, so 12.35 shows as "12.4".
            line_jing_tds.axisLeft.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }

            })
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft())
            line_yuan_tds.axisLeft.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }

            })
            val xAxis1 = line_yuan_tds.xAxis
            xAxis1.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
            val xAxis = line_jing_tds.xAxis
            xAxis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
            line_yuan_tds.setExtraBottomOffset(10f)
            line_jing_tds.setExtraBottomOffset(10f)
        } else {
            // Day view for the line charts: 30 points, with index 29 for today, while only 7
            // evenly spaced x labels are drawn.
            val label = ArrayList<String>()
            values2 = ArrayList<Entry>()
            yVals1 = ArrayList<Entry>()
            lisyJingTds.clear()
            listYuanTds.clear()
            line_jing_tds.getXAxis().setLabelCount(7, true)
            line_yuan_tds.getXAxis().setLabelCount(7, true)
            for (i in 0..29) {
                yVals1.add(Entry(i.toFloat(), 0f))
                values2.add(Entry(i.toFloat(), 0f))
                label.add(MyDateUtil.getBeforeDay(i))
            }
            // Labels are generated newest first and reversed, so label i describes point i.
            label.reverse()
            val xAxis1 = line_yuan_tds.xAxis
            xAxis1.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
            val xAxis = line_jing_tds.xAxis
            xAxis.setValueFormatter(object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return label.getOrElse(value.toInt()) { "" }
                }
            })
            line_jing_tds.getXAxis().setLabelCount(7, true)
            line_yuan_tds.getXAxis().setLabelCount(7, true)
            // The record date and the current date must both parse with yyyy-MM-dd. Otherwise the
            // catch below skips that entry, and it is also left out of lisyJingTds.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val nowdayString = MyDateUtil.getCurrentDate()
            val jingsize = list_jing_tds.size
            for (i in 0 until jingsize) {
                try {
                    // Entry i of list_jing_tds is paired with day record i. The pairing holds only
                    // because waterTds adds exactly one entry per record in order.
                    val spingdate = waterCountDayBean.getData()
                        ?.get(i)?.getDate()
                    LogUtil.d("==MyDate", "$spingdate ===》$nowdayString")
                    if (spingdate != null) {
                        val position =
                            MyDateUtil.differentDays(sdf.parse(spingdate), sdf.parse(nowdayString))
                        // The index is 29 minus the day difference. This assumes differentDays
                        // returns 0 for today and a positive count for past days. A record more
                        // than 29 days old, or in the future, gives an index outside 0..29, and
                        // its point is then skipped.
                        val minus = 29 - position // 减数
                        if (minus in 0 until yVals1.size) {
                            yVals1[minus].y = list_jing_tds[i].toString().toFloat()
                        }
                    }
                    // Values from records outside the 30-day window still count toward the axis
                    // maximum.
                    lisyJingTds.add(list_jing_tds[i].toString().toFloat())
                } catch (e1: ParseException) {
                    e1.printStackTrace()
                }
            }
            val size2 = list_yuan_tds.size
            for (i in 0 until size2) {
                try {
                    // The yuan series uses the same date-to-index mapping as the jing loop above.
                    val spingdate = waterCountDayBean.getData()
                        ?.get(i)?.getDate()
                    if (spingdate != null) {
                        val position =
                            MyDateUtil.differentDays(sdf.parse(spingdate), sdf.parse(nowdayString))
                        val minus = 29 - position // 减数
                        if (minus in 0 until values2.size) {
                            values2[minus].y = list_yuan_tds[i].toString().toFloat()
                        }
                    }
                    listYuanTds.add(list_yuan_tds[i].toString().toFloat())
                } catch (e1: ParseException) {
                    e1.printStackTrace()
                }
            }
            // As in the month branch, only a purifier resizes the jing axis.
            if (product_type == "WaterPurifier") {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft())
            }

            line_jing_tds.axisLeft.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble())
                }

            })
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft())
            line_yuan_tds.axisLeft.setValueFormatter(object : IAxisValueFormatter {

                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    LogUtil.d("===value", "$value")
                    return dfone.format(BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat())
                }

            })
        }
        // The yuan chart is updated unless a jing button triggered this reply. After a jing
        // button, only the jing chart changes.
        if (!isTds) {
            val set1: LineDataSet
            // If the chart already has a data set, its values are swapped in place and both the
            // data and the chart are notified of the change. Otherwise a new data set is created.
            if (line_yuan_tds.getData() != null &&
                line_yuan_tds.getData().getDataSetCount() > 0
            ) {
                set1 = line_yuan_tds.getData().getDataSetByIndex(0) as LineDataSet
                set1.setValues(values2)
                line_yuan_tds.getData().notifyDataChanged()
                line_yuan_tds.notifyDataSetChanged()
            } else {
                // 创建一个数据集,并给它一个类型
                set1 = LineDataSet(values2, "")
                set1.setLineWidth(0.5f)
                if (tag == 3) {
                    set1.setColor(resources.getColor(R.color.heater_main_color))
                } else {
                    set1.setColor(resources.getColor(R.color.color_649c))
                }
                val data: LineData = LineData(set1)
                line_yuan_tds.setData(data)
                // The one-second animation runs only when the data set is first created, not on
                // later updates.
                line_yuan_tds.animateX(1000)
            }
            val l = line_yuan_tds.legend
            l.setEnabled(false)
            // These styles are reapplied on every update, so they override what was set when the
            // data set was created.
            set1.setDrawFilled(false)
            if (tag == 3) {
                set1.setCircleColors(resources.getColor(R.color.heater_main_color)) // 设置圆圈颜色
            } else {
                set1.setCircleColors(resources.getColor(R.color.theme)) // 设置圆圈颜色
            }
            set1.setDrawCircles(true)
            set1.setCircleRadius(2f) // 设置图表中图标圆点的大小
            set1.setDrawValues(false)
            set1.setDrawFilled(false)
            set1.setDrawCircleHole(false)
            set1.setLineWidth(1f)

            set1.setValueFormatter { value, _, _, _ ->
                BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
            }
            line_yuan_tds.invalidate()
        }

        // The jing chart is drawn on the first load because isFirst starts true. After that it is
        // redrawn only after a jing button, which sets both flags.
        if (isTds || isFirst) {
            val set1: LineDataSet
            if (line_jing_tds.getData() != null &&
                line_jing_tds.getData().getDataSetCount() > 0
            ) {
                set1 = line_jing_tds.getData().getDataSetByIndex(0) as LineDataSet
                set1.setValues(yVals1)
                line_jing_tds.getData().notifyDataChanged()
                line_jing_tds.notifyDataSetChanged()
            } else {
                // 创建一个数据集,并给它一个类型
                set1 = LineDataSet(yVals1, "")
                // The fill enabled here is turned off again by the styling block below.
                set1.setDrawFilled(true)
                set1.setLineWidth(1f)

                if (tag == 3) {
                    set1.setColor(resources.getColor(R.color.heater_main_color))
                } else {
                    set1.setColor(resources.getColor(R.color.color_649c))
                }
                val data: LineData = LineData(set1)
                line_jing_tds.setData(data)
                line_jing_tds.animateX(1000)
            }
            val l = line_jing_tds.legend
            l.setEnabled(false)
            if (tag == 3) {
                set1.setCircleColors(resources.getColor(R.color.heater_main_color)) // 设置圆圈颜色
            } else {
                set1.setCircleColors(resources.getColor(R.color.theme)) // 设置圆圈颜色
            }
            set1.setDrawCircles(true)
            set1.setCircleRadius(2f) // 设置图表中图标圆点的大小
            set1.setDrawFilled(false)
            set1.setDrawValues(false)
            set1.setDrawCircleHole(false)
            set1.setValueFormatter { value, _, _, _ ->
                BigDecimal(value.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString()
            }
            line_jing_tds.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The day, week and month buttons refresh the bar chart through waterData. The TDS and jing
     * buttons refresh the line charts through waterTds. The flags are set here and read when the
     * reply arrives.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.radio_day) {
            period = "day"
            // The getters recompute s_type from tag before sending, so the request uses their
            // value, not the one assigned here.
            s_type = "water"
            if (tag == 3) {
                s_type = "gas"
            }
            isTds = false
            isFirst = false
            waterData
        } else if (checkedId == R.id.radio_week) {
            // isFirst is left unchanged here, unlike the day and month branches.
            period = "week"
            s_type = "water"
            waterData
            isTds = false
        } else if (checkedId == R.id.radio_month) {
            period = "month"
            s_type = "water"
            if (tag == 3) {
                s_type = "gas"
            }
            isTds = false
            isFirst = false
            waterData
        } else if (checkedId == R.id.radio_tds_day) {
            // The TDS group clears isTds, so its reply updates only the yuan chart.
            period = "day"
            s_type = "tds"
            if (tag == 3) {
                s_type = "gas"
            }
            isTds = false
            isFirst = false
            waterTds
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month"
            s_type = "tds"
            if (tag == 3) {
                s_type = "gas"
            }
            isTds = false
            isFirst = false
            waterTds
        } else if (checkedId == R.id.radio_jing_tds_day) {
            // The jing group sets isTds and isFirst, so its reply updates only the jing chart.
            period = "day"
            s_type = "tds"
            isTds = true
            isFirst = true
            waterTds

        } else if (checkedId == R.id.radio_jing_tds_month) {
            period = "month"
            s_type = "tds"
            isFirst = true
            isTds = true
            waterTds
        }
    }

    /**
     * Sends the TDS request for the current period and turns the reply into the two line series.
     * s_type is "tds" for tags 1 and 4, "water" for tag 2, and "gas" for everything else. Reading
     * the property sends the request.
     */
    val waterTds: Unit
        get() {
            s_type  = "gas"
            if (tag == 1 || tag == 4) {
                s_type = "tds"
            } else if (tag == 2) {
                s_type = "water"
            }
            HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type,
                s_type,
                object : IHttpResponse {
                    override fun onSuccess(response: JSONObject) {
                        LogUtil.d(TAG, "onSuccess: waterTds response = $response")
                        // Both series are rebuilt from scratch, one entry per record.
                        list_yuan_tds.clear()
                        list_jing_tds.clear()
                        when (period) {
                            "week" -> {
                                waterCountWeekBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountWeekBean::class.java
                                )
                            }
                            "month" -> {
                                waterCountMonthBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountMonthBean::class.java
                                )
                                if (product_type == "GasWaterHeater") {
                                    // For the gas heater the data list must not be null, because
                                    // the `!!` on its indices throws. Each non-null record adds
                                    // its gas value to the yuan series only.
                                    for (i in waterCountMonthBean.getData()?.indices!!) {
                                        val ith_item: DevicePanel_YangtzeCE_WaterCountMonthBean.DataBean? =
                                            waterCountMonthBean.getData()?.get(i)
                                        if (ith_item != null) {
                                            list_yuan_tds.add(ith_item.getGas().toDouble())
                                        }
                                    }
                                } else {
                                    val months: List<DevicePanel_YangtzeCE_WaterCountMonthBean.DataBean>? =
                                        waterCountMonthBean.getData()
                                    if (months != null) {
                                        for (month: DevicePanel_YangtzeCE_WaterCountMonthBean.DataBean in months) {
                                            // The jing value is tds divided by reports, and the
                                            // yuan value is that quotient times 100 / 7. For
                                            // example, tds 700 with 10 reports gives 70 and 1000.
                                            list_jing_tds.add(
                                                (month.getTds() / month.getReports()).toDouble()
                                            )
                                            list_yuan_tds.add(
                                                (month.getTds() / month.getReports() * 100 / 7).toDouble()
                                            )
                                        }
                                    }
                                }
                            }
                            else -> {
                                waterCountDayBean = JSON.parseObject(
                                    response.toString(),
                                    DevicePanel_YangtzeCE_WaterCountDayBean::class.java
                                )
                                // Day replies follow the month rules: gas values go to the yuan
                                // series only, and the other kinds fill both series from tds and
                                // reports.
                                if (product_type == "GasWaterHeater") {
                                    val days: List<DevicePanel_YangtzeCE_WaterCountDayBean.DataBean>? =
                                        waterCountDayBean.getData()
                                    if (days != null) {
                                        for (day : DevicePanel_YangtzeCE_WaterCountDayBean.DataBean in days) {
                                            list_yuan_tds.add(day.getGas().toDouble())
                                        }
                                    }
                                } else {
                                    val days: List<DevicePanel_YangtzeCE_WaterCountDayBean.DataBean>? =
                                        waterCountDayBean.getData()
                                    if (days != null) {
                                        for (day : DevicePanel_YangtzeCE_WaterCountDayBean.DataBean in days) {
                                            list_jing_tds.add((day.getTds() / day.getReports()).toDouble())
                                            list_yuan_tds.add((day.getTds() / day.getReports() * 100 / 7).toDouble())
                                        }
                                    }
                                }
                            }
                        }
                        // setLineData reads the current period, and its branch must match the bean
                        // assigned just above.
                        setLineData(period)
                    }

                    // Failures are ignored, so both line charts keep their previous points.
                    override fun onHttpFail(code: Int, message: String?) {
                    }

                    override fun onServerFail(response: JSONObject) {
                    }
                })
        }
}
