/*
 * Shows a device's water or gas usage on one screen: a running total, a bar chart of usage per
 * day, week or month, and two line charts (the yuan and jing charts) for TDS or gas values.
 * initView reads the intent extras and maps tag to product_type, which picks the visible views,
 * units and colours. It then fires three HTTP requests and styles the charts. Each response is
 * parsed with fastjson into the period's bean field. getWaterData's callback drives setChartData.
 * getWaterTds's callback fills list_yuan_tds and list_jing_tds, then calls setLineData, which
 * reads those lists together with the day or month bean. Radio-button changes update period and
 * the isTds/isFirst flags, then send a new request, so these fields form state shared between the
 * listener and the callbacks.
 */
package com.belderix.mx_device_panel_titan.activity;

import android.content.res.Resources;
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
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_device_panel_titan.bean.water_count.DevicePanel_Titan_WaterCountDayBean;
import com.belderix.mx_device_panel_titan.bean.water_count.DevicePanel_Titan_WaterCountMonthBean;
import com.belderix.mx_device_panel_titan.bean.water_count.DevicePanel_Titan_WaterCountWeekBean;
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
 * One listener serves all three radio groups registered in initView (bar period, yuan/TDS period,
 * jing period); checkedId alone tells them apart.
 */
public class DevicePanel_Titan_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    private CommonTitleBar commonTitleBar;
    /**
     * df gives two decimals and dfone one decimal; both are created in initChart, and every value
     * formatter below depends on them.
     */
    DecimalFormat df;
    DecimalFormat dfone;
    /**
     * list holds the bar values already scaled to display units and only sizes the bar axis.
     * listYuanTds and lisyJingTds are float copies of the line values and do the same job for the
     * two line charts.
     */
    List<Float> list, listYuanTds, lisyJingTds;
    /**
     * period starts as "day", so the first requests ask for daily data. s_type is recomputed from
     * tag at the start of each request method.
     */
    private String s_type, period = "day", deviceId, product_type;
    /**
     * Each bean holds the latest parsed response for its period and is replaced on each matching
     * response. setLineData reads the day and month beans by the same index as the TDS lists.
     */
    private DevicePanel_Titan_WaterCountWeekBean devicePanelTitanWaterCountWeekBean;
    private DevicePanel_Titan_WaterCountDayBean devicePanelTitanWaterCountDayBean;
    private DevicePanel_Titan_WaterCountMonthBean devicePanelTitanWaterCountMonthBean;
    /**
     * getIntExtra returns 0 when the extra is absent, and no branch in initView handles 0.
     */
    private int tag;//1、4为净水器，2为饮水机，3为燃气热水器

    protected TextView tv_total_water, tv_gas_water;
    protected TextView tv_yuan_unit;
    protected TextView tv_lj, vt_detial, vt_tds, vt_tds_jing, tv_bar_unit;
    private LineChart line_yuan_tds, line_jing_tds;
    private RadioGroup radio_date, radio_tds_date, radio_jing_tds_date;
    private RadioButton radio_day, radio_week, radio_month, radio_tds_day, radio_tds_month;
    /**
     * Raw Double values from the TDS/gas response, one per bean record and in the same order as
     * the bean's data list, so index i in these lists and in the bean refer to the same record.
     */
    private List<Double> list_yuan_tds, list_jing_tds;
    private View view_one, view_two, view_three;
    XYMarkerView mvYuan, mvJing;
    /**
     * Both line-chart init methods assign this field; since initJingLineChart runs last, it ends
     * up pointing at the jing chart's X axis.
     */
    private XAxis xAxis;

    private BarChart mChart;
    /**
     * The bar chart's X axis, kept after initChart styles it.
     */
    private XAxis xLabels;

    /**
     * Together these choose which line chart setLineData redraws: the yuan chart when isTds is
     * false, the jing chart when isTds or isFirst is true. The starting values (false, true)
     * refresh both on the first TDS response.
     */
    private boolean isTds = false;
    private boolean isFirst = true;

    /**
     * Formats a yuan-axis label with one decimal, e.g. 12.34 becomes "12.3". The axis argument is
     * not used.
     */
    private String formatValue(float v, AxisBase axisBase) {
        return dfone.format(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_titan_activity_water_consumption;
    }

    /**
     * Fetches the all-time totals and writes them into the header text views. Values are scaled to
     * litres for water devices; the gas heater's numbers are shown as received. Example: a
     * dispenser total_water of 2500 shows "2.50 L"; a purifier value of 2500 shows "250.00 L".
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The org.json response is serialised and parsed again by fastjson to walk
                // data.total_water. fastjson's getFloatValue yields 0 for a missing key, so an
                // absent field shows as zero.
                float total_water = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_water");
                float total_gas = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_gas");

                // Dispatches on product_type, the string initView derives from tag; an unknown
                // type leaves the labels untouched.
                switch (product_type) {
                    case "WaterDispenser":
                        tv_total_water.setText(String.format("%.2f L", total_water * 0.001f));
                        break;
                    case "WaterPurifier":
                        if (tag == 4) {
                            tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
                        } else {
                            tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
                        }
                        break;
                    case "GasWaterHeater":
                        // Only the gas heater shows the second total, with water in KL and gas in
                        // m³ as reported.
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f KL", total_water));
                        tv_gas_water.setText(String.format("%.2f m³", total_gas));
                        break;
                    default:
                        break;
                }
            }

            // Both failure callbacks do nothing, so the labels keep whatever text they had.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Requests the bar-chart series for the current period. Tags 1, 4 and 2 ask for "water", any
     * other tag for "gas". The callback stores the bean and calls setChartData.
     */
    private void getWaterData() {
        if (tag == 1 || tag == 4 || tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        // Captured before the asynchronous call because onCheckedChanged may change period before
        // the response arrives. The stored bean and the chart layout must match what was actually
        // requested.
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The TDS lists are emptied here as well; only getWaterTds refills them.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // The bean is picked by the period the request was sent with, which setChartData
                // also gets.
                if (requestPeriod.equals("week")) {
                    devicePanelTitanWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    devicePanelTitanWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountMonthBean.class);
                } else {
                    devicePanelTitanWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountDayBean.class);
                }
                setChartData(requestPeriod);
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
     * Rounds half-up to two places and formats with "#0.00", so a bar of 3.456 is labelled "3.46"
     * and an empty bar "0.00". The entry, index and viewport arguments are ignored.
     */
    private String formatBarTwoDecimalValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }


    /**
     * Creates the shared DecimalFormats and sets up the bar chart as a fixed, non-zoomable view: a
     * dashed grid on the left axis only, no right axis, no legend, and dates along the bottom. The
     * axis and text colours use the heater palette when tag is 3 and the default palette
     * otherwise.
     */
    private void initChart() {
        df = new DecimalFormat("#0.00");
        dfone = new DecimalFormat("#0.0");

        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        // 禁止双指缩放
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        // 是否禁止缩放
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);
        YAxis axisLeft = mChart.getAxisLeft();
        //绘制网格线
        axisLeft.setDrawGridLines(true);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setGridColor(0x300066A1);
        // The true flag forces exactly five evenly spaced labels between the axis minimum and
        // maximum, whatever the data.
        axisLeft.setLabelCount(5, true);
        //坐标轴的线宽
        axisLeft.setAxisLineWidth(1f);
        // Pins the bar axis at zero, so setAxisMaximun only has to choose the top.
        axisLeft.setStartAtZero(true);
        axisLeft.setAxisMinValue(0);

        // 禁用右边的Y轴
        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setEnabled(false);
        // 获取X轴并设置X轴样式
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不绘制x坐标轴网格线
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        // The 60° tilt lets the longer date labels, such as the week range "MM/dd-MM/dd", fit
        // under narrow bar slots.
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        if (tag == 3) {
            axisLeft.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            axisLeft.setTextColor(getResources().getColor(R.color.dark));

            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        } else {
            axisLeft.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            axisLeft.setTextColor(getResources().getColor(R.color.dark));

            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            mChart.setDescription(null);
        }

    }

    /**
     * Styles the jing line chart the same way as the yuan chart, differing only in the zero line
     * and the formatter. Touch stays enabled so the XYMarkerView can appear on tap. X and Y
     * scaling are both turned off, so the chart cannot be zoomed.
     */
    private void initJingLineChart() {
        // enable touch gestures
        line_jing_tds.setTouchEnabled(true);
        // enable scaling and dragging
        line_jing_tds.setPinchZoom(true);
        // Extra padding (left, top, right, bottom) around the plot area; the top gets the most.
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        // A marker is created here and attached in both colour branches, so a tap always has a
        // marker view to show.
        mvJing = new XYMarkerView(this);
        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setLabelCount(5, true);
        //绘制网格线
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The jing chart draws no separate zero line; the yuan chart does.
        leftAxis.setDrawZeroLine(false);
        // 禁用右边的Y轴
        YAxis rightYAxis = line_jing_tds.getAxisRight();
        rightYAxis.setEnabled(false);
        // 获取X轴并设置X轴样式
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不绘制x坐标轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);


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

    /**
     * Gives the yuan line chart the same setup as the jing chart, plus a zero line and a
     * one-decimal label formatter. The marker background uses the heater colour only for tag 3.
     */
    private void initYuanLineChart() {
        line_yuan_tds.setTouchEnabled(true);
        // enable scaling and dragging
        line_yuan_tds.setPinchZoom(true);
        line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_yuan_tds.setScaleXEnabled(false);
        line_yuan_tds.setScaleYEnabled(false);
        YAxis leftAxis = line_yuan_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5, true);
        //绘制网格线
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(true);
        // This label formatter is replaced on every setLineData call by one that rounds half-up
        // before formatting.
        leftAxis.setValueFormatter((value, axis) -> formatValue(value, axis));
        // 禁用右边的Y轴
        YAxis rightYAxis = line_yuan_tds.getAxisRight();
        rightYAxis.setEnabled(false);
        // 获取X轴并设置X轴样式
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        // 不绘制x坐标轴网格线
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
     * Rounds half-up to two places, converts to float and formats with "#0.00", e.g. 7.005 gives
     * "7.01" or "7.00" depending on the float's exact binary value. The bar axis uses it in month
     * mode.
     */
    private String formatValue2(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Same rounding and format as formatValue2; the bar axis uses it in week mode.
     */
    private String formatValue3(float value, AxisBase axis) {
        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * Gives the gas heater's day and month buttons in both the bar group and the TDS group the
     * heater's selector backgrounds and text colours. The week button is hidden for tag 3, so it
     * is left as is.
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
     * Sets the axis top to the largest value plus headroom that grows with its size. Examples:
     * 0.42 gives 0.52, 7 gives 8, 56 gives 66, 350 gives 450 and 2400 gives 3400. An empty list
     * gets a top of 0.1, so an all-zero chart still has a visible range.
     */
    private void setAxisMaximun(List<Float> list, YAxis axis) {
        if (list.size() > 0) {
            Float maxFloat = Collections.max(list);
            if (maxFloat < 1) {
                axis.setAxisMaximum(maxFloat + 0.1f);
            } else if (maxFloat >= 1 && maxFloat < 10) {
                axis.setAxisMaximum(maxFloat + 1);
            } else if (maxFloat >= 10 && maxFloat < 100) {
                axis.setAxisMaximum(maxFloat + 10);
            } else if (maxFloat >= 100 && maxFloat < 1000) {
                axis.setAxisMaximum(maxFloat + 100);
            } else {
                axis.setAxisMaximum(maxFloat + 1000);
            }
        } else {
            // Without this, an empty list would keep the maximum from the previous period.
            axis.setAxisMaximum(0.1f);
        }
    }


    /**
     * Rebuilds the bar chart for the given period from the matching bean: 4 weekly, 6 monthly or 7
     * daily slots. Slot 0 is the oldest and the last slot is the current one. Each slot starts at
     * zero and is overwritten by a record that maps into it. Values are scaled by product type,
     * then the axis maximum, label formatters and dataset are replaced and the chart redrawn.
     */
    private void setChartData(String Period) {

        // Every branch below assigns a new list, so it is never null by the time the dataset is
        // built.
        ArrayList<BarEntry> yVals1 = null;
        if (Period.equals("week")) {//周
            list.clear();
            mChart.setExtraBottomOffset(10f);
            yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            // Label i is built for i weeks back, so the list is reversed below to put the current
            // week at index 3. The entries all start at zero, which gives an empty week a zero bar
            // rather than a gap.
            for (int i = 0; i < 4; i++) {
                float val = 0f;
                yVals1.add(new BarEntry(i, val));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
                // The label is the first and last day of the week that getWeek returns for today,
                // minus i, in "MM/dd" form.
                String FirstDayOfWeek = simpleDateFormat.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i));
                String LastDayOfWeek = simpleDateFormat.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i));
                xVals.add(FirstDayOfWeek + "-" + LastDayOfWeek);
            }

            // After the reversal, x value 0 shows the oldest week's range and x value 3 the
            // current one.
            Collections.reverse(xVals);
            mChart.getXAxis().setLabelCount(4);
            for (int i = 0; i < devicePanelTitanWaterCountWeekBean.getData().size(); i++) {
                int week = devicePanelTitanWaterCountWeekBean.getData().get(i).getWeek();
                // difWeek is how many weeks before the current one the record lies, so the slot is
                // 3 - difWeek. Example: current week 20, record week 18 gives difWeek 2 and slot
                // 1. Across a year boundary the difference turns negative and 52 is added: current
                // week 1, record week 51 gives -50 and weeksec 3 - 2 = 1.
                int difWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week;
                int water = devicePanelTitanWaterCountWeekBean.getData().get(i).getWater();
                int weekone = 3 - difWeek;//计算同一年
                int weeksec = 3 - (difWeek + 52);//计算跨年的
                // Scale by product: purifier values times 0.1, dispenser values times 0.001, other
                // types as received. A record of 1500 is 150.0 for a purifier and 1.5 for a
                // dispenser.
                if (product_type.equals("WaterPurifier")) {
                    if (difWeek >= 0) {
                        if (weekone >= 0 && weekone < yVals1.size()) {
                            yVals1.get(weekone).setY(water * 0.1f);
                        }
                    } else {
                        if (weeksec >= 0 && weeksec < yVals1.size()) {
                            yVals1.get(weeksec).setY(water * 0.1f);
                        }
                    }
                    // Every record's value goes into list, including records whose slot falls
                    // outside the four shown, so the axis top can exceed the tallest visible bar.
                    list.add(water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {
                    if (difWeek >= 0) {
                        if (weekone >= 0 && weekone < yVals1.size()) {
                            yVals1.get(weekone).setY(water * 0.001f);
                        }
                    } else {
                        if (weeksec >= 0 && weeksec < yVals1.size()) {
                            yVals1.get(weeksec).setY(water * 0.001f);
                        }
                    }
                    list.add(water * 0.001f);
                } else {
                    if (difWeek >= 0) {
                        if (weekone >= 0 && weekone < yVals1.size()) {
                            yVals1.get(weekone).setY(water);
                        }
                    } else {
                        if (weeksec >= 0 && weeksec < yVals1.size()) {
                            yVals1.get(weeksec).setY(water * 0.001f);
                        }
                    }
                    list.add((float) water);
                }
            }

            // The axis top is set from the collected values only after all records are placed.
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatValue3(value, axis));
            // Maps an x value to its slot label; any index outside the label list gets an empty
            // string instead of an exception.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals.size()) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            });
        } else if (Period.equals("month")) {
            // Six monthly slots with slanted labels.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                float val = (float) 0.0;
                yVals1.add(new BarEntry(i, val));
                // Label i is whatever getBeforMonth(i) returns, turned into a string; after the
                // reversal, index 5 is the current month.
                xVals.add(MyDateUtil.getBeforMonth(i) + "");
            }
            Collections.reverse(xVals);

            for (int i = 0; i < devicePanelTitanWaterCountMonthBean.getData().size(); i++) {
                int month = devicePanelTitanWaterCountMonthBean.getData().get(i).getMonth();
                // difMonth is the number of months back within the same year, so the slot is 5 -
                // difMonth. Example: current month 3, record month 1 gives slot 3.
                int difMonth = MyDateUtil.GetMonth() - month;
                double water = devicePanelTitanWaterCountMonthBean.getData().get(i).getWater();
                int monthOne = 5 - difMonth;
                // 跨年的月份
                int monthsec = 5 - (12 - (month - MyDateUtil.GetMonth()));
                // Same scaling as the week branch: 0.1 for purifiers, 0.001 for dispensers, raw
                // otherwise. Here water is read as a double.
                if (product_type.equals("WaterPurifier")) {
                    if (tag == 4) {
                        if (difMonth >= 0) {
                            if (monthOne >= 0) {
                                yVals1.get(monthOne).setY((float) water * 0.1f);
                            }
                        } else {
                            if (monthsec >= 0) {
                                yVals1.get(monthsec).setY((float) water * 0.1f);
                            }

                        }
                        list.add((float) water * 0.1f);
                    } else {
                        if (difMonth >= 0) {
                            if (monthOne >= 0) {
                                yVals1.get(monthOne).setY((float) water * 0.1f);
                            }
                        } else {
                            if (monthsec >= 0) {
                                yVals1.get(monthsec).setY((float) water * 0.1f);
                            }
                        }
                        list.add((float) water * 0.1f);
                    }
                } else if (product_type.equals("WaterDispenser")) {
                    if (difMonth >= 0) {
                        if (monthOne >= 0) {
                            yVals1.get(monthOne).setY((float) water * 0.001f);
                        }
                    } else {
                        if (monthsec >= 0) {
                            yVals1.get(monthsec).setY((float) water * 0.001f);
                        }
                    }
                    list.add((float) water * 0.001f);
                } else {
                    if (difMonth >= 0) {
                        if (monthOne >= 0) {
                            yVals1.get(monthOne).setY((float) water);
                        }
                    } else {
                        if (monthsec >= 0) {
                            yVals1.get(monthsec).setY((float) water);
                        }
                    }
                    list.add((float) water);
                }
            }

            // As in the week branch, the axis top covers all records, placed or not.
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatValue2(value, axis));
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals.size()) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            });
            mChart.setExtraBottomOffset(10f);
        } else {
            // Any period other than "week" or "month" falls here and is drawn as seven daily
            // slots.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);
            yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();

            // Label i is getBeforeDay(i); after the reversal, slot 6 is today and slot 0 is six
            // days back.
            for (int i = 0; i < 7; i++) {
                float val = 0f;
                yVals1.add(new BarEntry(i, val));
                xVals.add(MyDateUtil.getBeforeDay(i));
            }

            Collections.reverse(xVals);

            // Record dates and today's date are both parsed as "yyyy-MM-dd", so they must use that
            // layout to be placed.
            SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < devicePanelTitanWaterCountDayBean.getData().size(); i++) {
                String day = devicePanelTitanWaterCountDayBean.getData().get(i).getDate();
                if (day != null) {
                    try {
                        // The slot is 6 minus what getDatePoor returns for today and the record
                        // date. A result of 0 lands in slot 6 (today), 2 lands in slot 4, and
                        // anything past 6 gives a negative slot, which is skipped.
                        int xDifday = 6 - MyDateUtil.getDatePoor(simpleDateFormatDay.parse(MyDateUtil.getCurrentDate()), simpleDateFormatDay.parse(day));
                        double water = devicePanelTitanWaterCountDayBean.getData().get(i).getWater();
                        if (product_type.equals("WaterPurifier")) {
                            // Debug log of the day difference for purifier records only.
                            LogUtil.d("==poor", MyDateUtil.getDatePoor(simpleDateFormatDay.parse(MyDateUtil.getCurrentDate()), simpleDateFormatDay.parse(day)) + "");
                            if (tag == 4) {
                                list.add((float) water * 0.1f);
                                if (xDifday >= 0 && xDifday < yVals1.size()) {
                                    yVals1.get(xDifday).setY((float) water * 0.1f);
                                }
                            } else {
                                list.add((float) water * 0.1f);
                                if (xDifday >= 0 && xDifday < yVals1.size()) {
                                    yVals1.get(xDifday).setY((float) water * 0.1f);
                                }
                            }
                        } else if (product_type.equals("WaterDispenser")) {
                            if (xDifday >= 0 && xDifday < yVals1.size()) {
                                yVals1.get(xDifday).setY((float) water * 0.001f);
                            }
                            list.add((float) water * 0.001f);
                        } else {
                            if (xDifday >= 0 && xDifday < yVals1.size()) {
                                yVals1.get(xDifday).setY((float) water);
                            }
                            list.add((float) water);
                        }
                    } catch (
                            ParseException e) {
                        // A date that fails to parse skips just that record; its value is neither
                        // drawn nor counted for the axis top.
                        e.printStackTrace();
                    }
                }
            }
            setAxisMaximun(list, mChart.getAxisLeft());
            // The daily bar axis uses the same two-decimal, half-up formatting as formatValue2.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals.size()) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            });
        }
        // One dataset holding every slot, with an empty label because the legend is turned off.
        BarDataSet set1 = new BarDataSet(yVals1, "");
        // Bars and their value text share one colour: the heater colour for tag 3, bar_color
        // otherwise.
        if (tag == 3) {
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));
        }


        set1.setDrawValues(true);//显示柱上的值
        set1.setValueTextSize(12f);
        BarData data = new BarData(set1);
        // Bar width is in x-axis units; with slots one unit apart, each bar fills a fifth of its
        // slot.
        data.setBarWidth(0.2f);
        // The labels printed above the bars use the same two-decimal rounding as
        // formatBarTwoDecimalValue.
        data.setValueFormatter((value, entry, i, viewPortHandler) -> formatBarTwoDecimalValue(value, entry, i, viewPortHandler));//格式化柱上显示的值
        // setData replaces the previous period's data outright. Turning highlighting off
        // afterwards still applies, because the chart holds this same dataset object.
        mChart.setData(data);
        set1.setHighlightEnabled(false);//设置点击后是否呈高亮表示,默认为true
        // Redraws the chart with the new data, axis range and formatters.
        mChart.invalidate();
    }

    /**
     * Places the TDS or gas values into line-chart entries for the given period. "month" gives 6
     * slots, and every other period gives 30 daily slots, the last of which is today. Each value
     * in list_jing_tds/list_yuan_tds is matched to its date through the bean record at the same
     * index. The flags then decide whether the yuan chart, the jing chart or both get the new
     * entries, either by reusing the existing dataset or by creating one.
     */
    private void setLineData(String Period) {
        ArrayList<Entry> yValsJing = new ArrayList<>();
        ArrayList<Entry> yValsYuan = new ArrayList<>();
        // The month path reads devicePanelTitanWaterCountMonthBean at each list index, which lines
        // up because getWaterTds fills the lists from that same bean just before calling here.
        if (Period.equals("month")) {
            ArrayList<String> xVals1 = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            // All six slots start at zero for both charts, so a month without a record plots as
            // zero.
            for (int i = 0; i < 6; i++) {
                float val = (float) 0.0;
                int xVal = i;
                yValsJing.add(new Entry(xVal, val));
                yValsYuan.add(new Entry(xVal, val));
                xVals1.add(MyDateUtil.getBeforMonth(i) + "");
            }

            // The true flag forces six labels, one per monthly slot.
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);

            Collections.reverse(xVals1);

            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Same month-to-slot mapping as the bar chart: 5 - difMonth within the year, 5 -
                // (12 - (month - current)) across it.
                int difMonth = MyDateUtil.GetMonth() - devicePanelTitanWaterCountMonthBean.getData().get(i).getMonth();
                if (difMonth >= 0) {
                    if (5 - difMonth >= 0) {
                        // The Double is converted to float by way of its string form, e.g. 70.0
                        // becomes 70.0f.
                        yValsJing.get(5 - difMonth).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    int month = devicePanelTitanWaterCountMonthBean.getData().get(i).getMonth();
                    if (5 - (12 - (month - MyDateUtil.GetMonth())) >= 0) {
                        yValsJing.get(5 - (12 - (month - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                }
                // Every value is also copied to lisyJingTds whether or not it landed in a slot, so
                // the axis top covers all of them.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int difMonth = MyDateUtil.GetMonth() - devicePanelTitanWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", difMonth + "");
                if (difMonth >= 0) {
                    if (5 - difMonth >= 0) {
                        yValsYuan.get(5 - difMonth).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    int month = devicePanelTitanWaterCountMonthBean.getData().get(i).getMonth();
                    if (5 - (12 - (month - MyDateUtil.GetMonth())) >= 0) {
                        yValsYuan.get(5 - (12 - (month - MyDateUtil.GetMonth()))).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }

            // The jing axis top is only recomputed for purifiers; for the other product types the
            // jing chart is hidden by initView.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            // Replaces the label formatter set in the init method with one that rounds half-up to
            // one decimal first, e.g. 12.25 gives "12.3".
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

            // Both charts share the month labels, and out-of-range x values show nothing.
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals1.size()) {
                    return xVals1.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals1.size()) {
                    return xVals1.get(index);
                } else {
                    return "";
                }
            });
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            // This branch also runs for "week", for which getWaterTds adds no values, so both
            // charts then show 30 zero points.
            ArrayList<String> xVals1 = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // Thirty daily points, while the label count is forced to 7, so only seven evenly
            // spaced dates appear under them.
            for (int i = 0; i < 30; i++) {
                float val = (float) 0.0;
                int xVal = i;
                yValsJing.add(new Entry(xVal, val));
                yValsYuan.add(new Entry(xVal, val));
                xVals1.add(MyDateUtil.getBeforeDay(i));
            }
            // After the reversal, label 29 is today and label 0 is 29 days back.
            Collections.reverse(xVals1);

            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals1.size()) {
                    return xVals1.get(index);
                } else {
                    return "";
                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < xVals1.size()) {
                    return xVals1.get(index);
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            // Record i of the day bean supplies the date for list_jing_tds value i. A date that
            // fails to parse drops the value from both the chart and the axis-top list.
            for (int i = 0; i < list_jing_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    LogUtil.d("==MyDate", devicePanelTitanWaterCountDayBean.getData().get(i).getDate() + "===" + "》" + MyDateUtil.getCurrentDate());
                    // Each record goes into slot 29 - difDay. A record whose difDay lies outside
                    // 0..29 is not placed in a slot.
                    int difDay = MyDateUtil.differentDays(sdf.parse(devicePanelTitanWaterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    // Example: differentDays returning 3 puts the value in slot 26, three points
                    // left of today.
                    if (29 - difDay >= 0 && 29 - difDay < yValsJing.size()) {
                        yValsJing.get(29 - difDay).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int difDay = MyDateUtil.differentDays(sdf.parse(devicePanelTitanWaterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (29 - difDay >= 0 && 29 - difDay < yValsYuan.size()) {
                        yValsYuan.get(29 - difDay).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // As in the month path, only purifiers get a recomputed jing axis top.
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

        //原水tds
        if (!isTds) {
            // The yuan chart is refreshed on the first load (isTds false at start), after the
            // TDS-group radios, and after the bar-group radios; the jing-group radios skip it.
            LineDataSet set1;
            // Once the chart has a dataset, it is reused: setValues swaps the entries, and the two
            // notify calls make the chart recompute its ranges before invalidate. The 1000 ms X
            // animation plays only when the dataset is first created.
            if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(yValsYuan);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(yValsYuan, "");

                set1.setLineWidth(0.5f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }

                // create a data object with the data sets
                LineData data = new LineData(set1);
                // set data
                line_yuan_tds.setData(data);
                // 动画的方式呈现折线图
                line_yuan_tds.animateX(1000);
            }
            // 将图例隐藏
            Legend l = line_yuan_tds.getLegend();
            // Styling below is applied on every refresh, to the reused dataset as well as a new
            // one.
            l.setEnabled(false);

            // 样式美化----------------------------------------------------------
            set1.setDrawFilled(false);
            // Point colours follow the same tag-3 heater palette; the default uses the theme
            // colour.
            if (tag == 3) {
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                set1.setCircleColors(getResources().getColor(R.color.theme));
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);//设置线上的小点大小
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1f);
            set1.setValueFormatter((value, entry, i, viewPortHandler) -> {

                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_yuan_tds.invalidate();
        }

        //如果是jing tds
        if (isTds || isFirst) {
            // Refreshed when a jing-group radio set isTds, and also on the first load because
            // isFirst starts true. The bar radios and TDS-group radios clear isFirst, so after
            // that only the jing-group radios reach this block.
            LineDataSet set1;
            // The same reuse-or-create path as the yuan chart, so the animation also plays only
            // once here.
            if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set1.setValues(yValsJing);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(yValsJing, "");
                set1.setDrawFilled(true);
                set1.setLineWidth(1f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                // create a data object with the data sets
                LineData data = new LineData(set1);
                // set data
                line_jing_tds.setData(data);
                // 动画的方式呈现折线图
                line_jing_tds.animateX(1000);
            }
            // 将图例隐藏
            Legend l = line_jing_tds.getLegend();
            l.setEnabled(false);
            // 样式美化----------------------------------------------------------
            if (tag == 3) {
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                set1.setCircleColors(getResources().getColor(R.color.theme));
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);//设置线上的小点大小
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);
            set1.setValueFormatter((value, entry, i, viewPortHandler) -> {

                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            });
            line_jing_tds.invalidate();
        }


    }

    /**
     * Requests the line-chart series for the current period. It asks for "tds" for tags 1 and 4,
     * "water" for tag 2 and "gas" otherwise. The callback turns the response into
     * list_jing_tds/list_yuan_tds and calls setLineData with the requested period.
     */
    public void getWaterTds() {
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        // Captured for the same reason as in getWaterData: the response must be parsed and laid
        // out for the period it was requested with.
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both lists start empty for each response; the week bean is stored but adds no
                // values.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                if (requestPeriod.equals("week")) {
                    devicePanelTitanWaterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountWeekBean.class);
                } else {
                    if (requestPeriod.equals("month")) {
                        devicePanelTitanWaterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountMonthBean.class);
                        // For the gas heater only the yuan list is filled, one gas value per
                        // record, which matches the jing chart being hidden for tag 3.
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < devicePanelTitanWaterCountMonthBean.getData().size(); i++) {
                                list_yuan_tds.add(devicePanelTitanWaterCountMonthBean.getData().get(i).getGas());
                            }
                        } else {
                            for (int i = 0; i < devicePanelTitanWaterCountMonthBean.getData().size(); i++) {
                                // The jing value is the record's tds divided by its reports, and
                                // the yuan value is that average times 100.0 / 7.0. Example: tds
                                // 700 over 10 reports gives 70.0 for jing and 1000.0 for yuan.
                                list_jing_tds.add(devicePanelTitanWaterCountMonthBean.getData().get(i).getTds() / devicePanelTitanWaterCountMonthBean.getData().get(i).getReports());
                                list_yuan_tds.add(devicePanelTitanWaterCountMonthBean.getData().get(i).getTds() / devicePanelTitanWaterCountMonthBean.getData().get(i).getReports() * 100.0 / 7.0);
                            }
                        }
                    } else {
                        devicePanelTitanWaterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Titan_WaterCountDayBean.class);
                        if (product_type.equals("GasWaterHeater")) {
                            for (int i = 0; i < devicePanelTitanWaterCountDayBean.getData().size(); i++) {
                                list_yuan_tds.add(devicePanelTitanWaterCountDayBean.getData().get(i).getGas());
                            }
                        } else {
                            for (int i = 0; i < devicePanelTitanWaterCountDayBean.getData().size(); i++) {
                                list_jing_tds.add(devicePanelTitanWaterCountDayBean.getData().get(i).getTds() / devicePanelTitanWaterCountDayBean.getData().get(i).getReports());
                                list_yuan_tds.add(devicePanelTitanWaterCountDayBean.getData().get(i).getTds() / devicePanelTitanWaterCountDayBean.getData().get(i).getReports() * 100.0 / 7.0);
                            }
                        }
                    }
                }
                // The period passed here, not the current field value, picks both the slot layout
                // and the bean setLineData reads.
                setLineData(requestPeriod);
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
     * Device status updates are ignored; this screen changes only through HTTP responses and radio
     * selections.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Nothing to load here; initView does all the setup and fires the requests.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters in this method. The TDS lists are created before any request, because
     * callbacks clear them. tag and deviceId are read, and product_type set from tag, before the
     * requests that pass them. Views hidden per product are hidden before any data arrives.
     */
    @Override
    public void initView() {
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
        // Created first because the callbacks of both request methods clear these lists.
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

        // Every request passes deviceId, so it must be read before getTotalData and the two series
        // requests below.
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);

        // A missing extra gives 0, which leaves product_type unset.
        tag = getIntent().getIntExtra("tag", 0);
        // The bar list and the two float lists used by setAxisMaximun.
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();


        // Tags 1 and 4 are both purifiers; tag 4 only changes the total label and the jing chart
        // title.
        if (tag == 1 || tag == 4) {
            product_type = "WaterPurifier";
            // The label and title text for tags 1 and 4 are set twice, once through the activity's
            // resources and once through the application context's.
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
            // The dispenser has no TDS section: both line charts, their titles and their radio
            // groups are hidden, leaving the total and the bar chart.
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
            // This request runs here and again after the branch, so a dispenser or a heater sends
            // two TDS/gas requests on start.
            getWaterTds();

        } else if (tag == 3) {
            // The heater hides the week button and the jing chart, and shows a second unit label
            // for the yuan chart. It repaints the section dividers, radio groups and units in the
            // heater colour.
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
            // Like the dispenser branch, this sends an extra getWaterTds before the common one
            // below.
            getWaterTds();
            radio_heat();
        }
        // The title depends only on whether tag is 3.
        CommonTitleBar.Builder builder = new CommonTitleBar.Builder(this);
        commonTitleBar = builder
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();

        // All three requests start before the charts are styled below; each callback redraws its
        // chart when its response arrives.
        getTotalData();
        getWaterData();
        getWaterTds();

        // The bar chart, then yuan, then jing; jing last leaves the xAxis field on the jing chart.
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Maps the checked button to a period and flags, then refetches. The s_type values set here
     * are recomputed from tag at the start of getWaterData and getWaterTds, so only period and the
     * flags actually change the request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Bar group: day data for the bar chart. isFirst is cleared so a later TDS response
        // refreshes only the chart the flags select.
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
            // Week exists only in the bar group, and the heater hides it. isFirst is left as it
            // was.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            // Bar group: monthly data.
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
        } else if (checkedId == R.id.radio_tds_day) {//饮水机净水机tds
            // Yuan/TDS group: isTds false and isFirst false make setLineData redraw only the yuan
            // chart.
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
        } else if (checkedId == R.id.radio_jing_tds_day) {//净水器jing tds
            // Jing group: isTds true makes setLineData skip the yuan chart and redraw only the
            // jing chart with the new period.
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
}
