/*
 * Shows a device's water use as a total plus one bar chart and two line charts, for a purifier, a
 * dispenser or a gas water heater chosen by the intent's "tag" extra. initView binds the views,
 * sets product_type and per-product styling, then starts the total, bar-chart and line-chart
 * requests and configures the three charts. Each chart reply is parsed into the bean for the
 * period it asked for. setChartData then places those values into fixed bar slots (7 days, 4 weeks
 * or 6 months), and setLineData places them into fixed line slots (30 days or 6 months). The
 * fields period, isTds and isFirst are shared state. Radio selections change them in
 * onCheckedChanged, and they decide which period the next request asks for and which line chart is
 * redrawn.
 */
package com.belderix.mx_device_panel_kingkong.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_device_panel_kingkong.bean.water_count.DevicePanel_Kingkong_WaterCountDayBean;
import com.belderix.mx_device_panel_kingkong.bean.water_count.DevicePanel_Kingkong_WaterCountMonthBean;
import com.belderix.mx_device_panel_kingkong.bean.water_count.DevicePanel_Kingkong_WaterCountWeekBean;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_lib_base.widget.XYMarkerView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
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
 * 用水详情
 */
public class DevicePanel_Kingkong_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The first line chart is filled from list_yuan_tds and the second from list_jing_tds; for tag
     * 3 only the first stays visible and carries gas figures instead of TDS.
     */
    private LineChart line_yuan_tds;
    private LineChart line_jing_tds;
    /**
     * Both formats are created only in initChart, and every axis and value formatter installed
     * later reads them when a chart draws, so initChart must have run before any chart is
     * rendered.
     */
    DecimalFormat df;
    DecimalFormat dfone;
    /**
     * The most recently selected period; requests copy it into a local before sending. The default
     * "day" makes the requests started from initView ask for daily data.
     */
    private String period = "day";
    private CommonTitleBar commonTitleBar;
    /**
     * Overwritten from tag inside getWaterData and getWaterTds just before each request, so the
     * value sent always follows the tag mapping in those methods.
     */
    private String s_type; //water gas tds
    private String deviceId;
    /**
     * Each bean is replaced whole by the reply for its own period. setChartData and setLineData
     * read the bean matching the period argument, so they need that period's reply to have arrived
     * first.
     */
    private DevicePanel_Kingkong_WaterCountWeekBean devicePanelKingkongWaterCountWeekBean;
    private DevicePanel_Kingkong_WaterCountMonthBean devicePanelKingkongWaterCountMonthBean;
    private DevicePanel_Kingkong_WaterCountDayBean devicePanelKingkongWaterCountDayBean;
    private RadioGroup radio_date;
    private BarChart mChart;
    private RadioGroup radio_tds_date;
    private RadioGroup radio_jing_tds_date;
    /**
     * Read from the intent with default 0. 1 and 4 map to WaterPurifier, 2 to WaterDispenser and 3
     * to GasWaterHeater; other values match no case in initView and leave product_type unset.
     */
    private int tag;
    protected TextView tv_bar_unit;
    protected TextView tv_yuan_unit;
    /**
     * Float copies of the values placed on a chart, rebuilt on each refresh and passed to
     * setAxisMaximun. They also keep values whose slot fell outside the chart, so the axis top
     * covers those too.
     */
    List<Float> list;
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    XYMarkerView mvYuan;
    XYMarkerView mvJing;
    /**
     * Assigned by both line-chart init methods. initJingLineChart runs last in initView, so
     * afterwards this refers to the second line chart's axis.
     */
    private XAxis xAxis;
    private String product_type;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    /**
     * When true, setLineData skips the first line chart and redraws only the second; set only by
     * the two purified-water radio buttons.
     */
    private boolean isTds = false;
    private XAxis xLabels;//柱状图x轴
    private RadioButton radio_day;
    private RadioButton radio_tds_month;
    private RadioButton radio_tds_day;
    private RadioButton radio_month;
    private RadioButton radio_week;
    protected TextView tv_lj;
    private View view_one;
    protected TextView vt_tds;
    protected TextView vt_tds_jing;
    private View view_two;
    private View view_three;
    protected TextView vt_detial;
    /**
     * Starts true so the first line-chart reply draws both charts; the raw-water and bar-chart
     * day/month buttons clear it, so later replies redraw only the first chart.
     */
    private boolean isFirst = true;


    /**
     * 用水查询总数据
     */
    private void getTotalData() {
        // The reply's "data" object is read through fastjson from the org.json text. getFloatValue
        // yields 0 for a missing key, so an absent total shows as 0.00 rather than failing.
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                float total_water = JSON.parseObject(data.toString()).getJSONObject("data").getFloatValue("total_water");
                float total_gas = JSON.parseObject(data.toString()).getJSONObject("data").getFloatValue("total_gas");
                // Raw totals are scaled per product. A purifier total of 1234 shows as "123.40 L",
                // and a dispenser total of 1234 shows as "1.23 L". A heater shows its figure
                // unscaled as KL, next to its gas total in m³.
                switch (product_type) {
                    case "WaterPurifier":
                        if (tag == 4) {
                            tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
                        } else {
                            tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
                        }
                        break;
                    case "WaterDispenser":
                        tv_total_water.setText(String.format("%.2f L", total_water * 0.001f));
                        break;
                    case "GasWaterHeater":  //燃热
                        // The gas line is revealed only once a heater total arrives, so for other
                        // products it keeps its layout visibility.
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f KL", total_water));
                        tv_gas_water.setText(String.format("%.2f m³", total_gas));
                        break;
                    default:
                        break;
                }
            }

            // Both failure callbacks are empty, so on a server or network error the total views
            // keep whatever text they held.
            @Override
            public void onServerFail(JSONObject errorJson) {

            }

            @Override
            public void onHttpFail(int code, String failInfo) {

            }
        });
    }

    /**
     * 用水查询图表数据
     */
    private void getWaterData() {
        // The bar chart asks for "water" for the purifier and dispenser tags 1, 2 and 4, and for
        // "gas" for every other tag, including the heater's 3.
        switch (tag) {
            case 1:
            case 2:
            case 4:
                s_type = "water";
                break;
            default:
                s_type = "gas";
        }

        // An anonymous class can only capture an effectively final local, so the field is copied
        // here. A period change made by the user while the request is in flight does not affect
        // this reply.
        final String requestPeriod = period;

        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {

            @Override
            public void onSuccess(JSONObject data) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Any period other than "week" or "month" is parsed as daily data, so the day bean
                // also serves unexpected period strings.
                if (requestPeriod.equals("week")) {
                    devicePanelKingkongWaterCountWeekBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    devicePanelKingkongWaterCountMonthBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountMonthBean.class);
                } else {
                    devicePanelKingkongWaterCountDayBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountDayBean.class);
                }

                // Only the bean for the requested period is refreshed. setChartData reads the bean
                // for that same period, which is the period captured when the request was made.
                setChartData(requestPeriod);
            }

            @Override
            public void onServerFail(JSONObject failJson) {

            }

            @Override
            public void onHttpFail(int code, String failInfo) {

            }
        });
    }

    /**
     * 用水查询tds图表接口
     */
    public void getWaterTds() {
        // The line charts ask for "tds" for purifier tags 1 and 4, "water" for the dispenser, and
        // "gas" for anything else.
        switch (tag) {
            case 1:
            case 4:
                s_type = "tds";
                break;
            case 2:
                s_type = "water";
                break;
            default:
                s_type = "gas";

        }
        final String requestPeriod = period;

        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                // Both series are emptied before refilling so each reply replaces the previous one
                // instead of appending to it.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week reply is only stored and adds nothing to either list; setLineData treats
                // every non-month period with its 30-day layout.
                if (requestPeriod.equals("week")) {
                    devicePanelKingkongWaterCountWeekBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    devicePanelKingkongWaterCountMonthBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountMonthBean.class);
                    switch (product_type) {
                        case "GasWaterHeater":
                            // For the heater only the first series is filled, one monthly gas
                            // figure per record, and the second series stays empty.
                            for (int i = 0; i < devicePanelKingkongWaterCountMonthBean.getData().size(); i++) {
                                list_yuan_tds.add(devicePanelKingkongWaterCountMonthBean.getData().get(i).getGas());
                            }
                            break;
                        default:
                            for (int i = 0; i < devicePanelKingkongWaterCountMonthBean.getData().size(); i++) {
                                // Each value is the total TDS divided by the report count, and the
                                // first series scales it further. For example, tds 1400 over 10
                                // reports gives 140.0 for the second series and 140 × 100 / 7 =
                                // 2000.0 for the first. Both lists grow in step with the bean's
                                // data, so index i in either list refers to record i.
                                list_jing_tds.add(devicePanelKingkongWaterCountMonthBean.getData().get(i).getTds() / devicePanelKingkongWaterCountMonthBean.getData().get(i).getReports());
                                list_yuan_tds.add((devicePanelKingkongWaterCountMonthBean.getData().get(i).getTds() / devicePanelKingkongWaterCountMonthBean.getData().get(i).getReports()) * 100.0 / 7.0);
                            }
                            break;
                    }

                } else {
                    devicePanelKingkongWaterCountDayBean = JSON.parseObject(data.toString(), DevicePanel_Kingkong_WaterCountDayBean.class);

                    switch (product_type) {
                        case "GasWaterHeater":
                            // Same split as the monthly branch, but over the daily bean, so
                            // setLineData can read a record's date by the same index as its value.
                            for (int i = 0; i < devicePanelKingkongWaterCountDayBean.getData().size(); i++) {
                                list_yuan_tds.add(devicePanelKingkongWaterCountDayBean.getData().get(i).getGas());
                            }
                            break;
                        default:
                            for (int i = 0; i < devicePanelKingkongWaterCountDayBean.getData().size(); i++) {
                                list_jing_tds.add(devicePanelKingkongWaterCountDayBean.getData().get(i).getTds() / devicePanelKingkongWaterCountDayBean.getData().get(i).getReports());
                                list_yuan_tds.add((devicePanelKingkongWaterCountDayBean.getData().get(i).getTds() / devicePanelKingkongWaterCountDayBean.getData().get(i).getReports()) * 100.0 / 7.0);
                            }
                            break;
                    }
                }
                // The period captured at request time picks the month or 30-day layout,
                // independent of any later radio change.
                setLineData(requestPeriod);
            }

            @Override
            public void onServerFail(JSONObject failJson) {

            }

            @Override
            public void onHttpFail(int code, String failInfo) {

            }
        });
    }

    /**
     * Only delegates; the activity releases nothing of its own here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
    原水
     */
    private List<Double> list_yuan_tds;

    /*
    净水
     */
    private List<Double> list_jing_tds;

    /**
     * The two Double lists must exist before any request starts, because every line-chart reply
     * clears and refills them. The intent extras deviceId and tag are read before the switch and
     * the requests, which both depend on them.
     */
    @Override
    public void initView() {
        // Stores the serialized device passed under "databean" into the inherited field.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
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
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Per-product setup: the purifier keeps all three charts, the heater hides the week option
        // and the second line chart, and the dispenser hides both line charts. The heater and
        // dispenser cases also start a line-chart request from inside the switch.
        switch (tag) {//燃热软水热水机
            case 1:
            case 4:
                product_type = "WaterPurifier";
                // Tag 4 differs from tag 1 only in the total label and the second chart's title
                // text.
                if (tag == 4) {
                    tv_lj.setText(R.string.total_pur);
                    vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
                } else {
                    tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                }
                String tds = getResources().getString(R.string.tap_water_tds);
                view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                vt_detial.setText(getResources().getString(R.string.water_detial));
                vt_tds.setText(tds);
                tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
                vt_tds.setText(tds);
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
                break;
            case 3:
                product_type = "GasWaterHeater";
                tv_lj.setText(R.string.lj_resh);
                view_one.setVisibility(View.GONE);
                radio_week.setVisibility(View.GONE);
                radio_jing_tds_date.setVisibility(View.GONE);
                // The heater reuses one accent color for the total, the dividers, the radio group
                // backgrounds and both unit labels, and gets separate units for the bar and line
                // charts.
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
                // Restyles the day and month buttons of both radio groups with the heater
                // drawables; the week button is hidden just above.
                radio_heat();
                break;
            case 2:
                product_type = "WaterDispenser";
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                // The dispenser hides every TDS title, chart and period selector, leaving only the
                // total and the bar chart.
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
        }
        // The heater gets the query title and every other tag the water-query title; the bar stays
        // grey with a dark title and back icon for all tags.
        commonTitleBar = new CommonTitleBar.Builder(this).setTitle(tag == 3 ?
                getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleBarColor(R.color.tab_grey).setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui).builder();
        // The three requests go out before the charts are configured; each reply later redraws its
        // chart and installs its own formatters.
        getTotalData();
        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Layout that holds every view id looked up in initView.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_water_consumption;
    }


    /**
     * Nothing to load here; all data loading starts from initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Device pushes are ignored, so the charts change only when a request started by this class
     * returns.
     */
    @Override
    public void onUpdate(JSONObject data) {

    }


    /**
     * 设置折线图数据
     */
    private void setLineData(String period) {
        // values feeds the first line chart and values1 the second. Both are pre-filled with zero
        // entries so every slot exists and a missing record plots as 0.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        if (period.equals("month")) {
            ArrayList<String> month = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // Six monthly slots. The labels come from MyDateUtil.getBeforMonth(0..5) and are then
            // reversed, so slot 0 is the label produced for i = 5 and slot 5 the one for i = 0.
            for (int i = 0; i < 6; i++) {
                values.add(new Entry(i, 0));
                values1.add(new Entry(i, 0));
                month.add("" + MyDateUtil.getBeforMonth(i));
            }
            // Passing true forces exactly six labels, one for each month slot.
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(month);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // A month is placed by its distance from the current month: slot = 5 − (current −
                // record). For example, current month 3 and record month 1 give a distance of 2
                // and slot 3. A record from the current month lands in slot 5.
                int poor = MyDateUtil.GetMonth() - devicePanelKingkongWaterCountMonthBean.getData().get(i).getMonth();
                if (poor >= 0) {
                    if (5 - poor >= 0) {
                        values1.get(5 - poor).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i) )));
                    }
                } else {
                    // A record month later than the current one is read as last year's: current 3
                    // and record 11 give 12 − (11 − 3) = 4 and slot 1. A distance above 5 fails
                    // the check, so that record is not plotted.
                    int po = 12 - (devicePanelKingkongWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth());
                    if (5 - po >= 0) {
                        values1.get(5 - po).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                }
                // Added even when the record was not plotted, so older months still raise the axis
                // maximum.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                // Indexes the month bean by the same i as the list. This holds because getWaterTds
                // filled list_yuan_tds one entry per month record.
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int poor = MyDateUtil.GetMonth() - devicePanelKingkongWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", poor + "");
                if (poor >= 0) {
                    if (5 - poor >= 0) {
                        values.get(5 - poor).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    int po = 12 - (devicePanelKingkongWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth());
                    if (5 - po >= 0) {
                        values.get(5 - po).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            // The second chart's top is recomputed only for the purifier; for other products it
            // keeps whatever maximum it had before.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            // The value is rounded half-up to one decimal before formatting, so a tick at 2.25
            // shows as "2.3".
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
            // Ticks between or beyond the six slots return an empty label instead of indexing
            // outside the month list.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month.size())
                    return month.get(index);
                return "";
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month.size())
                    return month.get(index);
                return "";
            });
            // Adds bottom room for the month labels rotated 60 degrees in the init methods.
            line_yuan_tds.setExtraBottomOffset(10);
            line_jing_tds.setExtraBottomOffset(10);
        } else {
            // This branch also serves "week" and any other period and always lays out 30 daily
            // slots.
            ArrayList<String> week = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // Thirty slots labelled from MyDateUtil.getBeforeDay(0..29) and then reversed, so the
            // label for i = 0 ends up under slot 29.
            for (int i = 0; i < 30; i++) {
                values.add(new Entry(i, 0));
                values1.add(new Entry(i, 0));
                week.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(week);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < week.size())
                    return week.get(index);
                return "";
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < week.size())
                    return week.get(index);
                return "";
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // A date that fails to parse is logged and skipped entirely; it adds neither a
                // point nor an axis value.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    LogUtil.d("==MyDate", devicePanelKingkongWaterCountDayBean.getData().get(i).getDate() + "===》" + MyDateUtil.getCurrentDate());
                    // The slot is 29 minus the day difference from the record's date to today. If
                    // differentDays returns 0 for today, today lands in slot 29 and a record 5
                    // days back lands in slot 24.
                    int slot = 29 - MyDateUtil.differentDays(format.parse(devicePanelKingkongWaterCountDayBean.getData().get(i).getDate()), format.parse(MyDateUtil.getCurrentDate()));
                    // Records more than 29 days old, or with a negative slot, are not plotted but
                    // are still counted for the axis maximum on the next line.
                    if (slot >= 0 && slot < values1.size()) {
                        values1.get(slot).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Reads the date from the day bean at the same index i, relying on
                        // list_yuan_tds having been filled one entry per daily record.
                        int slot = 29 - MyDateUtil.differentDays(format.parse(devicePanelKingkongWaterCountDayBean.getData().get(i).getDate()), format.parse(MyDateUtil.getCurrentDate()));
                        if (slot >= 0 && slot < values.size()) {
                            values.get(slot).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                        }
                        listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            // As in the monthly branch, only the purifier recomputes the second chart's top.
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
            // Same one-decimal half-up rounding as the other axis formatters, here converted
            // through float before formatting.
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", value + "");
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }


        LineDataSet set1;
        // isTds false redraws the first chart, and isTds or isFirst true redraws the second. The
        // start state (false, true) draws both. A raw-water day or month choice (false, false)
        // draws only the first, and a purified-water choice (true, true) draws only the second.
        if (!isTds) {
            // Once the chart has a dataset, its entries are swapped in place and the chart is told
            // to recompute. The dataset is created only the first time.
            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(values);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values, "");
                set1.setLineWidth(0.5f);
                // The heater line uses the heater accent color and every other product the shared
                // blue color.
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }

                // create a data object with the datasets
                LineData data = new LineData(set1);
                // set data
                line_yuan_tds.setData(data);
                // The one-second animation plays only when the dataset is first created, not on
                // later refreshes.
                line_yuan_tds.animateX(1000);
            }
            // These style settings run on every refresh, so they also apply to a dataset reused
            // from an earlier reply.
            line_yuan_tds.getLegend().setEnabled(false);
            set1.setDrawFilled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);

            set1.setLineWidth(1f);

            // Any point value this dataset formats is rounded half-up to one decimal, for example
            // 2.25 to "2.3".
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_yuan_tds.invalidate();
        }
        if (isTds || isFirst) {

            // Same reuse-or-create logic for the second chart, fed from values1.
            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(values1);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values1, "");
                set1.setDrawFilled(true);
                set1.setLineWidth(1);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                // create a data object with the datasets
                LineData data = new LineData(set1);
                // set data
                line_jing_tds.setData(data);
                // As with the first chart, the animation plays only on first creation.
                line_jing_tds.animateX(1000);
            }

            // The legend is hidden and the style reapplied on every refresh, mirroring the first
            // chart.
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);

            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_jing_tds.invalidate();
        }

    }

    /**
     * 净水
     */
    private void initJingLineChart() {
        // Touch stays enabled so a tap can highlight a point and show the marker. Scaling is
        // switched off on both axes, so the chart cannot be zoomed.
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        // The extra offsets leave room around the plot for the marker and the rotated axis labels.
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        // The axis starts at zero and always shows five evenly spaced labels; setLineData sets the
        // top later.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        // This one-decimal formatter is only the initial one; setLineData replaces it with a
        // rounding formatter on every refresh.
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
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);

        // The heater gets accent-colored axis lines and marker, and other products the
        // checked-button and blue colors. In both branches the marker is bound to this chart so it
        // stays within the chart's bounds.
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
     * 原水
     */
    private void initYuanLineChart() {
        // Mirrors initJingLineChart for the first chart, except that the zero line is drawn and
        // the marker is created after the axis lookup.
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
        leftAxis.setAxisLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        // The initial axis formatter delegates to formatYuanAxisValue until setLineData installs
        // its own.
        leftAxis.setValueFormatter((value, axis) -> formatYuanAxisValue(value, axis));

        line_yuan_tds.getAxisRight().setEnabled(false);

        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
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
     * Formats with the one-decimal pattern without explicit rounding, so it reads dfone and needs
     * initChart to have run.
     */
    private String formatYuanAxisValue(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * All three radio groups share this listener and are told apart only by the checked button id.
     * Each branch updates period and the two flags, then starts the request that redraws the
     * matching chart.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The day and month buttons of the bar-chart group clear both flags, so a later line-chart
        // reply redraws only the first chart.
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "water";
            switch (tag){
                case 3:
                    s_type = "gas";
                    break;
                default:
                    s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            // The week choice leaves isFirst unchanged, and getWaterData reads only period and
            // tag, so starting the request before setting isTds does not change what is sent.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
            s_type = "water";
            switch (tag){
                case 3:
                    s_type = "gas";
                    break;
                default:
                    s_type = "water";
            }
            isFirst = false;
            isTds = false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            // The raw-water group refetches line data for the chosen period and, with both flags
            // cleared, redraws only the first line chart.
            period = "day";
            switch (tag) {
                case 3:
                    s_type = "gas";
                    break;
                default:
                    s_type = "tds";
            }
            isTds = false;
            isFirst = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month";
            switch (tag) {
                case 3:
                    s_type = "gas";
                    break;
                default:
                    s_type = "tds";
            }
            isFirst = false;
            isTds = false;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_day) {
            // The purified-water buttons set both flags true, so setLineData skips the first chart
            // and redraws only the second.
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
     * 柱状图，初始化
     */
    private void initChart() {

        // df (two decimals) serves the bar values and bar axes, and dfone (one decimal) serves the
        // line axes. Both must exist before any chart draws.
        df = new DecimalFormat("#0.00");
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
        // Grid lines are dashed and tinted with a fixed ARGB color.
        leftAxis.setGridColor(0x300066a1);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        // Bars always start from zero, and setChartData sets only the axis top.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0f);
        mChart.getAxisRight().setEnabled(false);
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60);
        xLabels.setTextSize(10);

        // Only the axis line colors differ by product; labels are dark in both branches.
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
     * 根据不同时间段（主要是x轴显示不同）
     * 设置柱状图的数据
     * period 时间段（目前所有的设备图表展示都是以日、周、月作为X轴的区分）
     */

    private void setChartData(String period) {
        // Each call builds a fresh entry list with every slot at zero, then overwrites the slots
        // that have records. Values are scaled by 0.1 for the purifier, by 0.001 for the
        // dispenser, and left raw for others.
        ArrayList<BarEntry> values;
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10);
            values = new ArrayList<>();
            List<String> weekList = new ArrayList<>();
            // Four weekly slots, each labelled "MM/dd-MM/dd" from the first and last day of week
            // (current − i). After reversing, slot 3 is the current week.
            for (int i = 0; i < 4; i++) {
                values.add(new BarEntry(i, 0));
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd");
                weekList.add(dateFormat2.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" +
                        dateFormat2.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
            }
            Collections.reverse(weekList);
            mChart.getXAxis().setLabelCount(4);
            int currentWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            for (int i = 0; i < devicePanelKingkongWaterCountWeekBean.getData().size(); i++) {
                int week = devicePanelKingkongWaterCountWeekBean.getData().get(i).getWeek();
                int water = devicePanelKingkongWaterCountWeekBean.getData().get(i).getWater();
                // Placement uses slot = 3 − (currentWeek − week). For example, current week 10 and
                // record week 8 give index 2 and slot 1.
                int index = currentWeek - week;
                int index_week = 3 - index;
                int index_old_week = 3 - (index + 52);//跨年时返回的周数比当前周数大
                if (product_type.equals("WaterPurifier")) {
                    if (index >= 0 && index_week >= 0 && index_week < values.size()) {
                        values.get(index_week).setY(water * 0.1f);
                    } else if (index_old_week >= 0 && index_old_week < values.size()) {
                        // Across a year end, current week 1 and record week 52 give index −51. The
                        // ordinary slot is rejected, and 3 − (−51 + 52) = 2 places the record two
                        // slots left of the current week.
                        values.get(index_old_week).setY(water * 0.1f);
                    }
                    // Every record's scaled value is collected for the axis maximum, whether or
                    // not it found a slot.
                    list.add(water * 0.1f);

                } else if (product_type.equals("WaterDispenser")) {
                    if (index >= 0 && index_week >= 0 && index_week < values.size()) {
                        values.get(index_week).setY(water * 0.001f);
                    } else if (index_old_week >= 0 && index_old_week < values.size()) {
                        values.get(index_old_week).setY(water * 0.001f);
                    }
                    list.add(water * 0.001f);
                } else {
                    if (index >= 0 && index_week >= 0 && index_week <= values.size()) {
                        values.get(index_week).setY(water);
                    } else if (index_old_week >= 0 && index_old_week < values.size()) {
                        values.get(index_old_week).setY(water * 0.001f);
                    }
                    list.add((float) water);
                }
            }
            // Sets the bar axis top from every collected value, then installs the two-decimal week
            // formatter.
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatWeekAxisValue(value, axis));
            // The x-axis shows week ranges by slot index, and ticks outside the four slots get an
            // empty label.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < weekList.size())
                    return weekList.get(index);
                return "";
            });
        } else if (period.equals("month")) {
            List<String> month;
            // Six monthly bars labelled and placed with the same distance rule as the monthly line
            // chart.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60);
            list.clear();
            values = new ArrayList<>();
            month = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                values.add(new BarEntry(i, 0));
                month.add("" + MyDateUtil.getBeforMonth(i));
            }
            Collections.reverse(month);
            for (int i = 0; i < devicePanelKingkongWaterCountMonthBean.getData().size(); i++) {
                int current_month = devicePanelKingkongWaterCountMonthBean.getData().get(i).getMonth();
                // Example: current month 3 and record month 2 give a distance of 1 and slot 4.
                // Record month 10 wraps to 12 − 7 = 5 and slot 0, while record month 8 wraps to 7
                // and is not plotted.
                int poor = MyDateUtil.GetMonth() - current_month;
                double water = devicePanelKingkongWaterCountMonthBean.getData().get(i).getWater();
                if (product_type.equals("WaterPurifier")) {
                    if (poor >= 0) {
                        if (5 - poor >= 0) {
                            values.get(5 - poor).setY((float) water * 0.1f);
                        }
                    } else {
                        int po = 12 - (current_month - MyDateUtil.GetMonth());
                        if (5 - po >= 0) {
                            values.get(5 - po).setY((float) water * 0.1f);
                        }
                    }
                    list.add((float) water * 0.1f);

                } else if (product_type.equals("WaterDispenser")) {
                    if (poor >= 0) {
                        if (5 - poor >= 0) {
                            values.get(5 - poor).setY((float) water * 0.001f);
                        }
                    } else {
                        int po = 12 - (current_month - MyDateUtil.GetMonth());
                        if (5 - po >= 0) {
                            values.get(5 - po).setY((float) water * 0.001f);
                        }
                    }
                    list.add((float) water * 0.001f);

                } else {
                    if (poor >= 0) {
                        if (5 - poor >= 0) {
                            values.get(5 - poor).setY((float) water);
                        }
                    } else {
                        int po = 12 - (current_month - MyDateUtil.GetMonth());
                        if (5 - po >= 0) {
                            values.get(5 - po).setY((float) water);
                        }
                    }
                    list.add((float) water);
                }
            }
            // The maximum includes months that could not be placed.
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatMonthAxisValue(value, axis));
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < month.size())
                    return month.get(index);
                return "";
            });
            mChart.setExtraBottomOffset(10);
        } else {
            // Any period other than week or month draws seven daily bars.
            list.clear();
            mChart.setExtraBottomOffset(10);
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
            values = new ArrayList<>();
            List<String> date = new ArrayList<>();
            // Labels come from MyDateUtil.getBeforeDay(0..6) and are then reversed, so the label
            // for i = 0 sits under the rightmost slot 6.
            for (int i = 0; i < 7; i++) {
                values.add(new BarEntry(i, 0));
                date.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(date);
            SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < devicePanelKingkongWaterCountDayBean.getData().size(); i++) {
                String current_date = devicePanelKingkongWaterCountDayBean.getData().get(i).getDate();
                // Records without a date are skipped before parsing, so they add neither a bar nor
                // an axis value.
                if (TextUtils.isEmpty(current_date))
                    continue;
                String currentDate = MyDateUtil.getCurrentDate();
                double water = devicePanelKingkongWaterCountDayBean.getData().get(i).getWater();
                try {
                    // slot = 6 − getDatePoor(today, recordDate). If getDatePoor returns 0 for
                    // today and 2 for two days back, those records land in slots 6 and 4.
                    int poor = 6 - MyDateUtil.getDatePoor(beforeFormat.parse(currentDate), beforeFormat.parse(current_date));
                    if (product_type.equals("WaterPurifier")) {
                        LogUtil.d("==poor", MyDateUtil.getDatePoor(beforeFormat.parse(currentDate), beforeFormat.parse(current_date)) + "");
                        // The purifier adds its value before the range check and the other
                        // products after it; either way every parsed record reaches the axis
                        // maximum.
                        list.add((float) water * 0.1f);
                        if (poor >= 0 && poor < values.size()) {
                            values.get(poor).setY((float) water * 0.1f);
                        }
                    } else if (product_type.equals("WaterDispenser")) {
                        if (poor >= 0 && poor < values.size()) {
                            values.get(poor).setY((float) water * 0.001f);
                        }
                        list.add((float) water * 0.001f);
                    } else {
                        if (poor >= 0 && poor < values.size()) {
                            values.get(poor).setY((float) water);
                        }
                        list.add((float) water);

                    }
                } catch (ParseException e) {
                    // A date that fails to parse skips only that record; the remaining records are
                    // still placed.
                    e.printStackTrace();
                }
            }
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The daily axis rounds half-up to two decimals before formatting, so 2.125
                    // shows as "2.13".
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < date.size())
                    return date.get(index);
                return "";
            });
        }

        // A new dataset and BarData are built on every call and replace the chart's previous data,
        // so nothing carries over between periods.
        BarDataSet set = new BarDataSet(values, "");
        if (tag == 3) {
            set.setColors(getResources().getColor(R.color.heater_main_color));
            set.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            set.setColors(getResources().getColor(R.color.bar_color));
            set.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        set.setDrawValues(true);
        set.setValueTextSize(12);
        BarData data = new BarData(set);
        // Each bar takes a fifth of one x unit, leaving wide gaps between the 4 to 7 slots.
        data.setBarWidth(0.2f);
        // Bar labels are drawn above each bar and formatted by formatBarValue with two decimals.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatBarValue(value, entry, dataSetIndex, viewPortHandler));
        mChart.setData(data);
        // Highlighting is off, so tapping a bar shows no selection.
        set.setHighlightEnabled(false);
        mChart.invalidate();
    }

    /**
     * Rounds half-up to two decimals through BigDecimal before df formats it. For example 2.125
     * gives "2.13", and an empty slot shows "0.00".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }


    /**
     * Month and week axes share this two-decimal rounding; the float conversion happens before df
     * formats the value.
     */
    private String formatMonthAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    private String formatWeekAxisValue(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    //根据最大值设置Y轴上限
    private void setAxisMaximun(List<Float> data, YAxis yAxis) {
        // The top is the largest value plus a margin that grows with its size: 0.5 becomes 0.6, 7
        // becomes 8, 45 becomes 55, 250 becomes 350 and 2000 becomes 3000. An empty list sets the
        // top to 0.1, so an axis starting at zero still has a visible range.
        if (data.size() > 0) {
            Float max = Collections.max(data);
            if (max < 1) {
                yAxis.setAxisMaximum(max + 0.1f);
            } else if (max >= 1 && max < 10) {
                yAxis.setAxisMaximum(max + 1f);
            } else if (max >= 10 && max < 100) {
                yAxis.setAxisMaximum(max + 10f);
            } else if (max >= 100 && max < 1000) {
                yAxis.setAxisMaximum(max + 100);
            } else {
                yAxis.setAxisMaximum(max + 1000);
            }
        } else {
            yAxis.setAxisMaximum(0.1f);
        }

    }

    /**
     * Swaps the day and month buttons of the bar-chart and raw-water groups to the heater
     * drawables and text color lists; initView calls it only for tag 3.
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
