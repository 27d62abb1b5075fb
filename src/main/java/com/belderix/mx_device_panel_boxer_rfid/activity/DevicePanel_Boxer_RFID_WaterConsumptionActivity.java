/*
 * Fetches a device's consumption statistics over HTTP and shows them three ways: a text total, one
 * bar chart (water or gas per day, week or month) and two line charts fed by the tds, water or gas
 * series. The intent extra "tag" picks the product type (1 and 4 purifier, 2 dispenser, 3 gas
 * heater). That type decides the labels, colours, scale factors and the s_type sent with each
 * request. initView binds the views and fires getTotalData, getWaterData and getWaterTds; their
 * success callbacks parse into shared bean and list fields, then call setChartData or setLineData
 * with the current period. All three radio groups report to onCheckedChanged, which sets period
 * and the isTds/isFirst flags before requesting again, and those flags decide which line chart
 * setLineData redraws.
 */
package com.belderix.mx_device_panel_boxer_rfid.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belderix.mx_device_panel_boxer_rfid.R;
import com.belderix.mx_device_panel_boxer_rfid.bean.water_count.WaterCountDayBean;
import com.belderix.mx_device_panel_boxer_rfid.bean.water_count.WaterCountMonthBean;
import com.belderix.mx_device_panel_boxer_rfid.bean.water_count.WaterCountWeekBean;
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
 * One listener instance serves all three radio groups, and onCheckedChanged tells them apart only
 * by the checked button id, so button ids must differ across groups.
 */
public class DevicePanel_Boxer_RFID_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * radio_date drives the bar chart through getWaterData; radio_tds_date and radio_jing_tds_date
     * drive the line charts through getWaterTds. initView registers this activity as the listener
     * of each.
     */
    private RadioGroup radio_date, radio_jing_tds_date, radio_tds_date;
    private RadioButton  radio_month, radio_week, radio_day, radio_tds_month, radio_tds_day;
    /**
     * One of "day", "week" or "month", sent with every request. The response callbacks read this
     * field again when the response arrives to pick the bean class and the chart layout; they do
     * not keep the value that was sent.
     */
    private String period = "day";
    private View view_two, view_three, view_one;
    private BarChart mChart;
    protected TextView tv_gas_water;
    protected TextView vt_tds_jing;
    private XAxis xLabels;
    private CommonTitleBar commonTitleBar;
    /**
     * Two-decimal pattern created in initChart and used by the bar value and bar axis formatters,
     * so initChart must have run before those formatters are called.
     */
    DecimalFormat df;
    /**
     * deviceId comes from the "deviceId" extra; s_type is recomputed from tag inside getWaterData
     * and getWaterTds on each call.
     */
    private String deviceId, s_type;
    /**
     * Last parsed response for each period. getWaterData and getWaterTds both write these same
     * fields, and each callback builds its chart from the bean it has just written.
     */
    private WaterCountDayBean waterCountDayBean;
    private WaterCountWeekBean waterCountWeekBean;
    private WaterCountMonthBean waterCountMonthBean;
    protected TextView tv_total_water;
    /**
     * Intent extra "tag", default 0. Values 1 to 4 select a case in initView; any other value
     * matches no case and leaves product_type unset.
     */
    private int tag;
    /**
     * Scaled bar values of the current response, cleared at the start of each setChartData branch
     * and passed to setAxisMaximun. In the week and month branches it also holds values whose slot
     * was out of range and not drawn.
     */
    List<Float> list;
    /**
     * Float copies of the line values, rebuilt in setLineData to size each line chart's y axis.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    private LineChart line_yuan_tds, line_jing_tds;
    protected TextView  vt_tds;
    protected TextView vt_detial;
    private XAxis xAxis;
    /**
     * Raw series from the last getWaterTds response, in the same order as the bean's data list.
     * setLineData pairs element i with bean record i to find its date. getWaterData empties both
     * lists without refilling them.
     */
    private List<Double> list_yuan_tds, list_jing_tds;
    protected TextView tv_bar_unit, tv_yuan_unit;
    /**
     * When false, setLineData redraws line_yuan_tds; when true, it skips that chart.
     */
    private boolean isTds = false;
    protected TextView tv_lj;
    private String product_type;
    XYMarkerView  mvYuan, mvJing;
    /**
     * setLineData redraws line_jing_tds when isTds or this flag is true. With the start values
     * false and true, the first line response draws both charts.
     */
    private boolean isFirst = true;
    /**
     * One-decimal pattern for the line chart axes, created in initChart together with df.
     */
    DecimalFormat dfone;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_boxer_rfid_activity_water_consumption;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {


    }

    /**
     * Reads the intent extras and binds the views, then sets product_type, labels, colours and
     * visibility per tag. After that it builds the title bar, issues the three requests and styles
     * the three charts. Chart data arrives only through the request callbacks.
     */
    @Override
    public void initView() {
        // dataBean is not declared in this class, so this assigns an inherited field from the
        // "databean" extra.
        dataBean= (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        list_yuan_tds=new ArrayList<>();
        list_jing_tds=new ArrayList<>();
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
        // The lists exist before any request is made, so the callbacks can always clear and fill
        // them.
        list = new ArrayList<Float>();
        listYuanTds = new ArrayList<Float>();
        lisyJingTds = new ArrayList<Float>();
        // Tags 1 and 4 share the purifier set-up; tag 4 only changes the tv_lj label and the
        // vt_tds_jing text.
        switch (tag) {
            case 1:
            case 4:
                product_type = "WaterPurifier";
                if (tag == 4) {
                    tv_lj.setText(R.string.total_pur);
                    vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
                } else {
                    tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                }
                // Purifier colours: both dividers use color_649c, and both radio groups get the
                // default btn_radio_group background.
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
                break;
            // The dispenser shows only the bar chart: both line charts, their headers and their
            // radio groups are hidden.
            case 2:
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
            // Gas heater: view_one and the week button are hidden, so the bar chart offers only
            // day and month. line_jing_tds is hidden, and line_yuan_tds carries the gas series
            // with its own unit label shown.
            case 3:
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
                break;
        }

        // The title is query_info for tag 3 and water_query for every other tag.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(this.tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        //加载请求数据
        getTotalData();
        // getWaterData feeds the bar chart and getWaterTds the line charts; both read period,
        // which starts as "day".
        getWaterData();
        getWaterTds();
        // These three calls only style axes, formatters and markers; the data itself is set later
        // by setChartData and setLineData.
        initChart();
        initYuanLineChart();
        initJingLineChart();


    }


    /**
     * Requests the totals for product_type and writes data.total_water and data.total_gas from the
     * response into the text views. HTTP and server failures leave the texts unchanged.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, this.deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {

                float w_data = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_water");
                float gas_data = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_gas");
                switch (product_type){
                    case "WaterPurifier":
                        if (tag == 4) {

                            // Purifier totals are scaled by 0.1 and dispenser totals by 0.001: a
                            // raw 1234 shows as "123.40 L" or "1.23 L". The gas heater shows water
                            // and gas unscaled, with "KL" and "m³". String.format uses the default
                            // locale, so the decimal separator follows the device settings.
                            tv_total_water.setText(String.format("%.2f L", w_data * 0.1f));
                        } else {
                            tv_total_water.setText(String.format("%.2f L", w_data * 0.1f));

                        }
                        break;
                    case "WaterDispenser":
                        tv_total_water.setText(String.format("%.2f L", w_data * 0.001f));
                        break;
                    case "GasWaterHeater":
                        // tv_gas_water is made visible and coloured only in the gas heater case.
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f KL", w_data));
                        tv_gas_water.setText(String.format("%.2f m³", gas_data));
                        break;
                }



            }

            @Override
            public void onHttpFail(int httpCode, String msg) {

            }

            @Override
            public void onServerFail(JSONObject errorBody) {

            }
        });
    }


    /**
     * Requests the bar series. s_type is "water" for tags 1, 2 and 4 and "gas" for any other tag,
     * computed from tag at each call. The callback parses the response according to the current
     * period and then calls setChartData.
     */
    private void getWaterData() {
        s_type = tag == 1 || tag == 4 || tag == 2 ? "water" : "gas";
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Empties the line chart source lists; only getWaterTds refills them.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // "week" and "month" get their own bean; any other period is parsed as a day
                // response.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), WaterCountWeekBean.class);

                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), WaterCountMonthBean.class);

                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), WaterCountDayBean.class);
                }
                // setChartData reads the bean that was just parsed for this period.
                setChartData(period);

            }

            // Failures are ignored; the bar chart keeps whatever it showed before.
            @Override
            public void onHttpFail(int httpCode, String msg) {

            }

            @Override
            public void onServerFail(JSONObject errorBody) {

            }
        });
    }


    /**
     * Creates df and dfone and styles the bar chart: no description, legend, zoom or right axis.
     * The left axis gets a dashed grid from 0 with five labels, and the x axis sits at the bottom
     * with labels turned 60 degrees. Only the axis line colours differ between tag 3 and the
     * others.
     */
    private void initChart() {
        df = new DecimalFormat("#0.00");
        dfone = new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        // Dashed grid lines: dash length 10, gap 10, phase 0.
        axisLeft.enableGridDashedLine(10, 10, 0);//开启虚线
        axisLeft.setGridColor(0x300066A1);
        // The true flag forces exactly five evenly spaced labels from the axis minimum to the
        // maximum. With a top of 8, they fall at 0, 2, 4, 6 and 8.
        axisLeft.setLabelCount(5, true);
        axisLeft.setAxisLineWidth(1f);
        // Both calls pin the left axis minimum at 0 so bars rise from the baseline; setAxisMaximun
        // sets the top later.
        axisLeft.setStartAtZero(true);
        axisLeft.setAxisMinValue(0);
        YAxis axisRight = mChart.getAxisRight();
        axisRight.setEnabled(false);
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
        if (tag == 3) {
            xLabels.setTextSize(10f);
            axisLeft.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            axisLeft.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);


        } else {
            xLabels.setTextSize(10f);
            axisLeft.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            axisLeft.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }
    }


    /**
     * Gives the day and month buttons of radio_date and radio_tds_date the heater drawables and
     * text colour selectors. The week button and the radio_jing_tds_date buttons keep their
     * default look.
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
     * Rounds half up to two places and then formats with df ("#0.00"); 3.14159f gives "3.14". new
     * BigDecimal(value) takes the exact binary value of the float, so the rounding applies to that
     * value. entry, dataSetIndex and viewPortHandler are not read.
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        BigDecimal   b  =   new BigDecimal(value);
        double   f1   =   b.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
        return df.format(f1);
    }


    /**
     * Two-decimal half-up label for the week view's left axis; 2.5 gives "2.50".
     */
    private String formatWeekAxisValue(float value, AxisBase axis) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Same rounding and pattern as the week axis, used for the month view.
     */
    private String formatMonthAxisValue(float value, AxisBase axis) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Sets the axis top to the list maximum plus a step that grows with its size: 0.1 below 1, 1
     * below 10, 10 below 100, 100 below 1000, otherwise 1000. Examples: 0.5 gives 0.6, 7 gives 8,
     * 45 gives 55, 250 gives 350 and 1500 gives 2500. A maximum below 1, negative ones included,
     * takes the 0.1 branch.
     */
    private void setAxisMaximun(List<Float> list, YAxis yAxis) {
        if (list.size() > 0) {
            Float max = Collections.max(list);
            if (max<1){
                yAxis.setAxisMaximum(max+0.1f);
            }else if (max>=1&&max<10){
                yAxis.setAxisMaximum(max + 1f);
            }else if (max>=10&&max<100){
                yAxis.setAxisMaximum(max + 10f);
            }else if (max>=100&&max<1000){
                yAxis.setAxisMaximum(max + 100f);
            }else {
                yAxis.setAxisMaximum(max+1000f);
            }

        } else {
            // An empty list gives a top of 0.1, so the axis still has a non-zero range to spread
            // its labels over.
            yAxis.setAxisMaximum(0.1f);
        }
    }


    /**
     * For the selected period, builds a fixed row of zero-height BarEntry slots with matching
     * labels, oldest at index 0. Each response record is then written into its slot, and records
     * that map outside the row are not drawn. The shared tail at the end wraps the slots in one
     * BarDataSet and replaces the chart data.
     */
    private void setChartData(String select) {
        String[] xvalues = null;
        ArrayList<BarEntry> values = null;
        if (select.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            values = new ArrayList<>();
            List<String> l = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            // Week: four slots. Labels ("MM/dd-MM/dd" of a week's first and last day) are built
            // from the current week backwards and then reversed, so slot 3 is this week and slot 0
            // is three weeks ago.
            for (int i = 0; i < 4; i++) {
                values.add(new BarEntry(i, 0));
                l.add(sdf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) +
                        "-" + sdf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
            }

            Collections.reverse(l);
            xvalues = l.toArray(new String[l.size()]);
            mChart.getXAxis().setLabelCount(4);
            // A record whose week number is not above the current week goes to slot 3 -
            // (currentWeek - week): current 20 and record 18 give slot 1. A higher week number is
            // taken as last year's and goes to 3 - (52 - (week - currentWeek)): current 2 and
            // record 51 give 3 - 3, slot 0.
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                int tempWeek = waterCountWeekBean.getData().get(i).getWeek();
                int num = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - tempWeek;
                int getDex = 3 - num;
                int getDexOne = 52 - (tempWeek - MyDateUtil.getWeek(MyDateUtil.getCurrentDate()));
                int _getDexOne = 3 - getDexOne;
                int data = waterCountWeekBean.getData().get(i).getWater();
                // Purifier values are scaled by 0.1 and dispenser values by 0.001 before they
                // reach the slot and the list; a raw 250 becomes 25.0 or 0.25.
                if (product_type.equals("WaterPurifier")) {
                    if (num < 0) {
                        if (_getDexOne >= 0 && _getDexOne < values.size()) {
                            values.get(_getDexOne).setY(data * 0.1f);

                        }
                    } else {
                        if (getDex >= 0 && getDex < values.size()) {
                            values.get(getDex).setY(data * 0.1f);

                        }

                    }
                    // The value is added to list even when its slot was out of range, so a record
                    // that is not drawn can still raise the axis maximum.
                    list.add(data * 0.1f);
                    //初始化y轴
                } else if (product_type.equals("WaterDispenser")) {

                    if (num < 0) {
                        if (_getDexOne >= 0 && _getDexOne < values.size()) {
                            values.get(_getDexOne).setY(data * 0.001f);


                        }
                    } else {
                        if (getDex >= 0 && getDex < values.size()) {
                            values.get(getDex).setY(data * 0.001f);


                        }
                    }
                    list.add(data * 0.001f);


                } else {
                    if (num < 0) {
                        if (_getDexOne >= 0 && _getDexOne < values.size()) {

                            values.get(_getDexOne).setY(data * 0.001f);
                        }
                    } else {
                        if (getDex >= 0 && getDex < values.size()) {

                            values.get(getDex).setY(data);

                        }
                    }
                    list.add((float) data);

                }
            }

            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                return formatWeekAxisValue(value, axis);
            });
            // Copied into an effectively final local so the lambda below can capture it.
            String[] finalXvalues = xvalues;

            mChart.getXAxis().setValueFormatter((value, axis) -> {

                // Truncates the axis value to an index; any index outside the label array gets an
                // empty label.
                int die = (int) value;
                if (die >= 0 && die < finalXvalues.length) {

                    return finalXvalues[(int) value];

                } else {
                    return "";
                }
            });

        } else {
            // Month: six slots with labels from MyDateUtil.getBeforMonth(i) for i = 0..5, reversed
            // so slot 5 is the current month.
            if (select.equals("month")) {
                mChart.getXAxis().setLabelCount(6);
                mChart.getXAxis().setLabelRotationAngle(60);
                list.clear();

                values = new ArrayList<>();
                List<String> l = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    values.add(new BarEntry(i, 0));
                    l.add(MyDateUtil.getBeforMonth(i) + "");
                }

                Collections.reverse(l);
                xvalues = l.toArray(new String[l.size()]);
                // A record month not above the current one goes to slot 5 - (current - month):
                // current 8 and record 6 give slot 3. A later month is taken as last year's and
                // goes to 5 - (12 - (month - current)): current 2 and record 11 give 5 - 3, slot
                // 2. Here getDex belongs to the wrapped case and gedDexOne to the same-year case,
                // the reverse of the week naming.
                for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                    int month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                    double water = waterCountMonthBean.getData().get(i).getWater();
                    int tempMonth = 12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth());
                    int getDex = 5 - tempMonth;
                    int gedDexOne = 5 - month;

                    if (product_type.equals("WaterPurifier")) {
                        if (month < 0) {
                            if (getDex >= 0 && getDex < values.size()) {
                                values.get(getDex).setY((float) water * 0.1f);

                            }
                        } else {
                            if (gedDexOne >= 0 && gedDexOne < values.size()) {
                                values.get(gedDexOne).setY((float) water * 0.1f);

                            }

                        }
                        list.add((float) water * 0.1f);
                        //初始化y轴


                    } else if (product_type.equals("WaterDispenser")) {

                        if (month < 0) {
                            if (getDex >= 0 && getDex < values.size()) {
                                values.get(getDex).setY((float) water * 0.001f);


                            }
                        } else {
                            if (gedDexOne >= 0 && gedDexOne < values.size()) {
                                values.get(gedDexOne).setY((float) water * 0.001f);


                            }
                        }
                        list.add((float) water * 0.001f);


                    } else {
                        if (month < 0) {
                            if (getDex >= 0 && getDex < values.size()) {

                                values.get(getDex).setY((float) water);
                            }
                        } else {
                            if (gedDexOne >= 0 && gedDexOne < values.size()) {

                                values.get(gedDexOne).setY((float) water);

                            }
                        }
                        list.add((float) water);

                    }
                }

                setAxisMaximun(list, mChart.getAxisLeft());
                mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                    return formatMonthAxisValue(value, axis);
                });
                String[] finalXvalues1 = xvalues;
                mChart.getXAxis().setValueFormatter((value, axis) -> {

                    int die = (int) value;
                    if (die >= 0 && die < finalXvalues1.length) {

                        return finalXvalues1[(int) value];

                    } else {
                        return "";
                    }
                });
                mChart.setExtraBottomOffset(10f);
            } else {

                // Day: seven slots with labels from MyDateUtil.getBeforeDay(i) for i = 0..6,
                // reversed so slot 6 is today.
                list.clear();
                mChart.setExtraBottomOffset(10f);
                mChart.getXAxis().setLabelRotationAngle(65);
                mChart.getXAxis().setLabelCount(7);
                values = new ArrayList<>();
                List<String> l = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    values.add(new BarEntry(i, 0));
                    l.add(MyDateUtil.getBeforeDay(i));
                }
                Collections.reverse(l);
                xvalues = l.toArray(new String[l.size()]);
                // Parses both today's date and each record date as yyyy-MM-dd. A record with a
                // null date, or one that fails to parse, is skipped.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                for (int i = 0; i < waterCountDayBean.getData().size(); i++) {

                    double water = waterCountDayBean.getData().get(i).getWater();
                    String date = waterCountDayBean.getData().get(i).getDate();
                    if (date != null) {
                        try {
                            // The slot is 6 minus the day difference MyDateUtil.getDatePoor
                            // returns for today and the record date; a difference of 2 gives slot
                            // 4.
                            int get = 6 - MyDateUtil.getDatePoor(format.parse(MyDateUtil.getCurrentDate()), format.parse(date));

                            if (product_type.equals("WaterPurifier")) {
                                LogUtil.d("==poor", MyDateUtil.getDatePoor(format.parse(MyDateUtil.getCurrentDate()), format.parse(date)) + "");
                                if (tag == 4) {
                                    list.add(((float) water * 0.1f));
                                    values.get(get).setY((float) water * 0.1f);
                                } else {
                                    list.add(((float) water * 0.1f));
                                    values.get(get).setY((float) water * 0.1f);

                                }

                            } else if (product_type.equals("WaterDispenser")) {

                                values.get(get).setY((float) water * 0.001f);
                                list.add((float) water * 0.001f);
                            } else {
                                values.get(get).setY((float) water);
                                list.add((float) water);

                            }


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //设置y轴标签
                setAxisMaximun(list, mChart.getAxisLeft());

                // Day axis labels use the same half-up, two-decimal rounding as the week and month
                // formatters.
                mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        BigDecimal b = new BigDecimal(value);
                        float format = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        return df.format(format);

                    }
                });
                String[] finalXvalues2 = xvalues;
                mChart.getXAxis().setValueFormatter((value, axis) -> {

                    int die = (int) value;
                    if (die >= 0 && die < finalXvalues2.length) {

                        return finalXvalues2[(int) value];

                    } else {
                        return "";
                    }
                });
            }
        }


        // Shared tail for all periods: one data set built from the slots. Tag 3 uses
        // heater_main_color for bars and value text, and every other tag uses bar_color. The set's
        // label is empty because the legend is disabled.
        BarDataSet set1 = new BarDataSet(values, "");
        if (tag == 3) {
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));

        } else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));

        }


        set1.setDrawValues(true);
        set1.setValueTextSize(12f);
        BarData data1 = new BarData(set1);
        // Bar width is measured in x axis units. With slots one unit apart, 0.2 leaves wide gaps
        // between the bars.
        data1.setBarWidth(0.2f); // set custom bar width
        data1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {


            return formatBarValue(value, entry, dataSetIndex, viewPortHandler);
        });


        // Setting data replaces what was drawn before, and invalidate forces the redraw.
        // Highlighting is off, so a tap does not mark a bar.
        mChart.setData(data1);
        set1.setHighlightEnabled(false);
        mChart.invalidate();

    }


    /**
     * Formats with dfone ("#0.0") without a separate rounding step, so DecimalFormat's default
     * half-even rounding applies: 2.25 gives "2.2".
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * Styles line_yuan_tds: touch is on and scaling off, the grid is dashed, and the y axis starts
     * at 0 with five one-decimal labels and a drawn zero line. X labels sit at the bottom in size
     * 8, turned 60 degrees. Axis and marker colours follow tag 3 or the default scheme.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis yAxis = line_yuan_tds.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setStartAtZero(true);
        // The marker is created here and attached to this chart in both colour branches below.
        mvYuan = new XYMarkerView(this);
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineWidth(1);
        yAxis.enableGridDashedLine(10, 10, 0);//开启虚线
        yAxis.setDrawZeroLine(true);
        yAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));
        line_yuan_tds.getAxisRight().setEnabled(false);
        // The xAxis field now points at this chart's x axis. initJingLineChart reassigns it, so
        // once initView returns it refers to line_jing_tds.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1);
        if (tag == 3) {
            yAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            yAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);
        } else {
            yAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            yAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);

            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);

        }

    }

    /**
     * Same set-up for line_jing_tds, except that the zero line is not drawn and the y formatter is
     * an inline copy of formatOneDecimal.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis yAxis = line_jing_tds.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setStartAtZero(true);
        yAxis.setAxisLineWidth(1);
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return dfone.format(value);
            }
        });
        yAxis.enableGridDashedLine(10, 10, 0);//开启虚线
        yAxis.setDrawZeroLine(false);

        //Y-axis
        line_jing_tds.getAxisRight().setEnabled(false);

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
            yAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            yAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            yAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            yAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }


    }

    //设置数据
    private void setLineData(String select) {
        // Builds Entry slots for both line charts and fills them from list_yuan_tds and
        // list_jing_tds, using the date of the bean record at the same index. It then sets axis
        // maxima and formatters and redraws the charts that isTds and isFirst select. "month"
        // gives six monthly slots; any other period, "week" included, gives 30 daily slots.
        ArrayList<Entry> val1 = new ArrayList<>();
        ArrayList<Entry> val_Jing = new ArrayList<>();
        // Month labels are built the same way as the bar chart's: six months back, reversed so
        // slot 5 is the current month.
        if (select.equals("month")) {
            List<String> list = new ArrayList<>();
            String[] xvalues = null;
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                val1.add(new Entry(i, 0f));
                val_Jing.add(new Entry(i, 0f));
                list.add("" + MyDateUtil.getBeforMonth(i));
            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(list);
            xvalues = list.toArray(new String[list.size()]);
            // Element i of list_jing_tds is paired with waterCountMonthBean record i. That pairing
            // holds because getWaterTds fills the list from the same bean, in order. For the gas
            // heater this list is empty and the loop does nothing.
            for (int i = 0; i < list_jing_tds.size(); i++) {

                int month = waterCountMonthBean.getData().get(i).getMonth();
                int m = MyDateUtil.GetMonth() - month;
                // Same-year months go to slot 5 - m, which cannot exceed 5 because m is not
                // negative and is skipped when m > 5. Earlier-year months: current 3 and record 10
                // give tempM 5 and slot 0, while record 9 gives slot -1 and is skipped.
                if (m >= 0) {
                    int get = 5 - m;
                    if (get >= 0) {
                        // The Double passes through its string form to become a float.
                        val_Jing.get(get).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }

                } else {
                    int tempM = 12 - (month - MyDateUtil.GetMonth());
                    int getDex = 5 - tempM;
                    if (getDex >= 0) {
                        val_Jing.get(getDex).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }


                }

                // Every value is kept for the axis maximum, whether or not it found a slot.
                lisyJingTds.add(Float.valueOf(String.valueOf(list_jing_tds.get(i))));

            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds",list_yuan_tds.get(i).toString());
                int month = waterCountMonthBean.getData().get(i).getMonth();
                int m = MyDateUtil.GetMonth() - month;
                LogUtil.d("==tds",m+"");
                if (m >= 0) {
                    int get = 5 - m;
                    if (get >= 0) {
                        val1.get(get).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    int tempM = 12 - (month - MyDateUtil.GetMonth());
                    int getDex = 5 - tempM;
                    if (getDex >= 0) {
                        val1.get(getDex).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

                    }
                }
                listYuanTds.add(Float.valueOf(String.valueOf(list_yuan_tds.get(i))));
            }
            // Only the purifier's jing chart gets a computed maximum; the other product types hide
            // line_jing_tds.
            if (product_type.equals("WaterPurifier")) {

                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            // Rounds half up to one place, then formats with dfone.
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal b = new BigDecimal(value);
                    double format = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    return dfone.format(format);
                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal b = new BigDecimal(value);
                    return dfone.format(b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            String[] finalXvalues = xvalues;
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {

                int die = (int) value;
                if (die >= 0 && die < finalXvalues.length) {

                    return finalXvalues[(int) value];

                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int die = (int) value;
                if (die >= 0 && die < finalXvalues.length) {

                    return finalXvalues[(int) value];

                } else {
                    return "";
                }
            });
            // Extra room below the plot for the rotated labels.
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            // Daily branch: 30 slots labelled with MyDateUtil.getBeforeDay(i) for i = 0..29,
            // reversed so slot 29 is today.
            List<String> list = new ArrayList<>();
            String[] xvalues = null;
            lisyJingTds.clear();
            listYuanTds.clear();
            // The true flag forces seven evenly spaced labels. On an axis from 0 to 29 they fall
            // at 0, 4.83, 9.67, 14.5, 19.33, 24.17 and 29, which the formatters truncate to slots
            // 0, 4, 9, 14, 19, 24 and 29.
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < 30; i++) {
                val1.add(new Entry(i, 0f));
                val_Jing.add(new Entry(i, 0f));
                list.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(list);
            xvalues = list.toArray(new String[list.size()]);
            // Each lambda captures its own effectively final copy of the label array.
            String[] finalXvalues1 = xvalues;

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {

                int die = (int) value;
                if (die >= 0 && die < finalXvalues1.length) {

                    return finalXvalues1[(int) value];

                } else {
                    return "";
                }
            });
            String[] finalXvalues2 = xvalues;

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int die = (int) value;
                if (die >= 0 && die < finalXvalues2.length) {

                    return finalXvalues2[(int) value];

                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // Pairs list_jing_tds element i with waterCountDayBean record i to get its date. A
            // date that fails to parse skips the whole record, so its value is also left out of
            // lisyJingTds.
            for (int i = 0; i < list_jing_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    LogUtil.d("==MyDate", waterCountDayBean.getData().get(i).getDate() + "===》" + MyDateUtil.getCurrentDate());
                    int interval = MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    // The day line charts cover 30 slots, and today sits at index 29. A record
                    // from 3 days ago gives interval 3 and slot 26. Any interval outside 0..29 has
                    // no slot and is not drawn.
                    int i1 = 29 - interval;
                    if (i1 >= 0 && i1 < val_Jing.size()) {
                        val_Jing.get(i1).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    lisyJingTds.add(Float.valueOf(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Same placement for line_yuan_tds, with the 0..29 slot check written inline.
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int interval = MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (29 - interval >= 0 && 29 - interval < val1.size()) {
                        val1.get(29 - interval).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.valueOf(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // As in the month branch, only the purifier's jing axis gets a computed maximum.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }


            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal b = new BigDecimal(value);
                    return dfone.format(b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            // Logs each label value, then rounds it half up to one place.
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", "" + value);
                    BigDecimal b = new BigDecimal(value);
                    float format = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    return dfone.format(format);
                }
            });

        }

        // line_yuan_tds is redrawn unless the jing buttons triggered this response. If the chart
        // already has a data set, the new values are swapped in and both the data and the chart
        // are notified. Otherwise a data set is created with its colour and a 1000 ms x animation,
        // so the animation plays only on the first draw.
        if (!isTds) {
            LineDataSet set2;
            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                set2 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set2.setValues(val1);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(val1, "");
                set2.setLineWidth(0.5f);
                if (tag == 3) {
                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set2.setColor(getResources().getColor(R.color.color_649c));
                }

                LineData data = new LineData(set2);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            Legend l = line_yuan_tds.getLegend();
            l.setEnabled(false);


            // The style settings below run on every redraw, so they apply to the reused data set
            // as well as to a new one.
            set2.setDrawFilled(false);
            if (tag == 3) {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set2.setDrawCircles(true);
            set2.setCircleRadius(2f);
            set2.setDrawValues(false);
            set2.setDrawFilled(false);
            set2.setDrawCircleHole(false);
            set2.setLineWidth(1f);
            // Formats a point value to one decimal, half up, with "##0.0".
            set2.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {


                double v = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(v);
            });
            line_yuan_tds.invalidate();


        }
        // line_jing_tds is redrawn when the jing buttons triggered the request, or while isFirst
        // is still true. It follows the same reuse-or-create pattern as above, with its own
        // colours.
        if (isTds||isFirst) {

            LineDataSet set1;

            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(val_Jing);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(val_Jing, "");
                set1.setDrawFilled(true);//设置区域所颜色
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

            Legend l = line_jing_tds.getLegend();
            l.setEnabled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {

                double v = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(v);

            });
            line_jing_tds.invalidate();

        }


    }


    /**
     * Requests the line chart series. s_type is "tds" for tags 1 and 4, "water" for 2 and "gas"
     * for any other tag, recomputed at each call. The callback parses according to the current
     * period, fills list_yuan_tds and list_jing_tds, and calls setLineData.
     */
    public void getWaterTds() {
        s_type = tag == 1 || tag == 4 ? "tds" : tag == 2 ? "water" : "gas";
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Week responses fill neither list, so setLineData("week") takes its daily branch
                // and draws every slot at zero.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), WaterCountWeekBean.class);

                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), WaterCountMonthBean.class);
                    // Gas heater: list_yuan_tds gets each record's gas value and list_jing_tds
                    // stays empty.
                    if (product_type.equals("GasWaterHeater")) {

                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getGas()));
                        }

                    } else {

                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            // Other types: list_jing_tds gets tds / reports for each record and
                            // list_yuan_tds gets that figure times 100 / 7. A tds of 700 with 10
                            // reports gives 70 and 1000.
                            list_jing_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports()));
                            list_yuan_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 100.0 / 7.0));
                        }


                    }


                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), WaterCountDayBean.class);

                    if (product_type.equals("GasWaterHeater")) {

                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getGas()));
                        }
                    } else {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports()));
                            list_yuan_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports() * 100.0 / 7.0));
                        }
                    }

                }
                // setLineData reads these lists together with the bean just parsed.
                setLineData(period);
            }

            // Failures are ignored, and both line charts keep their previous data.
            @Override
            public void onHttpFail(int httpCode, String msg) {

            }

            @Override
            public void onServerFail(JSONObject errorBody) {

            }
        });
    }


    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Sets period, s_type and the flags for the tapped button, then requests. radio_date buttons
     * call getWaterData. The radio_tds_date buttons call getWaterTds with isTds false, so only
     * line_yuan_tds is redrawn. The radio_jing_tds_date buttons set isTds true, so only
     * line_jing_tds is redrawn.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            this.period = "day";
            s_type="water";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds=false;
            isFirst=false;
            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            this.period = "week";
            s_type="water";
            getWaterData();
            isTds=false;
        } else if (checkedId == R.id.radio_month) {
            this.period = "month";
            s_type="water";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds=false;
            isFirst=false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            this.period = "day";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {
            this.period = "month";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();
        }else if (checkedId == R.id.radio_jing_tds_day) {
            this.period = "day";
            s_type="tds";
            // With isTds true, setLineData skips line_yuan_tds whatever isFirst holds.
            isTds=true;
            isFirst=true;
            getWaterTds();
        } else if (checkedId == R.id.radio_jing_tds_month) {
            this.period = "month";
            s_type="tds";
            isFirst=true;
            isTds=true;
            getWaterTds();
        }
    }

}
