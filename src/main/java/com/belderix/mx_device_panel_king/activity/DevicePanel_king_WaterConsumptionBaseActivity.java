/*
 * Shows a device's consumption history as a bar chart and two line charts, filled from HTTP count
 * requests for a period of "day", "week" or "month". An int intent extra "tag" picks the product
 * type, which decides the labels, colours, which views are visible, the request type and how raw
 * values are scaled. initView wires the views, sends a totals request and two count requests, then
 * styles the charts. getWaterData responses go to setChartData (bars) and getWaterTds responses go
 * to setLineData (lines). Both callbacks write the same per-period bean fields and clear the same
 * value lists. onCheckedChanged changes the period and the isTds/isFirst flags, then re-requests;
 * setLineData reads those flags to pick which line chart to redraw.
 */
package com.belderix.mx_device_panel_king.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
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
import com.belderix.mx_device_panel_king.R;
import com.belderix.mx_device_panel_king.bean.water_count.DevicePanel_king_WaterCountDayBean;
import com.belderix.mx_device_panel_king.bean.water_count.DevicePanel_king_WaterCountMonthBean;
import com.belderix.mx_device_panel_king.bean.water_count.DevicePanel_king_WaterCountWeekBean;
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
 * The activity is its own RadioGroup listener. initView registers it on radio_date, radio_tds_date
 * and radio_jing_tds_date, so every period switch in any of the three groups ends up in
 * onCheckedChanged.
 */
public class DevicePanel_king_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * All three groups share one listener, and onCheckedChanged tells them apart only by the
     * checked button's ID, never by the group argument.
     */
    protected RadioGroup radio_date, radio_tds_date, radio_jing_tds_date;
    protected RelativeLayout ral_date, ral_chart, ral_total;
    protected LineChart line_yuan_tds, line_jing_tds;
    protected TextView tv_total_water, tv_lj, tv_gas_water, vt_detial, vt_tds, vt_tds_jing, vt_water_detial;
    protected BarChart mChart;
    protected TextView tv_bar_unit, tv_yuan_unit;
    /**
     * Holds the last parsed day response. Both the getWaterData and the getWaterTds callbacks
     * assign it, and both setChartData and setLineData index into it, so the charts read whichever
     * day response arrived last.
     */
    private DevicePanel_king_WaterCountDayBean devicePanelkingWaterCountDayBean;
    private XYMarkerView mvYuan, mvJing;
    private View view_one, view_two, view_three;
    private RadioButton radio_day, radio_week, radio_month, radio_tds_day, radio_tds_month;
    private String deviceId;
    private CommonTitleBar commonTitleBar;
    private XAxis xAxis, xLabels;
    /**
     * list collects every bar value setChartData computes. listYuanTds and lisyJingTds collect the
     * line values setLineData plots and pass them to setAxisMaximun. Each list is cleared at the
     * start of its rebuild, so values from different periods are never mixed.
     */
    List<Float> list, listYuanTds, lisyJingTds;
    private DevicePanel_king_WaterCountWeekBean devicePanelkingWaterCountWeekBean;
    private DevicePanel_king_WaterCountMonthBean devicePanelkingWaterCountMonthBean;
    /**
     * The period sent with every count request: "day", "week" or "month". It starts at "day" and
     * only onCheckedChanged changes it. Callbacks use the copy taken when their request was sent,
     * not this field.
     */
    private String period = "day";
    /**
     * Per-record line values that the getWaterTds callback builds for setLineData, in the same
     * order as the bean's data list. Both callbacks clear them, so a getWaterData response also
     * empties them.
     */
    private List<Double> list_yuan_tds, list_jing_tds;
    /**
     * Set in initView from tag: "WaterPurifier" for 1 or 4, "WaterDispenser" for 2 and
     * "GasWaterHeater" for 3. Any other tag leaves it null. It is sent with every request, and the
     * chart builders use it to choose the value scaling.
     */
    protected String product_type;
    /**
     * The request type. getWaterTds and getWaterData each reassign it from tag just before
     * building their request.
     */
    private String s_type;
    /**
     * The "#0.00" format that initChart gets from setBarChartDecimaFormat. The bar-chart
     * formatters read it when the chart draws, so initChart must have run before the bar chart
     * renders.
     */
    DecimalFormat df;
    /**
     * The "#0.0" format, also created in initChart and read by the line-chart axis formatters at
     * draw time.
     */
    DecimalFormat dfone;
    /**
     * Read from the "tag" intent extra, defaulting to 0. Besides choosing the product type, the
     * value 3 switches every styling method to the heater colour.
     */
    private int tag;
    /**
     * When true, setLineData leaves line_yuan_tds untouched and redraws line_jing_tds.
     */
    private boolean isTds = false;
    /**
     * Forces setLineData to redraw line_jing_tds even when isTds is false. With the starting
     * values (isTds false, isFirst true), the first line response draws both charts.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_king_activity_water_consumption;
    }


    /**
     * Reads the "deviceId" and "tag" extras and themes the screen by tag before sending any
     * request. The requests carry product_type, and only these branches set it.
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
        // Returns null when the extra is absent, and the requests then send that null as the
        // device ID.
        deviceId = this.getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Tags 1 and 4 share the purifier setup. Tag 4 changes only the cumulative label and the
        // lower chart's title.
        if(tag == 1||tag==4) {
            product_type = "WaterPurifier";
            if(tag ==4){
                tv_lj.setText(R.string.total_pur);
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
            }else{
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
            }
            view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
            view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
            radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
            radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
            vt_detial.setText(getResources().getString(R.string.water_detial));
            vt_tds.setText(getResources().getString(R.string.tds_yuan));
            tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
            vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
            vt_tds.setText(getApplicationContext().getResources().getString(R.string.tds_yuan));
            tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
        } else if (tag==2) {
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
        }  else if(tag==3){
            product_type = "GasWaterHeater";
            tv_lj.setText(R.string.lj_resh);
            view_one.setVisibility(View.GONE);
            radio_week.setVisibility(View.GONE);
            radio_jing_tds_date.setVisibility(View.GONE);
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
            radio_heat();
        }
        // The title is query_info for the heater and water_query for every other tag.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag ==3?getApplicationContext().getResources().getString(R.string.query_info):getApplicationContext().getResources().getString(R.string.water_query)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        // Sends three requests in turn: totals, bar counts for the current period (at first "day")
        // and line counts. The chart styling runs after them, and the formatters it installs read
        // df and dfone only when a chart draws.
        getTotalData();
        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Requests line-chart data for the current period. s_type is "tds" for tags 1 and 4, "water"
     * for 2 and "gas" for every other tag, including 3. On success it parses the bean for the
     * captured period, fills list_yuan_tds and list_jing_tds, and calls setLineData.
     */
    public void getWaterTds() {
        if(tag==1||tag==4){
            s_type = "tds";
        }else if(tag ==2){
            s_type = "water";
        }else{
            s_type = "gas";
        }
        // Copies the period so the response is parsed and plotted as the period it was requested
        // for, even if the user switches periods before the callback runs.
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week response is parsed but no line values are taken from it. setLineData then
                // takes its non-month path with empty lists.
                if (reqPeriod.equals("week")) {
                    devicePanelkingWaterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountWeekBean.class);

                } else if (reqPeriod.equals("month")) {
                    devicePanelkingWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountMonthBean.class);
                    // For the heater, the upper list gets each record's gas value and the lower
                    // list stays empty.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < devicePanelkingWaterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelkingWaterCountMonthBean.getData().get(i).getGas());
                        }
                    }else{
                        for (int i = 0; i < devicePanelkingWaterCountMonthBean.getData().size(); i++) {
                            // The lower value is tds divided by reports, and the upper value is
                            // that same quotient times 100.0 / 6.0. For example, tds 600 with 10
                            // reports gives 60 for the lower chart and 1000 for the upper one.
                            list_jing_tds.add((double) (devicePanelkingWaterCountMonthBean.getData().get(i).getTds() / devicePanelkingWaterCountMonthBean.getData().get(i).getReports()));
                            list_yuan_tds.add(devicePanelkingWaterCountMonthBean.getData().get(i).getTds() / devicePanelkingWaterCountMonthBean.getData().get(i).getReports() * 100.0 / 6.0);
                        }
                    }
                } else {
                    // Any period other than "week" or "month" is parsed as a day response.
                    devicePanelkingWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountDayBean.class);
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < devicePanelkingWaterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelkingWaterCountDayBean.getData().get(i).getGas());
                        }
                    }else{
                        for (int i = 0; i < devicePanelkingWaterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add((double) (devicePanelkingWaterCountDayBean.getData().get(i).getTds() / devicePanelkingWaterCountDayBean.getData().get(i).getReports()));
                            list_yuan_tds.add(devicePanelkingWaterCountDayBean.getData().get(i).getTds() / devicePanelkingWaterCountDayBean.getData().get(i).getReports() * 100.0 / 6.0);
                        }
                    }
                }
                // Plots with the captured period rather than the current field, so the chart
                // layout matches the bean just parsed.
                setLineData(reqPeriod);
            }

            // Both failure callbacks have empty bodies, so a failed request leaves the charts
            // showing whatever they held before.
            @Override
            public void onHttpFail(int code, String error) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdate(JSONObject report) {

    }

    /**
     * Fetches the cumulative totals for this device and product type, logs the raw response and
     * passes it to disPlayTotalData.
     */
    private void getTotalData() {

        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==total_water", response.toString());
                disPlayTotalData(response);
            }

            @Override
            public void onHttpFail(int code, String error) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    /**
     * Public and overridable, and it receives the raw totals JSON. Its body here is empty.
     */
    public void disPlayTotalData(JSONObject response) {


    }

    /**
     * Requests bar-chart data. s_type is "water" for tags 1, 2 and 4 and "gas" otherwise. The
     * callback parses the bean for the captured period without extracting values, because
     * setChartData reads the bean fields directly.
     */
    private void getWaterData() {
        if(tag==1||tag==4||tag==2){
            s_type = "water";
        }else{
            s_type = "gas";
        }
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Clears the line-chart source lists without refilling them. setLineData is not
                // called from here, so the line charts keep the entries they already show.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (reqPeriod.equals("week")) {
                    devicePanelkingWaterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountWeekBean.class);

                } else if (reqPeriod.equals("month")) {
                    devicePanelkingWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountMonthBean.class);

                } else {
                    devicePanelkingWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_king_WaterCountDayBean.class);

                }
                // Builds the bars for the period this request was sent with.
                setChartData(reqPeriod);
            }

            @Override
            public void onHttpFail(int code, String error) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });
    }

    /**
     * Creates df and dfone first, because every bar and line formatter reads them. The bar chart
     * gets no zoom or scaling, no legend and no right axis. Its left axis starts at zero with
     * dashed grid lines, and its x labels sit at the bottom rotated 60 degrees.
     */
    private void initChart() {
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10, 10, 0); // 设置虚线
        leftAxis.setGridColor(0x300066A1);
        // Passing true forces exactly five evenly spaced labels from the axis minimum to its
        // maximum, instead of letting the chart pick rounded steps.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        // The axis lines take the heater colour for tag 3 and radio_btn_checked_text otherwise.
        // The label text is dark in both cases.
        if(tag==3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        }else{
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }
    }

    /**
     * Styles the lower line chart. Touch is on so a tapped point can show the mvJing marker
     * attached below, while x and y scaling are both turned off. The left axis shows five fixed
     * labels from zero with dashed grid lines and no zero line. The x labels sit at the bottom in
     * 8-point text rotated 60 degrees.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        YAxis leftAxis = line_jing_tds.getAxisLeft();
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setLabelCount(5, true);//在左端显示5个分割值
        leftAxis.setDrawGridLines(true);
        // Formats the left labels to one decimal with dfone, for example 12.34 as "12.3". dfone is
        // read at draw time, so this formatter depends on initChart having created it.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        line_jing_tds.getAxisRight().setEnabled(false);
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        // The marker needs the chart view for placement. Its background uses the heater colour for
        // tag 3 and color_649c otherwise, matching the line colour setLineData picks.
        if(tag==3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        }else {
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
     * Styles the upper line chart the same way as the lower one. It differs in that it draws the
     * zero line and formats labels through formatOneDecimal. setLineData later replaces that
     * formatter with its own.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));
        line_yuan_tds.getAxisRight().setEnabled(false);
        // Both line-chart init methods assign the xAxis field. initView calls initJingLineChart
        // last, so after setup this field refers to line_jing_tds's x axis.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1f);
        if(tag==3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        }else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);

        }

    }

    /**
     * Rounds half-up to two places through BigDecimal, then formats with df. For example, 3.456
     * becomes 3.46 and is shown as "3.46".
     */
    private String formatLeftAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }

    /**
     * Uses the same two-place half-up rounding and df format; setChartData installs it as the
     * left-axis formatter in the month view.
     */
    private String formatMonthAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Formats to one decimal with dfone and no rounding step beforehand. It backs the upper
     * chart's formatter until setLineData installs its own.
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * Bar value labels are rounded half-up to two places as a double and then shown with df, so
     * 12.5 appears as "12.50".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Writes y into the given slot. A negative slot is skipped silently, while a slot at or past
     * the list size throws IndexOutOfBoundsException from ArrayList.get.
     */
    private static void setBarSlot(ArrayList<BarEntry> values, int slot, float y) {
        if (slot >= 0) {
            values.get(slot).setY(y);
        }
    }

    /**
     * Gives the day and month buttons of both the bar group and the upper line group the heater
     * selectors. The week button is hidden for tag 3 during setup and is not restyled here.
     */
    private void radio_heat(){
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
     * Sets the axis top from the list maximum, adding headroom that grows with its magnitude. For
     * example, 0.4 gives 0.5, 7 gives 8, 45 gives 55, 350 gives 450, and 1000 or 2500 get 1000
     * more. An empty list gives 0.1, so the axis never collapses to zero height.
     */
    private static void setAxisMaximun(List<Float> list, YAxis leftAxis) {
        if (list.size() > 0) {
            Float floatmax = Collections.max(list);
            if (floatmax < 1) {
                leftAxis.setAxisMaximum(floatmax + 0.1f);
            } else if (floatmax >= 1 && floatmax < 10) {
                leftAxis.setAxisMaximum((float) (floatmax + 1));
            } else if (floatmax >= 10 && floatmax < 100) {
                leftAxis.setAxisMaximum((float) (floatmax + 10));
            } else if (floatmax >= 100 && floatmax < 1000) {
                leftAxis.setAxisMaximum((float) (floatmax + 100));
            } else {
                leftAxis.setAxisMaximum((float) (floatmax + 1000));
            }

        } else {
            leftAxis.setAxisMaximum((float) 0.1);
        }

    }

    //设置直方图的属性
    private void setChartData(String type) {
        // Builds bar entries for the given period from the matching bean. There are 7 day slots, 4
        // week slots or 6 month slots, all starting at zero, and each record goes into the slot
        // derived from its date offset. "WaterPurifier" values are multiplied by 0.1,
        // "WaterDispenser" values by 0.001, and the heater keeps raw values in most branches.
        // Slots without a record stay at zero.
        int count = 0;

        ArrayList<BarEntry> values = null;
        switch (type) {
            case "day":
                // The labels come from getBeforeDay(i) for i from 0 to 6 and are then reversed, so
                // label index 6 is the one produced with i = 0. That matches slot 6 minus the day
                // difference.
                list.clear();
                mChart.setExtraBottomOffset(10);
                mChart.getXAxis().setLabelRotationAngle(65);
                mChart.getXAxis().setLabelCount(7);
                values = new ArrayList<BarEntry>();
                ArrayList<String> sevenDay = new ArrayList<String>();
                for (int i = 0; i < 7; i++) {
                    values.add(new BarEntry(i, 0f));
                    String str = MyDateUtil.getBeforeDay(i);
                    sevenDay.add(str);
                }
                Collections.reverse(sevenDay);
                // This local SimpleDateFormat named df shadows the DecimalFormat field. That is
                // why the left-axis formatter below reaches the field through the outer-class
                // qualifier.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // A null data list leaves all seven bars at zero.
                if(devicePanelkingWaterCountDayBean.getData()!=null){
                    for (int i = 0; i < devicePanelkingWaterCountDayBean.getData().size(); i++) {
                        try {
                            if(product_type.equals("WaterPurifier")){
                                if (devicePanelkingWaterCountDayBean.getData().get(i).getDate() != null) {
                                    // The slot is 6 minus the day difference from getDatePoor. For
                                    // example, a difference of 2 lands in slot 4. A result below 0
                                    // is skipped; one above 6 raises IndexOutOfBoundsException,
                                    // which the ParseException catch does not catch.
                                    setBarSlot(values, 6 - MyDateUtil.getDatePoor(df.parse(MyDateUtil.getCurrentDate()), df.parse(devicePanelkingWaterCountDayBean.getData().get(i).getDate())), (float) devicePanelkingWaterCountDayBean.getData().get(i).getWater() * 0.1f);
                                }
                                // For "WaterPurifier", the value joins list even when the record
                                // has no date and no bar is placed. The other two branches add
                                // only dated records.
                                list.add((float) devicePanelkingWaterCountDayBean.getData().get(i).getWater() * 0.1f);
                            }else if(product_type.equals("WaterDispenser")){
                                if (devicePanelkingWaterCountDayBean.getData().get(i).getDate() != null) {
                                    // Dispenser values are multiplied by 0.001, so a raw 2500 is
                                    // drawn as 2.5.
                                    setBarSlot(values, 6 - MyDateUtil.getDatePoor(df.parse(MyDateUtil.getCurrentDate()), df.parse(devicePanelkingWaterCountDayBean.getData().get(i).getDate())), (float) devicePanelkingWaterCountDayBean.getData().get(i).getWater() * 0.001f);
                                    list.add((float) devicePanelkingWaterCountDayBean.getData().get(i).getWater() * 0.001f);
                                }

                            }else {
                                if (devicePanelkingWaterCountDayBean.getData().get(i).getDate() != null) {
                                    // The heater branch places the raw value without scaling.
                                    setBarSlot(values, 6 - MyDateUtil.getDatePoor(df.parse(MyDateUtil.getCurrentDate()), df.parse(devicePanelkingWaterCountDayBean.getData().get(i).getDate())), (float) devicePanelkingWaterCountDayBean.getData().get(i).getWater());
                                    list.add((float) devicePanelkingWaterCountDayBean.getData().get(i).getWater());
                                }
                            }
                        } catch (ParseException e) {
                            // A date that fails to parse skips only that record, and the loop
                            // continues with the next one.
                            e.printStackTrace();
                        }
                    }
                }
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
                // Shows two decimals after half-up rounding and logs every value it formats.
                mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        LogUtil.d("===value",value+"");
                        return DevicePanel_king_WaterConsumptionBaseActivity.this.df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    }
                });
                String[] dayLabels = new String[sevenDay.size()];
                sevenDay.toArray(dayLabels);
                // Maps an x position to its day label. An index outside 0 to 6, such as -1 or 7,
                // gets an empty label.
                mChart.getXAxis().setValueFormatter((value, axis) -> {
                    int index = (int) value;
                    if (index >= 0 && index < dayLabels.length) {
                        return dayLabels[index];
                    } else {
                        return "";
                    }
                });

                break;
            // Week view: four slots, one per week, ending with the current week.
            case "week":
                list.clear();
                mChart.setExtraBottomOffset(10);
                count = 4;
                values = new ArrayList<BarEntry>();
                ArrayList<String> dates = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    values.add(new BarEntry(i, 0f));
                    // The label for i is the first and last day of week (current week minus i),
                    // each as "MM/dd" and joined with "-". Reversing the list puts the current
                    // week at index 3.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                    String first = simpleDateFormat.format(MyDateUtil.getFirstDayOfWeek(
                            MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i));
                    String endDay = simpleDateFormat.format(MyDateUtil.getLastDayOfWeek(
                            MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i));
                    String date = first + "-" + endDay;
                    dates.add(date);
                }
                Collections.reverse(dates);
                mChart.getXAxis().setLabelCount(4);
                for (int i = 0; i < devicePanelkingWaterCountWeekBean.getData().size(); i++) {
                    if (product_type.equals("WaterPurifier")) {
                        // When the record's week is not after the current one, the slot is 3 minus
                        // the week difference. For example, current week 10 and record week 8 give
                        // slot 1.
                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() >= 0) {
                            LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() + "====>" + devicePanelkingWaterCountWeekBean.toString());
                            LogUtil.d("==getWeek", MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() + "");
                             // For "WaterPurifier", week 0 records are not placed in a slot but
                             // still join list.
                             if (devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() != 0) {
                                 values.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek())).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.1f);
                             }

                        } else {
                            if (devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() != 0) {
                                // A record week later than the current one is treated as belonging
                                // to the previous year. For example, current week 2 and record
                                // week 51 give 3 − (52 − 49) = 0. A difference above 3 produces a
                                // negative index, and values.get throws, since this loop has no
                                // try.
                                values.get(3 - (52 - (devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.1f);
                            }

                        }
                        list.add((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.1f);
                    } else if(product_type.equals("WaterDispenser")) {
                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() >= 0) {
                            values.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek())).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.001f);
                        } else {
                            values.get(3 - (52 - (devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.001f);
                        }
                        list.add((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.001f);
                    }else{
                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() >= 0) {
                            values.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelkingWaterCountWeekBean.getData().get(i).getWeek())).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater());
                        } else {
                            values.get(3 - (52 - (devicePanelkingWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater() * 0.001f);
                        }
                        list.add((float) devicePanelkingWaterCountWeekBean.getData().get(i).getWater());
                    }
                }
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
                mChart.getAxisLeft().setValueFormatter((value, axis) -> formatLeftAxisValue(value, axis));
                String[] weekLabels = new String[dates.size()];
                dates.toArray(weekLabels);
                mChart.getXAxis().setValueFormatter((value, axis) -> {
                    int index = (int) value;
                    if (index >= 0 && index < weekLabels.length) {
                        return weekLabels[index];
                    } else {
                        return "";
                    }
                });
                break;
            // Month view: six slots. The labels come from getBeforMonth(i) for i from 0 to 5 and
            // are then reversed, so index 5 is the one produced with i = 0.
            case "month":
                mChart.getXAxis().setLabelCount(6);
                mChart.getXAxis().setLabelRotationAngle(60f);
                list.clear();
                count = 6;
                values = new ArrayList<BarEntry>();
                ArrayList<String> month6 = new ArrayList<String>();

                for (int i = 0; i < count; i++) {
                    values.add(new BarEntry(i, 0f));
                    String str = "" + MyDateUtil.getBeforMonth(i);
                    month6.add(str);
                }
                Collections.reverse(month6);
                for (int i = 0; i < devicePanelkingWaterCountMonthBean.getData().size(); i++) {
                    // Within the same year, the slot is 5 minus the month difference. For example,
                    // current month 8 and record month 6 give slot 3. A difference above 5 fails
                    // the inner check and is not drawn, but its value still joins list.
                    if ((MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                        if (product_type.equals("WaterPurifier")) {
                            if (5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                                values.get(5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth())).setY((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                            }
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                        } else if(product_type.equals("WaterDispenser")) {
                            if (5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                                values.get(5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth())).setY((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                            }
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                        }else{
                            if (5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                                values.get(5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth())).setY((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater());
                            }
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater());
                        }


                    } else {
                        // the month lies in the previous year
                        if (product_type.equals("WaterPurifier")) {
                            // For example, current month 2 and record month 11 give 12 − 9 = 3
                            // months back, which is slot 2. A difference above 5 would go below
                            // index 0 and is skipped.
                            setBarSlot(values, 5 - (12 - (devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth())), (float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                        }else if(product_type.equals("WaterDispenser")) {
                            setBarSlot(values, 5 - (12 - (devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth())), (float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                        }else{
                            setBarSlot(values, 5 - (12 - (devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth())), (float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater());
                            list.add((float) devicePanelkingWaterCountMonthBean.getData().get(i).getWater());
                        }

                    }
                }
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
                mChart.getAxisLeft().setValueFormatter((value, axis) -> formatMonthAxisValue(value, axis));
                String[] month6Labels = new String[month6.size()];
                month6.toArray(month6Labels);
                mChart.getXAxis().setValueFormatter((value, axis) -> {
                    int index = (int) value;
                    if (index >= 0 && index < month6Labels.length) {
                        return month6Labels[index];
                    } else {
                        return "";
                    }
                });
                mChart.setExtraBottomOffset(10);
                break;
        }

        // Styling shared by all three periods. The colour follows tag, values are drawn above the
        // bars, and highlighting is off so a tap selects nothing. Each bar is 0.2 of one x unit
        // wide.
        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        if(tag==3){
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        }else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        set1.setDrawValues(true);
        set1.setValueTextSize(12);
        set1.setHighlightEnabled(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.2f);
        data.setValueFormatter((value, entry, index, viewPortHandler) -> formatBarValue(value, entry, index, viewPortHandler));
        // setData swaps in the new data, and invalidate makes the chart redraw it.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Builds entries for both line charts: six monthly slots for "month", otherwise thirty daily
     * slots. It then sets axis maxima, formatters and labels. Finally it updates or creates each
     * chart's single data set, with isTds and isFirst deciding which charts are touched.
     */
    private void setLineData(String period) {
        ArrayList<Entry> yEntries = new ArrayList<>();
        ArrayList<Entry> jingEntries = new ArrayList<>();
        if (period.equals("month")) {
            ArrayList<String> month6 = new ArrayList<>();
            int threeMonth = 6;
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < threeMonth; i++) {
                jingEntries.add(new Entry(i, 0));
                yEntries.add(new Entry(i, 0));
                String str = "" + MyDateUtil.getBeforMonth(i);
                month6.add(str);

            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(month6);

            // Index i points into list_jing_tds and into the month bean's data at the same time.
            // getWaterTds filled the list in bean order, so both refer to the same record. For the
            // heater this list is empty, so every lower entry stays zero.
            for (int i = 0; i < list_jing_tds.size(); i++) {
                if ((MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                    if (5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                        jingEntries.get(5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth())).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    // For a record month in the previous year, the slot is 5 − (12 − (record −
                    // current)). For example, current month 1 and record month 10 give 5 − 3 = 2.
                    // There is no bounds check here, so a difference above 5 makes get throw.
                    jingEntries.get(5 - (12 - (devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }
                // Converts the Double to float by way of its string form, so 12.5 becomes 12.5f.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i) + "");
                LogUtil.d("==tds", MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() + "");
                if ((MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {

                    // Records more than five months back in the same year are left out of the
                    // chart but still join listYuanTds.
                    if (5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth()) >= 0) {
                        yEntries.get(5 - (MyDateUtil.GetMonth() - devicePanelkingWaterCountMonthBean.getData().get(i).getMonth())).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }

                } else {
                    yEntries.get(5 - (12 - (devicePanelkingWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            if(product_type.equals("WaterPurifier")) {
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }

            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Rounds half-up to one place before formatting, so 2.25 is shown as "2.3".
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            // Sets the upper axis top from listYuanTds for every product. For example, a maximum
            // of 450 gives an axis top of 550.
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            String[] month6Labels = new String[month6.size()];
            month6.toArray(month6Labels);
            // Both charts show the same six month labels, and positions outside 0 to 5 get an
            // empty label.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month6Labels.length) {
                    return month6Labels[index];
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month6Labels.length) {
                    return month6Labels[index];
                } else {
                    return "";
                }
            });
            // Adds 10 to the bottom offset of both charts below their rotated month labels.
            line_yuan_tds.setExtraBottomOffset(10);
            line_jing_tds.setExtraBottomOffset(10);
        } else {
            ArrayList<String> days = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // Thirty daily slots. The labels come from getBeforeDay(i) for i from 0 to 29 and are
            // then reversed, so index 29 is the one produced with i = 0. That matches the slot 29
            // − difference used below.
            int days1 = 30;
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < days1; i++) {
                jingEntries.add(new Entry(i, 0));
                yEntries.add(new Entry(i, 0));
                String str = MyDateUtil.getBeforeDay(i);
                days.add(str);
            }
            Collections.reverse(days);
            String[] dayLabels = new String[days.size()];
            days.toArray(dayLabels);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < dayLabels.length) {
                    return dayLabels[index];
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < dayLabels.length) {
                    return dayLabels[index];
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // This local SimpleDateFormat df shadows the DecimalFormat field and is created
                // fresh for each record.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The slot is 29 minus differentDays of the record date and today. For
                    // example, a result of 3 puts the point in slot 26. A result above 29 or below
                    // 0 is outside the list and is not drawn.
                    int slot = 29 - MyDateUtil.differentDays(df.parse(devicePanelkingWaterCountDayBean.getData().get(i).getDate()), df.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < jingEntries.size()) {
                        jingEntries.get(slot).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    // The value joins lisyJingTds even when its slot falls outside the chart, so
                    // the axis maximum can come from a point that is not drawn.
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Mirrors the lower loop for the upper chart, reading list_yuan_tds in the same bean
            // order.
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int slot = 29 - MyDateUtil.differentDays(df.parse(devicePanelkingWaterCountDayBean.getData().get(i).getDate()), df.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < yEntries.size()) {
                        yEntries.get(slot).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // In the day view, only "WaterPurifier" gets a lower axis top from its values. The
            // upper axis top is set for every product just below.
            if(product_type.equals("WaterPurifier")) {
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
                    LogUtil.d("===value",value+"");
                    // Logs every value before formatting it to one decimal.
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });

        }
        LineDataSet set1;
        LineDataSet set2;
        // The upper chart is redrawn unless isTds is set.
        if (!isTds) {
            // When a data set already exists, setValues replaces its entries, and both notify
            // calls make the data and then the chart recompute their bounds. Only the first
            // creation animates the line in over 1000 ms.
            if (line_yuan_tds.getData() != null &&
                    ((LineData) line_yuan_tds.getData()).getDataSetCount() > 0) {
                set1 = (LineDataSet) ((LineData) line_yuan_tds.getData()).getDataSetByIndex(0);
                set1.setValues(yEntries);
                ((LineData) line_yuan_tds.getData()).notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(yEntries, "");
                set1.setLineWidth(0.5f);
                if(tag==3){
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                }else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                // 创建数据集的数据对象
                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);
                // 默认动画
                line_yuan_tds.animateX(1000);
            }
            // 获取 Legend 对象
            Legend legend = line_yuan_tds.getLegend();
            // 设置 Legend 是否显示
            legend.setEnabled(false);
            // The styling that follows runs on every redraw, for a reused data set as well as a
            // new one: 2-pixel circles without holes, a 1-pixel line and no value text.
            set1.setDrawFilled(false);
            if(tag==3){
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            }else{
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }

            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1f);
            // Value labels are off for this set, but if enabled this formatter would round half-up
            // to one place, so 3.45 would appear as "3.5".
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_yuan_tds.invalidate();
        }
        // Trace of the flags. At start (isTds false, isFirst true) both charts are drawn. The
        // upper group's buttons (false, false) redraw only the upper chart. The lower group's
        // buttons (true, true) redraw only the lower chart.
        if (isTds || isFirst) {
            if (line_jing_tds.getData() != null &&
                    ((LineData) line_jing_tds.getData()).getDataSetCount() > 0) {
                set2 = (LineDataSet) ((LineData) line_jing_tds.getData()).getDataSetByIndex(0);
                set2.setValues(jingEntries);
                ((LineData) line_jing_tds.getData()).notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // A new lower data set takes the same line colour rule as the upper one.
                set2 = new LineDataSet(jingEntries, "");
                set2.setDrawFilled(true);
                set2.setLineWidth(1f);
                if(tag==3){
                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                }else {
                    set2.setColor(getResources().getColor(R.color.color_649c));
                }
                // 创建数据集的数据对象
                LineData data = new LineData(set2);
                line_jing_tds.setData(data);
                // 默认动画
                line_jing_tds.animateX(1000);
            }
            // 获取 Legend 对象
            Legend legend = line_jing_tds.getLegend();
            // 设置 Legend 是否显示
            legend.setEnabled(false);
            // The point circles use the heater colour for tag 3 and the theme colour otherwise,
            // matching the upper chart.
            if(tag==3){
                set2.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            }else{
                set2.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set2.setDrawCircles(true);
            set2.setCircleRadius(2f);
            set2.setDrawFilled(false);
            set2.setDrawValues(false);
            set2.setDrawCircleHole(false);
            set2.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_jing_tds.invalidate();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler for all three groups. period is a single field shared by all of them, and each
     * branch sets it before sending its request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The bar day button clears both flags before requesting bar data. A later line response
        // then redraws only the upper chart until a lower-group button sets the flags again.
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "water";
            if(tag==3){
                s_type = "gas";
            }else{
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
            s_type = "water";
            if(tag==3){
                s_type = "gas";
            }else{
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            period = "day";
            if(tag==3) {
                s_type = "gas";
            }else{
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month";
            if(tag==3){
                s_type = "gas";
            }else{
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
     * Returns a new "#0.00" format each time it is called. It is public and overridable, and
     * initChart stores its result as df, so it controls the bar chart's number formatting.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }


}
