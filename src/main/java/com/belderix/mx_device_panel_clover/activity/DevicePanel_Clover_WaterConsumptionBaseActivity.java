/*
 * Shows a device's usage history as a bar chart of water or gas consumption, two line charts of
 * raw and purified water TDS (or gas use), and a cumulative total. initView reads a numeric tag
 * from the launching intent. The tag picks the product type, the labels and colours, and which
 * views stay visible. initView then fires three requests through HttpRequestManager: the total, a
 * consumption series for the bar chart and a TDS series for the line charts. Each series response
 * is parsed into a day, week or month bean chosen by the shared period field. setChartData or
 * setLineData then places each record into a fixed slot counted back from today. Radio-group
 * changes set period and the isTds/isFirst flags and refetch, and those flags decide which line
 * chart the next TDS response redraws.
 */
package com.belderix.mx_device_panel_clover.activity;

import android.content.res.Resources;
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
import com.belderix.mx_device_panel_clover.R;
import com.belderix.mx_device_panel_clover.bean.water_count.DevicePanel_Clover_WaterCountDayBean;
import com.belderix.mx_device_panel_clover.bean.water_count.DevicePanel_Clover_WaterCountMonthBean;
import com.belderix.mx_device_panel_clover.bean.water_count.DevicePanel_Clover_WaterCountWeekBean;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.XYMarkerView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.util.MyDateUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three period radio groups report to the single onCheckedChanged, which tells them apart only
 * by the checked button id.
 */
public class DevicePanel_Clover_WaterConsumptionBaseActivity extends DevicePanel_CloverBaseStatusbarActivity implements RadioGroup.OnCheckedChangeListener {
    protected RelativeLayout ral_chart;
    protected TextView vt_tds_jing;
    protected LineChart line_jing_tds;
    protected LineChart line_yuan_tds;
    protected TextView tv_bar_unit;
    /**
     * Scratch reference to a line chart's X axis, reassigned by each line-chart init; after
     * initView it holds the purified-water chart's axis.
     */
    private XAxis xAxis;
    protected BarChart mChart;
    protected RelativeLayout ral_date;
    protected RadioGroup radio_date;
    protected RadioGroup radio_tds_date;
    private View view_two;
    protected TextView vt_water_detial;
    private View view_three;
    protected TextView vt_tds;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    protected RadioGroup radio_jing_tds_date;
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
   protected  TextView vt_detial;
    private RadioButton radio_tds_day;
    private RadioButton  radio_tds_month;
    private View view_one;
    /**
     * Read from the "deviceId" intent extra and sent with every request.
     */
    private String deviceId;
    /**
     * Last parsed response for each period; setChartData and setLineData read these beans, and
     * each success callback stores the bean before drawing from it.
     */
    private DevicePanel_Clover_WaterCountDayBean devicePanelPlatteWaterCountDayBean;
    private DevicePanel_Clover_WaterCountMonthBean devicePanelPlatteWaterCountMonthBean;
    private DevicePanel_Clover_WaterCountWeekBean devicePanelPlatteWaterCountWeekBean;
    /**
     * Filled by getWaterTds in the same order as the bean's data list; setLineData relies on index
     * i here matching record i of the bean to find that record's date or month. For the gas heater
     * only this list is filled, with gas readings.
     */
    private List<Double> list_yuan_tds;
    /**
     * Average TDS per record, parallel to list_yuan_tds; it stays empty for the gas heater, so the
     * purified chart then gets only zero points.
     */
    private List<Double> list_jing_tds;
    /**
     * Shared by the bar and TDS requests: it is sent with each request and read again inside the
     * success callbacks to pick the bean type, so a change in any radio group affects the next
     * fetch of both.
     */
    private String period = "day";
    /**
     * Together with isFirst, this steers setLineData: the raw-water chart is redrawn only when
     * isTds is false, the purified chart when isTds or isFirst is true.
     */
    private boolean isTds = false;
    /**
     * Starts true so the first TDS response fills both line charts.
     */
    private boolean isFirst = true;
    private CommonTitleBar commonTitleBar;
    /**
     * Displayed bar values, rebuilt by each setChartData call.
     */
    List<Float> list;
    /**
     * Float copies of the line values that setAxisMaximun scans for the largest value; both are
     * rebuilt by each setLineData call.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
   protected RelativeLayout tap_water_container;
    protected TextView tv_lj;
   protected TextView tv_yuan_unit;
    protected RelativeLayout ral_total;
    /**
     * Intent extra, default 0, that selects the product: 1 or 4 purifier, 2 dispenser, 3 gas
     * heater.
     */
    private int tag;
   /**
    * Sent with each request and compared in setChartData and getWaterTds to choose the unit
    * scaling and which record fields to read.
    */
   protected String product_type;
    /**
     * Query kind sent with the count request; getWaterData and getWaterTds each set it from tag
     * right before sending.
     */
    private String s_type;
    /**
     * Two-decimal format from setBarChartDecimaFormat; dfone gives one decimal and backs every
     * line-chart axis label.
     */
    DecimalFormat df;
    DecimalFormat dfone;
    /**
     * Tap markers attached to the purified and raw line charts.
     */
    XYMarkerView mvJing, mvYuan;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_clover_activity_water_consumption;
    }


    /**
     * Left empty; initView does all the setup, including reading the intent extras.
     */
    @Override
    public void initData() {

    }
    /**
     * Wires views and listeners, styles the screen for the product chosen by tag, then starts the
     * fetches and configures the charts. The chart setup reads tag, so tag and product_type are
     * assigned first.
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
        // This activity listens to the bar group and both TDS groups itself.
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = findViewById(R.id.tv_yuan_unit);
        radio_tds_date = findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);
        tv_total_water = findViewById(R.id.tv_total_water); //累计用水量
        tv_gas_water = findViewById(R.id.tv_gas_water); //累计用气量
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        vt_tds = findViewById(R.id.vt_tds); //原水TDS
        vt_tds_jing = findViewById(R.id.vt_tds_jing); //净化水TDS
        view_three = findViewById(R.id.view_three);
        vt_detial = findViewById(R.id.vt_detial); //用水详细，//用气详情
        radio_day = findViewById(R.id.radio_day);
        radio_week = findViewById(R.id.radio_week);
        radio_month = findViewById(R.id.radio_month);
        radio_tds_day = findViewById(R.id.radio_tds_day);
        radio_tds_month = findViewById(R.id.radio_tds_month);
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        tap_water_container = findViewById(R.id.tap_water_container);
        // Defaults to 0 when the extra is missing; a tag outside 1 to 4 leaves product_type null
        // and skips all product styling.
        tag = getIntent().getIntExtra("tag",0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Purifier tags: tag 4 only swaps the total and purified-TDS captions. Both purifier tags
        // keep the blue theme and every chart visible.
        if(tag ==1 || tag ==4){
            product_type = "WaterPurifier";
            if(tag==4){
                tv_lj.setText(R.string.clover_total_pur);
                vt_tds_jing.setText(getResources().getString(R.string.clover_chu_tds));
            }else {
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
            }
            // Separators and the group backgrounds take the purifier's blue.
            view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
            view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
            radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
            radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
            vt_detial.setText(getResources().getString(R.string.water_detial));
            vt_tds.setText(getResources().getString(R.string.tap_water_tds));
            tv_bar_unit.setText( getResources().getString(R.string.chu_unit));
            vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
            vt_tds.setText(getApplicationContext().getResources().getString(R.string.tap_water_tds));
            tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
        }else if(tag == 3){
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
        }else if(tag ==2){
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
        }
        // The gas heater gets the query-info title; every other tag gets the water-query title.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitleBarColor(R.color.tab_grey)
                .setTitle((tag==3)?getApplicationContext().getResources().getString(R.string.query_info): getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // Three independent requests; each updates its own views when it returns, and failures
        // leave the views as they were because the failure callbacks are empty.
        getTotalData();
        getWaterData();
        getWaterTds();

        // initChart runs first because it creates dfone, which the line-chart axis formatters set
        // up next read whenever they format a label.
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Fetches the cumulative total for deviceId and product_type and hands the JSON to
     * disPlayTotalData; HTTP and server failures are dropped, so the total text stays unchanged.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d("==total_water", jsonObject.toString());
                disPlayTotalData(jsonObject);
            }

            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }


    /**
     * 查询用水量
     */
    private void getWaterData() {
        // Purifier and dispenser tags ask for water counts; the gas heater, and any other tag,
        // asks for gas.
        if(tag==1 || tag==4 || tag == 2){
            s_type = "water";
        }else {
            s_type = "gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // period is read when the response arrives, so the bean type matches whatever
                // period is selected at that moment.
                if(period.equals("week")){
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountWeekBean.class);
                }else if(period.equals("month")){
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountMonthBean.class);
                }else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountDayBean.class);
                }
                // setChartData reads the bean just stored for this period.
                setChartData(period);
            }

            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Configures the consumption bar chart once: fixed scale, no legend, a dashed horizontal grid,
     * five left-axis labels from zero, and rotated bottom labels. The axis line colour follows
     * tag.
     */
    private void initChart() {
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");
        // 无描述文字
        mChart.getDescription().setEnabled(false);
        // 如果需要设置背景,可以打开,但是目前用不到，此selected可以一直关闭
        mChart.setDrawGridBackground(false);
        // 不允许缩放
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        // 无legend,亦即不显示底部的说明(一个小矩形代表什么样含义,看个人)
        mChart.getLegend().setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // 将当前网格线设置为虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置网格颜色
        leftAxis.setGridColor(0x300066A1);
        // Forces exactly five labels spread evenly between the axis minimum and maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        // Both calls pin the bottom of the axis at zero, so bars always rise from the baseline.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);

        //  右侧的y坐标设置
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        // Rotated so the longer week-range and date labels fit beneath each bar.
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);

        if(tag ==3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor( getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        }else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor( getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }
    }

    /**
     * The bar chart's X axis, captured by initChart; setChartData reaches the same axis through
     * mChart.getXAxis().
     */
    private XAxis xLabels;

    /**
     * At least one integer digit and exactly two decimals: 0.5 becomes 0.50.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");

    }

    /**
     * 返回格式化之后的数据
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        // The axis argument is not used; 12.34 becomes 12.3 and 7 becomes 7.0.
        return dfone.format(value);
    }

    /**
     * Configures the purified-water chart: touch on so the marker can show, scaling off on both
     * axes, five dashed-grid left labels from zero in one decimal, and extra padding around the
     * plot.
     */
    private void initJingLineChart() {
        // 以下属性设置与柱状图表类似，不作过多解释
        // 设置交互功能
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis leftY = line_jing_tds.getAxisLeft();
        leftY.setDrawLabels(true);
        leftY.setStartAtZero(true);
        leftY.setAxisLineWidth(1f);
        leftY.setLabelCount(5, true);
        leftY.setDrawGridLines(true);
        // Reads dfone when labels are drawn, so initChart has to create it before this chart
        // renders.
        leftY.setValueFormatter(new IAxisValueFormatter() {
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);

            }
        });
        leftY.enableGridDashedLine(10f, 10f, 0f);
        // No emphasized zero line here, unlike the raw-water chart.
        leftY.setDrawZeroLine(false);

        YAxis rightY = line_jing_tds.getAxisRight();
        rightY.setEnabled(false);
        // Overwrites the shared xAxis field; this init runs after the raw-water one, so the field
        // keeps this chart's axis.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        // Heater colours for tag 3 and the blue theme otherwise; the marker background follows the
        // same colour.
        if(tag==3){
            leftY.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor( getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        }else {
            leftY.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor( getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }

    /**
     * Same setup as the purified chart, except that the zero line is drawn. It runs before
     * initJingLineChart, which later overwrites the shared xAxis field.
     */
    private void initYuanLineChart() {
        // 以下属性设置与柱状图表类似，不作过多解释
        // 设置交互功能
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis leftY = line_yuan_tds.getAxisLeft();
        leftY.setDrawLabels(true);
        leftY.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);
        leftY.setLabelCount(5, true);
        leftY.setDrawGridLines(true);
        leftY.setAxisLineWidth(1f);
        leftY.enableGridDashedLine(10f, 10f, 0f);
        leftY.setDrawZeroLine(true);
        // Same one-decimal labels as the purified chart, routed through formatOneDecimal().
        leftY.setValueFormatter((value, axis) -> {
            return formatOneDecimal(value, axis);
        });

        YAxis rightY = line_yuan_tds.getAxisRight();
        rightY.setEnabled(false);
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1f);
        if(tag==3){
            leftY.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor( getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        }else {
            leftY.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor( getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);
        }
    }

    /*
     * 点击时间控件以后再根据时间显示不同柱状图数据
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "water";
            if(tag==3){
                s_type = "gas";
            }else {
                s_type = "water";
            }
            // Clearing isFirst here means a later raw-water TDS response redraws only the raw
            // chart.
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            // Week exists only in the bar group; isFirst keeps its current value.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
            s_type = "water";
            if(tag==3){
                s_type = "gas";
            }else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) { //原水
            period = "day";
            if(tag==3){
                s_type = "gas";
            }else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {  //原水tds
            period = "month";
            if(tag==3){
                s_type = "gas";
            }else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_day) { //净化水
            period = "day";
            s_type = "tds";
            isTds = true;
            isFirst = true;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_month) { //净化水
            period = "month";
            s_type = "tds";
            isFirst = true;
            isTds = true;
            getWaterTds();
        }
    }

    /**
     * 设置Y轴最大值
     *
     * @param dataList
     * @param mLineChart
     */
    private static void setAxisMaximun(List<Float> dataList, YAxis mLineChart) {
        if (dataList.size() > 0) {
            Float max = Collections.max(dataList);
            if (max < 1) {
                mLineChart.setAxisMaximum(max + 0.1f);
            } else if (max >= 1 && max < 10) {
                mLineChart.setAxisMaximum(max + 1);
            } else if (max >= 10 && max < 100) {
                mLineChart.setAxisMaximum(max + 10);
            } else if (max >= 100 && max < 1000) {
                mLineChart.setAxisMaximum(max + 100);
            } else {
                mLineChart.setAxisMaximum(max + 1000);
            }
        }else {
            mLineChart.setAxisMaximum(0.1f);
        }
    }


    /**
     * 柱状图表一开始应该显示数据
     */
    private void setChartData(String month) {
        // 添加数据集
        ArrayList<BarEntry> yVals1 = null;
        ArrayList<String> Xlabels = null;
        if (month.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10);
            yVals1 = new ArrayList<BarEntry>();
            Xlabels = new ArrayList<>();
            // Four slots: the current week and the three before it; each label spans that week's
            // first to last day.
            for (int i = 0; i < 4; i++) {
                yVals1.add(new BarEntry(i, 0));
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                Xlabels.add(sdf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" + sdf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
            }
            // Reversed so index 3 is the current week.
            Collections.reverse(Xlabels);
            // One label per bar.
            mChart.getXAxis().setLabelCount(4);
            for (int j = 0; j < devicePanelPlatteWaterCountWeekBean.getData().size(); j++) {
                // Purifier water is scaled by 0.1, the same tenth that disPlayTotalData applies to
                // the total; the dispenser is scaled by 0.001.
                if (product_type.equals("WaterPurifier")) {
                    // The slot is 3 minus the number of weeks back from the current week: current
                    // week 20 and record week 18 give slot 1. A record week later than the current
                    // one is read as last year on a 52-week year: current week 2 and record week
                    // 51 give 3 - (52 - 49) = 0.
                    if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() + "====>" + devicePanelPlatteWaterCountWeekBean.toString());
                        LogUtil.d("==getWeek", (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek()) + "");
                        // Records with week 0 get no bar but are still added to list.
                        if(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() != 0){
                            yVals1.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.1f);
                        }
                    } else {
                        if( devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() != 0){
                            yVals1.get( 3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.1f);
                        }
                    }
                    list.add(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() >= 0) {
                        yVals1.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.001f);
                    } else {
                        yVals1.get(3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.001f);
                    }
                    list.add(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.001f);
                } else {
                    if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() >= 0) {
                        yVals1.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater());
                    } else {
                        yVals1.get(3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(j).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater() * 0.001f);
                    }
                    list.add((float) devicePanelPlatteWaterCountWeekBean.getData().get(j).getWater());
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
        } else if (month.equals("month")) {
            // Six slots labelled by getBeforMonth(0..5), reversed so the last bar is the current
            // month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            yVals1 = new ArrayList<BarEntry>();
            Xlabels = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                yVals1.add(new BarEntry(i, 0));
                Xlabels.add(MyDateUtil.getBeforMonth(i) + "");
            }
            Collections.reverse(Xlabels);
            for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {
                int current_month = MyDateUtil.GetMonth();
                int data_month = devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();
                if (product_type.equals("WaterPurifier")) {
                    if (current_month - data_month >= 0) {
                        // The slot is 5 minus the months back: current month 8 and record month 6
                        // give slot 3. Records more than five months back give a negative slot and
                        // get no bar.
                        int day = (6 - (current_month - data_month)) - 1;
                        if (day >= 0) {
                            yVals1.get(day).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                        }
                    } else {
                        // 跨年的月份
                        int day = 5 - (12 - (data_month - current_month));
                        // In this branch the record month is later than the current month and is
                        // read as last year: current month 2 and record month 11 give 5 - (12 - 9)
                        // = 2.
                        yVals1.get(day).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                    }
                    list.add((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    // A later data month is read as the previous year and moved back twelve
                    // slots, as in the purifier branch.
                    int day = (6 - (current_month - data_month)) - 1;
                    // Worked case: current month 2 and record month 11 give 5 - (2 - 11) = 14, and
                    // subtracting 12 gives slot 2.
                    if (day > 5) day -= 12;
                    if (day >= 0) {
                        yVals1.get(day).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                    }
                    list.add((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                } else {
                    // Heater values use the same slot rule without scaling.
                    int day = (6 - (current_month - data_month)) - 1;
                    if (day > 5) day -= 12;
                    if (day >= 0) {
                        yVals1.get(day).setY((float) (devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater()));
                    }
                    list.add((float) (devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater()));
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.setExtraBottomOffset(10);
        } else {
            // Seven daily slots labelled by getBeforeDay(0..6) and reversed, so slot 6 carries the
            // getBeforeDay(0) label.
            list.clear();
            mChart.setExtraBottomOffset(10);
            mChart.getXAxis().setLabelRotationAngle(65f);
            // One label per daily bar.
            mChart.getXAxis().setLabelCount(7);
            yVals1 = new ArrayList<BarEntry>();
            Xlabels = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                yVals1.add(new BarEntry(i, 0));
                Xlabels.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(Xlabels);
            SimpleDateFormat sdf_current = new SimpleDateFormat("yyyy-MM-dd");
            // A response without a data list leaves all seven bars at zero.
            if (devicePanelPlatteWaterCountDayBean.getData() != null){
                for (int i = 0; i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                    try {
                        if (product_type.equals("WaterPurifier")) {
                            if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null) {
                                // The slot is 6 minus what getDatePoor returns for today and the
                                // record's date, both parsed as yyyy-MM-dd; a result of 0 lands on
                                // slot 6.
                                int day = 6 - MyDateUtil.getDatePoor(sdf_current.parse(MyDateUtil.getCurrentDate()), sdf_current.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()));
                                yVals1.get(day).setY((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.1f);
                            }
                            // For the purifier, a record with a null date is still added to list,
                            // while the other products add only dated records.
                            list.add((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.1f);
                        } else if (product_type.equals("WaterDispenser")) {
                            if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null) {
                                int day = 6 - MyDateUtil.getDatePoor(sdf_current.parse(MyDateUtil.getCurrentDate()), sdf_current.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()));
                                yVals1.get(day).setY((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.001f);
                                list.add((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.001f);
                            }
                        } else {
                            if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null) {
                                int day = 6 - MyDateUtil.getDatePoor(sdf_current.parse(MyDateUtil.getCurrentDate()), sdf_current.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()));
                                yVals1.get(day).setY((float) (devicePanelPlatteWaterCountDayBean.getData().get(i).getWater()));
                                list.add((float) (devicePanelPlatteWaterCountDayBean.getData().get(i).getWater()));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
        }
        /*
         * 设置Y轴标签格式
         */
        mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            public String getFormattedValue(float value, AxisBase axis) {
                LogUtil.d("===value", value+"");
                return new DecimalFormat("0.00").format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

            }
        });
        /**
         * 用于显示X轴的日期
         */
        ArrayList<String> finalXlabels = Xlabels;
        mChart.getXAxis().setValueFormatter((value, axis) -> {
            int index = (int) value;  // 获取当前下标
            if (index >= 0 && index < finalXlabels.size()) {
                return finalXlabels.get(index);
            } else {
                return "";
            }
        });
        // A single unlabeled dataset; its colours follow tag like the axes.
        BarDataSet set1 = new BarDataSet(yVals1, "");

        if(tag ==3){
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        }else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            // 点上显示的字体颜色
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        set1.setDrawValues(true);
        /*
         * 点上显示的字体大小
         */
        set1.setValueTextSize(12f);

        BarData data = new BarData(set1);
        // Bar width is measured in x units and bars sit one unit apart, so 0.2 leaves wide gaps
        // between them.
        data.setBarWidth(0.2f);//设置柱子宽度
        //让柱状数据也能保存两位小数点位
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            return new DecimalFormat("0.00").format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        });

        mChart.setData(data);
        // 这里表示点击的柱状条颜色不变
        set1.setHighlightEnabled(false);
        mChart.invalidate();

    }

    /**
     * Fills the raw and purified line charts from list_yuan_tds and list_jing_tds: six monthly
     * points, or thirty daily points for any other period. Each point is placed by the date or
     * month of the bean record at the same index, and points with no record stay at zero. Each
     * chart's existing dataset is then updated in place or created, as isTds and isFirst allow.
     */
    private void setLineData(String str) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> valuesJingTds = new ArrayList<>();
        if (str.equals("month")) {
            ArrayList<String> Xlabels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // Six monthly slots, with the same layout and labels as the bar chart's month view.
            for (int i = 0; i < 6; i++) {
                valuesJingTds.add(new Entry(i, 0f));
                values.add(new Entry(i, 0f));
                Xlabels.add(MyDateUtil.getBeforMonth(i) + "");
            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(Xlabels);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                int current_month = MyDateUtil.GetMonth();
                // Index i reaches into the month bean, so list_jing_tds must have been filled from
                // that same bean in the same order, as getWaterTds does.
                int data_month = devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();
                // Same slot rule as the bar chart: current month 8 and record month 6 give slot 3,
                // and older records are dropped.
                if (current_month - data_month >= 0) {
                    int day = (6 - (current_month - data_month)) - 1;
                    if (day >= 0) {
                        valuesJingTds.get(day).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    // A later record month is read as last year: current month 2 and record month
                    // 11 give slot 2.
                    int day = 5 - (12 - (data_month - current_month));
                    valuesJingTds.get(day).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int current_month = MyDateUtil.GetMonth();
                int data_month = devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", current_month - data_month+"");
                if (current_month - data_month >= 0) {
                    int day = (6 - (current_month - data_month)) - 1;
                    if (day >= 0) {
                        values.get(day).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    int day = 5 - (12 - (data_month - current_month));
                    values.get(day).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            if(product_type.equals("WaterPurifier")) {
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }
            // Labels are rounded half-up to one decimal first and then formatted with dfone.
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            // Both charts share one label list, so their X axes line up.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;  // 获取当前下标
                if (index >= 0 && index < Xlabels.size()) {
                    return Xlabels.get(index);
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;  // 获取当前下标
                if (index >= 0 && index < Xlabels.size()) {
                    return Xlabels.get(index);
                } else {
                    return "";
                }
            });
            line_yuan_tds.setExtraBottomOffset(10);
            line_jing_tds.setExtraBottomOffset(10);
        } else {
            // Thirty daily slots labelled by getBeforeDay(0..29) and reversed, so slot 29 carries
            // the getBeforeDay(0) label; only seven labels are forced along the axis.
            ArrayList<String> Xlabels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < 30; i++) {
                valuesJingTds.add(new Entry(i, 0f));
                values.add(new Entry(i, 0f));
                Xlabels.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(Xlabels);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;  // 获取当前下标
                if (index >= 0 && index < Xlabels.size()) {
                    return Xlabels.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;  // 获取当前下标
                if (index >= 0 && index < Xlabels.size()) {
                    return Xlabels.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Records without a date are skipped and do not count toward the axis maximum.
                if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() == null) continue;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The slot is 29 minus what differentDays returns for the record's date and
                    // today, so 0 lands on slot 29 and 3 on slot 26. Out-of-range slots are not
                    // drawn, but the value still counts toward the axis maximum.
                    int slot = 29 - MyDateUtil.differentDays(sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < valuesJingTds.size()) {
                        valuesJingTds.get(slot).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() == null) continue;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int slot = 29 - MyDateUtil.differentDays(sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < values.size()) {
                        values.get(slot).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // In the day view the purified chart's maximum is set only for the purifier, while the
            // raw chart's maximum is always set.
            if(product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }

            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());

                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", value+"");
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }

        // Raw chart: reuse the existing dataset and notify both the data and the chart so values
        // and ranges are recomputed; otherwise create the dataset and animate it in over one
        // second.
        if (!isTds) {
            LineDataSet set1;
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                // The cast holds because this method is the only place a dataset is put into this
                // chart, and it is always a LineDataSet at index 0.
                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(values);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values, "");
                set1.setLineWidth(0.5f);
                if(tag == 3){
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                }else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }

            line_yuan_tds.getLegend().setEnabled(false);
            // The styling below is reapplied on every refresh, so it also reaches a reused
            // dataset.
            set1.setDrawFilled(false);
            if(tag == 3){
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            }else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            //拐点圆圈不画内孔
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1f);
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                return new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_yuan_tds.invalidate();
        }

        // Purified chart: redrawn after a purified-button change and while isFirst is still true.
        if (isTds || isFirst) {
            LineDataSet set2;
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                set2 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set2.setValues(valuesJingTds);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(valuesJingTds, "");
                set2.setDrawFilled(true);
                set2.setLineWidth(1f);
                if(tag == 3){
                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                }else {
                    set2.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set2);
                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }

            line_jing_tds.getLegend().setEnabled(false);
            if(tag == 3){
                set2.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            }else {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set2.setDrawCircles(true);
            set2.setCircleRadius(2f);
            set2.setDrawFilled(false);
            set2.setDrawValues(false);
            //拐点圆圈不画内孔
            set2.setDrawCircleHole(false);
            set2.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                return new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_jing_tds.invalidate();
        }

    }








    /**
     * 查询TDS
     */
    public void getWaterTds() {
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if(tag == 2){
            s_type = "water";
        }else {
            s_type = "gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(DevicePanel_Clover_WaterConsumptionBaseActivity.this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week response is stored but fills neither list; setLineData handles every
                // non-month period with its thirty-day layout.
                if (period.equals("week")) {
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountMonthBean.class);
                    // The heater's gas reading goes only to the raw list.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelPlatteWaterCountMonthBean.getData().get(i).getGas());
                        }
                    } else {
                        for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {
                            // The purified value is the TDS sum over the report count, the
                            // per-report average, and the raw value is that average times 100/9.
                            // Example: tds 900 over 10 reports gives 90 purified and 1000 raw.
                            list_jing_tds.add((double) (devicePanelPlatteWaterCountMonthBean.getData().get(i).getTds() / devicePanelPlatteWaterCountMonthBean.getData().get(i).getReports()));
                            list_yuan_tds.add(devicePanelPlatteWaterCountMonthBean.getData().get(i).getTds() / devicePanelPlatteWaterCountMonthBean.getData().get(i).getReports() * 100.0 / 9.0);
                        }
                    }
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Clover_WaterCountDayBean.class);
                    if (product_type.equals("GasWaterHeater")) {
                        // The loop condition also guards against a missing data list, which leaves
                        // both lists empty.
                        for (int i = 0; devicePanelPlatteWaterCountDayBean.getData() != null && i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelPlatteWaterCountDayBean.getData().get(i).getGas());
                        }
                    } else {
                        for (int i = 0; devicePanelPlatteWaterCountDayBean.getData() != null && i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add((double) (devicePanelPlatteWaterCountDayBean.getData().get(i).getTds() / devicePanelPlatteWaterCountDayBean.getData().get(i).getReports()));
                            list_yuan_tds.add(devicePanelPlatteWaterCountDayBean.getData().get(i).getTds() / devicePanelPlatteWaterCountDayBean.getData().get(i).getReports() * 100.0 / 9.0);
                        }
                    }
                }
                // Called only after both lists are rebuilt from the bean just stored, which keeps
                // the index pairing that setLineData relies on.
                setLineData(period);
            }

            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }


    @Override
    public void onUpdate(JSONObject status) {

    }

    /**
     * 累计用水的数据展示
     *
     * @param object
     */
    public void disPlayTotalData(JSONObject object) {
        float total_water = 0;
        try {
            // Reads data.total_water as a string and divides by 10: "1234" shows as 123.4 L. A
            // JSONException is printed, and the text keeps its previous value.
            total_water = Float.parseFloat(object.getJSONObject("data").getString("total_water")) / 10;
            tv_total_water.setText(total_water + " L");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives the day and month buttons of both remaining groups the heater drawables and text
     * colour lists; the week button is hidden for the heater, so it is not restyled.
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
}
