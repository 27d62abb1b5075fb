/*
 * Shows one device's usage figures: a total, a bar chart of day, week or month amounts, and two
 * line charts of per-period readings. The intent extra "tag" picks the product type, labels and
 * colours. initView issues the total, bar-data and line-data requests and then configures the
 * three charts. Each success callback parses its JSON into the shared day, week or month bean
 * fields and then calls setChartData or setLineData, which read those beans and the shared period
 * field. Radio-button changes in onCheckedChanged set period, isTds and isFirst, then issue a new
 * request for the affected chart.
 */
package com.belderix.mx_device_panel_yangtze_rfid.activity;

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
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountDayBean;
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountMonthBean;
import com.belderix.mx_device_panel_yangtze_rfid.bean.water_count.DevicePanel_Yangtze_Rfid_WaterCountWeekBean;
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
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DevicePanel_Yangtze_Rfid_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * line_yuan_tds is fed from list_yuan_tds through yVals2 in setLineData, and line_jing_tds
     * from list_jing_tds through yVals1.
     */
    private LineChart line_yuan_tds, line_jing_tds;
    private CommonTitleBar commonTitleBar;
    /**
     * Set only in initView from tag: 1 or 4 give "WaterPurifier", 2 gives "WaterDispenser" and 3
     * gives "GasWaterHeater". Any other tag leaves it unset. It is sent with every request and
     * selects the scaling in the chart builders.
     */
    private String product_type;
    private RadioGroup radio_date, radio_tds_date, radio_jing_tds_date;
    /**
     * Reassigned by initYuanLineChart and then by initJingLineChart, so after initView it refers
     * to the jing chart's X axis. Each init method configures the axis through it right after
     * assigning it.
     */
    private XAxis xAxis;
    private BarChart mChart;
    private RadioButton radio_day, radio_week, radio_month, radio_tds_day, radio_tds_month;
    protected TextView tv_bar_unit, tv_total_water, tv_gas_water, vt_tds_jing, tv_lj;
    private View view_one, view_two, view_three;
    protected TextView tv_yuan_unit, vt_detial, vt_tds;
    /**
     * One of "day", "week" or "month", shared by both request paths. Callbacks read this field
     * when the response arrives, not the value it had when the request was sent, so a later click
     * can change which bean a pending response is parsed into.
     */
    private String period = "day";
    /**
     * Copied from the "tag" extra (default 0) and checked throughout to pick product-specific
     * requests, scaling and colours.
     */
    private int tag;
    /**
     * These three beans are overwritten by both the getWaterData and the getWaterTds callbacks.
     * setChartData and setLineData read whichever one the latest callback for the current period
     * stored.
     */
    private DevicePanel_Yangtze_Rfid_WaterCountWeekBean waterCountWeekBean;
    private DevicePanel_Yangtze_Rfid_WaterCountMonthBean waterCountMonthBean;
    private DevicePanel_Yangtze_Rfid_WaterCountDayBean devicePanelYangtzeRfidWaterCountDayBean;
    private String deviceId;
    /**
     * Bar values after unit scaling, one per record including records that fall outside the
     * visible slots; setAxisMaximun uses it to size the bar chart's Y axis.
     */
    List<Float> list;
    /**
     * Float copies of the line-chart points, collected in setLineData only to size each line
     * chart's Y axis.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    /**
     * Together these two flags decide which line chart setLineData redraws. The yuan chart is
     * redrawn while isTds is false, and the jing chart while isTds or isFirst is true. With the
     * initial false/true pair, the first load redraws both.
     */
    private boolean isTds = false;
    private boolean isFirst = true;
    /**
     * "water", "gas" or "tds". getWaterData and getWaterTds recompute it from tag before each
     * request, so the values onCheckedChanged writes here are replaced before they are sent.
     */
    private String s_type;

    /**
     * df gives two decimals and dfone one decimal. Both are created in initChart, so every
     * formatter that uses them must run only after initChart.
     */
    DecimalFormat df;
    DecimalFormat dfone;
    private XAxis xLabels;
    XYMarkerView mvYuan, mvJing;
    /**
     * Raw per-record values filled in by the getWaterTds callback, in the same order as the parsed
     * bean's data list. setLineData relies on that order when it looks up each record's month or
     * date by the same index.
     */
    private List<Double> list_yuan_tds;
    private List<Double> list_jing_tds;

    /**
     * Layout that supplies every view looked up by id in initView.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_rfid_activity_water_consumption;
    }

    /**
     * 总用水量
     */
    private void getTotalData() {
        // Reads "total_water" and, for the gas heater, "total_gas" from the response's "data"
        // object, scales them by product type and writes them to the total text views. Server or
        // HTTP failures leave the texts as they were.
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                float total_water = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_water");
                float total_gas = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_gas");

                // The switch has no default branch, so an unmatched product type leaves both texts
                // untouched.
                switch (product_type) {
                    case "WaterPurifier":

                        if (tag == 4) {

                            // Purifier totals are multiplied by 0.1 and shown with two decimals: a
                            // raw 1234 becomes "123.40 L". Both tag branches produce the same
                            // text.
                            tv_total_water.setText(String.format("%.2f %s", (total_water * 0.1f), "L"));
                        } else {
                            tv_total_water.setText(String.format("%.2f %s", (total_water * 0.1f), "L"));
                        }
                        break;
                    case "WaterDispenser":
                        // Dispenser totals are multiplied by 0.001: a raw 1234 becomes "1.23 L".
                        tv_total_water.setText(String.format("%.2f %s", (total_water * 0.001f), "L"));
                        break;
                    case "GasWaterHeater":
                        // The gas text view is made visible only on this path. Heater values are
                        // shown unscaled, with "KL" for water and "m³" for gas.
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f %s", (total_water), "KL"));
                        tv_gas_water.setText(String.format("%.2f %s", (total_gas), "m³"));
                        break;
                }
            }

            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int errorCode, String errorReason) {

            }
        });
    }

    /**
     * 获取日 月 周数据
     */
    private void getWaterData() {
        // Tags 1, 2 and 4 request "water" figures for the bar chart; tag 3 and any other tag
        // request "gas".
        if (tag == 1 || tag == 4 || tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        // period and s_type are sent as they stand now. The callback, however, re-reads the period
        // field when the response arrives.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both raw line-chart lists are cleared even though this path does not refill
                // them. A line-chart redraw that runs afterwards, before getWaterTds answers,
                // finds no points.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Any period other than "week" or "month" is treated as "day" and parsed into the
                // day bean.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountWeekBean.class);

                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountMonthBean.class);
                } else {
                    devicePanelYangtzeRfidWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountDayBean.class);
                }
                // The bean just stored is the one setChartData reads for this period.
                setChartData(period);

            }

            @Override
            public void onServerFail(JSONObject response) {

            }

            @Override
            public void onHttpFail(int errorCode, String errorReason) {

            }
        });

    }

    /**
     * Left empty: all setup, including the first requests, happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Stores the device passed under the "databean" extra in the inherited dataBean field.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // These lists must exist before any request is issued, because every success callback
        // clears them first.
        list_yuan_tds = new ArrayList<>();
        list_jing_tds = new ArrayList<>();
        line_yuan_tds = findViewById(R.id.line_yuan_tds);
        line_jing_tds = findViewById(R.id.line_jing_tds);
        mChart = findViewById(R.id.chart_water);
        this.radio_date = findViewById(R.id.radio_date);
        // All three radio groups report to this activity's onCheckedChanged, which tells them
        // apart by the checked button id.
        this.radio_date.setOnCheckedChangeListener(this);
        this.tv_bar_unit = findViewById(R.id.tv_bar_unit);
        this.tv_yuan_unit = findViewById(R.id.tv_yuan_unit);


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
        // A missing extra yields 0, which matches none of the branches below, so product_type
        // stays unset and only the shared setup runs.
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Both purifier tags share this styling; tag 4 also gets its own total label and
        // jing-chart title.
        if (tag == 4 || tag == 1) {
            product_type = "WaterPurifier";
            if (tag == 4) {
                tv_lj.setText(getResources().getString(R.string.total_pur));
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

            // These repeat the three texts just set, now through the application context; the
            // values set here are the ones that remain.
            vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
            vt_tds.setText(getApplicationContext().getResources().getString(R.string.tds_yuan));
            tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));

        } else if (tag == 2) {
            // The dispenser hides both line charts, their selectors and their titles, leaving only
            // the total and the bar chart visible.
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

            // The dispenser issues a line-data request here and another one at the end of
            // initView, so two such requests go out for tag 2.
            getWaterTds();


        } else if (tag == 3) {
            // The gas heater hides the week option and the jing chart. It reuses the yuan chart
            // for gas figures, labelled through tv_yuan_unit.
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
            // As with the dispenser, this line-data request is issued again at the end of
            // initView.
            getWaterTds();
            // Restyles the day and month buttons with the heater drawables; the week button is not
            // restyled because it is hidden for this tag.
            radio_heat();
        }

        // Tag 3 gets the query_info title; every other tag gets water_query.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) :
                        getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        // The total, bar-data and line-data requests are all issued before the three init methods
        // run. Those init methods create df and dfone and the marker views that later formatting
        // and markers depend on.
        getTotalData();

        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Rounds the float half-up to two places before formatting with df. A bar of 1.5 is labelled
     * "1.50", and 0 is labelled "0.00".
     */
    private String formatBarValue(float value, Entry e, int dataSetIndex, ViewPortHandler vph) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * 初始化表格
     */
    private void initChart() {


        // Created here, not at field declaration, so every formatter that uses them depends on
        // initChart having run.
        df = new DecimalFormat("#0.00");
        dfone = new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);

        // The left axis is fixed to start at zero. Its maximum is set per data load by
        // setAxisMaximun.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Translucent ARGB grid colour for the dashed horizontal lines.
        leftAxis.setGridColor(0x300066A1);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0f);


        // Only the left axis shows values; the right one is hidden.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // xLabels refers to the bar chart's X axis. setChartData reaches the same axis again
        // through mChart.getXAxis().
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10);
        // Tag 3 uses the heater accent colour on both axis lines; other tags use the checked-radio
        // colour. Text stays dark either way.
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

    //jing
    private void initJingLineChart() {
        // Touch stays enabled so the marker can show point values, while axis scaling is switched
        // off in both directions.
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        line_jing_tds.setExtraOffsets(15f, 35, 25f, 0);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        // The marker is created here and attached to the chart in the colour branch below.
        mvJing = new XYMarkerView(this);

        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1);

        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        // Y labels on this chart are shown with one decimal through dfone.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        // 隐藏右侧标尺
        line_jing_tds.getAxisRight().setEnabled(false);

        // Overwrites the shared xAxis field with this chart's axis. Because initView calls this
        // method last, the field ends up on the jing chart.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1);
        // The marker background follows the product theme, heater colour or color_649c, as do the
        // axis lines.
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
            line_jing_tds.setMarker(mvJing);
        }
    }


    //yuan
    private void initYuanLineChart() {
        // Set up like the jing chart, except that a zero line is drawn and the label formatter is
        // the formatOneDecimal method.
        line_yuan_tds.setTouchEnabled(true);
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15f, 35, 25f, 0);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);


        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        // The yuan marker is created before the axis setup and attached in the colour branch
        // below.
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        // Labels use dfone, one decimal, so 12.34 is shown as "12.3".
        leftAxis.setValueFormatter((value, axis) -> {
            return formatOneDecimal(value, axis);
        });
        line_yuan_tds.getAxisRight().setEnabled(false);

        // The shared xAxis field points at this chart's axis only until initJingLineChart
        // reassigns it.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8);
        xAxis.setAxisLineWidth(1);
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
     * One-decimal Y labels for the yuan line chart, through dfone.
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * Rounds half-up to two places, then formats with df: 2.5 becomes "2.50". Used for the week
     * bar chart's Y labels.
     */
    private String formatTwoDecimalAxis(float value, AxisBase axis) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return df.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Same rounding and format as formatTwoDecimalAxis, used for the month bar chart's Y labels.
     */
    private String formatMonthAxis(float value, AxisBase axis) {
        BigDecimal bigDecimal = new BigDecimal(value);
        return df.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Applies heater drawables and text colour selectors to the day and month buttons of both the
     * bar and line selectors.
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
     * @param list
     * @param axis 为了让最高点不在图表的顶点
     */
    private void setAxisMaximun(List<Float> list, YAxis axis) {

        // Sets the Y maximum a step above the largest value so the top point stays below the
        // chart's edge. Below 1 it adds 0.1, from 1 it adds 1, from 10 it adds 10, from 100 it
        // adds 100, and from 1000 up it adds 1000. A maximum of 37.5 gives an axis top of 47.5.
        if (list.size() > 0) {

            // Collections.max walks the whole list, so the headroom is based on every collected
            // value, including records that were not placed in a visible slot.
            Float mix = Collections.max(list);
            if (mix < 1) {
                axis.setAxisMaximum(mix + 0.1f);
            } else if (mix >= 1 && mix < 10) {

                axis.setAxisMaximum(mix + 1);

            } else if (mix >= 10 && mix < 100) {

                axis.setAxisMaximum(mix + 10);

            } else if (mix >= 100 && mix < 1000) {

                axis.setAxisMaximum(mix + 100);
            } else {

                axis.setAxisMaximum(mix + 1000);

            }

        } else {
            // With no values the axis spans 0 to 0.1, so an empty chart still has a valid range.
            axis.setAxisMaximum(0.1f);
        }


    }

    /**
     * @param period 显示天 月 周
     */
    private void setChartData(String period) {
        // Builds a fixed row of zero-height bars for the period: 4 for week, 6 for month, 7 for
        // day. It then moves each record into its slot by distance from the current week, month or
        // date, with the oldest slot at index 0, and scales values by product type.
        ArrayList<BarEntry> yVals1 = null;
        if (period.equals("week")) {
            // In the week and day branches a local label list shadows the field list. this.list is
            // the value list used for the axis maximum.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            yVals1 = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            //默认显示4个周
            int weekNum = 4;
            // All week slots and offsets are measured from the current week number that MyDateUtil
            // returns.
            int week = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < weekNum; i++) {
                yVals1.add(new BarEntry(i, 0));
                // Slot i is labelled with the start and end dates of the week i weeks back. The
                // list is then reversed so that label index 0 matches the oldest bar. With current
                // week 20 the labels run 17, 18, 19, 20.
                list.add(sdf.format(MyDateUtil.getFirstDayOfWeek(week - i)) + "-" + sdf.format(MyDateUtil.getLastDayOfWeek(week - i)));

            }
            Collections.reverse(list);
            mChart.getXAxis().setLabelCount(4);
            // Reads the week bean, so it relies on the week callback having stored it just before
            // this call.
            for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {
                int dataWeek = waterCountWeekBean.getData().get(i).getWeek();
                int water = waterCountWeekBean.getData().get(i).getWater();
                // mn counts weeks back from now and index = 3 - mn. With current week 20, a record
                // for week 18 gives mn 2 and slot 1.
                int mn = week - dataWeek;
                int index = 3 - mn;
                //跨年的周
                int wrapIndex = 3 - (52 - (dataWeek - week));
                int size = yVals1.size();
                // Purifier bars are multiplied by 0.1 and dispenser bars by 0.001. In the
                // remaining branch a same-year record is written unscaled.
                if (product_type.equals("WaterPurifier")) {
                    if (mn >= 0) {
                        if (index >= 0 && index < size) {
                            yVals1.get(index).setY(water * 0.1f);
                        }
                    } else if (wrapIndex >= 0 && wrapIndex < size) {
                        yVals1.get(wrapIndex).setY(water * 0.1f);
                    }
                    // Each record's scaled value is collected whether or not it landed in a slot.
                    this.list.add(water * 0.1f);

                } else if (product_type.equals("WaterDispenser")) {
                    if (mn >= 0) {
                        if (index >= 0 && index < size) {
                            yVals1.get(index).setY(water * 0.001f);
                        }
                    } else if (wrapIndex >= 0 && wrapIndex < size) {
                        yVals1.get(wrapIndex).setY(water * 0.001f);
                    }
                    this.list.add(water * 0.001f);
                } else {
                    if (mn >= 0) {
                        if (index >= 0 && index < size) {
                            yVals1.get(index).setY(water);
                        }
                    } else if (wrapIndex >= 0 && wrapIndex < size) {
                        yVals1.get(wrapIndex).setY(water * 0.001f);
                    }
                    this.list.add((float) water);
                }

            }
            setAxisMaximun(this.list, mChart.getAxisLeft());


            mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                return formatTwoDecimalAxis(value, axis);
            });
            // The lambda captures the local week-label list and maps each bar index to its label,
            // returning an empty string outside 0..3.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });


        } else if (period.equals("month")) {

            // The month view uses six slots labelled with getBeforMonth(i), reversed so index 0 is
            // the oldest month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            yVals1 = new ArrayList<>();
            List<String> listx = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                yVals1.add(new BarEntry(i, 0));
                listx.add(MyDateUtil.getBeforMonth(i) + "");
            }
            Collections.reverse(listx);

            //获取当前的月份和获取到的月
            int mn;
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                // num is how many months before the current month the record falls, and its slot
                // is 5 - num. With current month 8, a record for month 6 gives slot 3. A negative
                // mn is skipped.
                int num = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                double water = waterCountMonthBean.getData().get(i).getWater();

                // For a record month later than the current month, the record is taken as last
                // year's. With current month 2 and record month 11, mn2 = 5 - (12 - 9) = 2. Given
                // months 1..12, mn2 can never exceed 4, so only the lower bound is checked.
                int mn2 = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                if (yVals1.size() > 5 - num) {

                }
                mn = 5 - num;
                if (product_type.equals("WaterPurifier")) {

                    if (tag == 4) ;
                    if (num >= 0) {
                        if (mn >= 0) {
                            yVals1.get(mn).setY((float) water * 0.1f);
                        }
                    } else {
                        if (mn2 >= 0) {
                            yVals1.get(mn2).setY((float) water * 0.1f);
                        }

                    }
                    // As in the week view, every scaled record value feeds the axis maximum.
                    this.list.add((float) water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if (num >= 0) {
                        if (mn >= 0) {
                            yVals1.get(mn).setY((float) water * 0.001f);
                        }
                    } else {
                        if (mn2 >= 0) {
                            yVals1.get(mn2).setY((float) water * 0.001f);
                        }

                    }
                    this.list.add((float) water * 0.001f);
                } else {
                    if (num >= 0) {
                        if (mn >= 0) {
                            yVals1.get(mn).setY((float) water);
                        }
                    } else {
                        if (mn2 >= 0) {
                            yVals1.get(mn2).setY((float) water);
                        }

                    }

                    this.list.add((float) water);

                }
            }

            setAxisMaximun(this.list, mChart.getAxisLeft());


            mChart.getAxisLeft().setValueFormatter((value, axis) -> {
                return formatMonthAxis(value, axis);
            });


            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < listx.size()) {
                    return listx.get(index);
                }
                return "";
            });

            mChart.setExtraBottomOffset(10f);

        } else {
            // The day view has seven slots labelled with getBeforeDay(i), reversed so slot 6 is
            // today.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);
            yVals1 = new ArrayList<>();
            // A local label list shadows the field here as well; the value list is reached through
            // this.list.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                yVals1.add(new BarEntry(i, 0));
                list.add(MyDateUtil.getBeforeDay(i));
            }
            //反转
            Collections.reverse(list);

            //比较时间差 显示X轴用到的变量
            int week_num = 0;
            // Both today's date and the record date are parsed with this yyyy-MM-dd pattern before
            // their difference is taken.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < devicePanelYangtzeRfidWaterCountDayBean.getData().size(); i++) {

                String strTime = devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getDate();
                // Records without a date are skipped entirely: they neither get a bar nor count
                // toward the axis maximum.
                if (strTime != null) {

                    Date d1;
                    try {
                        // A ParseException on either date drops only that record, after printing
                        // the stack trace.
                        d1 = sdf.parse(MyDateUtil.getCurrentDate());
                        Date d2 = sdf.parse(strTime);
                        week_num = MyDateUtil.getDatePoor(d1, d2);
                        // The slot is 6 minus the day difference from getDatePoor. A difference of
                        // 0 fills slot 6 and 6 fills slot 0; older or future records fall outside
                        // 0..6 and are dropped.
                        int ci = 6 - week_num;
                        double water = devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getWater();

                        if (product_type.equals("WaterPurifier")) {
                            LogUtil.d("==poor", MyDateUtil.getDatePoor(d1, d2) + "");
                            if (tag == 4) ;
                            this.list.add((float) water * 0.1f);
                            if (ci >= 0 && ci < yVals1.size()) {
                                yVals1.get(ci).setY((float) water * 0.1f);
                            }

                        } else if (product_type.equals("WaterDispenser")) {
                            if (ci >= 0 && ci < yVals1.size()) {
                                yVals1.get(ci).setY((float) water * 0.001f);
                            }
                            this.list.add((float) water * 0.001f);
                        } else {
                            if (ci >= 0 && ci < yVals1.size()) {
                                yVals1.get(ci).setY((float) water);
                            }
                            this.list.add((float) water);

                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }


            setAxisMaximun(this.list, mChart.getAxisLeft());

            // Y labels for the day view round half-up to two places, formatted through df.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {


                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    BigDecimal bigDecimal = new BigDecimal(value);
                    return df.format(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }


            });


            // Maps each bar index to its date label through the captured local list, returning an
            // empty string outside 0..6.
            mChart.getXAxis().setValueFormatter((value, axis) -> {

                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });


        }


        // One unlabeled dataset holds every slot, coloured with the heater accent for tag 3 and
        // bar_color otherwise.
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        if (tag == 3) {

            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));

        } else {
            set1.setColors(getResources().getColor(R.color.bar_color));

            set1.setValueTextColor(getResources().getColor(R.color.bar_color));

        }
        set1.setDrawValues(true);
        set1.setValueTextSize(12f);

        // setData replaces whatever the chart showed before, so each call redraws from the fresh
        // slot list.
        BarData barData = new BarData(set1);
        // Bars take 0.2 of each x unit, leaving gaps between neighbours. Value labels above the
        // bars go through formatBarValue.
        barData.setBarWidth(0.2f);
        barData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return formatBarValue(value, entry, dataSetIndex, viewPortHandler);
            }
        });
        mChart.setData(barData);
        // Tapping a bar does not highlight it.
        set1.setHighlightEnabled(false);
        mChart.invalidate();

    }

    /**
     * @param period 显示月或者天 的图表
     */
    private void setLineData(String period) {
        // yVals1 holds the jing chart's points and yVals2 the yuan chart's. The month view fills
        // six slots and any other period fills thirty day slots, from the raw lists that
        // getWaterTds built in the same order as the bean's data.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        // The month branch places each raw value by looking up waterCountMonthBean's entry at the
        // same index, so the raw lists must come from that bean's current response.
        if (period.equals("month")) {
            List<String> list = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                yVals1.add(new Entry(i, 0));
                yVals2.add(new Entry(i, 0));
                list.add(MyDateUtil.getBeforMonth(i) + "");

            }

            // All six month labels are forced onto both X axes.
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(list);
            int month;
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Uses the same month-offset rule as the bar chart. With current month 8, an entry
                // for month 6 goes to slot 3; negative slots are skipped.
                month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                if (month >= 0) {
                    if (5 - month >= 0) {
                        yVals1.get(5 - month).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }

                } else {
                    // Last year's months wrap the same way as in setChartData: current month 2
                    // with record month 11 gives slot 2.
                    int mn = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                    if (mn >= 0) {
                        yVals1.get(mn).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }

                }
                // Every raw value is collected for the axis maximum, including values that got no
                // slot. For the gas heater this list stays empty because only list_yuan_tds is
                // filled.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));

            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i) + "");
                month = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", month + "");
                if (month >= 0) {
                    if (5 - month >= 0) {
                        yVals2.get(5 - month).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }

                } else {
                    int mn = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                    if (mn >= 0) {
                        yVals2.get(mn).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }

                }

                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

            }


            // Only purifiers resize the jing axis here; other products leave its maximum as it
            // was.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());


            }
            // Y labels round half-up to one place and are formatted through dfone.
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal bigDecimal = new BigDecimal(value);
                    return dfone.format(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });

            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());


            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {


                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal bigDecimal = new BigDecimal(value);
                    return dfone.format(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }


            });


            // Both X axes share the same captured month-label list, so identical indices show
            // identical labels.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });


            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {


            // The non-month branch, which also handles "week", lays out thirty day slots, with
            // slot 29 labelled as today after the reverse.
            List<String> list = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // The label list holds getBeforeDay(0..29), then is reversed so that index 0 is
            // twenty-nine days back.
            for (int i = 0; i < 30; i++) {
                yVals1.add(new Entry(i, 0));
                yVals2.add(new Entry(i, 0));
                list.add(MyDateUtil.getBeforeDay(i));

            }
            Collections.reverse(list);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < list.size()) {
                    return list.get(index);
                }
                return "";
            });

            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);


            //判断两个日期之间差值
            for (int i = 0; i < list_jing_tds.size(); i++) {

                // Each raw value is matched to the day bean's entry at the same index for its
                // date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String strTime = devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getDate();
                // Entries without a date are neither plotted nor counted toward the axis maximum;
                // a parse failure drops only that entry.
                if (strTime != null) {

                    Date d1;
                    try {
                        LogUtil.d("==MyDate", devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getDate() + "===》" + MyDateUtil.getCurrentDate());
                        // differentDays(d2, d1) gives the days from the record date to today, and
                        // the point goes to slot 29 minus that. A record from 3 days ago lands in
                        // slot 26; anything outside 0..29 is dropped.
                        d1 = sdf.parse(MyDateUtil.getCurrentDate());
                        Date d2 = sdf.parse(strTime);


                        //比较日期差值
                        int week = MyDateUtil.differentDays(d2, d1);

                        // The bounds check discards records older than thirty days or dated after
                        // today.
                        if (29 - week >= 0 && 29 - week < yVals1.size()) {
                            yVals1.get(29 - week).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                        }


                        lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String strTime = devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getDate();
                if (strTime != null) {

                    Date d1;
                    try {
                        d1 = sdf.parse(MyDateUtil.getCurrentDate());
                        Date d2 = sdf.parse(strTime);


                        //比较日期差值
                        int week = MyDateUtil.differentDays(d2, d1);

                        if (29 - week >= 0 && 29 - week < yVals2.size()) {
                            yVals2.get(29 - week).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                        }


                        listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }


            // As in the month branch, only purifiers resize the jing axis.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());

            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal bigDecimal = new BigDecimal(value);
                    return dfone.format(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });


            // The yuan axis is always resized, because for the gas heater it carries the gas
            // series.
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {


                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Logs each label value before rounding it half-up to one place.
                    LogUtil.d("===value", value + "");
                    BigDecimal bigDecimal = new BigDecimal(value);
                    return dfone.format(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

                }


            });
        }


        // Each chart either reuses its existing dataset, swapping in the new points and notifying
        // the chart, or creates a new dataset and animates it in. Styling below is applied on both
        // paths.
        LineDataSet set1 = null, set2 = null;

        // The yuan chart is refreshed unless the last selector used was the jing one.
        if (!isTds) {

            // Reusing dataset 0 keeps the chart's styling and avoids replaying the entry animation
            // on each reload.
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {

                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);

                set1.setValues(yVals2);

                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();

            } else {

                // create a dataset and give it a type
                set1 = new LineDataSet(yVals2, "");

                // This initial width is replaced by the 1f set further down on every call.
                set1.setLineWidth(0.5f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {

                    set1.setColor(getResources().getColor(R.color.color_649c));
                }

                // create a data object with the datasets
                LineData data = new LineData(set1);
                // set data

                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            // Legend, circles and value format are reapplied on every call, whether the dataset is
            // new or reused.
            Legend l = line_yuan_tds.getLegend();
            l.setEnabled(false);
            //是否填充背景色
            set1.setDrawFilled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});

            } else {


                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});


            }


            // Points are drawn as solid dots of radius 2. Values are not printed along the line;
            // the marker shows them on touch.
            set1.setDrawCircles(true);
            set1.setCircleRadius(2);
            //进行折线上面数据的显示 例值显示
            set1.setDrawValues(false);

            set1.setDrawFilled(false);
            //圆点内部不画空心
            set1.setDrawCircleHole(false);
            // Final line width for the yuan dataset, applied on both the create and reuse paths.
            set1.setLineWidth(1f);

            //折线上标记数据格式
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    // Value text, when shown, is rounded half-up to one decimal: 3.46 becomes
                    // "3.5".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.0");

                    String p = decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());//format 返回的是字符串

                    return p;
                }
            });

            line_yuan_tds.invalidate();
        }


        // The jing chart is redrawn when its own selector was used or when isFirst is still set.
        // After a click in the bar or yuan selector, isFirst is false and this chart keeps its
        // previous points.
        if (isTds || isFirst) {
            // As with the yuan chart, an existing dataset 0 gets the new points in place rather
            // than being rebuilt.
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {

                set2 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);

                set2.setValues(yVals1);

                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();

            } else {

                // create a dataset and give it a type
                set2 = new LineDataSet(yVals1, "");
                //是否填充背景色
                set2.setDrawFilled(true);

                // Line colour follows the product theme: the heater accent for tag 3, color_649c
                // otherwise.
                set2.setLineWidth(1f);
                if (tag == 3) {

                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                } else {


                    set2.setColor(getResources().getColor(R.color.color_649c));
                }


                // create a data object with the datasets
                LineData data = new LineData(set2);
                // set data

                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }


            // The single dataset needs no legend.
            Legend l = line_jing_tds.getLegend();
            l.setEnabled(false);
            if (tag == 3) {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});

            } else {


                set2.setCircleColors(new int[]{getResources().getColor(R.color.theme)});


            }
            set2.setDrawCircles(true);
            set2.setCircleRadius(2);


            // Turns off the fill that was enabled when the dataset was created, so the jing line
            // is never shown filled.
            set2.setDrawFilled(false);
            //进行折线上面数据的显示 例值显示
            set2.setDrawValues(false);

            //圆点内部不画空心
            set2.setDrawCircleHole(false);
            //折线上的数据格式
            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    DecimalFormat decimalFormat = new DecimalFormat("##0.0");

                    String p = decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());//format 返回的是字符串

                    return p;
                }
            });

            line_jing_tds.invalidate();
        }

    }


    /**
     * tds 设置
     */
    public void getWaterTds() {


        // Purifiers request "tds" readings, the dispenser "water" and every other tag "gas". The
        // result goes to the line charts, not the bar chart.
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else {
            if (tag == 2) {
                s_type = "water";
            } else {
                s_type = "gas";
            }

        }
        // The callback re-reads period, so the branch it takes follows the period current when the
        // response arrives.
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both raw lists are rebuilt from scratch on every response.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // For "week" only the week bean is stored and both lists stay empty, so
                // setLineData then draws thirty zero-valued day slots.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountWeekBean.class);

                } else {
                    if (period.equals("month")) {
                        waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountMonthBean.class);
                        // The gas heater's gas figures go into the yuan list only, widened to
                        // double, and the jing list stays empty.
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                                list_yuan_tds.add(waterCountMonthBean.getData().get(i).getGas() * 1.0);

                            }
                        } else {
                            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {


                                // Each month entry gives tds/reports for the jing series and
                                // tds/reports × 100 / 7 for the yuan series. For example, tds 700
                                // with 10 reports gives 70.0 and 1000.0.
                                list_jing_tds.add(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 1.0);
                                list_yuan_tds.add(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 100.0 / 7.0);
                            }
                        }

                    } else {

                        // The day response is parsed into the day bean that setLineData later
                        // reads for each entry's date.
                        devicePanelYangtzeRfidWaterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Yangtze_Rfid_WaterCountDayBean.class);
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < devicePanelYangtzeRfidWaterCountDayBean.getData().size(); i++) {
                                list_yuan_tds.add(devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getGas() * 1.0);

                            }
                        } else {
                            // Day entries use the same two derivations as the month entries.
                            for (int i = 0; i < devicePanelYangtzeRfidWaterCountDayBean.getData().size(); i++) {


                                list_jing_tds.add(devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getTds() / devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getReports() * 1.0);
                                list_yuan_tds.add(devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getTds() / devicePanelYangtzeRfidWaterCountDayBean.getData().get(i).getReports() * 100.0 / 7.0);

                            }

                        }
                    }
                }


                // Called even when the lists are empty, so the charts are still redrawn with zero
                // slots.
                setLineData(period);
            }

            @Override
            public void onServerFail(JSONObject response) {


            }

            @Override
            public void onHttpFail(int errorCode, String errorReason) {


            }
        });
    }


    /**
     * Live device updates are ignored by this screen.
     */
    @Override
    public void onUpdate(JSONObject data) {

    }

    /**
     * Every branch sets period and the refresh flags, then issues one request. The s_type written
     * here is recomputed inside getWaterData or getWaterTds before sending.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Day, week and month in the bar group reload only the bar chart. Day and month also clear
        // isFirst, so the next line-data load skips the jing chart.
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
            // Week reloads the bar chart without changing isFirst.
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
     * Nothing extra is released; teardown is left to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
