/*
 * Shows a device's usage history as one bar chart of volume per period plus two line charts of
 * per-period readings, using an integer tag from the launching intent to choose product type,
 * labels, colours, units and which views stay visible. initView wires the views, reads deviceId
 * and tag, sends the total, bar and line requests, and configures the three charts. Each count
 * request copies the period at send time, parses its JSON with fastjson into the day, week or
 * month bean field, and then calls setChartData or setLineData, which read that bean field. The
 * line path first fills two Double lists from the bean; setLineData turns them into chart entries
 * and redraws one or both line charts depending on the isTds and isFirst flags. Radio buttons
 * change the period and those flags, then send a new request.
 */
package com.belderix.mx_device_panel_platte.activity;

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
import com.belderix.mx_device_panel_platte.R;
import com.belderix.mx_device_panel_platte.bean.water_count.DevicePanel_Platte_WaterCountDayBean;
import com.belderix.mx_device_panel_platte.bean.water_count.DevicePanel_Platte_WaterCountMonthBean;
import com.belderix.mx_device_panel_platte.bean.water_count.DevicePanel_Platte_WaterCountWeekBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for all three radio groups, so every period button of every
 * chart goes through onCheckedChanged.
 */
public class DevicePanel_Platte_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Period name sent with every count request, one of "day", "week" or "month". Radio handlers
     * set it before re-requesting, and each request copies it so its reply is parsed and drawn for
     * the period it was sent with.
     */
    private String period = "day";

    protected TextView vt_tds,vt_tds_jing,vt_detial,vt_water_detial;

    private RadioButton radio_day, radio_week, radio_month, radio_tds_month, radio_tds_day;

    /**
     * radio_date drives the bar chart through getWaterData; radio_tds_date and radio_jing_tds_date
     * drive the line charts through getWaterTds.
     */
    protected RadioGroup radio_date,radio_tds_date,radio_jing_tds_date;

    protected TextView tv_lj,tv_bar_unit,tv_yuan_unit,tv_total_water,tv_gas_water;

    /**
     * Read from the "deviceId" intent extra in initView and passed unchanged to every request;
     * getStringExtra gives null when the extra is missing.
     */
    private String deviceId;

    private View view_one,view_two,view_three;

    protected RelativeLayout ral_total,ral_chart,ral_date;

    /**
     * Last parsed reply for each period. getWaterData and getWaterTds both write these fields, and
     * the chart builders index into them, so the most recent reply for a period decides what gets
     * drawn.
     */
    private DevicePanel_Platte_WaterCountWeekBean devicePanelPlatteWaterCountWeekBean;

    private DevicePanel_Platte_WaterCountMonthBean devicePanelPlatteWaterCountMonthBean;

    private DevicePanel_Platte_WaterCountDayBean devicePanelPlatteWaterCountDayBean;

    /**
     * Bar chart of volume per period; its axes and look are set once in initChart and its data
     * replaced on every setChartData call.
     */
    protected BarChart mChart ;

    protected LineChart line_yuan_tds,line_jing_tds;

    //X轴
    private XAxis xAxis;
    /**
     * xLabels holds the bar chart's x axis from initChart. xAxis above is reassigned by both line
     * chart initialisers and ends up holding line_jing_tds's x axis.
     */
    private XAxis xLabels;

    /**
     * Both formats are created in initChart: df keeps two decimals and dfone one decimal, the
     * latter used by the line charts' first y axis formatters.
     */
    DecimalFormat df;

    DecimalFormat dfone;

    /**
     * Device kind from the "tag" intent extra, default 0. 1 and 4 select WaterPurifier, 2
     * WaterDispenser, 3 GasWaterHeater; any other value leaves product_type null and skips the
     * per-device view setup.
     */
    private int tag;

    /**
     * With isTds, decides which line charts setLineData redraws: line_yuan_tds when isTds is
     * false, line_jing_tds when isTds or isFirst is true. The starting values make the first reply
     * redraw both; radio_tds_date clears both flags so only line_yuan_tds is redrawn, and
     * radio_jing_tds_date sets both so only line_jing_tds is.
     */
    private boolean isFirst = true;

    private boolean isTds = false;

    /**
     * Per-row values from the latest getWaterTds reply in reply order; setLineData places row i
     * using row i of the matching day or month bean. Both request callbacks clear this list and
     * list_jing_tds.
     */
    private List<Double> list_yuan_tds;

    private List<Double> list_jing_tds;

    /**
     * list gathers the bar values of the latest setChartData call; listYuanTds and lisyJingTds
     * gather the float line values that setLineData hands to setAxisMaximun.
     */
    List<Float> list;
    List<Float> listYuanTds;
    List<Float>lisyJingTds;

    /**
     * Sent with every request and compared by string in the chart builders to pick the scale for
     * each product.
     */
    protected String product_type;

    /**
     * Data kind sent with count requests; getWaterData and getWaterTds each set it from tag right
     * before sending.
     */
    private String s_type;

    private CommonTitleBar commonTitleBar;

    /**
     * Tap markers for the two line charts, created and attached in the line chart initialisers
     * with a colour chosen by tag.
     */
    XYMarkerView mvYuan, mvJing;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_platte_activity_water_consumption;
    }

    /**
     * Order matters here: views and intent extras are read first, the tag branches relabel and
     * hide views and set product_type, and only then are requests sent, since each request passes
     * product_type and deviceId.
     */
    @Override
    public void initView() {

        ral_date = (RelativeLayout) findViewById(R.id.ral_date);

        vt_water_detial = (TextView) findViewById(R.id.vt_water_detial);

        ral_total = (RelativeLayout) findViewById(R.id.ral_total);
        ral_chart = (RelativeLayout) findViewById(R.id.ral_chart);
        // Created before any request goes out because both request callbacks clear these lists
        // first.
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();

        line_yuan_tds = (LineChart)findViewById(R.id.line_yuan_tds);
        line_jing_tds = (LineChart)findViewById(R.id.line_jing_tds);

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

        view_one = (View) findViewById(R.id.view_one);
        view_two = (View) findViewById(R.id.view_two);
        vt_tds = (TextView) findViewById(R.id.vt_tds);
        vt_tds_jing = (TextView) findViewById(R.id.vt_tds_jing);
        view_three = (View)findViewById(R.id.view_three);
        vt_detial = (TextView)findViewById(R.id.vt_detial);

        radio_day = (RadioButton)findViewById(R.id.radio_day);
        radio_week = (RadioButton)findViewById(R.id.radio_week);
        radio_month = (RadioButton)findViewById(R.id.radio_month);

        radio_tds_day = (RadioButton)findViewById(R.id.radio_tds_day);
        radio_tds_month = (RadioButton)findViewById(R.id.radio_tds_month);

        deviceId = getIntent().getStringExtra("deviceId");

        tv_lj = (TextView) findViewById(R.id.tv_lj);

        // With no extra or a tag outside 1 to 4, none of the branches below runs, product_type
        // stays null and the layout keeps its default texts.
        tag = getIntent().getIntExtra("tag",0);

        list = new ArrayList<>();

        listYuanTds = new ArrayList<>();

        lisyJingTds = new ArrayList<>();

        // Purifier path keeps both line charts; tag 4 differs from tag 1 only in the total label
        // and the second chart's title.
        if(tag == 1 || tag == 4){
            product_type = "WaterPurifier";
            if(tag == 4){
                tv_lj.setText(R.string.total_pur);
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
            }else{
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
            }

            // Divider views and radio group backgrounds take the purifier colour and drawable.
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

        }else if(tag == 2){
            // Dispenser path hides every line chart, its title and its radio groups, leaving the
            // total and the bar chart; its getWaterTds still runs and fills the hidden charts.
            product_type = "WaterDispenser";

            tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));

            vt_detial.setVisibility(View.GONE);
            vt_tds.setVisibility(View.GONE);
            vt_tds_jing.setVisibility(View.GONE);
            line_jing_tds.setVisibility(View.GONE);
            line_yuan_tds.setVisibility(View.GONE);

            radio_tds_date.setVisibility(View.GONE);
            radio_jing_tds_date.setVisibility(View.GONE);

            // The bar unit is set twice with the same string, once through the activity's
            // resources and once through the application context's.
            tv_bar_unit.setText(getResources().getString(R.string.jing_unit));

            tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.jing_unit));

            getWaterTds();

        }else if(tag == 3){
            // Heater path hides the week button and the second line chart, recolours dividers,
            // radio groups and units with the heater colour, and shows a second unit label for the
            // first line chart.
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
            // radio_heat runs after the branch's view changes so the remaining day and month
            // buttons get heater selectors.
            getWaterTds();
            radio_heat();
        }

        // Title text is query_info for the heater and water_query for every other tag, including
        // 0.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        //初始化数据
        getTotalData();

        // The bar request starts with period "day" because period has not yet been changed by any
        // radio handler.
        getWaterData();

        getWaterTds();

        // The three init calls only set axes, colours and markers; entries come later through
        // setChartData and setLineData. initChart also creates df and dfone.
        initChart();

        initYuanLineChart();

        initJingLineChart();
    }

    /**
     * All loading is done in initView, so this hook is left empty.
     */
    @Override
    public void initData() {
    }

    /**
     * Pushed device updates are not used by this screen.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Requests the lifetime total for deviceId and product_type and passes the success JSON to
     * disPlayTotalData; HTTP and server failures do nothing, so the total text keeps whatever it
     * showed before.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d("==total_water",jsonObject.toString());
                disPlayTotalData(jsonObject);
            }

            @Override
            public void onHttpFail(int i1, String s) {

            }

            @Override
            public void onServerFail(JSONObject newJsonObject) {

            }
        });
    }

    /**
     * Fetches the bar chart data for the current period. s_type becomes "water" for tags 1, 2 and
     * 4 and "gas" for every other tag, including 0.
     */
    private void getWaterData() {

        if(tag == 1 || tag == 4 || tag == 2){
            s_type = "water";
        }else{
            s_type = "gas";
        }

        // Copied so the callback parses and draws the period this request was sent with; a radio
        // tap between send and reply changes period but not this copy.
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, reqPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // Both line lists are emptied here too and stay empty until the next getWaterTds
                // reply refills them.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // The response is parsed into the bean for the period it was requested for.
                // setChartData then reads that same bean.
                if (reqPeriod.equals("week")) {

                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountWeekBean.class);

                } else if (reqPeriod.equals("month")) {
                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountMonthBean.class);
                } else {
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountDayBean.class);
                }

                // setChartData reads the period captured at request time. The getWaterTds request
                // may replace the same bean field first.
                setChartData(reqPeriod);
            }

            // Failures leave the bar chart showing its previous entries.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject newJsonObject) {

            }
        });
    }

    /**
     * Fetches data for the two line charts. s_type becomes "tds" for tags 1 and 4, "water" for tag
     * 2 and "gas" for every other tag; the reply fills list_yuan_tds and list_jing_tds from the
     * parsed bean before setLineData draws them.
     */
    public void getWaterTds() {

        if(tag == 1 || tag == 4){
            s_type = "tds";
        }else if(tag == 2)
            s_type= "water";
        else
            s_type= "gas";


        // Same period copy as in getWaterData, so the reply is drawn for the period it was asked
        // for.
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, reqPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week reply only replaces the week bean; no line values are added, and
                // setLineData treats any non-month period through its 30-day branch.
                if (reqPeriod.equals("week")) {
                    devicePanelPlatteWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountWeekBean.class);

                } else if (reqPeriod.equals("month")) {

                    devicePanelPlatteWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountMonthBean.class);
                    // For the heater only each row's getGas goes into list_yuan_tds; list_jing_tds
                    // stays empty, so the second chart's entries stay at zero.
                    if(product_type.equals("GasWaterHeater")){
                        for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelPlatteWaterCountMonthBean.getData().get(i).getGas());
                        }
                    }else{

                    // For other devices each row's getTds is divided by getReports; the quotient
                    // goes to list_jing_tds and the same quotient times 100 over 9 to
                    // list_yuan_tds. Example: tds 450 over 5 reports gives 90 for the second chart
                    // and 1000 for the first.
                    for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {
                        list_jing_tds.add((double) (devicePanelPlatteWaterCountMonthBean.getData().get(i).getTds() / devicePanelPlatteWaterCountMonthBean.getData().get(i).getReports()));
                        list_yuan_tds.add(devicePanelPlatteWaterCountMonthBean.getData().get(i).getTds() / devicePanelPlatteWaterCountMonthBean.getData().get(i).getReports() * 100.0 / 9.0);
                    }
                    }
                } else {

                    // Any period other than week or month is parsed as day and filled with the
                    // same per-row arithmetic as the month branch.
                    devicePanelPlatteWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Platte_WaterCountDayBean.class);
                    if(product_type.equals("GasWaterHeater")){
                        for (int i = 0; i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add((double) devicePanelPlatteWaterCountDayBean.getData().get(i).getGas());
                        }
                    }else{

                    for (int i = 0; i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                        list_jing_tds.add((double) (devicePanelPlatteWaterCountDayBean.getData().get(i).getTds() / devicePanelPlatteWaterCountDayBean.getData().get(i).getReports()));
                        list_yuan_tds.add(devicePanelPlatteWaterCountDayBean.getData().get(i).getTds() / devicePanelPlatteWaterCountDayBean.getData().get(i).getReports() * 100.0 / 9.0);
                    }
                    }
                }

                // Drawn with the captured period so the day and month branches of setLineData read
                // the bean that was just parsed.
                setLineData(reqPeriod);
            }
            // Failures leave both line charts showing their previous entries.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject newJsonObject) {

            }
        });

    }

    /**
     * 显示总耗水量
     */
    public void disPlayTotalData(JSONObject jsonObject){

        // Reads data.total_water as a string, parses it and divides by 10 before adding " L"; for
        // example "1234" shows as 123.4 L. A missing key throws JSONException, which is only
        // printed; a non-numeric string throws NumberFormatException, which is not caught here.
        try {
            Float total = (Float.parseFloat(jsonObject.getJSONObject("data").getString("total_water"))/10);

            tv_total_water.setText(total+" L");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * X和Y轴的设置
     */
    private void initChart() {

        // Creates the two shared formats, then fixes the bar chart's look: no description, legend
        // or right axis, no zoom, a left axis pinned at zero with five labels, and bottom x labels
        // rotated 60 degrees. Labels, values and data are supplied later by setChartData.
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");

        {
            // no description text
            mChart.getDescription().setEnabled(false);
            mChart.setDrawGridBackground(false);
            // scaling can now only be done on x- and y-axis separately
            mChart.setPinchZoom(false);

            mChart.setDrawBarShadow(false);
            mChart.setScaleEnabled(false);

        }
        // 不显示图例
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        //设置Y轴上刻度线的显示
        leftAxis.setDrawGridLines(true);
        //设置图表Y轴上各值背景网格虚线的显示、宽度、间隔
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // An ARGB value with a low alpha byte, so the dashed grid lines stay faint behind the
        // bars.
        leftAxis.setGridColor(0x300066a1);

        // Passing true forces exactly five labels, spaced evenly from the axis minimum to its
        // maximum, instead of letting the chart pick round steps.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);

        // Both calls pin the minimum to zero, so an all-zero period still draws from the baseline.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);// 不显示右轴


        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);

        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        // Heater axes take the heater colour; every other tag, including 0, takes the radio button
        // colour. Text stays dark in both cases.
        if(tag == 3){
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
     * 柱状图数值的显示格式
     */
    public DecimalFormat setBarChartDecimaFormat() {
        // Two decimals with at least one integer digit, for example 3.456 gives 3.46 and 0.5 gives
        // 0.50.
        return new DecimalFormat("#0.00");

    }

    /**
     * Builds the bar chart for one period from the bean parsed for it: a fixed number of zero bars
     * (4 weeks, 6 months or 7 days), matching x labels oldest first, then each reply row's scaled
     * volume written into the bar for its distance from today. Purifier volumes are scaled by 0.1
     * and dispenser volumes by 0.001.
     */
    private void setChartData(String pg) {

        ArrayList<BarEntry> yValues = null;
        ArrayList axislValues = null;

        if (pg.equals("week")) {
            {
                list.clear();
                // Extra room below the plot so the rotated labels are not clipped.
                mChart.setExtraBottomOffset(10f);
                yValues = new ArrayList<>();
                axislValues = new ArrayList();

                // Bar i starts at zero for the week i weeks before the current one; labels are
                // built newest first as "MM/dd-MM/dd" from that week's first and last day, then
                // reversed so slot 0 is the oldest week and slot 3 the current one.
                for (int i = 0; i < 4; i++) {
                    yValues.add(new BarEntry(i, 0));
                    //X轴的值
                    SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");

                    axislValues.add(sdf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" + sdf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
                }
                Collections.reverse(axislValues);

                //设置X轴上的标签个数为4
                mChart.getXAxis().setLabelCount(4);

                // Rows are placed by week number, not by their order in the reply, so gaps or
                // reordering in the reply leave the untouched bars at zero.
                for (int i = 0; i < devicePanelPlatteWaterCountWeekBean.getData().size(); i++) {

                    if(product_type.equals("WaterPurifier")){
                        // The difference is the current week number minus the row's week. If
                        // getWeek gives 20 today and the row's week is 18, the bar is 3 - 2 = 1. A
                        // negative difference is taken as last year: today week 1 and row week 51
                        // give 3 - (52 - 50) = 1.
                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() >= 0) {

                            LogUtil.d("==getWeekGetCurrentDate",MyDateUtil.getCurrentDate()+"Week===>"+devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek()+"====>"+devicePanelPlatteWaterCountWeekBean.toString());

                            LogUtil.d("==getWeek", MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() + "");
                            //设置Y轴的值
                            if(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() != 0)
                                yValues.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.1f);

                        } else {

                            if(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() != 0)
                                yValues.get(3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.1f);

                        }


                        // list receives every row's scaled value, including week 0 rows that set
                        // no bar.
                        list.add(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.1f);

                    }else if(product_type.equals("WaterDispenser")){


                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() >= 0) {

                            // Dispenser volumes are scaled by 0.001, where the purifier uses 0.1.
                            // As in the purifier branch, week 0 rows are skipped here.
                            if(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() != 0)
                                yValues.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.001f);

                        } else {

                            yValues.get(3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.001f);

                        }

                        list.add(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.001f);

                    }else{

                        // Other product types use the same week slot arithmetic; this-year rows
                        // keep the raw volume.
                        if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() >= 0) {

                            yValues.get(3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek())).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater());

                        } else {

                            yValues.get(3 - (52 - (devicePanelPlatteWaterCountWeekBean.getData().get(i).getWeek() - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())))).setY(devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater()*0.001f);
                        }

                        list.add((float) devicePanelPlatteWaterCountWeekBean.getData().get(i).getWater());

                    }
                }

                //设置图表Y轴最大值
                setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());

            }
        } else if (pg.equals("month")) {

            // Six labels to match the six monthly bars, rotated like the rest of the bar chart.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            {
                list.clear();
                yValues = new ArrayList<>();
                axislValues = new ArrayList();
                // Slot i gets getBeforMonth(i) as its label; after reversing, slot 5 is the
                // current month and slot 0 the month five back.
                for (int i = 0; i < 6; i++) {
                    yValues.add(new BarEntry(i, 0));

                    //X轴的值
                    axislValues.add(MyDateUtil.getBeforMonth(i) + "");
                }
                Collections.reverse(axislValues);

                for (int i = 0; i < devicePanelPlatteWaterCountMonthBean.getData().size(); i++) {

                    // Months between now and the row. With current month 8 and row month 5, index
                    // is 3 and the bar is 5 - 3 = 2; rows more than five months back fail the 5 -
                    // index test and set no bar but still go into list.
                    int index = MyDateUtil.GetMonth() - devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();

                    if(product_type.equals("WaterPurifier")){

                        if (index >= 0) {

                            if (5 - index >= 0) {
                                //设置Y轴的值
                                yValues.get(5 - index).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() *  0.1f);
                            }
                        } else {

                            // A row from last year, such as current month 2 and row month 11, goes
                            // to bar 5 - (12 - 9) = 2, three months back.
                            yValues.get(5 - (12 - (devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.1f);

                        }

                        list.add((float)devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater()*0.1f);

                    }else if(product_type.equals("WaterDispenser")){

                        // The dispenser and heater branches wrap a negative index into last year.
                        int slot = index >= 0 ? index : index + 12;
                        // Same example as the purifier: index -9 becomes slot 3 and bar 2; a slot
                        // above 5 sets no bar but the value still goes into list.
                        if (5 - slot >= 0) {
                            //设置Y轴的值
                            yValues.get(5 - slot).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.001f);
                        }

                        list.add((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater() * 0.001f);

                    }else{
                        // Heater months use the same wrapped slot with the raw, unscaled volume.
                        int slot = index >= 0 ? index : index + 12;
                        if (5 - slot >= 0) {
                            //设置Y轴的值
                            yValues.get(5 - slot).setY((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater());
                        }

                        list.add((float) devicePanelPlatteWaterCountMonthBean.getData().get(i).getWater());
                    }

                }

                //设置图表Y轴最大值
                setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());

            }
            // Extra bottom room is set after the data branch for the month view as well.
            mChart.setExtraBottomOffset(10f);
        } else {
            {
                list.clear();
                mChart.setExtraBottomOffset(10f);
                // Day labels are rotated slightly further, 65 degrees, than week and month labels.
                mChart.getXAxis().setLabelRotationAngle(65f);
                mChart.getXAxis().setLabelCount(7);

                yValues = new ArrayList<>();
                axislValues = new ArrayList();
                // Seven daily bars; labels from getBeforeDay(i) are reversed so slot 6 is today
                // and slot 0 six days ago.
                for (int i = 0; i < 7; i++) {
                    yValues.add(new BarEntry(i, 0));

                    //X轴的值
                    axislValues.add(MyDateUtil.getBeforeDay(i));

                }

                Collections.reverse(axislValues);

                // Today and each row date are both parsed with this pattern, so getDatePoor
                // compares calendar dates without times.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

                    // A reply with no data list leaves all seven bars at zero and list empty.
                    if(devicePanelPlatteWaterCountDayBean.getData() != null){
                        for (int i = 0; i < devicePanelPlatteWaterCountDayBean.getData().size(); i++) {
                            // A row whose date fails to parse is printed and skipped; later rows
                            // still run.
                            try {

                                if(product_type.equals("WaterPurifier")) {
                                    // The bar is 6 minus the day gap: a row dated today lands on
                                    // bar 6 and, if getDatePoor gives 2, a row from two days ago
                                    // on bar 4. The purifier adds its value to list even for rows
                                    // without a date.
                                    if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null)
                                        yValues.get(6-MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()),sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()))).setY((float)devicePanelPlatteWaterCountDayBean.getData().get(i).getWater()*0.1f);

                                    list.add((float)devicePanelPlatteWaterCountDayBean.getData().get(i).getWater()*0.1f);

                                }else if(product_type.equals("WaterDispenser")){
                                    //获取耗水量列表
                                    if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null) {
                                        yValues.get(6-MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()),sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()))).setY((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.001f);

                                        list.add((float) devicePanelPlatteWaterCountDayBean.getData().get(i).getWater() * 0.001f);
                                    }

                                }else{
                                    //获取耗水量列表
                                    if (devicePanelPlatteWaterCountDayBean.getData().get(i).getDate() != null) {
                                        yValues.get(6-MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()),sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()))).setY((float)devicePanelPlatteWaterCountDayBean.getData().get(i).getWater());

                                        list.add((float)devicePanelPlatteWaterCountDayBean.getData().get(i).getWater());
                                    }
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                    }

                }

                //设置图表Y轴最大值
                setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            }

        }

        // Rounds half up to two places through BigDecimal and prints with 0.00, so a tick at 1.5
        // shows 1.50; each formatted value is also logged.
        mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                LogUtil.d("===value", "" + value);
                DecimalFormat df = new DecimalFormat("0.00");
                return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
            }
        });

        // Captured for the label lambda, which maps each integer x position to its label and
        // returns an empty string outside 0 to size-1, so stray tick positions show nothing.
        final List lists = axislValues;


        mChart.getXAxis().setValueFormatter((value, axis) -> {
            int index = (int) value;
            if (index >= 0 && index < lists.size()) {
                return (String) lists.get(index);
            } else {
                return "";
            }
        });


        BarDataSet set1;
        // Empty label because the legend is turned off in initChart; bar and value colours follow
        // the heater or default colour.
        set1 = new BarDataSet(yValues, "");
        if(tag == 3){
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        }else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));
        }

        set1.setDrawValues(true);
        set1.setValueTextSize(12);

        BarData data = new BarData(set1);
        // Each bar takes 0.2 of the space between x positions, leaving wide gaps between the few
        // bars.
        data.setBarWidth(0.2f); // set custom bar width
        // Values printed above the bars use the same half-up two-decimal rounding as the axis
        // labels.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            DecimalFormat df = new DecimalFormat("0.00");

            return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

        });

        mChart.setData(data);

        //不显示选中数据
        set1.setHighlightEnabled(false);

        // Forces a redraw so the new data set and formatters appear at once.
        mChart.invalidate();
    }

    /**
     * 设置Y轴的最大值
     */
    private static void setAxisMaximun(List<Float> list,YAxis leftAxis){

        // Sets the top of the axis to the largest value plus a step that grows with its size:
        // under 1 adds 0.1, under 10 adds 1, under 100 adds 10, under 1000 adds 100, otherwise
        // 1000. Example: max 42.5 gives 52.5 and max 0.3 gives 0.4. An empty list sets 0.1 so the
        // axis still has a range.
        if(list.size() > 0){
           Float max = Collections.max(list);

            if(max < 1){
                leftAxis.setAxisMaximum(max+0.1f);
            }else if(max >= 1 && max < 10){
                leftAxis.setAxisMaximum(max+1f);
            }else if(max >= 10 && max < 100){
                leftAxis.setAxisMaximum(max+10f);
            }else if(max >= 100 && max < 1000){
                leftAxis.setAxisMaximum(max+100f);
            }else{
                leftAxis.setAxisMaximum(max+1000f);
            }
        }else{
            leftAxis.setAxisMaximum(0.1f);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "water";
            if(tag == 3){
                s_type = "gas";
            }else
                s_type = "water";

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
            if(tag == 3){
                s_type = "gas";
            }else
                s_type = "water";
            isTds = false;
            isFirst = false;
            getWaterData();
        }

        // Clearing both flags makes the resulting setLineData redraw only line_yuan_tds.
        if (checkedId == R.id.radio_tds_day) {
            period = "day";

            if(tag == 3){
                s_type = "gas";
            }else
                s_type = "tds";

            isTds = false;
            isFirst = false;
            getWaterTds();
        }

        if (checkedId == R.id.radio_tds_month) {
            period = "month";
            if(tag == 3){
                s_type = "gas";
            }else
                s_type = "tds";

            isTds = false;
            isFirst = false;
            getWaterTds();
        }

        // Setting both flags makes the resulting setLineData redraw only line_jing_tds;
        // line_yuan_tds keeps its last drawn entries.
        if (checkedId == R.id.radio_jing_tds_day) {
            period = "day";

            s_type = "tds";
            isTds = true;
            isFirst = true;
            getWaterTds();
        }

        if (checkedId == R.id.radio_jing_tds_month) {
            period = "month";

            s_type = "tds";
            isFirst = true;
            isTds = true;
            getWaterTds();
        }

    }

    //设置图表Y轴值样式
    private String formatAxisValue(float value, AxisBase base) {
        // Method reference target for line_yuan_tds's y labels with one decimal from dfone;
        // setLineData replaces this formatter with its own once data arrives.
        return dfone.format(value);
    }

    /******************** tds曲线图初始化 ********************************/

    /**
     * 初始化原水TDS曲线图
     */
    private void initYuanLineChart() {
        // Touch stays on so tap markers work, while scaling is off on both axes; the extra offsets
        // add room on the left, top and right of the plot.
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);

        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f);

        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);

        YAxis leftAxis = line_yuan_tds.getAxisLeft();

        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);

        // The marker's colour and chart are set in the tag branches below, then attached to the
        // chart.
        mvYuan = new XYMarkerView(this);

        //设置标签显示的个数，如果3也是显示3，强制的
        leftAxis.setLabelCount(5, true);

        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(true);
        //设置图表Y轴上各值背景网格虚线的显示、宽度、间隔
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置零线的显示
        leftAxis.setDrawZeroLine(true);

        // Uses dfone, which initChart creates; formatting runs only when the chart draws labels.
        leftAxis.setValueFormatter(this::formatAxisValue);
        // 不显示右边的y轴
        line_yuan_tds.getAxisRight().setEnabled(false);

        // Overwrites the shared xAxis field; initJingLineChart overwrites it again afterwards.
        xAxis =  line_yuan_tds.getXAxis();
        // 设置在折线图底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置标签的角度
        xAxis.setLabelRotationAngle(60f);

        // 不显示网格线
        xAxis.setDrawGridLines(false);

        // 显示X轴刻度线
        xAxis.setDrawAxisLine(true);
        //设置文本大小
        xAxis.setTextSize(8f);

        xAxis.setAxisLineWidth(1f);

        // Heater charts use the heater colour for axis lines and marker background; every other
        // tag uses the default colours.
        if(tag == 3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setDescription(null);
            // Using the Marker
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_yuan_tds.setMarker(mvYuan);

        }else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_yuan_tds.setDescription(null);

            // Using the Marker
            mvYuan.setChartView(line_yuan_tds);
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);

        }
    }

    /**
     * Same setup as initYuanLineChart for line_jing_tds, except that the zero line is hidden and
     * the y formatter is an anonymous class around dfone.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);

        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);


        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);

        mvJing = new XYMarkerView(this);

        YAxis leftAxis = line_jing_tds.getAxisLeft();

        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);

        leftAxis.setAxisLineWidth(1f);
        //设置标签显示的个数，如果3也是显示3，强制的
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        //设置图表Y轴上各值背景网格虚线的显示、宽度、间隔
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        //不显示零线
        leftAxis.setDrawZeroLine(false);

        line_jing_tds.getAxisRight().setEnabled(false);

        // From here the xAxis field refers to this chart's x axis.
        xAxis =  line_jing_tds.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 不显示网格线
        xAxis.setDrawGridLines(false);

        xAxis.setLabelRotationAngle(60f);

        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);

        xAxis.setLabelRotationAngle(60f);

        xAxis.setAxisLineWidth(1f);

        if(tag == 3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            // Using the Marker
            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);

        }else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);

            // Using the Marker

            mvJing.setChartView(line_jing_tds);
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);

        }
    }

    /**
     * Turns list_yuan_tds and list_jing_tds into entries for both line charts: month gives 6
     * points placed by the month bean, any other period 30 daily points placed by the day bean,
     * with row i of each list paired with row i of that bean. It then resets the y formatters and,
     * per isTds and isFirst, updates or creates each chart's data set.
     */
    private void setLineData(String pg) {

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Entry> yJingVals = new ArrayList<>();

        ArrayList axislValues = null;

        if (pg.equals("month")) {
            axislValues = new ArrayList();
            lisyJingTds.clear();
            listYuanTds.clear();
            // Six zero entries per chart with labels reversed, so slot 5 is the current month and
            // slot 0 five months back.
            for (int i = 0; i < 6; i++) {
                yJingVals.add(new Entry(i, 0));
                yVals.add(new Entry(i, 0));

                //X轴的值
                axislValues.add(MyDateUtil.getBeforMonth(i) + "");
            }
            // Forcing six labels over the six points from 0 to 5 puts one label on each integer
            // position.
            line_jing_tds.getXAxis().setLabelCount(6,true);
            line_yuan_tds.getXAxis().setLabelCount(6,true);
            Collections.reverse(axislValues);

            for (int i = 0; i < list_jing_tds.size(); i++) {

                // Same slot arithmetic as the monthly bars: current month 8 and row month 6 put
                // the value at slot 3; rows more than five months back set no point but are still
                // collected.
                int index = MyDateUtil.GetMonth() - devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();

                    if(index >= 0){
                        if(5-index >= 0){
                            yJingVals.get(5-index).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                        }
                    }else{

                        yJingVals.get(5 - (12 - (devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }

                // Values are collected whether or not they got a point, so the axis maximum can
                // reflect rows outside the six months.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int index = MyDateUtil.GetMonth() - devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", index+"");
                if(index >= 0){
                    if(5-index >= 0){
                        yVals.get(5-index).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                }else{

                    yVals.get(5 - (12 - (devicePanelPlatteWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }

                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

            }

            if(product_type.equals("WaterPurifier")){
                setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            }

            // One decimal, rounded half up through BigDecimal; a tick at 12.25 shows 12.3.
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    DecimalFormat df = new DecimalFormat("#0.0");

                    return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            //设置原水图表Y轴最大值
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());

            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    DecimalFormat df = new DecimalFormat("#0.0");

                    return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            // Both charts' x formatters share this label list; a non-integer position is truncated
            // by the cast before lookup.
            final List lists = axislValues;


            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < lists.size()) {
                    return (String) lists.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < lists.size()) {
                    return (String) lists.get(index);
                } else {
                    return "";
                }
            });

            // Room for the rotated month labels under both charts.
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {

            axislValues = new ArrayList();
            lisyJingTds.clear();
            listYuanTds.clear();

            // Forcing seven labels over positions 0 to 29 spaces them about 4.83 apart; the
            // formatter's cast turns them into 0, 4, 9, 14, 19, 24 and 29, each picking that day's
            // label.
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            // Thirty zero entries; labels from getBeforeDay(i) are reversed so slot 29 is today
            // and slot 0 twenty-nine days ago.
            for (int i = 0; i < 30; i++) {

                yJingVals.add(new Entry(i, 0));
                yVals.add(new Entry(i, 0));

                axislValues.add(MyDateUtil.getBeforeDay(i));
            }

            Collections.reverse(axislValues);

            final List lists = axislValues;

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < lists.size()) {
                    return (String) lists.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < lists.size()) {
                    return (String) lists.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setLabelCount(7, true);

            line_yuan_tds.getXAxis().setLabelCount(7, true);

            for (int i = 0; i < list_jing_tds.size(); i++) {
                // A new formatter per row; both dates use the same pattern so the day difference
                // ignores time of day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {

                    //与当前日期相差的天数
                    int monthMenu = MyDateUtil.differentDays(sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()),sdf.parse(MyDateUtil.getCurrentDate()));
                   // The point is 29 minus the day gap: today's row lands on 29 and, if
                   // differentDays gives 3, a row from three days ago on 26. A date that fails to
                   // parse skips only that row.
                   yJingVals.get(29-monthMenu).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                   lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    //与当前日期相差的天数
                    int monthMenu = MyDateUtil.differentDays(sdf.parse(devicePanelPlatteWaterCountDayBean.getData().get(i).getDate()),sdf.parse(MyDateUtil.getCurrentDate()));
                    // Same placement as the second chart, reading the same bean row i for
                    // list_yuan_tds row i.
                    yVals.get(29-monthMenu).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            //设置净水的最大值
            if(product_type.equals("WaterPurifier")){
                // In the day view only the purifier gets a computed top for line_jing_tds.
                setAxisMaximun(lisyJingTds,line_jing_tds.getAxisLeft());
            }

            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    DecimalFormat df = new DecimalFormat("#0.0");

                    return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            //设置原水图表Y轴最大值
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());

            // Same one-decimal half-up format as the second chart, with each tick value logged.
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", "" + value);
                    DecimalFormat df = new DecimalFormat("#0.0");
                    return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });

        }

        // One variable serves both charts; each block below assigns it before styling.
        LineDataSet set1;

        if(!isTds){
            // When the chart already holds a data set its entries are swapped and both data and
            // chart recompute ranges; otherwise a new set is built and the chart animates in over
            // 1000 ms. The styling below runs in both cases.
            if(line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0){
                set1 = (LineDataSet)line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(yVals);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            }else {
                //创建一个数据集，并给它一个类型
                set1 = new LineDataSet(yVals, "");
                set1.setLineWidth(0.5f);

                if(tag == 3)
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                else
                    set1.setColor(getResources().getColor(R.color.color_649c));


                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);

                line_yuan_tds.animateX(1000);
            }

            line_yuan_tds.getLegend().setEnabled(false);

            set1.setDrawFilled(false);

            if(tag == 3){
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            }else
                set1.setCircleColors(getResources().getColor(R.color.theme));

            set1.setDrawCircles(true);

            set1.setCircleRadius(2f);

            // Values are not printed on the points; the value formatter below only applies where
            // values are drawn.
            set1.setDrawValues(false);
            set1.setDrawFilled(false);

            set1.setDrawCircleHole(false);

            set1.setLineWidth(1f);

            // One decimal, rounded half up, for any value text the data set shows.
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat df= new DecimalFormat("##0.0");
                return df.format(new BigDecimal(value).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue());
            });

            line_yuan_tds.invalidate();
        }

        //净水

        if(isTds || isFirst) {

            // Same update-or-create step for line_jing_tds, using yJingVals.
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet)line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(yJingVals);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();

            } else {

                set1 = new LineDataSet(yJingVals, "");

                set1.setDrawFilled(true);
                set1.setLineWidth(1f);

                if (tag == 3)
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                else
                    set1.setColor(getResources().getColor(R.color.color_649c));

                LineData data = new LineData(set1);
                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }


            // Legend, circles and value settings are applied on every redraw, so a set reused from
            // an earlier reply keeps the same look.
            line_jing_tds.getLegend().setEnabled(false);

            if (tag == 3)
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            else
                set1.setCircleColors(getResources().getColor(R.color.theme));

            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);

            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                DecimalFormat df = new DecimalFormat("##0.0");
                return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });

            line_jing_tds.invalidate();
        }
    }

    /**
     * Gives the day and month buttons of the first two groups heater selectors for background and
     * text colour; radio_week is hidden for the heater and is not restyled.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
