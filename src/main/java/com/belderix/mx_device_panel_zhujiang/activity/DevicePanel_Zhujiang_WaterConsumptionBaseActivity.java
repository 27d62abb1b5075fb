/*
 * Shows a device's usage history as one bar chart and two line charts, loading each chart from its
 * own request for the device id and tag passed in the intent. initView styles the views for the
 * product tag, sends the total, bar and line requests, and then configures the charts. All radio
 * groups report to onCheckedChanged, which sets the shared period and the isTds and isFirst flags
 * and then sends a new request. getWaterData parses responses into the day, week or month bean and
 * hands them to setChartData. getWaterTds fills list_yuan_tds and list_jing_tds for setLineData,
 * which places values by counting back from the current date, month or week and redraws the line
 * charts the flags select.
 */
package com.belderix.mx_device_panel_zhujiang.activity;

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
import com.belderix.mx_device_panel_zhujiang.R;
import com.belderix.mx_device_panel_zhujiang.bean.water_count.DevicePanel_Zhujiang_WaterCountDayBean;
import com.belderix.mx_device_panel_zhujiang.bean.water_count.DevicePanel_Zhujiang_WaterCountMonthBean;
import com.belderix.mx_device_panel_zhujiang.bean.water_count.DevicePanel_Zhujiang_WaterCountWeekBean;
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
 * Serves as the change listener of all three radio groups, which initView registers. The tag read
 * in initView picks the product type, colors and captions, and every request and layout method
 * branches on tag or product_type.
 */
public class DevicePanel_Zhujiang_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    protected RelativeLayout ral_total;
    protected RelativeLayout ral_chart;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    /**
     * Filled by getWaterTds with one value per record, in the order of the bean's data list.
     * setLineData reads record i of the month or day bean for entry i, so this order must match
     * the bean. For the gas heater only this list is filled.
     */
    private List<Double> list_yuan_tds;
    /**
     * Filled by getWaterTds for non-heater products only, one value per record; a gas heater
     * response leaves it empty, so the second line series stays at zero.
     */
    private List<Double> list_jing_tds;
    private String deviceId;
    /**
     * Starts as "day", so the first bar and line requests ask for daily data. Only
     * onCheckedChanged changes it, and each request captures its value when it is sent.
     */
    private String period = "day";
    /**
     * Each field holds the latest parsed response for its period. getWaterData and getWaterTds
     * both write these fields, and setLineData reads the month or day bean by index right after
     * getWaterTds parses it.
     */
    private DevicePanel_Zhujiang_WaterCountWeekBean waterCountWeekBean;
    private DevicePanel_Zhujiang_WaterCountMonthBean waterCountMonthBean;
    private DevicePanel_Zhujiang_WaterCountDayBean waterCountDayBean;
    protected LineChart line_jing_tds;
    private CommonTitleBar commonTitleBar;
    /**
     * The request type sent with each query. getWaterData and getWaterTds recompute it from tag
     * before every request.
     */
    private String s_type;
    protected TextView tv_yuan_unit;
    XYMarkerView mvJing;
    XYMarkerView mvYuan;
    protected BarChart mChart;
    /**
     * Scaled bar heights that setChartData collects in record order; each period branch clears it
     * first.
     */
    List<Float> list;
    /**
     * Float copies of the line values that setLineData rebuilds on every line response.
     * setAxisMaximun uses them to size the line charts' left axes.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    protected TextView tv_lj;
    protected TextView vt_water_detial;
    protected TextView tv_gas_water;
    protected String product_type;
    /**
     * Read from the intent extra "tag", defaulting to 0. Tags 1 and 4 select WaterPurifier, 2
     * selects WaterDispenser and 3 selects GasWaterHeater; any other value leaves product_type
     * unset.
     */
    private int tag;
    protected RelativeLayout ral_date;
    protected TextView tv_total_water;
    protected RadioGroup radio_date;
    protected TextView tv_bar_unit;
    protected RadioGroup radio_tds_date;
    protected TextView vt_tds;
    protected TextView vt_tds_jing;//出水tds,净水tds
    protected RadioGroup radio_jing_tds_date;//获取按日还是按月
    protected TextView vt_detial;//用气量,用水量
    protected LineChart line_yuan_tds;
    /**
     * df comes from setBarChartDecimaFormat and dfone uses one decimal place. initChart assigns
     * both, and the axis and value formatters installed later read them when labels are drawn.
     */
    DecimalFormat df;
    DecimalFormat dfone;
    /**
     * Together these decide which line charts setLineData redraws. The first chart (line_yuan_tds)
     * is redrawn when isTds is false, and the second (line_jing_tds) when isTds or isFirst is
     * true. The starting pair (false, true) redraws both on the first line response.
     */
    private boolean isTds = false;
    private boolean isFirst = true;


    /**
     * initChart stores the result in df, which formats bar values and the bar chart's left-axis
     * labels. Values are first rounded to two places with BigDecimal, so a pattern with more
     * decimals would still show no more than two meaningful digits after the point.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }

    /**
     * Pushed device data is not used; the charts change only through the requests this class
     * sends.
     */
    @Override
    public void onUpdate(JSONObject deviceData) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_zhujiang_activity_water_consumption;
    }

    /**
     * Setup happens in initView instead.
     */
    @Override
    public void initData() {

    }

    /**
     * Binds views, reads deviceId and tag from the intent and restyles for the product tag. It
     * then sends the total, bar and line requests before initChart and the two line-chart init
     * methods run. Those requests go out before df and dfone are assigned, and the formatters
     * installed by their responses read those fields when labels are drawn.
     */
    @Override
    public void initView() {
        ral_date = (RelativeLayout) findViewById(R.id.ral_date);
        vt_water_detial = (TextView) findViewById(R.id.vt_water_detial);
        ral_total = (RelativeLayout) findViewById(R.id.ral_total);
        ral_chart = (RelativeLayout) findViewById(R.id.ral_chart);
        // The lists are created before any request is sent because every response callback clears
        // and refills them.
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();
        line_yuan_tds = (LineChart) findViewById(R.id.line_yuan_tds);
        line_jing_tds = (LineChart) findViewById(R.id.line_jing_tds);
        mChart = (BarChart) findViewById(R.id.chart_water);
        radio_date = (RadioGroup) findViewById(R.id.radio_date);
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = (TextView) findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = (TextView) findViewById(R.id.tv_yuan_unit);
        radio_tds_date = (RadioGroup) findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = (RadioGroup) findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);
        tv_total_water = (TextView) findViewById(R.id.tv_total_water);
        tv_gas_water = (TextView) findViewById(R.id.tv_gas_water);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        vt_tds = (TextView) findViewById(R.id.vt_tds);
        vt_tds_jing = (TextView) findViewById(R.id.vt_tds_jing);
        view_three = findViewById(R.id.view_three);
        vt_detial = (TextView) findViewById(R.id.vt_detial);
        radio_day = (RadioButton) findViewById(R.id.radio_day);
        radio_week = (RadioButton) findViewById(R.id.radio_week);
        radio_month = (RadioButton) findViewById(R.id.radio_month);
        radio_tds_day = (RadioButton) findViewById(R.id.radio_tds_day);
        radio_tds_month = (RadioButton) findViewById(R.id.radio_tds_month);
        // getStringExtra yields null when the extra is absent; the value is passed as is to every
        // request.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = (TextView) findViewById(R.id.tv_lj);
        // The tag must be known before the branches below, the title bar and every chart init
        // method, since all of them branch on it.
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Tags 1 and 4 share the purifier product type, colors and captions. Only tv_lj differs
        // between them, and only tag 4 replaces the caption of the second line chart.
        if (tag == 1 || tag == 4) {
            product_type = "WaterPurifier";
            if (tag == 4) {
                tv_lj.setText(R.string.total_pur);
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
            } else {
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
            }
            // Getting a color by resource id must run on a live Context; these calls run after
            // findViewById, so the views already exist.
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
        }
        // The dispenser hides both line charts and their selectors, yet it still requests line
        // data here and again after the title bar is built.
        if (tag == 2) {//饮水机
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
        } else if (tag == 3) {//燃热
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

        // The title depends only on whether tag is 3; the title color and left icon are the same
        // for every product.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(this.tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query)).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        // The three requests are independent: each response handler fills its own chart. The bar
        // and line requests use the starting period "day".
        getTotalData();
        getWaterData();
        getWaterTds();
        // Chart styling runs after the requests are sent, so the axis colors and markers are set
        // by the time this method returns.
        initChart();
        initYuanLineChart();
        initJingLineChart();

    }

    /**
     * Every radio group in the view reports here, and the branch is chosen by the checked id.
     * period is shared by the bar and line requests, so choosing in one group changes the period
     * of later requests in the other.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Bar-chart day and month options. The flags written here do not affect the bar chart, but
        // setLineData reads them when the next line response arrives, and with both false only the
        // first line chart is redrawn.
        if (checkedId == R.id.radio_day) {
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
        } else if (checkedId == R.id.radio_week) {
            // radio_week is hidden for tag 3, so this branch is reached only for the other
            // products. Unlike the day and month branches, it leaves isFirst unchanged.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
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
     * Sends the response straight to disPlayTotalData; the failure callbacks are empty, so a
     * failed request leaves the total as it was.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtil.d("==total_water", object.toString());
                disPlayTotalData(object);

            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject object) {

            }
        });
    }

    /**
     * Has an empty body here, so the total reaches the screen only through an override.
     */
    public void disPlayTotalData(JSONObject object) {
    }

    /**
     * Requests the bar-chart data. s_type is forced to "water" for tags 1, 2 and 4 and to "gas"
     * otherwise, whatever the radio handler set. The week, month or day bean is chosen from the
     * period the request was sent with.
     */
    private void getWaterData() {
        if (tag == 1 || tag == 4 || tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                // Clears the line-chart lists as well, but only getWaterTds refills them and
                // redraws the line charts.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (requestPeriod.equals("week")) {
                    // Only the bean for the requested period is replaced; the other two keep their
                    // earlier responses. Any period other than week or month is parsed as the day
                    // bean.
                    waterCountWeekBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountMonthBean.class);
                } else {
                    waterCountDayBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountDayBean.class);
                }
                setChartData(requestPeriod);
            }

            // Both failure callbacks are empty, so a failed request leaves the bar chart showing
            // its previous data.
            @Override
            public void onHttpFail(int code, String msg) {

            }


            @Override
            public void onServerFail(JSONObject object) {

            }
        });
    }

    /**
     * Requests the line-chart series. The s_type is chosen from tag, which overrides whatever
     * onCheckedChanged set: purifiers (1, 4) get "tds", the dispenser (2) gets "water" and the gas
     * heater gets "gas". The callback uses the period the request was sent with, not the value
     * the field has when the response arrives.
     */
    public void getWaterTds() {
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject object) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (requestPeriod.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountMonthBean.class);
                    // Gas heater: the record's gas value goes only into list_yuan_tds, leaving
                    // list_jing_tds empty, so the second series stays at zero.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(waterCountMonthBean.getData().get(i).getGas());
                        }
                    } else {
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            // For other products the second-chart value is tds divided by reports,
                            // and the first-chart value is that result times 100 / 9. Example: tds
                            // 90 over 3 reports gives 30.0 and 30 × 100 / 9 ≈ 333.3.
                            list_jing_tds.add((double) (waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports()));
                            list_yuan_tds.add((double) (waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports()) * 100.0 / 9);
                        }
                    }
                } else {
                    waterCountDayBean = JSON.parseObject(object.toString(), DevicePanel_Zhujiang_WaterCountDayBean.class);
                    if (waterCountDayBean.getData() == null) {
                        // A null data list leaves both series empty.
                    } else if (product_type.equals("GasWaterHeater")) {
                        // Heater day records add gas only, just as in the month branch, so the
                        // second series stays at zero.
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(waterCountDayBean.getData().get(i).getGas());

                        }
                    } else {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            // Same formula as the month branch: one entry per record in each list,
                            // keeping list index i aligned with record i of the day bean.
                            list_jing_tds.add((double) (waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports()));
                            list_yuan_tds.add((double) (waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports()) * 100.0 / 9);
                        }
                    }
                }
                // setLineData reads the lists filled above and, by the same index, the month or
                // date of each record in the bean parsed here. A "week" response fills neither
                // list.
                setLineData(requestPeriod);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject object) {

            }
        });
    }


    /**
     * Assigns df and dfone, then sets the bar chart's fixed look: no zoom, legend or description,
     * a left axis from 0 with five labels, the right axis off, and bottom x labels rotated 60
     * degrees. Axis-line colors follow tag 3 versus the rest.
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
        // With force set, exactly five labels are spread evenly from the axis minimum to its
        // maximum, which setAxisMaximun may raise.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setStartAtZero(true);//Y轴最小值从0开始
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The xLabels field holds this axis; setChartData later fetches the axis from mChart again
        // instead of using the field.
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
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

    private XAxis xLabels;

    /**
     * Styles the first line chart: touch on, scaling off on both axes, extra offsets around the
     * plot, a left axis from 0 with five forced labels formatted by formatOneDecimal, and the
     * right axis off. An XYMarkerView is attached as the chart's marker, so a touched point shows
     * a marker in the tag's color.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);

        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);

        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        // The formatter reads dfone when it draws, so it depends on initChart having assigned
        // dfone.
        leftAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));
        YAxis rightAxis = line_yuan_tds.getAxisRight();
        rightAxis.setEnabled(false);
        // xAxis is a shared field that initJingLineChart later reassigns; after both methods run,
        // it refers to the second chart's x axis.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setAxisLineWidth(1f);
        if (tag == 3) {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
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
            line_yuan_tds.setMarker(mvYuan);
        }
    }

    /**
     * Uses pattern #0.0, so an axis value of 12.34 is shown as "12.3"; the axis argument is not
     * used.
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    private XAxis xAxis;

    /**
     * Sets up the second line chart like the first. Here rightAxis holds the chart's left axis and
     * leftAxis its right axis, which is disabled. Unlike the first chart, the zero line is off.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        // The marker gets the same tag-dependent color as the first chart's marker, but it is
        // attached to this chart.
        mvJing = new XYMarkerView(this);
        YAxis rightAxis = line_jing_tds.getAxisLeft();
        rightAxis.setDrawLabels(true);
        rightAxis.setStartAtZero(true);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setLabelCount(5, true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawZeroLine(false);
        YAxis leftAxis = line_jing_tds.getAxisRight();
        leftAxis.setEnabled(false);
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        if (tag == 3) {
            rightAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            rightAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            rightAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            rightAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }

    /**
     * Rounds the float's exact binary value to two places HALF_UP, then formats it with df.
     * Example: 0.125 becomes 0.13, shown as "0.13".
     */
    private String formatBarValue(float value, Entry entry, int i, ViewPortHandler chart) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Builds bar entries with fixed zero slots for the period, oldest on the left: 4 weeks, 6
     * months or 7 days. It then writes each record's scaled value into the slot given by its
     * distance from the current week, month or date. Records outside the window fall outside the
     * index range and are skipped, so missing periods show zero bars. Any period other than "week"
     * or "month" takes the day layout.
     */
    private void setChartData(String period) {
        ArrayList<BarEntry> values = null;
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            values = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            // The current week number. Slot 3 stands for it and slot 0 for three weeks earlier.
            int week0 = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            for (int i = 0; i < 4; i++) {
                values.add(new BarEntry(i, 0));
                SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                // Labels read "MM/dd-MM/dd" from the first to the last day of week week0 - i.
                // Reversing the list puts the current week's label at index 3, matching its slot.
                xVals.add(format.format(MyDateUtil.getFirstDayOfWeek(week0 - i)) + "-" + format.format(MyDateUtil.getLastDayOfWeek(week0 - i)));
            }
            Collections.reverse(xVals);
            mChart.getXAxis().setLabelCount(4);
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                int week = waterCountWeekBean.getData().get(i).getWeek();
                int water = waterCountWeekBean.getData().get(i).getWater();
                // Example: week0 20 and record week 18 give weekSpilt 2 and slot 3 - 2 = 1. A
                // record week above week0 is treated as last year's: week0 2 and week 51 give j1 =
                // 3 - (52 - 49) = 0.
                int weekSpilt = week0 - week;
                int j = 3 - weekSpilt;
                int j1 = 3 - (52 - (week - week0));
                if (product_type.equals("WaterPurifier")) {//净水器
                    if (weekSpilt >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + week + "====>" + waterCountWeekBean.toString());
                        LogUtil.d("==getWeek", weekSpilt + "");
                        // Purifier records with week 0 are never plotted, but their values are
                        // still added to list below.
                        if (week != 0 && j >= 0 && j < values.size()) {
                            values.get(j).setY(water * 0.1F);
                        }
                    } else {
                        if (week != 0 && j1 >= 0 && j1 < values.size()) {
                            values.get(j1).setY(water * 0.1F);
                        }
                    }
                    // Purifier bars are water × 0.1, so a water value of 25 draws a bar of 2.5.
                    list.add(water * 0.1F);
                } else if (product_type.equals("WaterDispenser")) {//饮水机
                    if (weekSpilt >= 0) {
                        if (j >= 0 && j < values.size()) {
                            values.get(j).setY(water * 0.001f);
                        }
                    } else {
                        if (j1 >= 0 && j1 < values.size()) {
                            values.get(j1).setY(water * 0.001f);
                        }
                    }
                    // Dispenser bars are water × 0.001, so 1500 draws 1.5.
                    list.add(water * 0.001f);
                } else {
                    if (weekSpilt >= 0) {
                        if (j >= 0 && j < values.size()) {
                            values.get(j).setY(water);
                        }
                    } else {
                        if (j1 >= 0 && j1 < values.size()) {
                            values.get(j1).setY(water * 0.001f);
                        }
                    }
                    list.add(water * 1f);
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatWeekAxis(value, axis));//Y轴数据精度转换
            // Maps a bar index to its label and returns an empty string for positions outside the
            // label list.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
        } else if (period.equals("month")) {
            // Six forced-count labels, one per monthly slot, rotated 60 degrees.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);

            list.clear();
            values = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                values.add(new BarEntry(i, 0));
                // getBeforMonth(i) labels the month i steps back; after reversing, index 5 is the
                // current month, matching slot 5.
                xVals.add(MyDateUtil.getBeforMonth(i) + "");
            }
            Collections.reverse(xVals);
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                int month = waterCountMonthBean.getData().get(i).getMonth();
                int monthSpilt = MyDateUtil.GetMonth() - month;
                double water = waterCountMonthBean.getData().get(i).getWater();
                // Example: current month 3 and record month 11 give monthSpilt -8 and slot 5 - (12
                // - 8) = 1. Record month 3 gives slot 5, and months six or more back produce an
                // index below 0 and are skipped.
                int j = monthSpilt >= 0 ? 5 - monthSpilt : 5 - (12 + monthSpilt);
                if (product_type.equals("WaterPurifier")) {//净水器
                    if (monthSpilt >= 0) {
                        if (j >= 0 && j < values.size()) {
                            values.get(j).setY((float) water * 0.1F);
                        }
                    } else {
                        // For a negative monthSpilt this equals j, so purifier records go to the
                        // same slot the other products use.
                        int j1 = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                        if (j1 >= 0 && j1 < values.size()) {
                            values.get(j1).setY((float) water * 0.1F);
                        }

                    }
                    list.add((float) water * 0.1F);
                } else if (product_type.equals("WaterDispenser")) {//饮水机
                    // Dispenser and heater records use j directly, since j already covers months
                    // from the previous year.
                    if (j >= 0 && j < values.size()) {
                        values.get(j).setY((float) water * 0.001F);
                    }
                    list.add((float) water * 0.001F);
                } else {
                    if (j >= 0 && j < values.size()) {
                        values.get(j).setY((float) (water));
                    }
                    list.add((float) water);
                }
            }
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatMonthAxis(value, axis));//Y轴数据精度转换
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
            mChart.setExtraBottomOffset(10f);
        } else {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);//日
            values = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            // Seven daily slots; getBeforeDay(i) labels the day i steps back, and reversing puts
            // today at index 6.
            for (int i = 0; i < 7; i++) {
                values.add(new BarEntry(i, 0));
                xVals.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(xVals);
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
            if (waterCountDayBean.getData() != null) {
                for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                    try {
                        String startDate = waterCountDayBean.getData().get(i).getDate();
                        int last = 0;
                        if (startDate != null) {
                            // The slot is 6 minus the getDatePoor result for today and the record
                            // date, so a result of 0 lands on the rightmost bar and 6 on the
                            // leftmost; any other result is skipped. A record without a date keeps
                            // last at 0 and j at 6.
                            last = MyDateUtil.getDatePoor(sfd.parse(MyDateUtil.getCurrentDate()), sfd.parse(startDate));
                        }
                        double water = waterCountDayBean.getData().get(i).getWater();
                        //设置数字
                        int j = 6 - last;
                        if (product_type.equals("WaterPurifier")) {//净水器
                            if (startDate != null) {
                                if (j >= 0 && j < values.size()) {
                                    values.get(j).setY((float) water * 0.1F);
                                }
                            }
                            // For the purifier the value is added to list even when the date is
                            // null; the other two products add it only when a date is present.
                            list.add((float) water * 0.1F);
                        } else if (product_type.equals("WaterDispenser")) {//饮水机
                            if (startDate != null) {
                                if (j >= 0 && j < values.size()) {
                                    values.get(j).setY((float) water * 0.001F);
                                }
                                list.add((float) water * 0.001F);
                            }
                        } else {
                            if (startDate != null) {
                                if (j >= 0 && j < values.size()) {
                                    values.get(j).setY((float) (water));
                                }
                                list.add((float) water);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Day-axis labels use the same two-place rounding as the week and month formatters.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", value + "");
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });//Y轴数据精度转换

            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
        }
        // A single data set serves all three periods and is colored by tag. Values are drawn above
        // the bars through formatBarValue, and highlighting is off so taps do not mark bars.
        BarDataSet barDataSet = new BarDataSet(values, "");
        if (tag == 3) {
            barDataSet.setColors(getResources().getColor(R.color.heater_main_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            barDataSet.setColors(getResources().getColor(R.color.bar_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(12);
        BarData barData = new BarData(barDataSet);
        // Bar width is in x-axis units; with slots one unit apart, each bar fills a fifth of its
        // slot.
        barData.setBarWidth(0.2f);
        barData.setValueFormatter((value, entry, i, chart) -> formatBarValue(value, entry, i, chart));
        // setData replaces the previous period's data; invalidate then makes the chart redraw with
        // the new entries and formatters.
        mChart.setData(barData);
        barDataSet.setHighlightEnabled(false);
        mChart.invalidate();
    }

    /**
     * Rounds to two places HALF_UP, then passes the result through floatValue before df formats
     * it; the axis argument is not used.
     */
    private String formatWeekAxis(float value, AxisBase axis) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    private String formatMonthAxis(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }


    private View view_one;
    private View view_two;
    private View view_three;

    /**
     * Builds two series of zero points, oldest on the left: 6 monthly points for "month", and 30
     * daily points for any other period. values feeds the second chart (line_jing_tds) and values2
     * the first (line_yuan_tds). Entry i of each list is placed by the month or date of record i
     * in the bean, so the bean's data must have at least as many records as the list. The isTds
     * and isFirst flags then pick which charts are redrawn.
     */
    private void setLineData(String period) {
        ArrayList<Entry> values2 = new ArrayList<>();//存放原生tds的Y轴数据
        ArrayList<Entry> values = new ArrayList<>();//存放净水tds的Y轴数据
        if (period.equals("month")) {
            ArrayList<String> xVals = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // The float counter gives the Entry x values 0 to 5 directly; the cast is needed only
            // for the month label.
            for (float i = 0; i < 6; i++) {
                values.add(new Entry(i, 0));
                values2.add(new Entry(i, 0));
                xVals.add(MyDateUtil.getBeforMonth((int) i) + "");
            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(xVals);

            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Record i of the month bean supplies the month for list entry i. The slot formula
                // is the same as for the monthly bars, so month labels and points line up.
                int month = waterCountMonthBean.getData().get(i).getMonth();
                int monthSpilt = MyDateUtil.GetMonth() - month;
                //设置数字
                int j = 5 - monthSpilt;
                int j1 = 5 - (12 + monthSpilt);
                if (monthSpilt >= 0) {
                    if (j >= 0 && j < values.size()) {
                        values.get(j).setY(Float.parseFloat(String.valueOf((list_jing_tds.get(i)))));
                    }
                } else {
                    if (j1 >= 0 && j1 < values.size()) {
                        values.get(j1).setY(Float.parseFloat(String.valueOf((list_jing_tds.get(i)))));
                    }
                }
                // The Double is converted to float through its string form; lisyJingTds keeps one
                // value per record, whether or not the record was plotted.
                lisyJingTds.add(Float.parseFloat(String.valueOf((list_jing_tds.get(i)))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", String.valueOf(list_yuan_tds.get(i)));
                int month = waterCountMonthBean.getData().get(i).getMonth();
                int monthSpilt = MyDateUtil.GetMonth() - month;
                LogUtil.d("==tds", "" + monthSpilt);
                //设置数字
                int j = 5 - monthSpilt;
                int j1 = 5 - (12 + monthSpilt);
                if (monthSpilt >= 0) {
                    if (j >= 0 && j < values2.size()) {
                        values2.get(j).setY(Float.parseFloat(String.valueOf((list_yuan_tds.get(i)))));
                    }
                } else {
                    if (j1 >= 0 && j1 < values2.size()) {
                        values2.get(j1).setY(Float.parseFloat(String.valueOf((list_yuan_tds.get(i)))));
                    }
                }
                listYuanTds.add(Float.parseFloat(String.valueOf((list_yuan_tds.get(i)))));
            }
            // In the monthly layout the first chart's axis maximum follows listYuanTds for every
            // product, and the second chart's axis maximum is not set here.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });//Y轴数据精度转换
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });//Y轴数据精度转换
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            ArrayList<String> xVals = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // With force set, seven labels are spread evenly over 0 to 29 at steps of 29 / 6. The
            // formatter truncates each position, giving days 0, 4, 9, 14, 19, 24 and 29.
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            // Thirty daily points; getBeforeDay(i) labels the day i steps back, and reversing puts
            // today at index 29.
            for (int i = 0; i < 30; i++) {
                values.add(new Entry(i, 0));
                values2.add(new Entry(i, 0));
                xVals.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(xVals);

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int pos = (int) value;
                if (pos >= 0 && pos < xVals.size()) {
                    return xVals.get(pos);
                }
                return "";
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
            //Y轴开始给值
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Entries with a null or empty date are skipped. The index is 29 minus
                // differentDays(record date, today), so a result of 0 lands on the last point and
                // 29 on the first; values outside that range are added to lisyJingTds but not
                // plotted.
                String startDate = waterCountDayBean.getData().get(i).getDate();
                Date d1 = null;
                Date d2 = null;
                float temp = Float.parseFloat(String.valueOf(list_jing_tds.get(i)));
                if (startDate != null) {
                    if (!startDate.equals("")) {
                        try {
                            d1 = sfd.parse(startDate);
                            d2 = sfd.parse(MyDateUtil.getCurrentDate());
                            //设置数字
                            int last = MyDateUtil.differentDays(d1, d2);
                            int j = 29 - last;//j为日期的索引
                            if (j >= 0 && j < values.size()) {
                                values.get(j).setY(temp);
                            }
                            lisyJingTds.add(temp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
            // This loop does not test for an empty date; an empty string fails to parse, and the
            // catch skips that record.
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                try {
                    String startDate = waterCountDayBean.getData().get(i).getDate();
                    float temp = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));
                    if (startDate != null) {
                        Date d1 = null;
                        Date d2 = null;
                        d1 = sfd.parse(startDate);
                        d2 = sfd.parse(MyDateUtil.getCurrentDate());
                        //设置数字
                        int last = MyDateUtil.differentDays(d1, d2);
                        int j = 29 - last;//j为日期的索引
                        if (j >= 0 && j < values2.size()) {
                            values2.get(j).setY(temp);
                        }
                        listYuanTds.add(temp);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // In the daily layout the second chart's axis maximum is set only for purifiers, from
            // lisyJingTds, while the first chart's maximum is set for every product.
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
        // First chart: when a data set already exists, its values are replaced and the chart is
        // notified, with no animation. Otherwise a new set is created and animated over 1000 ms.
        // The styling below is reapplied in both cases.
        if (!isTds) {
            LineDataSet set1;
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(values2);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(values2, "");
                set1.setLineWidth(0.5f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            line_yuan_tds.getLegend().setEnabled(false);
            set1.setDrawFilled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                // Point circles use the theme color for non-heater products and the heater color
                // for tag 3, both set as one-color arrays.
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);//不显示数值
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);//实心圆点
            set1.setLineWidth(1f);
            set1.setValueFormatter((value, entry, i, chart) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_yuan_tds.invalidate();
        }
        // Second chart: runs for the second line group and on the first load (isFirst starts
        // true), using the same replace-or-create pattern as the first chart.
        if (isTds || isFirst) {
            LineDataSet set1;
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(values);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // A new set starts with the tag's line color; later loads keep this set and only
                // swap its values.
                set1 = new LineDataSet(values, "");
                set1.setDrawFilled(true);
                set1.setLineWidth(1f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set1);

                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);//不显示数值
            set1.setDrawCircleHole(false);//实心圆点
            set1.setValueFormatter((value, entry, i, chart) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_jing_tds.invalidate();

        }

    }

    /**
     * 按数据最大值设置Y轴最大值
     */
    private static void setAxisMaximun(List<Float> list, YAxis yAxis) {
        // Headroom grows with the size of the largest value: 0.5 → 0.6, 7 → 8, 45 → 55, 300 → 400,
        // 2000 → 3000. A negative maximum falls in the first branch and gains 0.1. An empty list
        // sets the maximum to 0.1, so with the axes starting at 0 an empty chart keeps a small
        // range.
        if (list.size() > 0) {
            Float max = Collections.max(list);
            if (max < 1) {
                yAxis.setAxisMaximum(max + 0.1F);
            } else if (max >= 1 && max < 10) {
                yAxis.setAxisMaximum(max + 1F);

            } else if (max >= 10 && max < 100) {
                yAxis.setAxisMaximum(max + 10F);
            } else if (max >= 100 && max < 1000) {
                yAxis.setAxisMaximum(max + 100);
            } else {
                yAxis.setAxisMaximum(max + 1000);
            }

        } else {
            yAxis.setAxisMaximum(0.1F);
        }
    }

    /**
     * Called only in the tag 3 branch of initView. It gives the two day and the two month buttons
     * heater selectors for background and text; the week button is hidden for that tag and keeps
     * its default look.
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
}
