/*
 * Shows a device's usage statistics in one bar chart and two line charts. The device kind and the
 * colours come from the integer tag passed in the launching intent. initView binds the views,
 * styles them by tag, sends the total, usage and TDS/gas requests, and then configures the three
 * charts. Each request callback parses its JSON into the day, week or month bean held in a shared
 * field: getWaterData feeds setChartData for the bar chart, and getWaterTds fills list_yuan_tds
 * and list_jing_tds for setLineData. The radio groups change the period field and request again,
 * and the isTds and isFirst flags decide which line chart setLineData redraws.
 */
package com.belderix.mx_device_panel_mask.activity;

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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belderix.mx_device_panel_mask.R;
import com.belderix.mx_device_panel_mask.bean.water_count.DevicePanel_Mask_WaterCountDayBean;
import com.belderix.mx_device_panel_mask.bean.water_count.DevicePanel_Mask_WaterCountMonthBean;
import com.belderix.mx_device_panel_mask.bean.water_count.DevicePanel_Mask_WaterCountWeekBean;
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
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 用水量、TDS 统计图表基础界面
 */
public class DevicePanel_Mask_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    protected RelativeLayout ral_date;
    protected RelativeLayout ral_total;

    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    /**
     * Bar chart of usage per period. setChartData gives it a new BarData on every usage reply.
     */
    protected BarChart mChart;
    protected RadioGroup radio_date;


    /**
     * Parsed replies, one field per period. getWaterData and getWaterTds both write these fields,
     * so whichever callback ran last decides what setChartData and setLineData read.
     */
    private DevicePanel_Mask_WaterCountWeekBean waterCountWeekBean;
    private DevicePanel_Mask_WaterCountMonthBean devicePanelMaskWaterCountMonthBean;
    private DevicePanel_Mask_WaterCountDayBean devicePanelMaskWaterCountDayBean;
    private CommonTitleBar commonTitleBar;
    private View view_one;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    private View view_two;
    private View view_three;
    protected RadioGroup radio_tds_date;
    protected TextView vt_tds;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    protected TextView vt_detial;
    protected RelativeLayout ral_chart;
    protected TextView vt_water_detial;
    protected TextView vt_tds_jing;
    protected RadioGroup radio_jing_tds_date;
    /**
     * Per-record values filled by getWaterTds in the order of the month or day bean's data. Index
     * i therefore lines up with getData().get(i) when setLineData looks up that record's month or
     * date.
     */
    private List<Double> list_jing_tds;
    private List<Double> list_yuan_tds;
    protected LineChart line_yuan_tds;
    protected LineChart line_jing_tds;
    /**
     * Read from the intent in initView and passed to every HttpRequestManager call in this class.
     */
    private String deviceId;
    /**
     * Neither axis field is final. xAxis is reassigned by both line-chart setup methods, and
     * setChartData declares local lists with the same name as xLabels.
     */
    private XAxis xLabels;
    private XAxis xAxis;
    /**
     * Device kind from the intent extra "tag", defaulting to 0. Values 1 and 4 map to
     * WaterPurifier, 2 to WaterDispenser and 3 to GasWaterHeater; any other value leaves
     * product_type unset.
     */
    private int tag;
    protected TextView tv_lj;
    protected TextView tv_bar_unit;
    protected TextView  tv_yuan_unit;
    /**
     * Sent with each request and compared in setChartData, getWaterTds and setLineData to pick the
     * branch and the scaling factor. It is assigned only in initView.
     */
    protected String product_type;

    /**
     * Two-decimal format returned by setBarChartDecimaFormat. initChart creates it, and the bar
     * value and bar axis formatters read it.
     */
    DecimalFormat df;

    /**
     * Scaled values from the last bar or line draw. setAxisMaximun takes listYuanTds and
     * lisyJingTds to size the line charts' left axes.
     */
    List<Float> list;
    List<Float> listYuanTds;
    List<Float> lisyJingTds;

    /**
     * Type sent with each usage request. getWaterData and getWaterTds reassign it from tag before
     * every request.
     */
    private String s_type;
    /**
     * Current period, one of "day", "week" or "month". onCheckedChanged changes it, and both
     * request methods send it.
     */
    private String period = "day";
    /**
     * These flags choose which line chart setLineData refreshes: the yuan chart when isTds is
     * false, and the jing chart when isTds or isFirst is true. isFirst starts true, so the first
     * TDS reply fills both charts.
     */
    private boolean isTds = false;
    private boolean isFirst = true;

    /**
     * Tap markers for the two line charts. They are created and attached in initJingLineChart and
     * initYuanLineChart.
     */
    XYMarkerView mvJing;
    XYMarkerView mvYuan;
    /**
     * One-decimal format created in initChart. The line charts' axis formatters read it.
     */
    DecimalFormat dfone;

    /**
     * Empty here; all setup runs in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Empty here, so pushed device updates do not change the charts; they change only when a
     * request reply arrives.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_mask_activity_water_consumption;
    }

    /**
     * Binds every view, reads deviceId and tag from the intent, and styles the screen for the
     * device kind. It then sends the data requests and configures the three charts.
     */
    @Override
    public void initView() {
        ral_date = (RelativeLayout) findViewById(R.id.ral_date);
        vt_water_detial = (TextView) findViewById(R.id.vt_water_detial);
        ral_total = (RelativeLayout)findViewById(R.id.ral_total);
        ral_chart = (RelativeLayout)findViewById(R.id.ral_chart);
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();
        line_yuan_tds = (LineChart) findViewById(R.id.line_yuan_tds);
        line_jing_tds = (LineChart) findViewById(R.id.line_jing_tds);

        mChart = (BarChart) findViewById(R.id.chart_water);
        radio_date = (RadioGroup) findViewById(R.id.radio_date);
        // One listener, onCheckedChanged, serves all three radio groups.
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = (TextView) findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = (TextView) findViewById(R.id.tv_yuan_unit);

        radio_tds_date = (RadioGroup) findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = (RadioGroup) findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);

        tv_total_water = (TextView) findViewById(R.id.tv_total_water);
        tv_gas_water = (TextView) findViewById(R.id.tv_gas_water);
        view_one = (View) findViewById(R.id.view_one);
        view_two = (View) findViewById(R.id.view_two);
        vt_tds = (TextView) findViewById(R.id.vt_tds);
        vt_tds_jing = (TextView) findViewById(R.id.vt_tds_jing);
        view_three = (View) findViewById(R.id.view_three);
        vt_detial = (TextView) findViewById(R.id.vt_detial);
        radio_day = (RadioButton) findViewById(R.id.radio_day);
        radio_week = (RadioButton) findViewById(R.id.radio_week);
        radio_month = (RadioButton) findViewById(R.id.radio_month);
        radio_tds_day = (RadioButton) findViewById(R.id.radio_tds_day);
        radio_tds_month = (RadioButton) findViewById(R.id.radio_tds_month);

        // Read before any request is sent, because every request call in this class passes it.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = (TextView) findViewById(R.id.tv_lj);
        // Missing extras give 0, which matches none of the branches below.
        tag = getIntent().getIntExtra("tag",0);

        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Purifier branch. Tag 4 differs from tag 1 only in the total label and the title of the
        // jing TDS chart.
        if (tag == 1||tag==4) {
            product_type = "WaterPurifier";//净水器
            if(tag==4){
                tv_lj.setText(R.string.total_pur);//累计出水量
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
            }else {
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
        } else if (tag == 2) {
            product_type = "WaterDispenser";//饮水机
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
        } else if (tag == 3) {//燃气热水器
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
        // The title depends only on whether tag is 3.
        commonTitleBar = new CommonTitleBar.Builder(this).
                setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) :
                        getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // All three requests are sent before the charts are configured below. Their callbacks
        // write into these same charts and into the shared bean and list fields.
        getTotalData();
        getWaterData();
        getWaterTds();
        // This call creates df and dfone, which the axis and value formatters read. The two
        // line-chart setup calls create mvYuan and mvJing.
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Fetches the device's total dose and passes the JSON reply to disPlayTotalData. Both failure
     * callbacks are empty, so nothing is shown on an error.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==total_water", response.toString());
                disPlayTotalData(response);
            }

            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });

    }

    /**
     * Does nothing in this class. It is public and not final, so a subclass can override it to
     * render the totals from the reply.
     */
    public void disPlayTotalData(JSONObject jsonObject){

        return;
    }
    /**
     * Requests usage for the current period and draws it in the bar chart. It picks s_type from
     * tag alone, "water" for tags 1, 2 and 4 and "gas" otherwise, which replaces any value
     * onCheckedChanged stored.
     */
    private void getWaterData() {
        if (tag == 1||tag==4||tag==2) {
            s_type = "water";
        } else {//燃气热水器
            s_type = "gas";
        }
        // The anonymous callback can capture only effectively final locals, and the period field
        // may change before the reply arrives.
        final String reqPeriod = period;

        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both TDS lists are cleared here as well, so a usage reply also empties the
                // values that an earlier line-chart reply stored.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // The response is parsed by the period as it was when the request was sent.
                if (reqPeriod.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountWeekBean.class);
                } else if (reqPeriod.equals("month")) {
                    devicePanelMaskWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountMonthBean.class);
                } else {
                    devicePanelMaskWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountDayBean.class);
                }
                // Any period other than week or month is parsed as the day bean and drawn as seven
                // day bars.
                setChartData(reqPeriod);
            }

            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * Requests the line-chart series, turns each record into list_yuan_tds and list_jing_tds
     * entries, and then calls setLineData. s_type is "tds" for tags 1 and 4, "water" for tag 2 and
     * "gas" otherwise. Unlike getWaterData, the callback reads the period field when the reply
     * arrives, so parsing follows whatever period is current at that moment.
     */
    public void getWaterTds() {
        if (tag == 1||tag==4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";
        } else {//热水器
            s_type = "gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week reply is only stored. Neither list gets values, and setLineData then
                // takes its day branch with empty lists, so every point plots as 0.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountWeekBean.class);
                } else {
                    if (period.equals("month")) {
                        devicePanelMaskWaterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountMonthBean.class);
                        // Gas heaters put only the gas figure into list_yuan_tds, so list_jing_tds
                        // stays empty and the jing chart plots zeros.
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < devicePanelMaskWaterCountMonthBean.getData().size(); i++) {
                                list_yuan_tds.add(Double.valueOf(devicePanelMaskWaterCountMonthBean.getData().get(i).getGas()));
                            }
                        } else {
                            for (int i = 0; i < devicePanelMaskWaterCountMonthBean.getData().size(); i++) {
                                // Each record's tds is divided by its reports count. list_jing_tds
                                // stores that quotient, and list_yuan_tds stores the quotient
                                // times 100/9, so a quotient of 45 becomes 500.
                                list_jing_tds.add(Double.valueOf(devicePanelMaskWaterCountMonthBean.getData().get(i).getTds() / devicePanelMaskWaterCountMonthBean.getData().get(i).getReports()));//tds
                                list_yuan_tds.add(Double.valueOf(devicePanelMaskWaterCountMonthBean.getData().get(i).getTds() / devicePanelMaskWaterCountMonthBean.getData().get(i).getReports() * 100.0 / 9.0));//总转化
                            }
                        }
                    } else {
                        devicePanelMaskWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Mask_WaterCountDayBean.class);
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < devicePanelMaskWaterCountDayBean.getData().size(); i++) {
                                list_yuan_tds.add(Double.valueOf(devicePanelMaskWaterCountDayBean.getData().get(i).getGas()));
                            }
                        } else {
                            for (int i = 0; i < devicePanelMaskWaterCountDayBean.getData().size(); i++) {
                                list_jing_tds.add(Double.valueOf(devicePanelMaskWaterCountDayBean.getData().get(i).getTds() / devicePanelMaskWaterCountDayBean.getData().get(i).getReports()));//净
                                list_yuan_tds.add(Double.valueOf(devicePanelMaskWaterCountDayBean.getData().get(i).getTds() / devicePanelMaskWaterCountDayBean.getData().get(i).getReports() * 100.0 / 9.0));//原
                            }
                        }
                    }
                }
                // Called with the period field as it reads now, which is also the value used to
                // parse the reply above.
                setLineData(period);
            }

            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * Configures the bar chart once. It turns off zoom, legend, grid background and the right
     * axis, uses a dashed-grid left axis starting at 0, and puts rotated labels at the bottom. Tag
     * 3 selects the heater colour for the axis lines.
     */
    private void initChart() {
        // Obtained through the public setBarChartDecimaFormat, so a subclass can replace the
        // two-decimal bar format.
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");

        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(0x300066A1);
        // With force set to true, exactly five labels are spread evenly between the axis minimum
        // and maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        // Both calls pin the left axis minimum at 0, so bars always grow from the bottom.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);


        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60);
        xLabels.setTextSize(10f);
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
     * Configures the jing line chart. Touch is on and scaling is off on both axes. Left labels are
     * formatted to one decimal through dfone, bottom labels are rotated, and an XYMarkerView is
     * coloured by tag.
     */
    private void initJingLineChart() {

        //是否可以触摸
        line_jing_tds.setTouchEnabled(true);
        //允许x、y轴缩放
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);

        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);//y轴左边坐标是否显示
        leftAxis.setStartAtZero(true);//数据是否从0开始
        leftAxis.setAxisLineWidth(1f);//y轴左边坐标线宽
        leftAxis.setLabelCount(5, true);//y轴坐标个数
        leftAxis.setDrawGridLines(true);//y轴坐标对应网格
        // initView calls initChart before this method, so dfone is already set when this formatter
        // runs.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//y轴坐标对应网格虚线
        // Unlike the yuan chart, no zero line is drawn here.
        leftAxis.setDrawZeroLine(false);
        // initView runs this method after initYuanLineChart, so the shared xAxis field ends up
        // holding this chart's x axis.
        xAxis = line_jing_tds.getXAxis();

        YAxis rightAxis = line_jing_tds.getAxisRight();
        rightAxis.setEnabled(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);//x轴坐标线宽
        if (tag == 3) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds); // For bounds control
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds); // For bounds control
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }

    /**
     * Configures the yuan line chart in the same way as the jing chart, except that a zero line is
     * drawn. Its marker mvYuan is coloured by tag.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);

        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);//y轴左边坐标是否显示
        leftAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);


        leftAxis.setLabelCount(5, true);//y轴坐标个数
        leftAxis.setDrawGridLines(true);//y轴坐标对应网格

        leftAxis.setAxisLineWidth(1f);//y轴左边坐标线宽
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//y轴坐标对应网格虚线
        leftAxis.setDrawZeroLine(true);
        // Uses formatOneDecimal, so axis values show one decimal through dfone.
        leftAxis.setValueFormatter((value, axis) -> {
            return formatOneDecimal(value, axis);

        });

        // Points the shared xAxis field at this chart's axis only until initJingLineChart
        // reassigns it.
        xAxis = line_yuan_tds.getXAxis();
        YAxis rightAxis = line_yuan_tds.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60); // 设置横向标签文本的旋转角度
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1f);
        if (tag == 3) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds); // For bounds control
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        } else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds); // For bounds control
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);
        }

    }


    /**
     * Public so that a subclass can override it to change the two-decimal format stored in df.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }

    /**
     * Rounds the value half up to two places with BigDecimal and then prints it through df, so
     * 2.346 becomes "2.35". The entry, data-set index and viewport arguments are not read.
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        // 格式化标签
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Prints the value to one decimal through dfone, so 12.36 becomes "12.4".
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);

    }

    /**
     * Rounds half up to two decimals, converts the result back to float and prints it through df,
     * so 3.14159 becomes "3.14".
     */
    private String formatTwoDecimalAxis(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }


    /**
     * Same rounding and format as formatTwoDecimalAxis; used by the month bar axis.
     */
    private String formatMonthAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }


    /**
     * Switches the day and month buttons of both radio groups to the heater selectors and text
     * colours. The week button is not changed because initView hides it for tag 3.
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
     * 设置chart坐标轴最大值
     *
     * @param list
     * @param leftAxis
     */


    private static void setAxisMaximun(List<Float> list, YAxis leftAxis) {
        // Headroom grows with the order of magnitude of the largest value: 0.5 gives 0.6, 7 gives
        // 8, 45 gives 55, 350 gives 450 and 1500 gives 2500. An empty list sets the maximum to
        // 0.1, so the axis still has a range.
        if (list.size() > 0) {
            Float max = Collections.max(list);
            if (max < 1) {
                leftAxis.setAxisMaximum(max + 0.1f);
            } else if (max >= 1 && max < 10) {
                leftAxis.setAxisMaximum(max + 1);
            } else if (max >= 10 && max < 100) {
                leftAxis.setAxisMaximum(max + 10);
            } else if (max >= 100 && max < 1000) {
                leftAxis.setAxisMaximum(max + 100);
            } else {
                leftAxis.setAxisMaximum(max + 1000);
            }
        } else {
            leftAxis.setAxisMaximum(0.1f);
        }
    }


    /**
     * 设置Chart柱形图数据
     *
     * @param period
     */
    private void setChartData(String period) {

        // Each period branch replaces yvalues with a fixed number of zero bars (4, 6 or 7), so a
        // slot with no record still shows as 0.
        ArrayList<BarEntry> yvalues = null;

        if (period.equals("week")) {
            list.clear();
            // Extra space at the bottom of the chart for the rotated date-range labels.
            mChart.setExtraBottomOffset(10);

            yvalues = new ArrayList<BarEntry>();
            final ArrayList<String> xLabels = new ArrayList<>();
            final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
            // Current week number. Slot 3 holds this week and slot 0 the week three weeks earlier.
            int getWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            for (int i = 0; i < 4; i++) {
                yvalues.add(new BarEntry(i, 0));
                // Label i covers the week i weeks back. Reversing the list after the loop puts the
                // oldest week at index 0 and the current week at index 3.
                int start = (getWeek - i);//开始日期
                xLabels.add(formatter.format(MyDateUtil.getFirstDayOfWeek(start)) + "-" + formatter.format(MyDateUtil.getLastDayOfWeek(start)));
            }
            Collections.reverse(xLabels);
            mChart.getXAxis().setLabelCount(4);
            for (int i = 0; i < (waterCountWeekBean.getData()).size(); i++) {
                int water = waterCountWeekBean.getData().get(i).getWater();
                int week = waterCountWeekBean.getData().get(i).getWeek();
                // Weeks back from now: with current week 20 and record week 18 this gives 2, and
                // the bar lands in slot 3 - 2 = 1.
                int getweek = getWeek - week;

                if (product_type.equals("WaterPurifier")) {
                    if (getweek >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + week + "====>" + waterCountWeekBean.toString());
                        LogUtil.d("==getWeek", "" + getweek);
                        // Records with week 0 are counted in list but not plotted.
                        if (week != 0) {


                            int weekData = 3 - getweek;
                            if (weekData >= 0 && weekData < yvalues.size())
                                yvalues.get(weekData).setY(water * 0.1f);
                        }


                    } else {
                        if (week != 0) {
                            // A record week later than the current week is treated as last year.
                            // With current week 2 and record week 51, the slot is 3 - (52 - 49) =
                            // 0. The formula counts 52 weeks per year.
                            int dayData = 3 - (52 - (week - getWeek));
                            if (dayData >= 0 && dayData < yvalues.size())
                                yvalues.get(dayData).setY(water * 0.1f);

                        }
                    }
                    // Every record is added to list, including records outside the four slots.
                    list.add(water * 0.1f);

                } else if (product_type.equals("WaterDispenser")) {
                    if (getweek >= 0) {
                        int weekData = 3 - getweek;
                        if (weekData >= 0 && weekData < yvalues.size())
                            yvalues.get(weekData).setY(water * 0.001f);
                    } else {
                        int dayData = 3 - (52 - (week - getWeek));
                        if (dayData >= 0 && dayData < yvalues.size())
                            yvalues.get(dayData).setY(water * 0.001f);

                    }
                    // Dispenser values are scaled by 0.001, so 2500 becomes 2.5. Purifier values
                    // are scaled by 0.1.
                    list.add(water * 0.001f);

                } else {
                    if (getweek >= 0) {
                        int weekData = 3 - getweek;
                        if (weekData >= 0 && weekData < yvalues.size())
                            yvalues.get(weekData).setY(water);
                    } else {
                        int dayData = 3 - (52 - (week - getWeek));
                        if (dayData >= 0 && dayData < yvalues.size())
                            yvalues.get(dayData).setY(water * 0.001f);

                    }
                    // Heater values go into list unscaled.
                    list.add((float) water);
                }

            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Left axis labels use two decimals, formatted by formatTwoDecimalAxis.
            mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                return formatTwoDecimalAxis(value, axis);

            });
            // Maps a bar index to its week label. Indices outside 0..3 print an empty string.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });


        } else if (period.equals("month")) {
            // Six month slots with forced rotated labels. Slot 5 matches getMonth 0, the current
            // month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            yvalues = new ArrayList<BarEntry>();
            final ArrayList<String> xLabels = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                yvalues.add(new BarEntry(i, 0));
                int month = i;
                // Label i comes from getBeforMonth(i). The reverse below puts getBeforMonth(5) at
                // index 0 and getBeforMonth(0) at index 5, matching slot 5 - getMonth.
                xLabels.add("" + MyDateUtil.getBeforMonth(month));
            }
            Collections.reverse(xLabels);

            for (int i = 0; i < devicePanelMaskWaterCountMonthBean.getData().size(); i++) {
                int month = devicePanelMaskWaterCountMonthBean.getData().get(i).getMonth();
                double water = devicePanelMaskWaterCountMonthBean.getData().get(i).getWater();
                // Months back: with current month 3 and record month 1 this gives 2, and the bar
                // lands in slot 3.
                int getMonth = MyDateUtil.GetMonth() - month;
                if (product_type.equals("WaterPurifier")) {
                    if (getMonth >= 0) {
                        int moth = 5 - getMonth;
                        if (moth >= 0) {
                            yvalues.get(moth).setY((float) water * 0.1f);
                        }
                    } else {
                        // A record month later than the current month is treated as last year.
                        // With current month 3 and record month 12, the slot is 5 - (12 - 9) = 2.
                        int month_after = 5 - (12 - (month - MyDateUtil.GetMonth()));
                        if (month_after >= 0 && month_after < yvalues.size())
                            yvalues.get(month_after).setY((float) water * 0.1f);
                    }
                    list.add((float) water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    // Dispenser and heater records use 5 - getMonth directly. The bounds check
                    // drops any slot outside 0..5.
                    int moth = 5 - getMonth;
                    if (moth >= 0 && moth < yvalues.size()) {
                        yvalues.get(moth).setY((float) water * 0.001f);
                    }
                    list.add((float) water * 0.001f);
                } else {
                    int moth = 5 - getMonth;
                    if (moth >= 0 && moth < yvalues.size()) {
                        yvalues.get(moth).setY((float) water);
                    }
                    list.add((float) water);
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> {

                return formatMonthAxisValue(value, axis);

            });
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });


            mChart.setExtraBottomOffset(10);


        } else {
            // Seven day slots. Labels come from getBeforeDay(i) and are reversed, so index 6 holds
            // getBeforeDay(0).
            list.clear();
            mChart.setExtraBottomOffset(10);
            yvalues = new ArrayList<BarEntry>();
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
            final ArrayList<String> xLabels = new ArrayList<>();
            int count = 7;
            for (int i = 0; i < count; i++) {
                yvalues.add(new BarEntry(i, 0));
                int beforeDay = i;
                xLabels.add(MyDateUtil.getBeforeDay(beforeDay));
            }
            Collections.reverse(xLabels);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            List<DevicePanel_Mask_WaterCountDayBean.DataBean> dayData = devicePanelMaskWaterCountDayBean.getData();
            // With no day data the chart keeps seven zero bars.
            if(dayData!=null&&dayData.size()>0){
                for (int i = 0; i < dayData.size(); i++) {
                    String mDay = dayData.get(i).getDate();
                    double water = dayData.get(i).getWater();
                    Date etDay = null;
                    try {
                        // If the date fails to parse, only that entry is skipped; the
                        // ParseException is caught below. A null date is not parsed, and the
                        // mDay != null checks keep it off the chart.
                        Date tDay = simpleDateFormat.parse(MyDateUtil.getCurrentDate());
                        etDay = mDay != null ? simpleDateFormat.parse(mDay) : tDay;
                        int poor = MyDateUtil.getDatePoor(tDay, etDay);
                        // Counts back from the right-most slot. A getDatePoor result of 0 lands in
                        // slot 6, and 6 lands in slot 0; results outside 0..6 are dropped by the
                        // bounds checks.
                        int afterDay = 6 - poor;//日期逆序
                        if (product_type.equals("WaterPurifier")) {
                            if (mDay != null) {
                                if (afterDay >= 0 && afterDay < yvalues.size()) {
                                    yvalues.get(afterDay).setY((float) water * 0.1f);
                                }
                            }
                            list.add((float) water * 0.1f);
                        } else if (product_type.equals("WaterDispenser")) {
                            if (mDay != null) {
                                if (afterDay >= 0 && afterDay < yvalues.size())
                                    yvalues.get(afterDay).setY((float) water * 0.001f);
                            }
                            list.add((float) water * 0.001f);
                        } else {
                            if (mDay != null) {
                                if (afterDay >= 0 && afterDay < yvalues.size())
                                    yvalues.get(afterDay).setY((float) water);
                            }
                            list.add((float) water);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }

            }

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Each call logs the value before formatting it to two decimals.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value",""+value);
                    return formatTwoDecimalAxis(value, axis);

                }
            });
            // Maps a bar index to its day label. Indices outside 0..6 print an empty string.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });
        }

        // A new data set and a new BarData are built on every call and replace the chart's data.
        // setLineData instead reuses an existing set when there is one.
        BarDataSet set = new BarDataSet(yvalues, "");
        if (tag == 3) {
            set.setColors(getResources().getColor(R.color.heater_main_color));
            set.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            set.setColors(getResources().getColor(R.color.bar_color));
            set.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        set.setDrawValues(true); // 设置是否显示数值
        set.setValueTextSize(12f); // 设置数值的文字大小

        BarData data = new BarData(set);
        // Bars sit at x = 0, 1, 2 and so on, so a width of 0.2 leaves a gap of 0.8 between
        // neighbouring bars.
        data.setBarWidth(0.2f);
        // Values drawn above the bars go through formatBarValue and show two decimals.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

            return formatBarValue(value, entry, dataSetIndex, viewPortHandler);
        });

        mChart.setData(data);
        set.setHighlightEnabled(false);
        // Redraws the chart with the new data and formatters.
        mChart.invalidate();


    }

    /**
     * Handles all three radio groups. The checked id alone picks the period and the request to
     * send. An id that matches no branch, such as -1 when a group is cleared, does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        final int checkedId = i;
        // Bar-chart buttons clear isFirst and isTds. After that, a later TDS reply updates only
        // the yuan chart until a jing button sets the flags again.
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "" + "water";


            if (tag == 3) {//燃气热水器
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();

        } else if (checkedId == R.id.radio_week) {
            // The week button leaves isFirst unchanged. It also sends only the usage request,
            // because the TDS groups have no week option.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
            s_type = "water";
            if (tag == 3) {//燃气热水器
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            period = "day";
            if (tag == 3) {//燃气热水器
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month";
            if (tag == 3) {//燃气热水器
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
     * Adds nothing to the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the yuan and jing series from list_yuan_tds and list_jing_tds, using six month slots
     * or thirty day slots. Every slot starts at 0, so missing records plot as 0. Each value's
     * month or date is read from the stored bean at the same index, which is why the lists must be
     * built from that bean in order.
     */
    private void setLineData(String period) {
        ArrayList<Entry> yuanValues = new ArrayList<>();
        ArrayList<Entry> jingValues = new ArrayList<>();
        if (period.equals("month")) {
            final ArrayList<String> xLabels = new ArrayList<>();
            // These two lists are refilled with the values actually processed below and then drive
            // the axis maximums.
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                jingValues.add(new Entry(i, 0));
                yuanValues.add(new Entry(i, 0));
                int month = i;
                xLabels.add("" + MyDateUtil.getBeforMonth(month));
            }

            // Forces six evenly spaced labels on each chart, one per month slot.
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);

            Collections.reverse(xLabels);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                int month = devicePanelMaskWaterCountMonthBean.getData().get(i).getMonth();
                // Converts the Double to a Float through its decimal string, so 12.5 becomes
                // 12.5f.
                Float btds = Float.parseFloat(String.valueOf((list_jing_tds.get(i))));

                // Uses the same months-back arithmetic as the bar chart: with current month 3 and
                // record month 1, the point lands in slot 3.
                int getMonth = MyDateUtil.GetMonth() - month;
                if (getMonth >= 0) {
                    int moth = 5 - getMonth;
                    if (moth >= 0 && moth < jingValues.size()) {
                        jingValues.get(moth).setY(btds);
                    }
                } else {
                    int month_after = 5 - (12 - (month - MyDateUtil.GetMonth()));
                    if (month_after > 0 && month_after < jingValues.size())
                        jingValues.get(month_after).setY(btds);
                }
                lisyJingTds.add(btds);

            }


            for (int i = 0; i < list_yuan_tds.size(); i++) {
                int month = devicePanelMaskWaterCountMonthBean.getData().get(i).getMonth();

                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                Float tds = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));

                int getMonth = MyDateUtil.GetMonth() - month;
                LogUtil.d("==tds", "" + getMonth);
                if (getMonth >= 0) {
                    int moth = 5 - getMonth;
                    if (moth >= 0 && moth < yuanValues.size()) {
                        yuanValues.get(moth).setY(tds);
                    }
                } else {
                    int month_after = 5 - (12 - (month - MyDateUtil.GetMonth()));
                    if (month_after >= 0 && month_after < yuanValues.size())
                        yuanValues.get(month_after).setY(tds);
                }
                listYuanTds.add(tds);

            }

            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }


            // Left labels are rounded half up to one decimal with BigDecimal and printed through
            // dfone.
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
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });

            // Extra bottom space for the rotated month labels on both line charts.
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            // Thirty day slots with only seven forced labels. With the axis spanning 0 to 29, the
            // labels fall near x = 0, 4.83, 9.67 and so on, and the formatter truncates them to
            // indices 0, 4, 9, 14, 19, 24 and 29.
            final ArrayList<String> xLabels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < 30; i++) {
                jingValues.add(new Entry(i, 0));
                yuanValues.add(new Entry(i, 0));
                int beforeDay = i;
                xLabels.add(MyDateUtil.getBeforeDay(beforeDay));
            }
            // After the reverse, index 29 holds getBeforeDay(0) and index 0 holds
            // getBeforeDay(29).
            Collections.reverse(xLabels);

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < list_jing_tds.size(); i++) {
                String mDay = devicePanelMaskWaterCountDayBean.getData().get(i).getDate();
                Float btds = Float.parseFloat(String.valueOf((list_jing_tds.get(i))));

                try {
                    if (mDay != null) {
                        Date etDay = simpleDateFormat.parse(mDay);
                        Date tDay = simpleDateFormat.parse(MyDateUtil.getCurrentDate());
                        int poor = MyDateUtil.differentDays(etDay, tDay);
                        // Counts back from the right-most slot. A differentDays result of 0 lands
                        // in slot 29, and 29 lands in slot 0; anything outside 0..29 is not
                        // plotted.
                        int afterDay = 29 - poor;

                        if (afterDay >= 0 && afterDay < jingValues.size()) {
                            jingValues.get(afterDay).setY(btds);
                        }
                    }
                    // Values are added to lisyJingTds even when the date is null. The axis maximum
                    // computed from that list therefore includes points that are not drawn.
                    lisyJingTds.add(btds);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {
                String mDay = devicePanelMaskWaterCountDayBean.getData().get(i).getDate();
                Float tds = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));

                try {
                    // The date is parsed only when it is present; a null date is not drawn.
                    if (mDay != null) {
                        Date etDay = simpleDateFormat.parse(mDay);
                        Date tDay = simpleDateFormat.parse(MyDateUtil.getCurrentDate());
                        int poor = MyDateUtil.differentDays(etDay, tDay);
                        int afterDay = 29 - poor;

                        if (afterDay >= 0 && afterDay < yuanValues.size()) {
                            yuanValues.get(afterDay).setY(tds);
                        }
                    }
                    listYuanTds.add(tds);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
            // For purifiers, the jing chart's axis maximum is sized from the values just gathered.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }


            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            // The yuan chart's axis is sized from listYuanTds for every device kind.
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value",""+value);
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }
        // Each variable is assigned in one of the two branches below before its styling calls run.
        LineDataSet yuan_set;
        LineDataSet jing_set;
        // If the yuan chart already holds a set, only its values are swapped, and both the data
        // and the chart are notified so min, max and axis ranges are recomputed. Otherwise a new
        // set is created and animated along x over 1000 ms.
        if (!isTds) {
            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                yuan_set = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                yuan_set.setValues(yuanValues);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it type
                yuan_set = new LineDataSet(yuanValues, "");
                yuan_set.setLineWidth(0.5f);
                if (tag == 3) {
                    yuan_set.setColor(getResources().getColor(R.color.heater_main_color));

                } else {
                    yuan_set.setColor(getResources().getColor(R.color.color_649c));

                }

                // create a data object with the datasets
                LineData data = new LineData(yuan_set);

                // set data
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }

            // The styling below runs on every refresh, for a reused set as well as a new one.
            line_yuan_tds.getLegend().setEnabled(false);//图表注释
            yuan_set.setDrawFilled(false);

            if (tag == 3) {
                yuan_set.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});//设置点的颜色
            } else {
                yuan_set.setCircleColors(new int[]{getResources().getColor(R.color.theme)});//设置点的颜色
            }
            yuan_set.setDrawCircles(true);//绘制圆点
            yuan_set.setCircleRadius(2f);//点的半径
            yuan_set.setDrawValues(false);//是否显示数值

            yuan_set.setDrawFilled(false);
            yuan_set.setDrawCircleHole(false);//绘制圆点中心空洞

            yuan_set.setLineWidth(1f);//线宽
            // Point values are rounded half up to one decimal, so 3.46 becomes "3.5".
            yuan_set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                        DecimalFormat df = new DecimalFormat("##0.0");//返回的是String类型
                        return df.format(new BigDecimal((double) value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());

                    }
            );
            line_yuan_tds.invalidate();
        }
        // Runs when a jing button was used or isFirst is still set, so the first TDS reply fills
        // this chart too.
        if (isTds || isFirst) {
            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                // A reused set keeps the formatting applied the first time; only the values change
                // before the notify calls.
                jing_set = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                jing_set.setValues(jingValues);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it type
                jing_set = new LineDataSet(jingValues, "");
                jing_set.setDrawFilled(true);
                jing_set.setLineWidth(1f);
                if (tag == 3) {
                    jing_set.setColor(getResources().getColor(R.color.heater_main_color));

                } else {
                    jing_set.setColor(getResources().getColor(R.color.color_649c));
                }
                // create a data object with the datasets
                LineData data = new LineData(jing_set);

                // set data
                line_jing_tds.setData(data);
                // Only a newly created data set is animated; a refresh of an existing set redraws
                // through invalidate below.
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);//图表注释

            if (tag == 3) {
                jing_set.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});//设置点的颜色
            } else {
                jing_set.setCircleColors(new int[]{getResources().getColor(R.color.theme)});//设置点的颜色
            }

            jing_set.setDrawCircles(true);//绘制圆点
            jing_set.setCircleRadius(2f);//点的半径
            jing_set.setDrawFilled(false);
            jing_set.setDrawValues(false);//是否显示数值
            jing_set.setDrawCircleHole(false);//绘制圆点中心空洞

            // Point values are rounded half up to one decimal, the same as in the yuan set.
            jing_set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                    new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
            line_jing_tds.invalidate();

        }

    }


}
