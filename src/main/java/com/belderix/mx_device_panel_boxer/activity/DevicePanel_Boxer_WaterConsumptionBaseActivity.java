/*
 * Shows water or gas consumption for one device as a bar chart of usage per period and two line
 * charts, line_yuan_tds and line_jing_tds. initView reads the "tag" and "deviceId" intent extras,
 * maps tag to product_type, styles the views and fires requests through HttpRequestManager. Each
 * response is parsed into a day, week or month bean held in a field, then turned into chart
 * entries by setChartData for the bars or setLineData for the lines. The period, s_type, isTds and
 * isFirst fields are shared: onCheckedChanged sets them and refetches, and the callbacks read them
 * when a response arrives. The formatters use df and dfone, which initChart creates.
 */
package com.belderix.mx_device_panel_boxer.activity;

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
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_device_panel_boxer.bean.water_count.WaterCountDayBean;
import com.belderix.mx_device_panel_boxer.bean.water_count.WaterCountMonthBean;
import com.belderix.mx_device_panel_boxer.bean.water_count.WaterCountWeekBean;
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
 * The activity registers itself as the listener of radio_date, radio_tds_date and
 * radio_jing_tds_date. onCheckedChanged tells the three groups apart by the id of the checked
 * button, not by the group argument.
 */
public class DevicePanel_Boxer_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {


    protected RelativeLayout ral_date;
    protected TextView vt_water_detial;
    protected RelativeLayout ral_total;
    protected RelativeLayout ral_chart;
    /**
     * Set in initView from tag: 1 or 4 gives "WaterPurifier", 2 gives "WaterDispenser" and 3 gives
     * "GasWaterHeater"; any other tag leaves it unset. It is sent with every request and chooses
     * the unit scaling in setChartData and the gas/TDS split in getWaterTds.
     */
    protected String product_type;
    /**
     * Drawn from values2 in setLineData, which comes from list_yuan_tds; it is redrawn only while
     * isTds is false.
     */
    protected LineChart line_yuan_tds;
    /**
     * Drawn from values1 in setLineData, which comes from list_jing_tds; it is redrawn only while
     * isTds or isFirst is true.
     */
    protected LineChart line_jing_tds;
    protected BarChart mChart;
    protected RadioGroup radio_date;
    protected TextView tv_bar_unit;
    protected TextView tv_yuan_unit;
    protected RadioGroup radio_tds_date;
    protected RadioGroup radio_jing_tds_date;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    protected TextView vt_detial;
    protected TextView vt_tds;
    protected TextView vt_tds_jing;
    protected TextView tv_lj;

    private CommonTitleBar commonTitleBar;
    /**
     * One of "day", "week" or "month". Both requests send it, and both callbacks read the field
     * again when the response arrives to pick which bean to parse and which chart layout to build.
     */
    private String period = "day";
    /**
     * getWaterData and getWaterTds each recompute this from tag just before they send their
     * request, so that computed value is the one the server receives.
     */
    private String s_type;
    /**
     * Scaled bar heights collected by setChartData; cleared at the start of each period branch.
     */
    List<Float> list;
    /**
     * Float copies of the values plotted on line_yuan_tds, rebuilt by setLineData and passed to
     * setAxisMaximun to size that chart's y axis.
     */
    List<Float> listYuanTds;
    /**
     * Float copies of the values plotted on line_jing_tds, rebuilt by setLineData; in the day/week
     * layout a purifier sizes the jing y axis from it.
     */
    List<Float> lisyJingTds;
    private XAxis xAxis;
    private WaterCountDayBean waterCountDayBean;
    private WaterCountWeekBean waterCountWeekBean;
    private WaterCountMonthBean waterCountMonthBean;
    private RadioButton radio_day;
    private RadioButton radio_month;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    private View view_two;
    private View view_three;
    private RadioButton radio_week;
    /**
     * Per-record values filled by the getWaterTds callback. Index i matches record i of the month
     * or day bean, and setLineData relies on that when it looks up each value's month or date.
     */
    private List<Double> list_jing_tds;
    /**
     * Filled in parallel with list_jing_tds, or alone for a gas heater. Both getWaterData and
     * getWaterTds clear it at the start of their callbacks.
     */
    private List<Double> list_yuan_tds;
    private String deviceId;
    XYMarkerView mvJing;
    XYMarkerView mvYuan;
    private XAxis xLabels;
    DecimalFormat df;
    DecimalFormat dfone;
    /**
     * Intent extra "tag", 0 when absent; it decides the product type, request types, colours and
     * which views are hidden.
     */
    private int tag;
    private View view_one;
    /**
     * Set in onCheckedChanged. When true, setLineData leaves line_yuan_tds untouched and redraws
     * line_jing_tds.
     */
    private boolean isTds = false;
    /**
     * Starts true so that the first TDS response fills both line charts. The yuan-group and
     * day/month buttons clear it, so later TDS responses redraw only line_yuan_tds unless a jing
     * button sets it again.
     */
    private boolean isFirst = true;
    /**
     * Fetches the device's total dose for deviceId and product_type. Success is logged and handed
     * to disPlayTotalData; both failure callbacks are empty, so errors leave the screen unchanged.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject obj) {
                LogUtil.d("==total_water", obj.toString());
                disPlayTotalData(obj);
            }

            @Override
            public void onHttpFail(int state, String msg) {

            }

            @Override
            public void onServerFail(JSONObject obj) {

            }
        });
    }

    /**
     * Empty in this class. Being public and non-final, it can be overridden to render the total
     * that getTotalData receives.
     */
    public void disPlayTotalData(JSONObject object) {

    }

    /**
     * Loads the bar chart data. Tags 1, 2 and 4 ask for "water" and any other tag asks for "gas";
     * the response goes to setChartData.
     */
    private void getWaterData() {

        if (tag == 1 || tag == 4 || tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject obj) {

                // Both TDS lists are emptied here as well. A setLineData run that follows without
                // a fresh TDS response would therefore plot only zeros.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Only the bean for the current period is replaced; the other two keep whatever an
                // earlier response left in them.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(obj.toString(), WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(obj.toString(), WaterCountMonthBean.class);
                } else {
                    waterCountDayBean = JSON.parseObject(obj.toString(), WaterCountDayBean.class);
                }
                setChartData(period);
            }

            @Override
            public void onHttpFail(int state, String msg) {

            }

            @Override
            public void onServerFail(JSONObject obj) {

            }
        });
    }


    /**
     * Loads the line chart data. Tags 1 and 4 ask for "tds", tag 2 for "water" and anything else
     * for "gas". The parsed values go into list_jing_tds and list_yuan_tds, and then setLineData
     * draws them.
     */
    public void getWaterTds() {
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";

        } else {
            s_type = "gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject obj) {

                list_yuan_tds.clear();
                list_jing_tds.clear();
                // For "week" only the bean is parsed and both lists stay empty. setLineData then
                // takes its 30-slot branch and plots all zeros.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(obj.toString(), WaterCountWeekBean.class);
                } else {
                    if (period.equals("month")) {
                        waterCountMonthBean = JSON.parseObject(obj.toString(), WaterCountMonthBean.class);
                        // A gas heater plots only the gas figure, on line_yuan_tds; list_jing_tds
                        // stays empty, matching the hidden jing chart.
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                                list_yuan_tds.add(waterCountMonthBean.getData().get(i).getGas());
                            }
                        } else {
                            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                                // The jing value is the per-record average, TDS divided by report
                                // count. For example, tds 300 over 10 reports gives 30.
                                list_jing_tds.add(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports());
                                // The yuan value scales the same average by 100/6. Continuing the
                                // example, 30 × 100.0 / 6.0 gives 500.0.
                                list_yuan_tds.add((waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 100.0 / 6.0));
                            }
                        }

                    } else {
                        waterCountDayBean = JSON.parseObject(obj.toString(), WaterCountDayBean.class);
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                                list_yuan_tds.add(waterCountDayBean.getData().get(i).getGas());
                            }
                        } else {
                            for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                                list_jing_tds.add(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports());
                                list_yuan_tds.add((waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports() * 100.0 / 6.0));
                            }
                        }
                    }
                }
                // This call follows every successful response, including "week", so the charts are
                // rebuilt even when the lists are empty.
                setLineData(period);
            }

            @Override
            public void onHttpFail(int state, String msg) {

            }

            @Override
            public void onServerFail(JSONObject obj) {

            }
        });
    }

    @Override
    public void onUpdate(JSONObject update) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_activity_water_consumption;
    }

    @Override
    public void initData() {

    }

    /**
     * Binds the views and creates the list fields before any request is sent, because the
     * callbacks clear and fill them. It then configures the screen for the product given by tag
     * and issues the requests. The chart set-up methods run last.
     */
    @Override
    public void initView() {
        ral_date = (RelativeLayout) findViewById(R.id.ral_date);
        vt_water_detial = (TextView) findViewById(R.id.vt_water_detial);
        ral_total = (RelativeLayout) findViewById(R.id.ral_total);
        ral_chart = (RelativeLayout) findViewById(R.id.ral_chart);
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();
        line_yuan_tds = (LineChart) findViewById(R.id.line_yuan_tds);
        line_jing_tds = (LineChart) findViewById(R.id.line_jing_tds);
        mChart = (BarChart) findViewById(R.id.chart_water);
        radio_date = (RadioGroup) findViewById(R.id.radio_date);
        // All three groups share this listener; see onCheckedChanged for which button drives which
        // request.
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = (TextView) findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = (TextView) findViewById(R.id.tv_yuan_unit);
        radio_tds_date = (RadioGroup) findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = (RadioGroup) findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);
        tv_total_water = (TextView) findViewById(R.id.tv_total_water);
        tv_gas_water = findViewById(R.id.tv_gas_water);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        vt_tds = (TextView) findViewById(R.id.vt_tds);
        vt_tds_jing = (TextView) findViewById(R.id.vt_tds_jing);
        view_three = findViewById(R.id.view_three);
        vt_detial = findViewById(R.id.vt_detial);
        radio_day = (RadioButton) findViewById(R.id.radio_day);
        radio_week = (RadioButton) findViewById(R.id.radio_week);
        radio_month = (RadioButton) findViewById(R.id.radio_month);
        radio_tds_day = (RadioButton) findViewById(R.id.radio_tds_day);
        radio_tds_month = (RadioButton) findViewById(R.id.radio_tds_month);
        // The device id comes from the launching intent, and every request in this class sends it.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = (TextView) findViewById(R.id.tv_lj);
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Purifier layout (tags 1 and 4): tag 4 relabels the total and the jing chart title, and
        // both use the blue selectors and the chu_unit bar label.
        if (tag == 1 || tag == 4) {
            product_type = "WaterPurifier";
            if (tag == 4) {
                tv_lj.setText(R.string.total_pur);
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
            } else {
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
        } else if (tag == 3) {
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
            // Swaps the day/month button selectors to the heater colour. The week button needs no
            // swap because it was just hidden.
            radio_heat();

        }
        // The title depends only on whether tag is 3: heaters get query_info and every other tag
        // gets water_query.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // The three requests go out here, each using the default period "day" unless a radio check
        // has already changed it.
        getTotalData();
        getWaterData();
        getWaterTds();
        // initChart must come before the two line-chart set-ups, because it creates dfone, which
        // their y-axis formatters use.
        initChart();
        initYuanLineChart();
        initJingLineChart();

    }

    /**
     * Sets up line_jing_tds: touch on but x and y scaling off, five fixed y labels starting at
     * zero formatted with dfone, dashed grid lines, a bottom x axis with labels rotated 60°, and
     * an XYMarkerView. Colours follow tag.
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
        // Labels use one decimal through dfone, so 12.34 shows as "12.3".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        line_jing_tds.getAxisRight().setEnabled(false);
        // The xAxis field is reassigned by each line-chart set-up. After initView it refers to
        // line_jing_tds's x axis, because this method runs second.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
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
            // set the marker to the chart
            line_jing_tds.setMarker(mvJing);
        }

    }

    /**
     * Sets up line_yuan_tds the same way as line_jing_tds, except that the zero line is drawn and
     * the y formatter goes through formatOneDecimal.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);

        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));

        line_yuan_tds.getAxisRight().setEnabled(false);
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1);
        if (tag == 3) {
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        } else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            // set the marker to the chart
            line_yuan_tds.setMarker(mvYuan);
        }


    }

    /**
     * One-decimal label through the "#0.0" pattern: 3 becomes "3.0" and 12.34 becomes "12.3". The
     * axis argument is not used.
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * Creates df ("#0.00") and dfone ("#0.0"), which every formatter in this class reads, and sets
     * up the bar chart. Zoom, legend and description are off, the y axis starts at 0 with five
     * fixed labels, and x labels sit at the bottom rotated 60°.
     */
    private void initChart() {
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
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);
        mChart.getAxisRight().setEnabled(false);
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1);
        xLabels.setLabelRotationAngle(60);
        xLabels.setTextSize(10);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each day/week/month button sets period and refetches. radio_date buttons reload the bars.
     * radio_tds_* buttons reload the lines with isTds and isFirst false, so only line_yuan_tds
     * changes. radio_jing_tds_* buttons set isTds true, so only line_jing_tds changes. An id that
     * matches no button does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        if (i == R.id.radio_day) {
            period = "day";
            s_type = "water";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }

            isTds = false;
            isFirst = false;
            getWaterData();


        } else if (i == R.id.radio_week) {
            // The week branch leaves isFirst as it was and sets isTds after the request has been
            // issued.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (i == R.id.radio_month) {
            period = "month";
            s_type = "water";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (i == R.id.radio_tds_day) {
            period = "day";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (i == R.id.radio_tds_month) {
            period = "month";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (i == R.id.radio_jing_tds_day) {
            period = "day";
            s_type = "tds";
            isTds = true;
            isFirst = true;
            getWaterTds();
        } else if (i == R.id.radio_jing_tds_month) {
            period = "month";
            s_type = "tds";
            isFirst = true;
            isTds = true;
            getWaterTds();
        }
    }

    /**
     * Bar value labels are rounded half-up to two places with BigDecimal and then formatted with
     * df. For example, 2.346 shows as "2.35" and 3 as "3.00".
     */
    private String formatTwoDecimal(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Factory for the two-decimal format; initChart stores its result in df.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }

    /**
     * Applies the heater-coloured selectors and text colours to the day and month buttons of
     * radio_date and radio_tds_date.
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

    // 根据最大值的量级给坐标轴上限留出余量
    private static void setAxisMaximun(List<Float> listY, YAxis yAxis) {
        // The headroom step grows with the largest value. 0.4 gives a maximum of 0.5, 7 gives 8,
        // 45 gives 55, 250 gives 350 and 3000 gives 4000. An empty list gives a maximum of 0.1, so
        // the axis still has a range.
        if (listY.size() > 0) {
            Float ymax = Collections.max(listY);
            if (ymax < 1) {
                float y = ymax + 0.1f;
                yAxis.setAxisMaximum(y);
            } else if (ymax >= 1 && ymax < 10) {
                float y = ymax + 1;
                yAxis.setAxisMaximum(y);
            } else if (ymax >= 10 && ymax < 100) {
                float y = ymax + 10;
                yAxis.setAxisMaximum(y);
            } else if (ymax >= 100 && ymax < 1000) {
                float y = ymax + 100;
                yAxis.setAxisMaximum(y);
            } else {
                float y = ymax + 1000;
                yAxis.setAxisMaximum(y);
            }
        } else {
            yAxis.setAxisMaximum(0.1f);
        }
    }

    /**
     * Builds the bar chart for the given period. It first creates a fixed row of zero-height slots
     * (4 weeks, 6 months or 7 days, oldest first) with matching x labels. Each record is then
     * placed into the slot for its distance from the current week, month or day. Heights are
     * scaled per product: purifier × 0.1, dispenser × 0.001, others raw. A record with no matching
     * slot leaves that bar at zero.
     */
    private void setChartData(String period) {
        List<BarEntry> barEntries = new ArrayList<>();
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            barEntries = new ArrayList<>();
            ArrayList<String> xValue = new ArrayList<>();
            // Each label is the first-to-last day range of the week i weeks back, formatted
            // "MM/dd". The list is reversed afterwards so that slot 0 is the oldest week and slot
            // 3 the current one.
            for (int i = 0; i < 4; i++) {
                barEntries.add(new BarEntry(i, 0));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                xValue.add(simpleDateFormat.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" + simpleDateFormat.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
            }
            Collections.reverse(xValue);
            mChart.getXAxis().setLabelCount(4);
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                if (product_type.equals("WaterPurifier")) {
                    // The slot is 3 minus the weeks elapsed. When the record's week number is
                    // larger than the current one, the year has turned: the distance becomes 52 −
                    // (record − current). For example, current week 2 and record week 51 give 52 −
                    // 49 = 3, which is slot 0.
                    if ((MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek()) >= 0) {

                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + waterCountWeekBean.getData().get(i).getWeek() + "====>" + waterCountWeekBean.toString());
                        LogUtil.d("==getWeek", (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek()) + "");
                        // Purifier records reporting week 0 are not placed on the chart but are
                        // still added to list below.
                        if (waterCountWeekBean.getData().get(i).getWeek() != 0)
                            barEntries.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek())).setY(waterCountWeekBean.getData().get(i).getWater() * 0.1f);


                    } else {
                        if (waterCountWeekBean.getData().get(i).getWeek() != 0)

                            barEntries.get(3 - (52 - (waterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(waterCountWeekBean.getData().get(i).getWater() * 0.1f);
                    }

                    list.add(waterCountWeekBean.getData().get(i).getWater() * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if ((MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek()) >= 0) {

                        barEntries.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek())).setY(waterCountWeekBean.getData().get(i).getWater() * 0.001f);
                    } else {
                        barEntries.get(3 - (52 - (waterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(waterCountWeekBean.getData().get(i).getWater() * 0.001f);
                    }

                    list.add(waterCountWeekBean.getData().get(i).getWater() * 0.001f);
                } else {

                    if ((MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek()) >= 0) {

                        barEntries.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - waterCountWeekBean.getData().get(i).getWeek())).setY(waterCountWeekBean.getData().get(i).getWater());
                    } else {
                        barEntries.get(3 - (52 - (waterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(waterCountWeekBean.getData().get(i).getWater() * 0.001f);
                    }

                    list.add((float) waterCountWeekBean.getData().get(i).getWater());
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatAxisValue(value, axis));
            // 获取x坐标轴对象
            XAxis xAxis = mChart.getXAxis();
            // 设置自定义的标签值
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xValue.size()) {
                    return xValue.get(index);
                } else {
                    return "";
                }
            });

        } else if (period.equals("month")) {

            // Month labels come from getBeforMonth(i) and are reversed the same way, so slot 5 is
            // the current month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60);
            list.clear();
            barEntries = new ArrayList<>();
            final ArrayList<String> xLabel = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                barEntries.add(new BarEntry(i, 0));
                xLabel.add("" + MyDateUtil.getBeforMonth(i));

            }
            Collections.reverse(xLabel);
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                // Positive or zero means months back within the same year. A negative value means
                // the record's month falls in the previous year.
                int month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                if (product_type.equals("WaterPurifier")) {

                    if (month >= 0) {
                        // Records more than five months back would index below slot 0, so this
                        // check skips them.
                        if (5 - month >= 0) {
                            barEntries.get(5 - month).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.1f);
                        }
                    } else {
                        // Year wrap-around for a purifier: with the current month 2 and record
                        // month 11, 12 − 9 = 3 months back, which gives slot 2.
                        barEntries.get(5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.1f);
                    }

                    list.add((float) waterCountMonthBean.getData().get(i).getWater() * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    // Dispenser and other products have no separate wrap-around branch. A negative
                    // month is wrapped by adding 12 before the slot is taken.
                    if (5 - (month + 12) % 12 >= 0) {
                        // With the same example, (−9 + 12) % 12 = 3 gives slot 2 as well; a
                        // non-negative month passes through the modulo unchanged.
                        barEntries.get(5 - (month + 12) % 12).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.001f);
                    }

                    list.add((float) waterCountMonthBean.getData().get(i).getWater() * 0.001f);
                } else {
                    if (5 - (month + 12) % 12 >= 0) {
                        barEntries.get(5 - (month + 12) % 12).setY((float) waterCountMonthBean.getData().get(i).getWater());
                    }

                    list.add((float) waterCountMonthBean.getData().get(i).getWater());

                }

            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatAxisLabel(value, axis));
            // 获取x坐标轴对象
            XAxis xAxis = mChart.getXAxis();
            // 设置自定义的标签值
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });

            mChart.setExtraBottomOffset(10f);

        } else {
            // Day layout: seven slots with labels from getBeforeDay(i), reversed so that slot 6 is
            // today.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
            barEntries = new ArrayList<>();
            ArrayList<String> xLabel = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                barEntries.add(new BarEntry(i, 0));
                xLabel.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(xLabel);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A response without a data list leaves all seven bars at zero.
            if (waterCountDayBean.getData() != null) {
                for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                    try {
                        if (product_type.equals("WaterPurifier")) {

                            if (waterCountDayBean.getData().get(i).getDate() != null) {
                                // The slot is 6 minus getDatePoor(today, record date), both parsed
                                // as "yyyy-MM-dd"; a difference of 1 puts the bar in slot 5. A
                                // record whose date does not parse is skipped through the catch
                                // below.
                                barEntries.get((7 - 1) - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(waterCountDayBean.getData().get(i).getDate()))).setY((float) waterCountDayBean.getData().get(i).getWater() * 0.1f);
                            }

                            // For a purifier the value is collected even when the date is null;
                            // the dispenser and other branches collect only dated records.
                            list.add((float) waterCountDayBean.getData().get(i).getWater() * 0.1f);
                        } else if (product_type.equals("WaterDispenser")) {
                            if (waterCountDayBean.getData().get(i).getDate() != null) {
                                barEntries.get((7 - 1) - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(waterCountDayBean.getData().get(i).getDate()))).setY((float) waterCountDayBean.getData().get(i).getWater() * 0.001f);
                                list.add((float) waterCountDayBean.getData().get(i).getWater() * 0.001f);
                            }
                        } else {
                            if (waterCountDayBean.getData().get(i).getDate() != null) {
                                barEntries.get((7 - 1) - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(waterCountDayBean.getData().get(i).getDate()))).setY((float) waterCountDayBean.getData().get(i).getWater());
                                list.add((float) waterCountDayBean.getData().get(i).getWater());
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Day y labels use the same half-up two-decimal rounding as formatAxisValue, and each
            // call writes the raw value to the log.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", "" + value);
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
            // 获取x坐标轴对象
            XAxis xAxis = mChart.getXAxis();
            // 设置自定义的标签值
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });

        }
        // The empty label is harmless because initChart turned the legend off. Bar colour and
        // value text follow the heater or default colour.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        if (tag == 3) {
            barDataSet.setColors(getResources().getColor(R.color.heater_main_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            barDataSet.setColors(getResources().getColor(R.color.bar_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.bar_color));
        }

        //柱子顶上是否显示内容
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12);
        BarData barData = new BarData(barDataSet);
        // Bar width is a fraction of one x unit, so each bar takes a fifth of its slot.
        barData.setBarWidth(0.2f);
        //设置自定义内容
        barData.setValueFormatter((value, entry, index, viewPortHandler) -> formatTwoDecimal(value, entry, index, viewPortHandler));
        // setData replaces the whole dataset each time, and invalidate redraws with the new labels
        // and formatters.
        mChart.setData(barData);
        barDataSet.setHighlightEnabled(false);
        mChart.invalidate();
    }

    /**
     * Week y-axis labels: rounded half-up to two places and formatted with df, so 1.234 shows
     * "1.23".
     */
    private String formatAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Month y-axis labels, formatted exactly as the week labels.
     */
    private String formatAxisLabel(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Builds entries for both line charts from list_jing_tds (values1 → line_jing_tds) and
     * list_yuan_tds (values2 → line_yuan_tds). "month" uses 6 monthly slots; any other period uses
     * 30 daily slots. Each list value is placed in the slot for its distance from now, and a slot
     * with no value stays at 0. isTds and isFirst then decide which chart receives the new
     * entries.
     */
    private void setLineData(String period) {

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        if (period.equals("month")) {
            ArrayList<String> xLabel = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                values1.add(new Entry(i, 0));
                values2.add(new Entry(i, 0));
                xLabel.add("" + MyDateUtil.getBeforMonth(i));
            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);

            Collections.reverse(xLabel);
            // Month placement follows the bar chart rule, using record i of waterCountMonthBean
            // for the month, so list_jing_tds must have been built from that same bean in the same
            // order.
            for (int i = 0; i < list_jing_tds.size(); i++) {
                int month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                if (month >= 0) {
                    if (5 - month >= 0) {
                        // Float.parseFloat(String.valueOf(...)) turns the stored Double into the
                        // float that Entry expects.
                        values1.get(5 - month).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    values1.get(5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", month + "");
                if (month >= 0) {
                    if (5 - month >= 0) {
                        values2.get(5 - month).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    values2.get(5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }

                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            // For a purifier the yuan axis maximum is set here and again two statements later. For
            // other products only the later call applies.
            if (product_type.equals("WaterPurifier"))
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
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
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });
            // 获取x坐标轴对象
            XAxis xAxis = line_jing_tds.getXAxis();
            // 设置自定义的标签值

            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });

            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);
        } else {

            // Day layout: 30 slots and 30 day labels, reversed so that slot 29 is today, with
            // seven x labels forced across them.
            ArrayList<String> xLabel = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < 30; i++) {
                values1.add(new Entry(i, 0));
                values2.add(new Entry(i, 0));
                xLabel.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(xLabel);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });
            // 获取x坐标轴对象
            XAxis xAxis = line_jing_tds.getXAxis();
            // 设置自定义的标签值
            xAxis.setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xLabel.size()) {
                    return xLabel.get(index);
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The slot is 29 minus differentDays(record date, today); a record 3 days old
                    // lands in slot 26. A record whose date does not parse is skipped and is also
                    // kept out of lisyJingTds.
                    values1.get((30 - 1) - MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()))).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    values2.get((30 - 1) - MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()))).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Only for a purifier is the jing axis maximum recomputed, from the values just
            // collected.
            if (product_type.equals("WaterPurifier"))
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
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
                    LogUtil.d("===value", "" + value);
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }
        // On a later update the existing dataset gets the new values and both notify calls, so the
        // chart recalculates without recreating the dataset or re-animating. Only the first fill
        // creates the dataset and animates over 1000 ms. The styling below is reapplied on every
        // pass.
        if (!isTds) {
            LineDataSet lineDataSet1;
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                lineDataSet1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);

                lineDataSet1.setValues(values2);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                lineDataSet1 = new LineDataSet(values2, "");
                lineDataSet1.setLineWidth(0.5f);
                if (tag == 3)
                    lineDataSet1.setColor(getResources().getColor(R.color.heater_main_color));
                else
                    lineDataSet1.setColor(getResources().getColor(R.color.color_649c));
                LineData lineData = new LineData(lineDataSet1);
                line_yuan_tds.setData(lineData);
                line_yuan_tds.animateX(1000);

            }
            line_yuan_tds.getLegend().setEnabled(false);
            lineDataSet1.setDrawFilled(false);
            if (tag == 3) {
                lineDataSet1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                lineDataSet1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }

            lineDataSet1.setDrawCircles(true);
            lineDataSet1.setCircleRadius(2f);
            lineDataSet1.setDrawValues(false);
            lineDataSet1.setDrawFilled(false);
            lineDataSet1.setDrawCircleHole(false);
            lineDataSet1.setLineWidth(1f);
            // Point value text is off (setDrawValues(false)), so this one-decimal formatter only
            // applies if values are switched on.
            lineDataSet1.setValueFormatter((value, entry, index, viewPortHandler) -> new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
            line_yuan_tds.invalidate();
        }

        // isFirst lets the first TDS response fill this chart together with line_yuan_tds. After
        // that, only the jing buttons, which set isTds, redraw it.
        if (isTds || isFirst) {
            LineDataSet lineDataSet;
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                lineDataSet = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);

                lineDataSet.setValues(values1);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                lineDataSet = new LineDataSet(values1, "");
                lineDataSet.setDrawFilled(true);
                lineDataSet.setLineWidth(1f);
                if (tag == 3)
                    lineDataSet.setColor(getResources().getColor(R.color.heater_main_color));
                else
                    lineDataSet.setColor(getResources().getColor(R.color.color_649c));
                LineData lineData = new LineData(lineDataSet);
                line_jing_tds.setData(lineData);
                // The 1000 ms animation runs only when the dataset is first created, as for
                // line_yuan_tds.
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3)
                lineDataSet.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            else
                lineDataSet.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setValueFormatter((value, entry, index, viewPortHandler) -> new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));

            // invalidate redraws the chart with the updated entries, axis limits and label
            // formatters.
            line_jing_tds.invalidate();
        }
    }

}
