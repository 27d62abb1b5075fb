/*
 * Shows a device's usage history as one bar chart and two line charts, themed and labelled by the
 * integer "tag" passed in the intent. initView reads "deviceId" and "tag", sets product_type and
 * the look for that tag, then sends the first requests and configures the three charts.
 * getWaterData parses its response into the day, week or month bean and hands it to setChartData,
 * which fills the bar chart; getWaterTds builds list_yuan_tds and list_jing_tds from its response
 * and hands them to setLineData, which fills the line charts. Both callbacks write the same bean
 * fields and clear the same two lists. The radio buttons change period and the isTds/isFirst
 * flags, which decide which of the two line charts setLineData redraws.
 */
package com.belderix.mx_device_panel_ares.activity;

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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belderix.mx_device_panel_ares.R;
import com.belderix.mx_device_panel_ares.bean.water_count.DevicePanel_Ares_WaterCountDayBean;
import com.belderix.mx_device_panel_ares.bean.water_count.DevicePanel_Ares_WaterCountMonthBean;
import com.belderix.mx_device_panel_ares.bean.water_count.DevicePanel_Ares_WaterCountWeekBean;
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
 * Listens to all three radio groups itself, so onCheckedChanged tells the groups apart only by the
 * id of the checked button.
 */
public class DevicePanel_Ares_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {

    protected  RelativeLayout ral_date;
    protected  TextView vt_water_detial;
    protected  RelativeLayout ral_total;
    protected LineChart line_yuan_tds;
    protected  LineChart line_jing_tds;
    protected  RelativeLayout ral_chart;
    private CommonTitleBar commonTitleBar;
    /**
     * Copied from the intent extra "tag", defaulting to 0. Values 1 and 4 select "WaterPurifier",
     * 2 selects "WaterDispenser" and 3 selects "GasWaterHeater" with the heater colours; any other
     * value matches no case in initView.
     */
    private int tag;
    protected BarChart mChart;
    protected TextView tv_bar_unit;
    protected  RadioGroup radio_date;
    protected TextView tv_yuan_unit;
    protected RadioGroup radio_tds_date;
    protected RadioGroup radio_jing_tds_date;
    /**
     * Sent with every request and compared in setChartData and setLineData to choose the scale
     * factor, whether the TDS lists are filled and whether an axis maximum is set.
     */
    protected String product_type;
    protected TextView vt_tds_jing;
    /**
     * Request type sent to the server: "water", "gas" or "tds". getWaterData and getWaterTds
     * reassign it from tag just before each request, so the request uses the value derived from
     * tag, not the one set in onCheckedChanged.
     */
    private String s_type;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    private View view_one;
    protected TextView vt_tds;
    protected TextView tv_lj;
    private View view_two;
    private View view_three;
    protected TextView vt_detial;
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    private String deviceId;
    /**
     * Selected period, "day", "week" or "month". It starts as "day", and every parsing branch
     * treats any value other than "week" or "month" as day.
     */
    private String period = "day";
    /**
     * The last parsed response for each period. Both request callbacks write these fields, and
     * setChartData and setLineData read them, indexing the same data list the value lists were
     * built from.
     */
    private DevicePanel_Ares_WaterCountDayBean waterCountDayBean;
    private DevicePanel_Ares_WaterCountWeekBean waterCountWeekBean;
    private DevicePanel_Ares_WaterCountMonthBean waterCountMonthBean;
    /**
     * Scaled values of the bar chart's current period, rebuilt on each setChartData call. It holds
     * every record, including those that fall outside the visible slots.
     */
    List<Float> list;
    /**
     * Float copies of the values for the two line charts, rebuilt by setLineData and passed to
     * setAxisMaximun.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    /**
     * When true, setLineData leaves line_yuan_tds untouched. Only the jing TDS buttons set it.
     */
    private boolean isTds=false;
    /**
     * Together with isTds, decides whether setLineData redraws line_jing_tds. It starts true, so
     * the first response redraws both line charts. Day, month and raw-TDS buttons clear it, and
     * from then on only the raw chart is redrawn until a jing TDS button sets it again.
     */
    private boolean isFirst=true;
    /**
     * Values parsed by getWaterTds. For a gas heater only list_yuan_tds is filled, with gas
     * values. Both request callbacks clear these lists before parsing.
     */
    private List<Double> list_yuan_tds;
    private List<Double> list_jing_tds ;
    /**
     * Formatter from setBarChartDecimaFormat, used for the bar values and the bar chart's axis
     * labels. It is assigned in initChart, and dfone, the one-decimal formatter for the line
     * charts, is assigned there as well.
     */
    DecimalFormat df;
    XYMarkerView mvJing,mvYuan;
    /**
     * Written by both line-chart setup methods. Because initView calls initJingLineChart last, it
     * ends up holding line_jing_tds's x axis.
     */
    private XAxis xAxis;
    DecimalFormat dfone;

    @Override
    public void initData() {
    }

    @Override
    public void onUpdate(JSONObject object) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_ares_activity_water_consumption;
    }

    /**
     * Binds the views, reads the intent, applies the per-tag texts, colours and visibility, builds
     * the title bar, sends the requests and sets up the charts. The responses arrive later through
     * callbacks, and those callbacks call setChartData and setLineData.
     */
    @Override
    public void initView() {
        ral_date = (RelativeLayout) this.findViewById(R.id.ral_date);
        vt_water_detial = (TextView) this.findViewById(R.id.vt_water_detial);
        ral_total = (RelativeLayout) this.findViewById(R.id.ral_total);
        ral_chart = (RelativeLayout) this.findViewById(R.id.ral_chart);
        list_yuan_tds=new ArrayList<>();
        list_jing_tds=new ArrayList<>();

        line_yuan_tds = this.findViewById(R.id.line_yuan_tds);
        line_jing_tds = this.findViewById(R.id.line_jing_tds);

        mChart = this.findViewById(R.id.chart_water);

        radio_date = (RadioGroup) this.findViewById(R.id.radio_date);
        radio_date.setOnCheckedChangeListener(this);
        tv_bar_unit = (TextView) this.findViewById(R.id.tv_bar_unit);
        tv_yuan_unit = (TextView) this.findViewById(R.id.tv_yuan_unit);
        radio_tds_date = (RadioGroup) this.findViewById(R.id.radio_tds_date);
        radio_tds_date.setOnCheckedChangeListener(this);
        radio_jing_tds_date = (RadioGroup) this.findViewById(R.id.radio_jing_tds_date);
        radio_jing_tds_date.setOnCheckedChangeListener(this);
        tv_total_water = (TextView) this.findViewById(R.id.tv_total_water);

        tv_gas_water = (TextView) this.findViewById(R.id.tv_gas_water);

        view_one = this.findViewById(R.id.view_one);
        view_two = this.findViewById(R.id.view_two);

        vt_tds = (TextView) this.findViewById(R.id.vt_tds);

        vt_tds_jing = (TextView) this.findViewById(R.id.vt_tds_jing);
        view_three = this.findViewById(R.id.view_three);

        vt_detial = (TextView) this.findViewById(R.id.vt_detial);


        radio_day = (RadioButton) this.findViewById(R.id.radio_day);
        radio_week = (RadioButton) this.findViewById(R.id.radio_week);
        radio_month = (RadioButton) this.findViewById(R.id.radio_month);
        radio_tds_day = (RadioButton) this.findViewById(R.id.radio_tds_day);
        radio_tds_month = (RadioButton) this.findViewById(R.id.radio_tds_month);

        // Identifies the device in every request the screen sends.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = (TextView) this.findViewById(R.id.tv_lj);

        // Read before the switch because the switch, the title and every later colour choice
        // depend on it.
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Tags 1 and 4 both use "WaterPurifier" and differ only in their label texts. Tag 2 hides
        // every TDS view. Tag 3 hides the week button and the jing chart, shows the second unit
        // label and switches to the heater colours.
        switch (tag) {
            case 1:
                product_type = "WaterPurifier";

                tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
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
                // For tags 2 and 3, this sends a line-data request here in addition to the one
                // made after the switch.
                getWaterTds();
                break;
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
                // Restyles the day and month buttons of both groups with the heater drawables.
                radio_heat();
                break;
            case 4:
                product_type = "WaterPurifier";

                tv_lj.setText(R.string.total_pur);
                view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
                radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
                vt_detial.setText(getResources().getString(R.string.water_detial));
                vt_tds.setText(getResources().getString(R.string.tds_yuan));
                tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
                vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
                vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
                vt_tds.setText(getApplicationContext().getResources().getString(R.string.tds_yuan));
                tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
                break;
        }
        // Tag 3 gets the query_info title, and every other tag gets water_query.
        CommonTitleBar.Builder builder = new CommonTitleBar.Builder(this);
        commonTitleBar = builder
                .setTitle(tag==3?getApplicationContext().getResources().getString(R.string.query_info):getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // Only the requests are sent here. Chart configuration follows below, and the data itself
        // is set inside the response callbacks.
        getTotalData();
        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();

    }
    /**
     * Public so a subclass can change how bar values and bar-axis labels are printed. The default
     * "#0.00" shows 3.456 as "3.46". Each call returns a new formatter, and initChart keeps the
     * one it gets in df.
     */
    public DecimalFormat setBarChartDecimaFormat(){
           return new DecimalFormat("#0.00");
    }
    /**
     * Configures the bar chart with no scaling, no legend, no description and no right axis. The
     * left axis starts at 0 with five forced, evenly spaced labels, and the x labels sit at the
     * bottom rotated 60 degrees. The per-period x label count and the formatters are set later in
     * setChartData.
     */
    private void initChart() {
        df = setBarChartDecimaFormat();
        dfone=new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        //去掉图表右下角图标
        mChart.getLegend().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(0x300066A1);
        // With force set to true, MPAndroidChart draws exactly five labels spread evenly from the
        // axis minimum to its maximum, whatever values they land on.
        leftAxis.setLabelCount(5,true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis=mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Kept in the xLabels field, which is declared further down next to setLineData.
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        //轴线
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        // Tag 3 uses the heater colour for the axis lines; all other tags use the checked-button
        // colour. The label text is dark in both cases.
        if(tag==3){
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
     * Sets up the purified TDS chart. Touch stays on so the XYMarkerView can show a tapped point,
     * while scaling is off on both axes. Its left axis has five forced labels at one decimal and
     * no zero line, unlike the raw chart.
     */
    private void initJingLineChart() {

        line_jing_tds.setTouchEnabled(true); // 设置是否可以触摸
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15, 35, 25, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis yAxis = line_jing_tds.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setStartAtZero(true);
        yAxis.setAxisLineWidth(1f);
        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);
        // Prints one decimal with dfone, for example 12.34 as "12.3". It is replaced by the
        // rounding formatter each time setLineData runs.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                return dfone.format(v);
            }
        });
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(false);
        YAxis rightAxis=line_jing_tds.getAxisRight();
        rightAxis.setEnabled(false);
        // Also stored in the xAxis field. This method runs after initYuanLineChart, so the field
        // ends up pointing at this chart's axis.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60);
        xAxis.setAxisLineWidth(1f);
        if (tag == 3) {
            yAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            yAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            // The marker must be bound to the chart before setMarker so it can position itself.
            // Its background follows the theme colour.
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

    /**
     * Same setup as initJingLineChart for line_yuan_tds, except that the zero line is drawn and
     * the formatter goes through formatOneDecimal.
     */
    private void initYuanLineChart() {

        line_yuan_tds.setTouchEnabled(true); // 设置是否可以触摸
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15, 35, 25, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis yAxis = line_yuan_tds.getAxisLeft();
        yAxis.setDrawLabels(true);
        yAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);

        yAxis.setLabelCount(5, true);
        yAxis.setDrawGridLines(true);

        yAxis.setAxisLineWidth(1f);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(true);
        yAxis.setValueFormatter((value, axis) -> formatOneDecimal(value,axis));
        YAxis rightAxis=line_yuan_tds.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setAxisLineWidth(1f);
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
     * Uses dfone, so it returns a null-pointer error only if called before initChart; in this
     * class the formatter is attached after initChart has run.
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);

    }
    /**
     * Rounds half up to two places through BigDecimal before formatting. Because new
     * BigDecimal(float) keeps the exact binary value, 0.125 (exact in binary) becomes 0.13, while
     * a value stored just under a half rounds down.
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler){
        BigDecimal bg = new BigDecimal(value);
        double doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return df.format(doubleValue);

    }
    /**
     * Same two-place rounding for the bar chart's left-axis labels in the week view.
     * formatMonthAxisValue below does the same for the month view.
     */
    private String formatWeekAxisValue(float value, AxisBase axis) {
        BigDecimal bg = new BigDecimal(value);
        float v = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return df.format(v);

    }
    private String formatMonthAxisValue(float value, AxisBase axis) {
        BigDecimal bg = new BigDecimal(value);
        float v = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return df.format(v);

    }

    //热水器主题的日期按钮样式
    private void radio_heat() {
        // radio_week is hidden for tag 3, so only the day and month buttons of the two groups are
        // restyled.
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
     * Sets the axis top to the largest value plus a step that grows with its size: +0.1 below 1,
     * +1 below 10, +10 below 100, +100 below 1000, +1000 otherwise. For example, a maximum of 37.5
     * gives 47.5 and 0.42 gives 0.52. An empty list gives 0.1, so a chart with no data still has a
     * range.
     */
    private static void setAxisMaximun(List<Float> list,YAxis leftAxis){
        if(list.size()>0){
            Float max = Collections.max(list);
            if(max<1){
               leftAxis.setAxisMaximum(max+0.1f);
            }
            else if(max>=1&&max<10){
                leftAxis.setAxisMaximum(max+1f);
            }
            else if(max>=10&&max<100){
                leftAxis.setAxisMaximum(max+10f);
            }else if(max>=100&&max<1000){
                leftAxis.setAxisMaximum(max+100F);
            }else {
                leftAxis.setAxisMaximum(max+1000F);
            }
        }else {
            leftAxis.setAxisMaximum(0.1f);
        }

    }


    /**
     * Tags 1, 2 and 4 request "water" and every other tag requests "gas". The result always goes
     * to the bar chart.
     */
    private void getWaterData() {
        if (tag == 1 || tag == 4||tag==2) {
            s_type = "water";
        }else{
            s_type = "gas";
        }
        // The request is asynchronous, so the period it was sent for is kept in reqPeriod and
        // the parse and chart draw use that, even if another button was pressed meanwhile.
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, reqPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // The line-data lists are emptied here as well. The parsed bean replaces the one
                // for the same period that setLineData may read later.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (reqPeriod.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountWeekBean.class);
                } else if (reqPeriod.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountMonthBean.class);

                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountDayBean.class);
                }

                // Draws using the bean that was just parsed for reqPeriod.
                setChartData(reqPeriod);
            }

            // Failures leave the charts showing whatever they held before.
            @Override
            public void onHttpFail(int code, String msg) {

            }

            @Override
            public void onServerFail(JSONObject response) {

            }
        });

    }

    /**
     * Builds zero-filled bar slots (4 for week, 6 for month, 7 for day) with labels ordered oldest
     * first. Each record is placed in a slot by its distance from now, and the value is scaled by
     * product: ×0.1 for a purifier, ×0.001 for a dispenser, raw for the heater in most branches.
     * Finally the data set is built and the chart redrawn.
     */
    private void setChartData(String time) {
        ArrayList<BarEntry> vals1 = null;
        if (time.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
             vals1 = new ArrayList<>();
            final ArrayList labels = new ArrayList<>();
            // Slot i is built for i weeks back, labelled "MM/dd-MM/dd" from the first to the last
            // day of that week. Reversing the list puts the oldest week at index 0 and the current
            // week at index 3.
            for (int i = 0; i < 4; i++) {
                vals1.add(new BarEntry(i,0));
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                String firstDayOfWeek =sdf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-i));
                String lastDayOfWeek = sdf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-i));
                labels.add(firstDayOfWeek+"-"+lastDayOfWeek);
            }
            Collections.reverse(labels);
            mChart.getXAxis().setLabelCount(4);

            // Week offset is the current week number minus the record's week, and the slot is 3
            // minus that offset. For example, current week 10 and record week 8 give offset 2 and
            // slot 1. A negative offset means last year's week: current week 2 and record week 51
            // give offset -49, and wrap = 3-(-49+52) = 0, the oldest slot.
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                int week = waterCountWeekBean.getData().get(i).getWeek();
                int water = waterCountWeekBean.getData().get(i).getWater();
                int weekOffset = MyDateUtil.getWeek(MyDateUtil.getCurrentDate())- week;
                int current = 3 - weekOffset;
                int wrap = 3 - (weekOffset + 52);
                if (product_type.equals("WaterPurifier")) {
                    if (weekOffset >= 0) {
                        LogUtil.d("==getWeekGetCurrentDate",MyDateUtil.getCurrentDate()+"Week===>"+week+"====>"+waterCountWeekBean.toString());
                        LogUtil.d("==getWeek",""+weekOffset);
                        // Week 0 is never placed for a purifier. A non-negative offset makes
                        // current at most 3, so only the lower bound needs checking here.
                        if (week != 0&&current>=0) {
                            vals1.get(current).setY(water * 0.1F);
                        }
                    } else {
                        if (week != 0&&wrap>=0) {
                            vals1.get(wrap).setY(water * 0.1F);
                        }
                    }
                    // Adds the value whether or not it found a slot.
                    list.add(water * 0.1F);
                } else if (product_type.equals("WaterDispenser")) {
                    if (weekOffset >= 0) {
                       if (current>=0&&current<vals1.size()) {
                           vals1.get(current).setY(water * 0.001F);
                       }

                    } else {
                        if (wrap>=0&&wrap<vals1.size()) {
                            vals1.get(wrap).setY(water * 0.001F);
                        }
                    }
                    list.add(water * 0.001F);

                } else {
                    if (weekOffset >= 0) {
                         if (current>=0&&current<vals1.size()) {
                             vals1.get(current).setY(water);
                         }

                    } else {
                        if (wrap>=0&&wrap<vals1.size()) {
                            vals1.get(wrap).setY(water * 0.001F);
                        }
                    }
                    list.add((float) water);

                }

            }
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            // The week view prints axis labels with two decimals.
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatWeekAxisValue(value,axis));
            // MPAndroidChart passes positions as floats, and the cast truncates them to a slot
            // index, so 1.0 shows labels[1]. Positions outside the slots print nothing.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });

        } else if (time.equals("month")) {
            // Six month slots labelled by getBeforMonth(i) for i months back, then reversed so the
            // current month sits at index 5.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60);
            list.clear();
             vals1 = new ArrayList<>();
            final ArrayList labels = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                vals1.add(new BarEntry(i,0));
                labels.add(MyDateUtil.getBeforMonth(i) + "");

            }
            Collections.reverse(labels);
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                int month_now = MyDateUtil.GetMonth();
                int water_now = waterCountMonthBean.getData().get(i).getMonth();
                int lastMonth= month_now-water_now;
                // Months count back from slot 5, the current month. A month after the current one
                // is taken as last year's and wraps by 12.
                int current = lastMonth >= 0 ? 5 - lastMonth : 5 - (12 + lastMonth);

                // Worked cases: with the current month 7, record month 4 gives lastMonth 3 and
                // slot 2, while month 1 gives lastMonth 6 and slot -1, which the bounds check
                // skips.
                double water = waterCountMonthBean.getData().get(i).getWater();
                if (product_type.equals("WaterPurifier")) {
                    if (lastMonth >= 0) {
                            if (current>=0&&current<vals1.size()) {
                                vals1.get(current).setY((float) water * 0.1F);
                            }

                    } else {
                        // Same value as current for a negative lastMonth.
                        int wrap = 5 - (12 + lastMonth);
                        if (wrap>=0&&wrap<vals1.size()) {
                            vals1.get(wrap).setY((float) water * 0.1F);
                        }
                    }
                    list.add((float) water * 0.1F);
                } else if (product_type.equals("WaterDispenser")) {
                    // The dispenser and heater branches use current directly, since its ternary
                    // already applies the wrap by 12.
                    if (current>=0&&current< vals1.size()) {
                        vals1.get(current).setY((float) water * 0.001F);
                    }
                    list.add((float) water * 0.001F);

                } else {
                    if (current>=0&&current< vals1.size()) {
                        vals1.get(current).setY(((float) water));
                    }
                    list.add(((float) water));

                }

            }
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatMonthAxisValue(value,axis));
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });
            // Extra bottom room for the rotated month labels.
            mChart.setExtraBottomOffset(10f);


        } else {

            // Seven day slots labelled by getBeforeDay(i), reversed so today is slot 6.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
             vals1 = new ArrayList<>();
            final ArrayList labels = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                vals1.add(new BarEntry(i,0));
                labels.add(MyDateUtil.getBeforeDay(i));

            }
            Collections.reverse(labels);
            // Both today's date and each record's date are parsed in this pattern before the
            // difference is taken.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // When the response has no data list, all seven bars stay at zero.
            if (waterCountDayBean.getData() != null) {
                for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                    try {
                        String timeDay = waterCountDayBean.getData().get(i).getDate();
                        double water = waterCountDayBean.getData().get(i).getWater();
                        if (timeDay != null) {
                            int differentDays = MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(timeDay));
                            // A difference of 2 lands in slot 4. Differences outside 0 to 6 give
                            // an index the checks below skip, but the value still goes into list.
                            int current = 6 - differentDays;
                            if (product_type.equals("WaterPurifier")) {
                                if (current>=0&& current< vals1.size()) {
                                    vals1.get(current).setY((float) water * 0.1F);
                                }
                                list.add((float) water * 0.1F);
                            } else if (product_type.equals("WaterDispenser")) {
                                if (current>=0&& current< vals1.size()) {
                                    vals1.get(current).setY((float) water * 0.001F);
                                }
                                list.add((float) water * 0.001F);
                            } else {
                                if (current>=0&& current< vals1.size()) {
                                    vals1.get(current).setY((float) water);
                                }
                                list.add((float) water);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());

            // The day view logs every axis value it formats, then rounds it to two places like the
            // week and month views.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    LogUtil.d("===value",""+v);
                    BigDecimal bg = new BigDecimal(v);
                    float value = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    return df.format(value);
                }
            });

            mChart.getXAxis().setValueFormatter((value,axis)->{
                int index = (int) value;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);
            });

        }
        // One data set holds all the slots. Tag 3 uses the heater colour for bars and values, and
        // the other tags use bar_color.
        BarDataSet set1 = new BarDataSet(vals1, "");
        if (tag == 3) {
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));

        } else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));

        }

        set1.setDrawValues(true);
        set1.setValueTextSize(12);


        BarData data = new BarData(set1);
        // Bar width is in x-axis units, and the slots are 1 apart, so each bar fills a fifth of
        // its slot.
        data.setBarWidth(0.2f);
        // The value above each bar is printed through formatBarValue with two decimals.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatBarValue(value,entry,dataSetIndex,viewPortHandler));
        mChart.setData(data);
        // Highlighting is turned off, so tapping a bar does not mark it.
        set1.setHighlightEnabled(false);
        mChart.invalidate();

    }

    /**
     * Requests the device's total usage and passes a successful response to disPlayTotalData.
     * Failures are ignored.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.d("==total_water", response.toString());
                disPlayTotalData(response);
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
     * Does nothing in this class. A subclass can override it to show the totals.
     */
    public void disPlayTotalData(JSONObject data){

    }
    /**
     * The bar buttons (day, week, month) refresh the bar chart. The raw TDS buttons clear both
     * flags, so the next setLineData redraws only line_yuan_tds. The jing TDS buttons set both
     * flags, so only line_jing_tds is redrawn.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period = "day";
            s_type = "water";
            if (tag == 3) {
                s_type = "gas";
            }else{
                s_type = "water";
            }
            isTds=false;
            isFirst=false;

            getWaterData();
        } else if (checkedId == R.id.radio_week) {
            period = "week";
            s_type = "water";
            getWaterData();
            // Unlike day and month, the week button leaves isFirst as it was.
            isTds=false;

        } else if (checkedId == R.id.radio_month) {
            period = "month";
            s_type = "water";
            if (tag == 3) {
                s_type = "gas";
            }else{
                s_type = "water";
            }
            isTds=false;
            isFirst=false;
            getWaterData();
        } else if (checkedId == R.id.radio_tds_day) {
            period = "day";
            if(tag == 3){
                s_type="gas";
            }else{
                s_type = "tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();
        } else if (checkedId == R.id.radio_tds_month) {
            period = "month";
            if(tag == 3){
                s_type="gas";
            }else{
                s_type = "tds";
            }
            isTds=false;
            isFirst=false;
            getWaterTds();
        }else if (checkedId == R.id.radio_jing_tds_day) {
            period = "day";
            s_type = "tds";
            isTds=true;
            isFirst=true;
            getWaterTds();
        }else if (checkedId == R.id.radio_jing_tds_month) {
            period = "month";
            s_type = "tds";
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
     * Tags 1 and 4 request "tds", tag 2 requests "water" and others request "gas". The reqPeriod
     * copy keeps the parse and draw tied to the period the request was sent for.
     */
    public void getWaterTds() {
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        }else if(tag==2){
            s_type = "water";
        }else{
            s_type = "gas";
        }
        final String reqPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, reqPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (reqPeriod.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountWeekBean.class);
                } else if (reqPeriod.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountMonthBean.class);
                    // A gas heater fills only list_yuan_tds, with gas values, so the purified
                    // chart gets no points.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getGas()));
                        }

                    } else {
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {

                        // Purified TDS is tds divided by reports, and the raw value is that result
                        // ×100/9. For example, tds 900 and reports 10 give 90.0 and 1000.0.
                        list_jing_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports()));
                        list_yuan_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 100.0 / 9.0));
                        }
                    }

                } else {
                    waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Ares_WaterCountDayBean.class);
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getGas()));
                        }
                    } else {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports()));
                            list_yuan_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports() * 100.0 / 9.0));
                        }
                    }
                }
                // setLineData pairs each list value with the bean record of the same index, which
                // holds because both lists were filled in bean order.
                setLineData(reqPeriod);
            }

            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });

    }

    private XAxis xLabels;
    /**
     * The month view uses 6 slots and every other period uses 30 day slots. d_array gets the
     * list_jing_tds values for line_jing_tds, and entries_draw gets the list_yuan_tds values for
     * line_yuan_tds. The same labels serve both charts.
     */
    private void setLineData(String time) {
        List<Entry> entries_draw = new ArrayList<>();
        List<Entry> d_array = new ArrayList<>();
        final ArrayList labels;
        if (time.equals("month")) {

             labels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                d_array.add(new Entry(i, 0));
                entries_draw.add(new Entry(i, 0));
                labels.add( MyDateUtil.getBeforMonth(i) + "");
            }
            // Forces exactly six x labels, one per month slot.
            line_jing_tds.getXAxis().setLabelCount(6,true);
            line_yuan_tds.getXAxis().setLabelCount(6,true);

            Collections.reverse(labels);
            // Relies on list_jing_tds[i] having come from waterCountMonthBean's data[i].
            for (int i = 0; i < list_jing_tds.size(); i++) {
                int month_now = MyDateUtil.GetMonth();
                int monthIndex = waterCountMonthBean.getData().get(i).getMonth();
                int offset = month_now -monthIndex;
                if (offset >= 0) {
                    int current =5-offset;
                    // A non-negative offset gives a slot of at most 5. An offset above 5 is
                    // skipped. For example, month 7 against a current month 7 lands in slot 5.
                    if(current >= 0) d_array.get(current).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } else {

                    // A month after the current one counts as last year. With GetMonth()=2 and
                    // month 11 this gives 5-(12-9)=2, the third of six slots. As with the check
                    // above, a month that falls before the six slots gives a negative index and
                    // is skipped.
                    int wrap =5-(12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                    if(wrap >= 0) d_array.get(wrap).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }

                // Collected for every record, placed or not.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));


            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds",list_yuan_tds.get(i).toString());
                int month_now = MyDateUtil.GetMonth();
                int monthIndex = waterCountMonthBean.getData().get(i).getMonth();
                int offset = month_now -monthIndex;
                LogUtil.d("==tds",""+offset);
                if (offset >= 0) {
                    int current =5-offset;
                    if(current >= 0) entries_draw.get(current).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } else {
                    int wrap =5-(12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                    if(wrap >= 0) entries_draw.get(wrap).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

            }
            // In the month view only the raw chart's axis gets a maximum. For a purifier it is set
            // here, and it is set again below for every product.
            if(product_type.equals("WaterPurifier")){
                setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            }
            // Rounds half up to one place before formatting, so 0.25, which is exact in binary,
            // shows as "0.3".
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    BigDecimal num = new BigDecimal(v); //保留一位小数
                    BigDecimal numDone = num.setScale(1, BigDecimal.ROUND_HALF_UP);
                    return dfone.format(numDone.doubleValue());
                }
            });
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    BigDecimal num = new BigDecimal(v); //保留一位小数
                    BigDecimal numDone = num.setScale(1, BigDecimal.ROUND_HALF_UP);
                    return dfone.format(numDone.doubleValue());
                }
            });
            // Truncates the position to a slot index, and positions out of range print nothing.
            line_yuan_tds.getXAxis().setValueFormatter((v,b)->{
                int index = (int) v;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });

            line_jing_tds.getXAxis().setValueFormatter((v,b)->{
                int index = (int) v;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });
            // Extra bottom room for the rotated labels on both charts.
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            // This branch covers any non-month period, including "day", with 30 daily slots and
            // today at index 29.
            labels=new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7,true);
            // With 30 slots on an axis from 0 to 29, seven forced labels fall every 29/6 ≈ 4.83.
            // After truncation they show labels[0], [4], [9], [14], [19], [24] and [29].
            line_yuan_tds.getXAxis().setLabelCount(7,true);
            for (int i = 0; i < 30; i++) {
                d_array.add(new Entry(i, 0));
                entries_draw.add(new Entry(i, 0));
                labels.add( MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(labels);
            line_yuan_tds.getXAxis().setValueFormatter((v,b)->{
                int index = (int) v;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });

            line_jing_tds.getXAxis().setValueFormatter((v,b)->{
                int index = (int) v;
                if (index < 0 || index >= labels.size())
                    return "";
                return (String) labels.get(index);

            });
            line_jing_tds.getXAxis().setLabelCount(7,true);
            line_yuan_tds.getXAxis().setLabelCount(7,true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < list_jing_tds.size(); i++) {
                try {
                    String timeDay = waterCountDayBean.getData().get(i).getDate();
                    // The double is narrowed to float through its text form and then widened back
                    // to double.
                    double tds = Float.parseFloat(String.valueOf(list_jing_tds.get(i)));
                    if (timeDay != null) {
                        // The day view has 30 slots. Today is slot 29, and a date differentDays
                        // back goes to 29-differentDays. As in the bar chart, a date 30 or more
                        // days old or in the future is skipped.
                        int differentDays = MyDateUtil.differentDays(sdf.parse(timeDay), sdf.parse(MyDateUtil.getCurrentDate()));
                        if (differentDays >= 0 && differentDays < 30) d_array.get(29 - differentDays).setY((float) tds);
                    }

                    // Added even when the date is null or outside the window; only a parse failure
                    // skips it.
                    lisyJingTds.add((float) tds);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                try {
                    // Same placement as the loop above, for the raw series going to entries_draw.
                    double tds = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));

                    String timeDay = waterCountDayBean.getData().get(i).getDate();

                    if (timeDay != null) {
                        int differentDays = MyDateUtil.differentDays(sdf.parse(timeDay), sdf.parse(MyDateUtil.getCurrentDate()));
                        if (differentDays >= 0 && differentDays < 30) entries_draw.get(29 - differentDays).setY((float) tds);
                    }

                    listYuanTds.add((float) tds);


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // In the day view only the purified chart's axis maximum depends on the product; the
            // raw chart's is always set below.
            if(product_type.equals("WaterPurifier")){
                setAxisMaximun(lisyJingTds,line_jing_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    BigDecimal num = new BigDecimal(v); //保留一位小数
                    BigDecimal numDone = num.setScale(1, BigDecimal.ROUND_HALF_UP);
                    return dfone.format(numDone.doubleValue());
                }
            });
            setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // Logs each label value before rounding it to one place.
                    LogUtil.d("===value",""+v);
                    BigDecimal num = new BigDecimal(v); //保留一位小数
                    float numDone = num.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    return dfone.format(numDone);
                }
            });


        }


        // The raw chart is redrawn unless a jing TDS button was the last one pressed. If the chart
        // already holds a data set, its values are swapped, and both notify calls make the chart
        // recompute its bounds. Only the first fill creates the LineData and plays the 1000 ms
        // animation.
        if(!isTds){

            LineDataSet seates1 = null;
            if (line_yuan_tds.getData() != null&&line_yuan_tds.getData().getDataSetCount()>0) {
                // Index 0 is the data set created in the else branch below, which is why the cast
                // to LineDataSet holds.
                seates1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                seates1.setValues(entries_draw);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                //创建LineDataSet对象 属于LineChart的数据
                seates1 = new LineDataSet(entries_draw, "");
                seates1.setLineWidth(0.5f);
                if (tag == 3) {
                    seates1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    seates1.setColor(getResources().getColor(R.color.color_649c));
                }

                LineData data = new LineData(seates1);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            line_yuan_tds.getLegend().setEnabled(false);
            // The styling from here on runs on both paths, so it overrides the creation settings,
            // for example leaving the line width at 1 instead of 0.5.
            seates1.setDrawFilled(false);
            if (tag == 3) {
                seates1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                // Tag 3 draws the point circles in the heater colour; other tags use the theme
                // colour.
                seates1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});

            }
            //设置是否显示圆点
            seates1.setDrawCircles(true);
            seates1.setCircleRadius(2f);
            seates1.setDrawValues(false);
            seates1.setDrawFilled(false);
            seates1.setDrawCircleHole(false);
            //设置曲线的粗细
            seates1.setLineWidth(1f);
            //设置数值显示的格式
            seates1 .setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat mFormat = new DecimalFormat("##0.0");
                    BigDecimal num = new BigDecimal(value);

                    double numDone = num.setScale(1, num.ROUND_HALF_UP).doubleValue();

                    return mFormat.format(numDone);
                }
            });

            line_yuan_tds.invalidate();
        }
        // The purified chart is redrawn on the very first response and after a jing TDS button. It
        // reuses or creates its data set the same way as the raw chart.
        if(isTds||isFirst) {
            LineDataSet seates = null;
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                seates = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                seates.setValues(d_array);
                line_jing_tds.getData().notifyDataChanged();

                line_jing_tds.notifyDataSetChanged();
            } else {

                //创建LineDataSet对象 属于LineChart的数据
                seates = new LineDataSet(d_array, "");
                // Fill is switched on at creation, but setDrawFilled(false) below runs on both
                // paths, so the area stays unfilled.
                seates.setDrawFilled(true);
                seates.setLineWidth(1f);
                if (tag == 3) {
                    seates.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    seates.setColor(getResources().getColor(R.color.color_649c));
                }
                //生成最终的折线数据集合
                LineData data = new LineData(seates);
                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);

            // Circle colour follows the theme: heater colour for tag 3, the theme colour
            // otherwise.
            if (tag == 3) {
                seates.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                seates.setCircleColors(new int[]{getResources().getColor(R.color.theme)});


            }
            //设置是否显示圆点
            seates.setDrawCircles(true);
            seates.setCircleRadius(2f);
            seates.setDrawFilled(false);
            seates.setDrawValues(false);
            seates.setDrawCircleHole(false);

            //设置数值显示的格式
            seates.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat mFormat = new DecimalFormat("##0.0");
                    BigDecimal num = new BigDecimal(value);
                    double numDone = num.setScale(1, num.ROUND_HALF_UP).doubleValue();

                    return mFormat.format(numDone);
                }
            });


            // Triggers the redraw with the new values and styling.
            line_jing_tds.invalidate();
        }

    }
}
