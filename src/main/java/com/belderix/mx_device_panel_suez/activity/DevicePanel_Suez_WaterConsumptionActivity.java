/*
 * Shows a device's water or gas usage as a total, a bar chart over recent days, weeks or months,
 * and two line charts of per-period values. The intent's tag picks the product type, colors and
 * visible views. initView then sends three requests: a total, the bar data and the line data. Each
 * success callback parses JSON into the day, week or month bean for its period and rebuilds its
 * chart. The radio groups route to onCheckedChanged, which sets the shared period and the
 * isTds/isFirst flags and resends. Chart slots are fixed in number, oldest on the left, and rows
 * are placed by their distance from today.
 */
package com.belderix.mx_device_panel_suez.activity;

import android.graphics.Color;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belderix.mx_device_panel_suez.R;
import com.belderix.mx_device_panel_suez.bean.water_count.DevicePanel_Suez_WaterCountDayBean;
import com.belderix.mx_device_panel_suez.bean.water_count.DevicePanel_Suez_WaterCountMonthBean;
import com.belderix.mx_device_panel_suez.bean.water_count.DevicePanel_Suez_WaterCountWeekBean;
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
 * Lifecycle hooks getLayoutResId, initView and initData come from BaseDeviceControlPanelActivity.
 * initView registers the activity itself as the listener of all three radio groups, so the single
 * onCheckedChanged tells the bar period buttons, the first line chart's buttons and the second
 * line chart's buttons apart by the checked id alone.
 */
public class DevicePanel_Suez_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements  RadioGroup.OnCheckedChangeListener {

    private CommonTitleBar commonTitleBar;
    private String deviceId;

    /**
     * The last parsed response for each period. Both getWaterData and getWaterTds overwrite these
     * fields. setChartData and setLineData read them straight after the parse, in the same
     * callback, so each render sees the bean its own response produced.
     */
    private DevicePanel_Suez_WaterCountDayBean devicePanelSuezWaterCountDayBean;
    private DevicePanel_Suez_WaterCountWeekBean devicePanelSuezWaterCountWeekBean;
    private DevicePanel_Suez_WaterCountMonthBean devicePanelSuezWaterCountMonthBean;
    /**
     * Bar chart of consumption per slot. It is styled once in initChart, and its data set is
     * replaced as a whole on every bar response.
     */
    private BarChart mChart;
    protected TextView tv_lj;
    /**
     * Shared by the bar and line requests. Each callback uses the value it had when its request
     * was sent.
     */
    private  String period="day";
    private RadioGroup radio_date;
    protected TextView tv_bar_unit;
    /**
     * Intent extra "tag", 0 when absent. Values 1 and 4 select a purifier, 2 a dispenser and 3 a
     * gas heater. Any other value leaves product_type null. Init, listener and render code all
     * branch on it for colors and visibility.
     */
    private int tag;
    /**
     * Type string passed to getDeviceWaterCountUrl. getWaterData and getWaterTds both recompute it
     * from tag just before sending, so the value a request carries depends on tag and on which of
     * the two methods sends it.
     */
    private String s_type;
    /**
     * One of "WaterPurifier", "WaterDispenser" or "GasWaterHeater", set by the tag switch in
     * initView. It picks the scale factors in getTotalData and setChartData, and the gas or TDS
     * branch in getWaterTds.
     */
    private String product_type;
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton   radio_tds_day;
    private RadioButton   radio_tds_month;
    private LineChart line_yuan_tds,line_jing_tds;
    private RadioGroup radio_tds_date,radio_jing_tds_date;
    protected TextView vt_detial,vt_tds,vt_tds_jing,tv_yuan_unit;
    protected TextView  tv_total_water ,tv_gas_water;
    private View view_one,view_two,view_three;
    /**
     * list holds every scaled bar value from the latest bar response and only sizes the bar
     * chart's y axis. listYuanTds and lisyJingTds are float copies of the two line series that
     * size the line charts. Rows that fall outside the visible slots are still added, so an axis
     * can end above the tallest visible point.
     */
    List<Float> list,listYuanTds,lisyJingTds;
    /**
     * isTds and isFirst together pick which line chart setLineData redraws. The first chart is
     * redrawn when isTds is false, the second when isTds or isFirst is true. The starting values
     * false and true redraw both charts on the first TDS response. Both flags are read when a
     * response arrives, not when it was requested.
     */
    private boolean isTds=false;
    private boolean isFirst=true;
    /**
     * Line values built by getWaterTds, index-aligned with the rows of the day or month bean they
     * were read from. setLineData depends on this alignment to look up each value's date.
     * getWaterData's callback also clears both lists.
     */
    private List<Double>  list_yuan_tds,list_jing_tds;
    /**
     * decimalFormat ("#0.00") and dfone ("#0.0") are created in initChart. The axis and value
     * formatters read them when a chart draws, so initChart must have run before any chart is
     * drawn.
     */
    DecimalFormat decimalFormat;
    DecimalFormat dfone;
    /**
     * xLabels is the bar chart's x axis. xAxis is assigned in both line chart setup methods, so
     * after initView it refers to the second line chart's x axis.
     */
    private XAxis xAxis,xLabels;
    /**
     * Tap markers for the two line charts. They are created and attached in the line chart setup
     * methods, and their background color follows tag.
     */
    XYMarkerView mvJing;
    XYMarkerView mvYuan;


    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_suez_activity_water_consumption;
    }
    /**
     * Label formatter for the first line chart's left axis until setLineData installs its own. The
     * "#0.0" pattern always prints one decimal and a leading zero, so 7 shows as "7.0".
     */
    private String formatOneDecimal(float value, AxisBase axis) {

        return dfone.format(value);

    }

    /**
     * The bar's exact binary value is rounded half-up to two places by BigDecimal before
     * DecimalFormat pads it, so DecimalFormat's own rounding mode never decides the digits. For
     * example 3.5 shows as "3.50" and 12 as "12.00".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

        return decimalFormat.format(bd.doubleValue());
    }
    @Override
    public void initView() {
        // dataBean is an inherited field, filled from the serializable "databean" extra.
        dataBean = (DeviceBean.DataBean) this.getIntent().getSerializableExtra("databean");
        list_yuan_tds =new ArrayList<>();
        list_jing_tds =new ArrayList<>();
        line_yuan_tds=findViewById(R.id.line_yuan_tds);
        line_jing_tds=findViewById(R.id.line_jing_tds);
        mChart=findViewById(R.id.chart_water);
        radio_date=findViewById(R.id.radio_date);
        // The same listener object serves all three groups. onCheckedChanged uses only checkedId
        // and ignores which group fired.
        radio_date.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
        tv_bar_unit=findViewById(R.id.tv_bar_unit);
        tv_yuan_unit=findViewById(R.id.tv_yuan_unit);
        radio_tds_date=findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
        radio_jing_tds_date=findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
        tv_total_water=findViewById(R.id.tv_total_water);
        tv_gas_water=findViewById(R.id.tv_gas_water);
        view_one=findViewById(R.id.view_one);
        view_two=findViewById(R.id.view_two);
        vt_tds=findViewById(R.id.vt_tds);
        vt_tds_jing=findViewById(R.id.vt_tds_jing);
        view_three=findViewById(R.id.view_three);
        vt_detial=findViewById(R.id.vt_detial);
        radio_day=findViewById(R.id.radio_day);
        radio_week=findViewById(R.id.radio_week);
        radio_month=findViewById(R.id.radio_month);
        radio_tds_day=findViewById(R.id.radio_tds_day);
        radio_tds_month=findViewById(R.id.radio_tds_month);
        deviceId = this.getIntent().getStringExtra("deviceId");
        tv_lj=findViewById(R.id.tv_lj);
        // Read before the switch below, which branches on it to set product_type and the look of
        // every view.
        tag=this.getIntent().getIntExtra("tag",0);
        list= new ArrayList<>();
        listYuanTds=new ArrayList<>();
        lisyJingTds=new ArrayList<>();
        // Cases 1 and 4 both use the purifier type and differ only in the labels they set. Case 2
        // hides the whole TDS section, including both line charts. Case 3 switches to heater
        // colors, hides the week button and the second line chart, and shows the extra unit label.
        // Any other tag skips every branch and keeps the layout defaults.
        switch (tag){
            case 1:
                product_type="WaterPurifier";
                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
                view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
                vt_tds.setText(getApplicationContext().getResources().getString(R.string.tds_yuan));
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
                break;
            case 2:
                product_type="WaterDispenser";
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
            case 4:
                product_type="WaterPurifier";
                tv_lj.setText(R.string.total_pur);
                view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                vt_detial.setText(getResources().getString(R.string.water_detial));
                vt_tds.setText(getResources().getString(R.string.tds_yuan));
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
                tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
                vt_tds.setText(getApplicationContext().getResources().getString(R.string.tds_yuan));
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
                break;
            case 3:
                product_type="GasWaterHeater";
                tv_lj.setText(R.string.lj_resh);
                // With radio_week hidden, a heater user can choose only the day or month bar
                // period.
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
                // Restyles the day and month buttons of both groups, which are the only ones left
                // visible in this mode, with the heater selectors.
                radio_heat();
                break;
        }


        // Title text depends only on tag: query_info for the heater and water_query for everything
        // else.
        CommonTitleBar.Builder builder = new CommonTitleBar.Builder(this);
        commonTitleBar = builder
                .setTitle(this.tag==3?getApplicationContext().getResources().getString(R.string.query_info):getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // All three requests go out with period still at its default "day". The chart setup
        // methods run after the sends. The formatters installed later by setChartData and
        // setLineData read decimalFormat and dfone, which only initChart creates.
        getTotalData();
        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();

    }
    @Override
    public void initData() {

    }
    /**
     * Fixed styling of the bar chart: no description, no legend, no zoom and no right axis. The
     * left axis starts at zero, and setAxisMaximun sets its top on each response.
     */
    private void initChart() {
        decimalFormat = new DecimalFormat("#0.00");
        dfone=new DecimalFormat("#0.0");
        //不显示描述内容
        mChart.getDescription().setEnabled(false);
        //不绘制网格背景
        mChart.setDrawGridBackground(false);
        //手势缩放
        mChart.setPinchZoom(false);
        //绘制阴影
        mChart.setDrawBarShadow(false);
        //x、y轴缩放
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);
        //设置左侧Y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10,10,0);
        leftAxis.setGridColor(Color.argb(48,0,102,161));
        // Forces exactly five evenly spaced labels from 0 to the axis maximum. With a maximum of
        // 47.5 the steps are 11.875 apart, and setChartData's two-decimal formatter prints 0.00,
        // 11.88, 23.75, 35.63 and 47.50.
        leftAxis.setLabelCount(5,true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);//右侧不显示
        xLabels=mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置 在底部
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        // The two branches differ only in axis line color: the heater color for tag 3,
        // radio_btn_checked_text otherwise. Labels are dark in both.
        if (tag==3){
            leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        }else {
            leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftAxis.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }

    }
    /**
     * One-time setup of the first line chart. setLineData later replaces its axis label formatters
     * and x label counts on every render, so only the colors, offsets, marker and touch settings
     * set here persist.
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
        // The marker is attached in both branches below, and only its background color depends on
        // tag.
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5,true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.enableGridDashedLine(10,10,0);
        // This chart draws a zero line. initJingLineChart turns the zero line off for the second
        // chart.
        leftAxis.setDrawZeroLine(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatOneDecimal(value, axis);
            }
        });

        YAxis rightAxis = line_yuan_tds.getAxisRight();
        rightAxis.setEnabled(false);

        // Reassigns the shared xAxis field. initJingLineChart reassigns it again right after.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1);
        if (tag==3){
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
     * Mirror of initYuanLineChart for the second line chart. It differs in having no zero line and
     * in its number formatter calls. Its marker is also created before the axes are configured.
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
        leftAxis.setAxisLineWidth(1);
        leftAxis.setLabelCount(5,true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10,10,0);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = line_jing_tds.getAxisRight();
        rightAxis.setEnabled(false);

        // Leaves the xAxis field pointing at this chart's axis for the rest of the activity's
        // life.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1);
        if (tag==3){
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

    @Override
    public void onUpdate(JSONObject msg) {

    }
    /**
     * Sends the bar chart request for the current period. The type is "water" for tags 1, 2 and 4
     * and "gas" otherwise. Any period other than "week" or "month" is parsed as the day bean. Both
     * failure callbacks are empty, so a failed request leaves the previous bars on screen.
     */
    private void getWaterData() {
        if (tag==1||tag==4||tag==2){
            s_type="water";
        }else {
            s_type="gas";
        }
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(DevicePanel_Suez_WaterConsumptionActivity.this, deviceId,period, product_type,s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                // Also empties the line value lists, which this response never fills. They stay
                // empty until the next getWaterTds response rebuilds them.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (requestPeriod.equals("week")) {
                    devicePanelSuezWaterCountWeekBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountWeekBean.class);

                } else if (requestPeriod.equals("month")) {
                    devicePanelSuezWaterCountMonthBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountMonthBean.class);


                } else {
                    devicePanelSuezWaterCountDayBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountDayBean.class);

                }
                // Renders from the bean that was just parsed for this period, not from whatever
                // period is selected now.
                setChartData(requestPeriod);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject result) {

            }
        });
    }
    /**
     * Fetches the running totals once, from initView. getFloatValue reads a missing total_water or
     * total_gas as 0. No failure is shown to the user.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose( DevicePanel_Suez_WaterConsumptionActivity.this,deviceId,product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                float total = JSON.parseObject(result.toString()).getJSONObject("data").getFloatValue("total_water");
                float total2 = JSON.parseObject(result.toString()).getJSONObject("data").getFloatValue("total_gas");
                switch (product_type) {
                    case "WaterPurifier":
                        if (tag==4){
                            // Purifier totals are scaled by 0.1. A total of 1234 shows as "123.40
                            // L", and both tag branches print the same. String.format follows the
                            // default locale, so the decimal mark can be a comma.
                            tv_total_water.setText(String.format("%.2f L", total * 0.1f));
                        }else {
                            tv_total_water.setText(String.format("%.2f L", total * 0.1f));
                        }

                        break;
                    case "WaterDispenser":
                        // Dispenser totals are scaled by 0.001, so 1234 shows as "1.23 L".
                        tv_total_water.setText(String.format("%.2f L", total * 0.001f));
                        break;
                    // Heater totals are printed unscaled. tv_gas_water becomes visible only on
                    // this path.
                    case "GasWaterHeater":
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f KL", total));
                        tv_gas_water.setText(String.format("%.2f m\u00b3",total2));
                        break;
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject result) {

            }
        });
    }
    @Override

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period="day";
            s_type="water";
            if(tag==3){
                s_type="gas";
            }else {
                s_type="water";
            }
            isTds=false;
            isFirst=false;

            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            period="week";
            s_type="water";
            getWaterData();
            isTds=false;
        } else if (checkedId == R.id.radio_month) {
            period="month";
            s_type="water";
            if(tag==3){
                s_type="gas";
            }else {
                s_type="water";
            }
            isTds=false;
            isFirst=false;

            getWaterData();
        }else if(checkedId == R.id.radio_tds_day){
            period="day";
            if(tag==3){
                s_type="gas";
            }else {
                s_type="tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();

        }else if(checkedId == R.id.radio_tds_month){
            period="month";
            if(tag==3){
                s_type="gas";
            }else {
                s_type="tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();
        }else if(checkedId == R.id.radio_jing_tds_day){
            period="day";
            s_type="tds";
            isTds=true;
            isFirst=true;
            getWaterTds();
        }else if(checkedId == R.id.radio_jing_tds_month){
            period="month";
            s_type="tds";
            isFirst=true;
            isTds=true;
            getWaterTds();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends the line chart request. The type is "tds" for tags 1 and 4, "water" for tag 2 and
     * "gas" otherwise. The per-row values are derived here, and setLineData places them. Failures
     * are ignored, as in getWaterData.
     */
    public void getWaterTds() {
        if (tag==1||tag==4){
            s_type="tds";
        }else if (tag==2) {
            s_type = "water";
        }else {
            s_type="gas";
        }
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(DevicePanel_Suez_WaterConsumptionActivity.this, deviceId,period, product_type,s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject result) {
                // Both lists are emptied so that they hold only this response's rows, in bean
                // order. setLineData relies on that to pair value i with data row i.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week response fills neither list. setLineData then takes its day branch with
                // no values and draws 30 zero slots.
                if (requestPeriod.equals("week")) {
                    devicePanelSuezWaterCountWeekBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    devicePanelSuezWaterCountMonthBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountMonthBean.class);
                    // For the heater only list_yuan_tds gets values, one gas figure per row.
                    // list_jing_tds stays empty, which matches the second chart being hidden for
                    // tag 3.
                    if (product_type.equals("GasWaterHeater")){
                        for (int i = 0; i <  devicePanelSuezWaterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(devicePanelSuezWaterCountMonthBean.getData().get(i).getGas());
                        }
                    }else {
                        for (int i = 0; i <  devicePanelSuezWaterCountMonthBean.getData().size(); i++) {
                            // The cast makes the division floating point. With tds 540 and reports
                            // 6, the second series gets 90.0 and the first gets 90.0*100/9 =
                            // 1000.0. Zero reports give Infinity or NaN instead of an exception.
                            list_jing_tds.add((double) devicePanelSuezWaterCountMonthBean.getData().get(i).getTds()/devicePanelSuezWaterCountMonthBean.getData().get(i).getReports());
                            list_yuan_tds.add((double) devicePanelSuezWaterCountMonthBean.getData().get(i).getTds()/devicePanelSuezWaterCountMonthBean.getData().get(i).getReports()*100/9);
                        }
                    }

                } else {
                    devicePanelSuezWaterCountDayBean = JSON.parseObject(result.toString(), DevicePanel_Suez_WaterCountDayBean.class);
                    if (product_type.equals("GasWaterHeater")){
                        for (int i = 0; i <  devicePanelSuezWaterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(devicePanelSuezWaterCountDayBean.getData().get(i).getGas());
                        }
                    }else {
                        for (int i = 0; i <  devicePanelSuezWaterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add((double) devicePanelSuezWaterCountDayBean.getData().get(i).getTds()/devicePanelSuezWaterCountDayBean.getData().get(i).getReports());
                            list_yuan_tds.add((double) devicePanelSuezWaterCountDayBean.getData().get(i).getTds()/devicePanelSuezWaterCountDayBean.getData().get(i).getReports()*100/9);
                        }
                    }
                }
                // Renders with the period this request was sent for. Which charts get redrawn
                // depends on isTds and isFirst as they are now.
                setLineData(requestPeriod);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject result) {

            }
        });
    }

    /**
     * Sets the axis top to the largest value plus a pad that grows with its magnitude: 0.4 becomes
     * 0.5, 37.5 becomes 47.5, 250 becomes 350 and 1500 becomes 2500. An empty list gives 0.1, so
     * an axis with no data still has a range above zero.
     */
    private void setAxisMaximun( List<Float> list,YAxis yAxis){
        if (list.size()>0){

            Float maxValue = Collections.max(list);
            if (maxValue<1){
                yAxis.setAxisMaximum(maxValue+ 0.1f);
            } else if (maxValue>=1&&maxValue<10){
                yAxis.setAxisMaximum(maxValue+1);
            }else if (maxValue>=10&&maxValue<100){
                yAxis.setAxisMaximum(maxValue+10);
            }else if (maxValue>=100&&maxValue<1000){
                yAxis.setAxisMaximum(maxValue+100);
            }else {
                yAxis.setAxisMaximum(maxValue+1000);
            }
        }else {
            yAxis.setAxisMaximum(0.1f);
        }
    }
    /**
     * Used for the month bar axis. The exact float is rounded half-up to two places, so 11.875
     * prints as "11.88". formatAxisTwoDecimals below does the same for the week axis.
     */
    private String formatAxisLabel(float value, AxisBase axis) {

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimalFormat.format(bd.floatValue());

    }
    private String formatAxisTwoDecimals(float value, AxisBase axis) {

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimalFormat.format(bd.floatValue());

    }
    /**
     * Builds a fixed row of zero-height bars for the period and then raises the bar of each
     * response row whose date falls inside the window. Rows outside the window add no bar but
     * still count toward the axis maximum. The shared data set styling after the branches applies
     * to all three periods.
     */
    private void setChartData(String period) {
        ArrayList<BarEntry> entries;
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            entries = new ArrayList<>();
            ArrayList<String> xArray = new ArrayList<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
            // Labels are built for week-i with i from 0 to 3 and then reversed, so slot 0 is three
            // weeks ago and slot 3 is the current week.
            int week=MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            for (int i = 0; i < 4; i++) {
                entries.add(new BarEntry(i, 0f));
                xArray.add(dateFormat.format(MyDateUtil.getFirstDayOfWeek(week-i))+"-"+dateFormat.format(MyDateUtil.getLastDayOfWeek(week-i)));

            }
            Collections.reverse(xArray);
            mChart.getXAxis().setLabelCount(4);
            int data_size=devicePanelSuezWaterCountWeekBean.getData().size();
            for (int i = 0; i < data_size; i++) {
                int re_week =  devicePanelSuezWaterCountWeekBean.getData().get(i).getWeek();
                int water = devicePanelSuezWaterCountWeekBean.getData().get(i).getWater();
                // Slot = 3 - (week - re_week), so in week 10 a row for week 8 lands in slot 1.
                // When re_week is ahead of the current week, the row is taken as last year's: in
                // week 2 a row for week 51 gives 3 - (52 - 49) = 0. Results outside 0 to 3 are
                // dropped.
                int datePoorDiff3=week-re_week;
                int datePoorDiff5=3-datePoorDiff3;
                int datePoorDiff6=3-(52-(re_week-week));
                // Purifier water is scaled by 0.1 and dispenser water by 0.001, the same factors
                // getTotalData uses. A raw 250 gives a purifier bar of 25.0 and a dispenser bar of
                // 0.25.
                if (product_type.equals("WaterPurifier")) {
                    if (datePoorDiff3>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 < entries.size()) {
                            entries.get(datePoorDiff5).setY(water * 0.1f);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY(water * 0.1f);
                        }
                    }
                    // Added for every row, including rows that got no bar, so such a row can still
                    // raise the axis maximum.
                    list.add(water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if (datePoorDiff3>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 < entries.size()) {
                            entries.get(datePoorDiff5).setY(water * 0.001f);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY(water * 0.001f);
                        }
                    }
                    list.add(water * 0.001f);
                } else {
                    if (datePoorDiff3>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 > entries.size()) {
                            entries.get(datePoorDiff5).setY(water);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY(water * 0.001f);
                        }
                    }
                    // For the heater, list receives the unscaled value.
                    list.add((float)water);
                }
            }
            // The top is taken from all rows in list, so with a largest value of 37.5 the axis
            // runs to 47.5.
            setAxisMaximun(list,mChart.getAxisLeft());

            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return formatAxisTwoDecimals(value, axis);
                }
            });
            // Maps a bar index to its label. Indexes outside the slots print nothing. The
            // formatter keeps the xArray of this call, so a later response installs a new
            // formatter rather than editing the old labels.
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index<xArray.size()) {
                        return xArray.get(index);
                    }
                    return "";
                }
            });
        }else if (period.equals("month")){
            // Six month slots. Labels come from getBeforMonth(0..5) reversed, so the current month
            // is slot 5.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            entries = new ArrayList<>();
            ArrayList<String> xArray = new ArrayList<>();
            int month=6;
            for (int i = 0; i < month; i++) {
                entries.add(new BarEntry(i, 0f));
                xArray.add(""+MyDateUtil.getBeforMonth(i));
            }
            Collections.reverse(xArray);
            for(int i=0;i<devicePanelSuezWaterCountMonthBean.getData().size();i++){
                int re_month= devicePanelSuezWaterCountMonthBean.getData().get(i).getMonth();
                // Slot = 5 - (current month - row month): in month 8 a row for month 6 lands in
                // slot 3. A row month above the current one is taken as last year's, so in month 2
                // a row for month 11 gives 5 - (12 - 9) = 2. Rows six or more months back come out
                // negative and are dropped.
                int datePoorDiff4=MyDateUtil.GetMonth()-re_month;
                double water=devicePanelSuezWaterCountMonthBean.getData().get(i).getWater();
                int datePoorDiff5=5-datePoorDiff4;
                int datePoorDiff6=5-(12-(re_month-MyDateUtil.GetMonth()));
                if (product_type.equals("WaterPurifier")) {
                    if (datePoorDiff4>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 < entries.size()) {
                            entries.get(datePoorDiff5).setY((float) water * 0.1f);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY((float) water * 0.1f);
                        }
                    }
                    list.add((float) water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if (datePoorDiff4>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 < entries.size()) {
                            entries.get(datePoorDiff5).setY((float) water * 0.001f);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY((float) water * 0.001f);
                        }
                    }
                    list.add((float) water * 0.001f);
                } else {
                    if (datePoorDiff4>=0) {
                        if (datePoorDiff5>=0&&datePoorDiff5 < entries.size()) {
                            entries.get(datePoorDiff5).setY((float) water);
                        }

                    }else {

                        if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                            entries.get(datePoorDiff6).setY((float) water);
                        }
                    }

                    list.add((float) water );
                }
            }
            setAxisMaximun(list,mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return formatAxisLabel(value, axis);

                }
            });
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < xArray.size()) {
                        return xArray.get(index);
                    }
                    return "";
                }
            });
            mChart.setExtraBottomOffset(10f);

        }else {
            // Seven day slots, with today in slot 6 once the getBeforeDay labels are reversed.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);
            entries = new ArrayList<>();
            ArrayList<String> xArray = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                entries.add(new BarEntry(i, 0f));
                xArray.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(xArray);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for(int i=0;i<devicePanelSuezWaterCountDayBean.getData().size();i++){



                try {
                    String re_day= devicePanelSuezWaterCountDayBean.getData().get(i).getDate();
                    double water=devicePanelSuezWaterCountDayBean.getData().get(i).getWater();
                    // A row with a null date is skipped completely: it gets no bar and is not
                    // added to list.
                    if (re_day!=null){
                        // Slot = 6 minus the gap getDatePoor reports between today and the row's
                        // date, so a gap of 2 lands in slot 4. Both dates are parsed as
                        // yyyy-MM-dd. A ParseException is printed and the row is skipped.
                        int datePoorDiff6=6-MyDateUtil.getDatePoor(simpleDateFormat.parse(MyDateUtil.getCurrentDate()),simpleDateFormat.parse(re_day));
                        //获取间隔天数在 0-6 之间的值
                        if (product_type.equals("WaterPurifier")) {
                            LogUtil.d("==poor","datePoorDiff6 = "+ datePoorDiff6);
                            list.add((float) water * 0.1f);
                            if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                                entries.get(datePoorDiff6).setY((float) water * 0.1f);
                            }
                        } else if (product_type.equals("WaterDispenser")) {
                            if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                                entries.get(datePoorDiff6).setY((float) water * 0.001f);
                            }
                            list.add((float) water * 0.001f);
                        } else {
                            if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                                entries.get(datePoorDiff6).setY((float) water);
                            }

                            list.add((float) water );
                        }

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            setAxisMaximun(list,mChart.getAxisLeft());
            // Same rounding as formatAxisLabel, written inline for the day axis.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    BigDecimal bd = new BigDecimal(value);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    return decimalFormat.format(bd.floatValue());
                }
            });
            mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < xArray.size()) {
                        return xArray.get(index);
                    }
                    return "";
                }
            });
        }
        // A new data set is built on every call, so the chart shows only this response. The color
        // follows tag, and the value labels at size 12 go through formatBarValue.
        BarDataSet dataSet = new BarDataSet(entries,"");
        if (tag==3){
            dataSet.setColors(getResources().getColor(R.color.heater_main_color));
            dataSet.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        }else {
            dataSet .setColors(getResources().getColor(R.color.bar_color));
            dataSet.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12f);
        BarData barData = new BarData(dataSet);
        // Bars are 0.2 wide against a spacing of 1 between slot x values, leaving wide gaps
        // between bars.
        barData.setBarWidth(0.2f);
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return formatBarValue(value, entry, dataSetIndex, viewPortHandler);
            }
        });

        mChart.setData(barData);
        // Turned off after setData, on the data set the chart now holds, so tapping a bar draws no
        // highlight.
        dataSet.setHighlightEnabled(false);
        mChart.invalidate();

    }
    /**
     * Called only for tag 3. It restyles the day and month buttons of both line chart groups with
     * the heater selectors. The week button is hidden in that mode, so it is not restyled.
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
     * entries feeds the first line chart and entries2 the second. Both start as zero-valued slots
     * for the period. The branches fill them from list_yuan_tds and list_jing_tds, and the blocks
     * at the end push them into whichever charts the flags select.
     */
    private void setLineData(String period){
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        // Six month slots with the same placement rule as the month bars, using two data sets
        // instead of one.
        if (period.equals("month")) {
            ArrayList<String> xArray = new ArrayList<String>();
            lisyJingTds.clear();
            listYuanTds.clear();
            int number = 6;
            for (int i = 0; i < number; i++) {
                entries2.add(new Entry(i, 0f));
                entries.add(new Entry(i, 0f));
                xArray.add( "" + MyDateUtil.getBeforMonth(i));
            }
            line_jing_tds.getXAxis().setLabelCount(6,true);
            line_yuan_tds.getXAxis().setLabelCount(6,true);
            Collections.reverse(xArray);
            // Value i is paired with month bean row i, which holds because getWaterTds filled this
            // list from those rows in order. A row in the current year always gets slot 5 - gap,
            // at most 5. A wrapped row gets 5 - (12 - d) with d from 1 to 11, at most 4, so only
            // the lower bound needs checking.
            for (int i = 0; i < list_jing_tds.size(); i++) {

                int datePoorDiff4 = MyDateUtil.GetMonth() - devicePanelSuezWaterCountMonthBean.getData().get(i).getMonth();
                if (datePoorDiff4>=0) {
                    int datePoorDiff5=5-datePoorDiff4;
                    if (datePoorDiff5>=0)
                    entries2.get(datePoorDiff5).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }else {
                    int datePoorDiff5=5-(12-(devicePanelSuezWaterCountMonthBean.getData().get(i).getMonth()-MyDateUtil.GetMonth()));
                    if (datePoorDiff5>=0)
                        entries2.get(datePoorDiff5).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }
                // Each double is turned into a float through its string form. It is added whether
                // or not it got a slot, so it still counts toward the axis top.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds",list_yuan_tds.get(i).toString());
                int datePoorDiff4 = MyDateUtil.GetMonth() - devicePanelSuezWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds",datePoorDiff4+"");

                if (datePoorDiff4>=0) {
                    int datePoorDiff5 = 5 - datePoorDiff4;
                    if (datePoorDiff5>=0)
                    entries.get(datePoorDiff5).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }else {
                    int datePoorDiff5=5-(12-(devicePanelSuezWaterCountMonthBean.getData().get(i).getMonth()-MyDateUtil.GetMonth()));
                    if (datePoorDiff5>=0)
                        entries.get(datePoorDiff5).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            // The second chart's maximum is recalculated only for purifiers. For other types that
            // axis keeps whatever maximum it had before.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            // One-decimal, half-up labels: 12.25 prints as "12.3".
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                                                              @Override
                                                              public String getFormattedValue(float value, AxisBase axis) {
                                                                  BigDecimal bd = new BigDecimal(value);
                                                                  bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                                                  return dfone.format(bd.doubleValue());
                                                              }
                                                          }
            );

            // Always recalculated for the first chart. With a largest value of 1000.0, the pad for
            // 1000 and above gives a top of 2000.
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                                                              @Override
                                                              public String getFormattedValue (float value, AxisBase axis) {
                                                                  BigDecimal bd = new BigDecimal(value);
                                                                  bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                                                  return dfone.format(bd.doubleValue());
                                                              }
                                                          }
            );



            line_yuan_tds.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < xArray.size()) {
                        return xArray.get(index);
                    }
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index < xArray.size()) {
                        return xArray.get(index);
                    }
                    return "";
                }
            });
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);


        }else {
            // Thirty day slots. dateList is reversed, so today is slot 29 and slot 0 is 29 days
            // back.
            ArrayList<String> dateList = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();

            // Seven forced labels over the x range 0 to 29 sit about 4.83 apart. The (int) cast in
            // the formatters turns those positions into indexes 0, 4, 9, 14, 19, 24 and 29, so
            // most dates get no label.
            line_jing_tds.getXAxis().setLabelCount(7,true);
            line_yuan_tds.getXAxis().setLabelCount(7,true);

            for (int i = 0; i < 30; i++) {
                entries2.add(new Entry(i, 0f));
                entries.add(new Entry(i, 0f));
                dateList.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(dateList);
            line_yuan_tds.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index<dateList.size()) {
                        return dateList.get(index);
                    }
                    return "";
                }
            });
            line_jing_tds.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index >= 0 && index<dateList.size()) {
                        return dateList.get(index);
                    }
                    return "";
                }
            });
            // Sets the same counts a second time, after the formatters are installed.
            line_jing_tds.getXAxis().setLabelCount(7,true);
            line_yuan_tds.getXAxis().setLabelCount(7,true);

            for(int i=0;i<list_jing_tds.size();i++){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {

                        LogUtil.d("==MyDate",devicePanelSuezWaterCountDayBean.getData().get(i).getDate()+"===》"+MyDateUtil.getCurrentDate());
                        // The slot is 29 minus the day gap from differentDays, for example a row
                        // from 3 days ago lands in slot 26. As in the bar chart, slots outside the
                        // range are skipped.
                        int datePoorDiff6=29-MyDateUtil.differentDays(simpleDateFormat.parse(devicePanelSuezWaterCountDayBean.getData().get(i).getDate()),simpleDateFormat.parse(MyDateUtil.getCurrentDate()));
                        if (datePoorDiff6>=0&&datePoorDiff6 < entries2.size()) {
                            entries2.get(datePoorDiff6).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                        }
                        lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



            }
            // Same slot rule as the loop above. A row whose date fails to parse is left out of
            // both the slots and listYuanTds.
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int datePoorDiff6=29-MyDateUtil.differentDays(simpleDateFormat.parse(devicePanelSuezWaterCountDayBean.getData().get(i).getDate()),simpleDateFormat.parse(MyDateUtil.getCurrentDate()));
                    if (datePoorDiff6>=0&&datePoorDiff6 < entries.size()) {
                        entries.get(datePoorDiff6).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                }
            // As in the month branch, only purifiers recalculate the second chart's maximum.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                                                              @Override
                                                              public String getFormattedValue(float value, AxisBase axis) {
                                                                  BigDecimal bd = new BigDecimal(value);
                                                                  bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                                                  return dfone.format(bd.doubleValue());
                                                              }
                                                          }
            );

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                                                              @Override
                                                              public String getFormattedValue(float value, AxisBase axis) {
                                                                  LogUtil.d("===value",value+"");
                                                                  BigDecimal bd = new BigDecimal(value);
                                                                  bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                                                  return dfone.format(bd.floatValue());
                                                              }
                                                          }
            );

        }
        // The first chart is redrawn only when isTds is false. An existing data set gets its
        // values replaced in place and the chart is notified. Otherwise a set is created, colored
        // by tag and animated for one second, so the animation runs only on the first render.
        if (!isTds) {

            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(entries);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                LineDataSet set1 = new LineDataSet(entries, "");
                set1.setLineWidth(0.5f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));

                }
                // create a data object with the data sets
                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            // Styling is reapplied on every render, to the existing set or the new one. The line
            // width of 1 set below replaces the 0.5 given at creation.
            Legend l=line_yuan_tds.getLegend();
            l.setEnabled(false);
            LineDataSet set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);

            set1.setDrawFilled(false);
            if (tag == 3) {
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                set1.setCircleColors(getResources().getColor(R.color.theme));

            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1f);


            set1.setValueFormatter(new IValueFormatter() {
                                       @Override
                                       public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                           DecimalFormat df = new DecimalFormat("##0.0");
                                           BigDecimal bd = new BigDecimal(value);
                                           bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                           return df.format(bd.doubleValue());
                                       }
                                   }
            );

            line_yuan_tds.invalidate();

        }
        // The second chart is redrawn when isTds or isFirst is true, using the same
        // replace-or-create rule as above. Fill is switched on at creation, and the styling that
        // follows switches it off again on every render.
        if (isTds || isFirst) {

            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(entries2);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                LineDataSet set1 = new LineDataSet(entries2, "");
                set1.setDrawFilled(true);

                set1.setLineWidth(1f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));

                }
                // create a data object with the data sets
                LineData data = new LineData(set1);
                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);
            LineDataSet set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);

            if (tag == 3) {
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                set1.setCircleColors(getResources().getColor(R.color.theme));

            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            set1.setValueFormatter(new IValueFormatter() {
                                       @Override
                                       public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                           DecimalFormat df = new DecimalFormat("##0.0");
                                           BigDecimal bd = new BigDecimal(value);
                                           bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                                           return df.format(bd.doubleValue());
                                       }
                                   }
            );

            line_jing_tds.invalidate();
        }

    }

}
