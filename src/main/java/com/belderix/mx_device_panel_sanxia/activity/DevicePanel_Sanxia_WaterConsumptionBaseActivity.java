/*
 * Shows a device's consumption history as a bar chart and two line charts, for the product chosen
 * by the integer "tag" extra of the launching intent: 1 and 4 a water purifier, 2 a water
 * dispenser, 3 a gas water heater. initView binds the views and styles them by tag. It then sends
 * a total request, a consumption request whose response fills the bar chart through setChartData,
 * and a TDS-or-gas request whose response fills the line charts through setLineData, and only
 * after that configures the charts. Both response paths parse into the same day, week and month
 * bean fields, chosen by the shared period field as it stands when each response arrives. The
 * radio groups change period and the isTds and isFirst flags, then resend one of the two requests;
 * those flags decide which line chart setLineData redraws.
 */
package com.belderix.mx_device_panel_sanxia.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountDayBean;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountMonthBean;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountWeekBean;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.XYMarkerView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for all three radio groups; initView registers it on each, so
 * one onCheckedChanged serves the bar selector and both line-chart selectors.
 */
public class DevicePanel_Sanxia_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Two-decimal format taken from setBarChartDecimaFormat in initChart and used for bar values
     * and bar axis labels; it is null until initChart runs.
     */
    DecimalFormat df;
    /**
     * One-decimal "#0.0" format set in initChart and read by the line-chart axis formatters, so
     * 12.34 is shown as "12.3".
     */
    DecimalFormat dfone;

    private CommonTitleBar commonTitleBar;
    /**
     * Set in initView from tag to "WaterPurifier", "WaterDispenser" or "GasWaterHeater", sent with
     * every request, and compared in setChartData and getWaterTds to pick the scaling and which
     * series to fill. It stays null for a tag outside 1 to 4.
     */
    protected String product_type;
    protected RelativeLayout ral_date;
    protected RelativeLayout ral_total;
    protected RelativeLayout ral_chart;
    protected TextView vt_water_detial;
    protected TextView vt_tds_jing;
    protected TextView vt_tds;
    protected TextView vt_detial;
    protected LineChart line_yuan_tds;
    protected LineChart line_jing_tds;
    protected BarChart mChart;
    protected RadioGroup radio_date;
    protected RadioGroup radio_tds_date;
    protected RadioGroup radio_jing_tds_date;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    private View view_one;
    private View view_two;
    private View view_three;
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    private XAxis xAxis;
    /**
     * Marker views attached to line_jing_tds and line_yuan_tds in their init methods, tinted with
     * the heater colour for tag 3 and color_649c otherwise.
     */
    XYMarkerView mvJing;
    XYMarkerView mvYuan;
    protected TextView tv_bar_unit;
    protected TextView tv_yuan_unit;
    /**
     * Scaled bar values from the last setChartData call. Each period branch clears it and then
     * adds one value per response record, including records that land outside the visible slots.
     */
    List<Float> list;
    /**
     * Float copies of the line_yuan_tds series from the last setLineData call, passed to
     * setAxisMaximun to size that chart's y axis, from setChartData as well.
     */
    List<Float> listYuanTds;
    /**
     * Float copies of the line_jing_tds series; in the non-month view of a purifier they size that
     * chart's y axis.
     */
    List<Float> lisyJingTds;
    /**
     * Latest parsed response for each period. getWaterData and getWaterTds both write here, so
     * whichever response arrives last for a period replaces the other's bean.
     */
    private DevicePanel_Sanxia_WaterCountDayBean waterCountDayBean;
    private DevicePanel_Sanxia_WaterCountMonthBean waterCountMonthBean;
    private DevicePanel_Sanxia_WaterCountWeekBean waterCountWeekBean;
    /**
     * Raw values from the last getWaterTds response in response order, so index a matches data
     * record a of the day or month bean; getWaterData also clears them.
     */
    private List<Double> list_yuan_tds;
    private List<Double> list_jing_tds;
    /**
     * The bar chart's x axis, kept from initChart.
     */
    private XAxis xLabels;
    /**
     * "day", "week" or "month", sent with both requests. The callbacks read this field when the
     * response arrives, so parsing and drawing follow its value at that moment, not its value when
     * the request was sent.
     */
    private String period = "day";
    /**
     * From the intent's "deviceId" extra; sent with every request.
     */
    private String deviceId;
    /**
     * Query type sent with requests. getWaterData and getWaterTds each recompute it from tag
     * before sending, so the values assigned in onCheckedChanged are replaced.
     */
    private String s_type;
    /**
     * When true, setLineData skips line_yuan_tds and redraws only line_jing_tds; only the
     * radio_jing_tds buttons set it.
     */
    private boolean isTds = false;
    /**
     * Product selector from the intent's "tag" extra, 0 when absent; it also picks the colour
     * scheme, with tag 3 using the heater colours.
     */
    private int tag;
    /**
     * Starts true so that the first setLineData fills both line charts. The day, month and
     * radio_tds buttons clear it, and after that only line_yuan_tds is redrawn unless isTds is
     * set.
     */
    private boolean isFirst = true;
    protected TextView tv_lj;

    @Override
    public int getLayoutResId() {
        // Layout that must hold every view id looked up in initView.
        return R.layout.device_panel_sanxia_activity_water_consumption;
    }

    /**
     * Binds views, reads the intent extras and styles the screen for tag, then starts the requests
     * and configures the charts. The lists are created here, ahead of the requests, because the
     * response handlers clear and fill them.
     */
    @Override
    public void initView() {
        ral_date = findViewById(R.id.ral_date);
        vt_water_detial = findViewById(R.id.vt_water_detial);
        ral_total = findViewById(R.id.ral_total);
        ral_chart = findViewById(R.id.ral_chart);
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();
        line_yuan_tds = findViewById(R.id.line_yuan_tds);
        line_jing_tds = findViewById(R.id.line_jing_tds);

        mChart = findViewById(R.id.chart_water);
        radio_date = findViewById(R.id.radio_date);
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = findViewById(R.id.tv_yuan_unit);
        radio_tds_date = findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);

        tv_total_water = findViewById(R.id.tv_total_water);
        tv_gas_water = findViewById(R.id.tv_gas_water);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        vt_tds = findViewById(R.id.vt_tds);
        vt_tds_jing = findViewById(R.id.vt_tds_jing);
        view_three = findViewById(R.id.view_three);
        vt_detial = findViewById(R.id.vt_detial);
        radio_day = findViewById(R.id.radio_day);
        radio_week = findViewById(R.id.radio_week);
        radio_month = findViewById(R.id.radio_month);
        radio_tds_day = findViewById(R.id.radio_tds_day);
        radio_tds_month = findViewById(R.id.radio_tds_month);
        // Read before the requests below, all of which send it.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();

        // Only tags 1 to 4 are styled. Any other value leaves product_type null and keeps the
        // layout's default text and colours.
        switch (tag) {
            case 1:
            case 4://净水
                product_type = "WaterPurifier";
                // Tag 4 differs from tag 1 only in the total label and the vt_tds_jing title; tag
                // 1 keeps the layout's default text there.
                if (tag == 4) {
                    tv_lj.setText(R.string.clover_total_pur);
                    vt_tds_jing.setText(getResources().getString(R.string.clover_chu_tds));
                } else {
                    tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                }
                view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                vt_detial.setText(getResources().getString(R.string.water_detial));
                vt_tds.setText(getResources().getString(R.string.tap_water_tds));
                tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
                vt_tds.setText(getApplicationContext().getResources().getString(R.string.tap_water_tds));
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));

                break;
            // The dispenser hides both TDS titles, both line charts and their selectors, leaving
            // the totals and bar chart. getWaterTds still runs here and again after the switch, so
            // the hidden charts are still filled.
            case 2://饮水机
                product_type = "WaterDispenser";
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                vt_detial.setVisibility(View.GONE);
                vt_tds.setVisibility(View.GONE);
                vt_tds_jing.setVisibility(View.GONE);
                line_jing_tds.setVisibility(View.GONE);
                line_yuan_tds.setVisibility(View.GONE);
                radio_tds_date.setVisibility(View.GONE);
                radio_jing_tds_date.setVisibility(View.GONE);
                tv_bar_unit.setText(getResources().getString(R.string.jing_unit));
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.jing_unit));
                getWaterTds();
                break;
            // The gas heater hides the week button, so its bar chart offers only day and month,
            // and hides line_jing_tds. line_yuan_tds then shows gas amounts under vt_tds, with its
            // unit label made visible.
            case 3://燃气
                product_type = "GasWaterHeater";
                tv_lj.setText(R.string.lj_resh);
                view_one.setVisibility(View.GONE);
                radio_week.setVisibility(View.GONE);
                radio_jing_tds_date.setVisibility(View.GONE);
                // Total text, dividers, group backgrounds and unit labels switch to
                // heater_main_color.
                tv_total_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                view_two.setBackgroundColor(getResources().getColor(R.color.heater_main_color));
                view_three.setBackgroundColor(getResources().getColor(R.color.heater_main_color));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group_heat));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group_heat));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.gas_detial));
                vt_tds.setText(R.string.total_gas);
                vt_tds_jing.setVisibility(View.GONE);
                line_jing_tds.setVisibility(View.GONE);
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.ran_unit_two_L));
                tv_bar_unit.setTextColor(getResources().getColor(R.color.heater_main_color));
                tv_yuan_unit.setVisibility(View.VISIBLE);
                tv_yuan_unit.setText(getApplicationContext().getResources().getString(R.string.ran_unit_two));
                tv_yuan_unit.setTextColor(getResources().getColor(R.color.heater_main_color));
                getWaterTds();
                // Restyles the day and month buttons of both selectors with the heater drawables,
                // after the request above is already sent.
                radio_heat();
                break;
        }


        // The title is the query-info string for the gas heater and the water-query string for
        // every other tag.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle((tag == 3) ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        // The requests go out before the charts are styled. The init methods below only set
        // styling and formatters, while the response handlers set data, axis maximum and x labels
        // themselves.
        getTotalData();
        getWaterData();
        // For tags 2 and 3 this is a second getWaterTds request, because one was already sent
        // inside the switch.
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();

    }

    /**
     * Empty: loading starts from initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Empty: this screen does not react to pushed device updates.
     */
    @Override
    public void onUpdate(JSONObject response) {

    }

    /**
     * 总量用水
     */
    private void getTotalData() {
        // Fetches the device's total. The response is logged and handed to disPlayTotalData, which
        // is public and empty here, so showing it is left to an override. Both failure callbacks
        // are empty, so a failed request leaves the totals as they were.
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==total_water", response.toString());

                disPlayTotalData(response);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    /**
     * 显示总量数据
     */
    public void disPlayTotalData(JSONObject response) {

    }

    /**
     * 初始化图数据
     */
    private void getWaterData() {
        // Tags 1, 2 and 4 query "water"; every other tag, 3 included, queries "gas".
        if (tag == 1 || tag == 4) {
            s_type = "water";
        } else if (tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }

        // The callbacks below read period and product_type at the time the response arrives.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Clears the series that getWaterTds fills, although this path draws only the bar
                // chart.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Parses into the bean for the current period, and setChartData reads that same
                // bean, so the two must agree on period.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountMonthBean.class);
                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountDayBean.class);
                }
                setChartData(period);

            }

            // Failures are ignored and the bar chart keeps its previous data.
            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });

    }

    /**
     * 图表初始化
     */
    private void initChart() {

        // df comes from the public setBarChartDecimaFormat, so a subclass can change the bar
        // number format by overriding that method.
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);
        // The left axis is the only y axis: dashed grid lines and a floor pinned at zero. No
        // maximum is set on it anywhere in this class.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(0x300066A1);
        // The true flag forces exactly five labels, evenly spaced.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is disabled, so the left axis carries the only y labels.
        rightAxis.setEnabled(false);

        // X labels sit below the bars, rotated 60 degrees; setChartData replaces their text and
        // count for each period.
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1);
        xLabels.setLabelRotationAngle(60);
        xLabels.setTextSize(10);
        // Tag 3 draws the axis lines in the heater colour and every other tag in the
        // checked-button colour; label text is dark either way.
        if (tag == 3) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        } else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }


    }

    /**
     * Sets up line_jing_tds: touch on, x and y scaling off, one-decimal y labels through dfone, no
     * right axis, bottom labels rotated 60 degrees at size 8, and a marker tinted by tag. The data
     * and the x label text come later from setLineData.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        // This formatter reads dfone when a label is drawn, so dfone must already be set; initView
        // calls initChart before this method.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The zero line is off here, whereas line_yuan_tds draws it.
        leftAxis.setDrawZeroLine(false);
        YAxis rightAxis = line_jing_tds.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1);
        if (tag == 3) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }


    /**
     * Same setup as initJingLineChart but for line_yuan_tds, except that the zero line is drawn
     * and the y labels go through formatOneDecimal.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis leftYAxis = line_yuan_tds.getAxisLeft();
        leftYAxis.setDrawLabels(true);
        leftYAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);
        leftYAxis.setLabelCount(5, true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setAxisLineWidth(1);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis.setDrawZeroLine(true);
        leftYAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));
        YAxis rightYAxis = line_yuan_tds.getAxisRight();
        rightYAxis.setEnabled(false);
        // Overwrites the shared xAxis field. initJingLineChart runs next in initView and
        // overwrites it again, so after initView the field holds line_jing_tds's axis.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setAxisLineWidth(1);
        if (tag == 3) {
            leftYAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftYAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        } else {
            leftYAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftYAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);
        }


    }

    /**
     * Formats with dfone: 3.46 gives "3.5" and 0 gives "0.0".
     */
    private String formatOneDecimal(float value, AxisBase axis) {

        return dfone.format(value);
    }

    /**
     * 设置柱形图
     */
    private void setChartData(String period) {
        // Builds the bar chart for period. Each branch first creates one zero-height entry per
        // slot (7 days, 4 weeks or 6 months, with the current one at the highest index) and
        // matching labels. It then moves each response record into the slot for its age, scaled
        // 0.1 for purifiers, 0.001 for dispensers and unscaled for gas. Records whose slot falls
        // outside the range are not drawn. The shared tail wraps the entries in a dataset coloured
        // by tag.
        List<BarEntry> list_day;
        BarDataSet barDataSet = null;
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10);
            list_day = new ArrayList<>();
            List<String> monday_list = new ArrayList<>();
            // i counts weeks back. After the reverse below, label index 3 is the current week and
            // index 0 is three weeks ago, which matches the slot formula count_a = 3 − count.
            for (int i = 0; i < 4; i++) {
                BarEntry barEntry = new BarEntry(i, 0f);
                list_day.add(barEntry);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                int week_once = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
                int week = week_once - i;
                // The label is the first and the last day of that week, each as MM/dd, joined by a
                // hyphen.
                String mondayOfWeek = simpleDateFormat.format(MyDateUtil.getFirstDayOfWeek(week)) + "-" + simpleDateFormat.format(MyDateUtil.getLastDayOfWeek(week));
                monday_list.add(mondayOfWeek);
            }
            Collections.reverse(monday_list);
            mChart.getXAxis().setLabelCount(4);
            // Each record holds a week number and an integer amount, and count is how many weeks
            // back it lies. For example, current week 20 and record week 18 give count 2, so the
            // record goes to slot 3 − 2 = 1.
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                int week_a = waterCountWeekBean.getData().get(i).getWeek();
                int water = waterCountWeekBean.getData().get(i).getWater();
                int count = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week_a;
                int count_a = 3 - count;
                // When the record week is above the current one, count is negative and count_b
                // adds 52 to count weeks back across the year end. For example, current week 2 and
                // record week 51 give count −49, count_b 3 and count_c 0, the oldest slot.
                int count_b = (count + 52);
                int count_c = 3 - (count_b);
                if (product_type.equals("WaterPurifier")) {
                    if (count >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + week_a + "====>" + waterCountWeekBean.toString());
                        LogUtil.d("==getWeek", "" + count);
                        // Purifier records with week 0 are kept off the chart, but their value is
                        // still added to list below.
                        if (week_a == 0) {

                        } else {
                            if (count_a < list_day.size() && count_a >= 0) {
                                // Purifier amounts are scaled by 0.1, so 35 becomes 3.5.
                                list_day.get(count_a).setY(0.1f * water);
                            }

                        }
                    } else {
                        if (week_a == 0) {

                        } else {
                            if (count_c < list_day.size() && count_c >= 0) {
                                list_day.get(count_c).setY(0.1f * water);
                            }
                        }
                    }
                    list.add(0.1f * water);
                } else if (product_type.equals("WaterDispenser")) {

                    if (count >= 0) {
                        if (count_a < list_day.size() && count_a >= 0) {
                            // Dispenser amounts are scaled by 0.001, so 2500 becomes 2.5.
                            list_day.get(count_a).setY(0.001f * water);
                        }
                    } else {
                        if (count_c < list_day.size() && count_c >= 0) {
                            list_day.get(count_c).setY(0.001f * water);
                        }
                    }
                    list.add(0.001f * water);
                } else {
                    if (count >= 0) {
                        if (count_a < list_day.size() && count_a >= 0) {
                            list_day.get(count_a).setY(water);
                        }
                    } else {
                        if (count_c < list_day.size() && count_c >= 0) {
                            // In this last-year branch the gas bar uses the raw value, as the
                            // current-year gas branch above does.
                            list_day.get(count_c).setY(water);
                        }
                    }
                    // The gas value goes into list unscaled and is read from the bean again.
                    list.add((float) waterCountWeekBean.getData().get(i).getWater());

                }
            }
            // Sizes line_yuan_tds's y axis from listYuanTds, the values of the last setLineData
            // call; the bar chart's axis is not touched by this call.
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Bar y labels use two decimals through formatAxisTwoDecimals.
            mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                return formatAxisTwoDecimals(value, axis);

            });
            // Maps each bar x position to its week label; a position outside 0 to 3 gets an empty
            // label.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < monday_list.size()) {
                    return monday_list.get(index);
                }
                return "";
            });

        } else if (period.equals("month")) {
            // Six bars, one per month, with labels rotated 60 degrees.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60);
            list.clear();
            list_day = new ArrayList<>();
            List<String> month_list = new ArrayList<>();
            // i counts months back; after the reverse, index 5 holds the label for i = 0, which is
            // getBeforMonth(0) as text.
            for (int i = 0; i < 6; i++) {
                BarEntry barEntry = new BarEntry(i, 0f);
                list_day.add(barEntry);
                month_list.add(MyDateUtil.getBeforMonth(i) + "");
            }
            Collections.reverse(month_list);
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                // Each record carries a month number. month_a is the current month minus the
                // record month, and it is negative when the record month comes later in the
                // calendar year.
                int month_a = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();

                double water = waterCountMonthBean.getData().get(i).getWater();
                // Adds 12 to a negative month_a and puts 0 months back at slot 5. For example,
                // current 7 and record 7 give slot 5, and current 7 and record 4 give slot 2.
                int count_a = 5 - (month_a < 0 ? month_a + 12 : month_a);
                if (product_type.equals("WaterPurifier")) {
                    // The purifier branch repeats the year wrap inline and reaches the same slot
                    // as count_a.
                    if (month_a >= 0) {
                        if (count_a < list_day.size() && count_a >= 0) {
                            list_day.get(count_a).setY((float) water * 0.1f);
                        }
                    } else {
                        // Year wrap: current month 2, record month 11: −9 + 12 = 3 months ago,
                        // slot 2. A record 6 to 11 months back gives a negative slot and is not
                        // drawn.
                        month_a = month_a + 12;
                        int count_b = 5-(month_a);
                        if (count_b < list_day.size() && count_b >= 0) {
                            list_day.get(count_b).setY((float) water * 0.1f);
                        }

                    }
                    list.add(0.1f * (float) water);
                } else if (product_type.equals("WaterDispenser")) {
                    // Dispenser and gas rows use count_a, which wraps the year. Slots outside
                    // 0..5 are dropped by the range check.
                    if (count_a < list_day.size() && count_a >= 0) {
                        list_day.get(count_a).setY((float) water * 0.001f);
                    }
                    list.add((float) water * 0.001f);
                } else {
                    if (count_a < list_day.size() && count_a >= 0) {
                        list_day.get(count_a).setY((float) water);
                    }
                    list.add((float) water);
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) ->
                    formatLeftAxisValue(value, axis)
            );

            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month_list.size()) {
                    return month_list.get(index);
                }
                return "";
            });
            mChart.setExtraBottomOffset(10);

        } else {
            // Day view: seven bars with labels rotated 65 degrees.
            list.clear();
            mChart.setExtraBottomOffset(10);
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
            list_day = new ArrayList<>();
            List<String> day_list = new ArrayList<>();
            // i counts days back; after the reverse, index 6 holds today's label from
            // getBeforeDay(0).
            for (int i = 0; i < 7; i++) {
                BarEntry barEntry = new BarEntry(i, 0f);
                list_day.add(barEntry);
                day_list.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(day_list);
            // Both the record date and MyDateUtil.getCurrentDate() are parsed with this pattern. A
            // string in any other shape throws ParseException, and that record is skipped along
            // with its list value.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // A null data list leaves all seven bars at zero, and a record with a null date is
            // skipped.
            if (waterCountDayBean.getData() != null) {
                for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                    String date = waterCountDayBean.getData().get(i).getDate();
                    if (date == null) {

                    } else {
                        double water = waterCountDayBean.getData().get(i).getWater();
                        try {
                            // dif_time comes from getDatePoor between today and the record date,
                            // and the slot is 6 − dif_time. So dif_time 0 fills slot 6, dif_time 6
                            // fills slot 0, and larger gaps fall outside and are not drawn.
                            int dif_time = MyDateUtil.getDatePoor(simpleDateFormat.parse(MyDateUtil.getCurrentDate()), simpleDateFormat.parse(date));
                            int count = 6 - dif_time;
                            if (product_type.equals("WaterPurifier")) {
                                if (count < list_day.size() && count >= 0) {
                                    list_day.get(count).setY((float) water * 0.1f);
                                }
                                list.add(0.1f * (float) water);
                            } else if (product_type.equals("WaterDispenser")) {
                                if (count < list_day.size() && count >= 0) {
                                    list_day.get(count).setY(0.001f * (float) water);
                                }

                                list.add(0.001f * (float) water);
                            } else {
                                if (count < list_day.size() && count >= 0) {
                                    list_day.get(count).setY((float) water);
                                }

                                list.add((float) water);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", value + "");
                    // Rounds half up to two places before formatting, so 0.125 becomes "0.13";
                    // every value is also logged.
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < day_list.size()) {
                    return day_list.get(index);
                }
                return "";
            });


        }

        // Shared tail for all periods: it wraps whichever slot list the branch built, and both the
        // bar colour and the value text colour follow tag.
        barDataSet = new BarDataSet(list_day, "");
        if (tag == 3) {
            barDataSet.setColors(getResources().getColor(R.color.heater_main_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            barDataSet.setColors(getResources().getColor(R.color.bar_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.bar_color));
        }


        // Values are drawn above the bars through formatBarValue, and highlighting is turned off
        // once the data is set.
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12);
        BarData barData = new BarData(barDataSet);
        // Bars are 0.2 x units wide and the entries sit one unit apart, which leaves gaps between
        // the bars.
        barData.setBarWidth(0.2f);
        barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatBarValue(value, entry, dataSetIndex, viewPortHandler));
        mChart.setData(barData);
        barDataSet.setHighlightEnabled(false);
        mChart.invalidate();


    }

    /**
     * Rounds half up to two places, then formats with df: 3.456 gives "3.46" and 2 gives "2.00".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Called once, in initChart. Each call returns a new "#0.00" format, which shows at least one
     * integer digit and always two decimals.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }

    /**
     * 获取tds值
     */
    public void getWaterTds() {
        // Picks the query by tag: purifiers ask for "tds", dispensers for "water", and tag 3 or
        // any other tag for "gas".
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        // The response fills list_yuan_tds and list_jing_tds from the bean for the current period,
        // then setLineData draws them. Failures are ignored, so both line charts keep what they
        // had.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week response is parsed but fills no series, so setLineData, whose non-month
                // branch also handles week, draws 30 points at zero.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountMonthBean.class);
                    // Gas heaters put the monthly gas amounts in list_yuan_tds only, and
                    // list_jing_tds stays empty.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int a = 0; a < waterCountMonthBean.getData().size(); a++) {
                            list_yuan_tds.add(waterCountMonthBean.getData().get(a).getGas());
                        }
                    } else {
                        for (int a = 0; a < waterCountMonthBean.getData().size(); a++) {
                            // Other products store the average per report, tds divided by reports,
                            // in list_jing_tds, and that average times 100 / 9 in list_yuan_tds,
                            // so tds 900 over 10 reports gives 90.0 and 1000.0. The lists hold
                            // Double, so this division is floating point, and zero reports gives
                            // Infinity or NaN instead of an exception.
                            list_jing_tds.add(waterCountMonthBean.getData().get(a).getTds() / waterCountMonthBean.getData().get(a).getReports());
                            list_yuan_tds.add(waterCountMonthBean.getData().get(a).getTds() / waterCountMonthBean.getData().get(a).getReports() * 100.0 / 9.0);
                        }
                    }
                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountDayBean.class);
                    // Null day data leaves both lists empty, so setLineData draws zeros.
                    if (waterCountDayBean.getData() == null) {

                    } else if (product_type.equals("GasWaterHeater")) {
                        for (int a = 0; a < waterCountDayBean.getData().size(); a++) {
                            list_yuan_tds.add(waterCountDayBean.getData().get(a).getGas());
                        }
                    } else {
                        for (int a = 0; a < waterCountDayBean.getData().size(); a++) {
                            list_jing_tds.add(waterCountDayBean.getData().get(a).getTds() / waterCountDayBean.getData().get(a).getReports());
                            list_yuan_tds.add(waterCountDayBean.getData().get(a).getTds() / waterCountDayBean.getData().get(a).getReports() * 100.0 / 9.0);
                        }

                    }

                }
                // setLineData reads period and the beans as well, so it sees the same state this
                // callback just wrote.
                setLineData(period);


            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    /**
     * Builds both line series for period. Month uses six slots and anything else uses 30 daily
     * slots; each slot starts at zero, and the labels come from MyDateUtil, reversed so the newest
     * is last. Item a of list_jing_tds and list_yuan_tds is placed by the date or month of record
     * a in the matching bean, so the lists must come from that bean in the same order. The tail
     * redraws line_yuan_tds unless isTds is set, and line_jing_tds when isTds or isFirst is set.
     */
    private void setLineData(String period) {


        List<Entry> yValues_jing = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        if (period.equals("month")) {
            List<String> month_list = new ArrayList<>();
            // The Float copies used for axis sizing are rebuilt from scratch on each call.
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int a = 0; a < 6; a++) {
                Entry entry_jing = new Entry(a, 0f);
                Entry entry = new Entry(a, 0f);
                yValues_jing.add(entry_jing);
                yValues.add(entry);
                month_list.add(MyDateUtil.getBeforMonth(a) + "");
            }
            // The true flag forces exactly six labels, one per month slot.
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(month_list);


            // Runs only for products other than gas; for gas, list_jing_tds is empty and the six
            // points stay at zero.
            for (int a = 0; a < list_jing_tds.size(); a++) {
                int month_a = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(a).getMonth();
                if (month_a >= 0) {
                    // Month is current or already past, so for example current 7 and record 5 give
                    // slot 3.
                    int count_a = 5 - month_a;
                    if (count_a < yValues_jing.size() && count_a >= 0) {
                        // Float.parseFloat(String.valueOf(...)) turns the Double into a float by
                        // way of its text form.
                        yValues_jing.get(count_a).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(a))));
                    }
                } else {
                    // Year wrap for record months after the current month: current 2, record 11 →
                    // 5 − (12 − 9) = 2. Negative slots are not drawn.
                    int count_a = 5 - (12 - (waterCountMonthBean.getData().get(a).getMonth() - MyDateUtil.GetMonth()));
                    if (count_a >= 0) {
                        yValues_jing.get(count_a).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(a))));
                    }
                }
                // Every record's value is copied, including those outside the six slots, so such
                // values still raise the axis maximum.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(a))));

            }
            // Same placement for line_yuan_tds; for gas this list holds the gas amounts.
            for (int a = 0; a < list_yuan_tds.size(); a++) {
                LogUtil.d("==tds", list_yuan_tds.get(a).toString());
                int month_a = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(a).getMonth();
                LogUtil.d("==tds", month_a + "");
                if (month_a >= 0) {
                    int count_a = 5 - month_a;
                    if (count_a < yValues.size() && count_a >= 0) {
                        yValues.get(count_a).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(a))));
                    }
                } else {
                    int count_a = 5 - (12 - (waterCountMonthBean.getData().get(a).getMonth() - MyDateUtil.GetMonth()));
                    if (count_a >= 0) {
                        yValues.get(count_a).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(a))));
                    }
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(a))));
            }
            // The purifier call is followed by an unconditional call with the same arguments, so
            // line_yuan_tds is sized for every product. line_jing_tds's maximum is not touched in
            // month view and keeps whatever was set before.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Rounds half up to one place, then formats with dfone, so 2.45 gives "2.5".
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            // Both x axes share month_list, and positions outside 0 to 5 show no label.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month_list.size()) {
                    return month_list.get(index);
                }
                return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month_list.size()) {
                    return month_list.get(index);
                }
                return "";
            });

            line_yuan_tds.setExtraBottomOffset(10);
            line_jing_tds.setExtraBottomOffset(10);


        } else {
            // Non-month view, week included: 30 daily points, but only seven forced labels spread
            // across them.
            List<String> day_list = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // a counts days back; after the reverse, index 29 holds today's label from
            // getBeforeDay(0).
            for (int a = 0; a < 30; a++) {
                Entry entry_jing = new Entry(a, 0f);
                Entry entry = new Entry(a, 0f);
                yValues_jing.add(entry_jing);
                yValues.add(entry);
                day_list.add(MyDateUtil.getBeforeDay(a));
            }

            Collections.reverse(day_list);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < day_list.size()) {
                    return day_list.get(index);
                }
                return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < day_list.size()) {
                    return day_list.get(index);
                }
                return "";
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // Pattern for parsing both the record dates and today. A ParseException skips that
            // record, both the chart point and its axis copy.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int a = 0; a < list_jing_tds.size(); a++) {
                String date = waterCountDayBean.getData().get(a).getDate();
                if (date != null) {
                    try {
                        // Days from the record date to today, so slot 29 − time. Today goes to 29,
                        // yesterday to 28. A date more than 29 days old or in the future falls
                        // outside 0..29 and is not drawn.
                        int time = MyDateUtil.differentDays(simpleDateFormat.parse(date), simpleDateFormat.parse(MyDateUtil.getCurrentDate()));

                        // The range check keeps out-of-window dates off the chart, but lisyJingTds
                        // still receives their value below.
                        if (29 - time >= 0 && 29 - time < yValues_jing.size()) {
                            yValues_jing.get(29 - time).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(a))));
                        }
                        lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(a))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
            // line_yuan_tds uses the same mapping, written here as 29 minus the day difference.
            for (int a = 0; a < list_yuan_tds.size(); a++) {
                String date = waterCountDayBean.getData().get(a).getDate();
                if (date != null) {
                    try {
                        int time = 29 - MyDateUtil.differentDays(simpleDateFormat.parse(date), simpleDateFormat.parse(MyDateUtil.getCurrentDate()));

                        if (time >= 0 && time < yValues.size()) {
                            yValues.get(time).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(a))));
                        }
                        listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(a))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Only purifiers size line_jing_tds's y axis from lisyJingTds; line_yuan_tds is sized
            // for every product.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", value + "");
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });


        }


        // Holds the dataset being styled; the same variable is reused for line_jing_tds below.
        LineDataSet lineDataSet = null;

        // When an existing first dataset is found, its entries are replaced and the chart is
        // notified, and its colours are kept. Only the first build creates the dataset, colours
        // the line by tag and animates it over 1000 ms.
        if (!isTds) {
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                lineDataSet.setValues(yValues);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                lineDataSet = new LineDataSet(yValues, "");
                lineDataSet.setLineWidth(0.5f);
                if (tag == 3) {
                    lineDataSet.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    lineDataSet.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData ds = new LineData(lineDataSet);
                line_yuan_tds.setData(ds);
                line_yuan_tds.animateX(1000);
            }
            // This styling runs on both paths and on every refresh: small solid circles coloured
            // by tag, no drawn values, no fill, line width 1.
            line_yuan_tds.getLegend().setEnabled(false);
            lineDataSet.setDrawFilled(false);
            if (tag == 3) {
                lineDataSet.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                lineDataSet.setCircleColors(getResources().getColor(R.color.theme));
            }
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setLineWidth(1f);
            // The value formatter rounds half up to one place with "##0.0", so 7.25 gives "7.3".
            lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });


            line_yuan_tds.invalidate();
        }

        // line_jing_tds is redrawn on the first load and after a radio_jing_tds button. After the
        // day, month or radio_tds buttons clear isFirst, it keeps its last data.
        if (isTds || isFirst) {
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                lineDataSet.setValues(yValues_jing);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                lineDataSet = new LineDataSet(yValues_jing, "");
                lineDataSet.setDrawFilled(true);
                lineDataSet.setLineWidth(1f);
                if (tag == 3) {
                    lineDataSet.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    lineDataSet.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData ds1 = new LineData(lineDataSet);
                line_jing_tds.setData(ds1);
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3) {
                lineDataSet.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                lineDataSet.setCircleColors(getResources().getColor(R.color.theme));
            }
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });


            line_jing_tds.invalidate();
        }

    }

    /**
     * Rounds half up to two places and formats with df; the week bar axis uses it, so 1.5 shows as
     * "1.50".
     */
    private String formatAxisTwoDecimals(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * 保留两位小数
     */
    private String formatLeftAxisValue(float value, AxisBase axis) {
        // Same rounding and format as formatAxisTwoDecimals; the month bar axis uses it.
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Sets the axis maximum to the largest value plus headroom picked by magnitude: 0.1 below 1, 1
     * below 10, 10 below 100, 100 below 1000, and 1000 from there on. So 0.45 gives 0.55, 7 gives
     * 8, 42 gives 52, 350 gives 450 and 2400 gives 3400. An empty list sets 0.1, and the minimum
     * is left alone.
     */
    private static void setAxisMaximun(List<Float> list, YAxis axis) {
        if (list.size() > 0) {
            Float max = Collections.max(list);
            if (max < 1.0F) {
                axis.setAxisMaximum(max + 0.1F);
            } else if (max >= 1.0F && max < 10.0F) {
                axis.setAxisMaximum(max + 1.0F);
            } else if (max >= 10.0F && max < 100.0F) {
                axis.setAxisMaximum(max + 10.0F);
            } else if (max >= 100.0F && max < 1000.0F) {
                axis.setAxisMaximum(max + 100.0F);
            } else {
                axis.setAxisMaximum(max + 1000.0F);
            }
        } else {
            axis.setAxisMaximum(0.1F);
        }
    }

    /**
     * Gas-heater styling for the day and month buttons of both selectors; the week button is
     * hidden for tag 3, so it is not restyled.
     */
    private void radio_heat() {
        radio_day.setBackground(getResources().getDrawable(R.drawable.day_selector_heat));
        radio_day.setTextColor(getResources().getColorStateList(R.color.text_selector_color_heat));
        radio_month.setBackground(getResources().getDrawable(R.drawable.month_selector_heat));
        radio_month.setTextColor(getResources().getColorStateList(R.color.text_selector_color_heat));
        radio_tds_day.setBackground(getResources().getDrawable(R.drawable.day_selector_heat));
        radio_tds_day.setTextColor(getResources().getColorStateList(R.color.text_selector_color_heat));
        radio_tds_month.setBackground(getResources().getDrawable(R.drawable.month_selector_heat));
        radio_tds_month.setTextColor(getResources().getColorStateList(R.color.text_selector_color_heat));

    }

    /**
     * Branches on the checked button id alone, since all three groups share this handler. Each
     * branch sets period and the flags, then resends getWaterData for the bar buttons or
     * getWaterTds for the line buttons; those methods recompute s_type from tag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period = "day";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            // isTds and isFirst are both cleared, so the next line-chart response redraws only
            // line_yuan_tds.
            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            // Week affects only the bar chart request and leaves isFirst unchanged.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            period = "day";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();

        } else if (checkedId == R.id.radio_tds_month) {
            period = "month";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_day) {
            period = "day";
            s_type = "tds";
            isTds = true;
            isFirst = true;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_month) {
            period = "month";
            s_type = "tds";
            isFirst = true;
            isTds = true;
            getWaterTds();
        }

    }


    /**
     * Adds nothing to the base activity's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
