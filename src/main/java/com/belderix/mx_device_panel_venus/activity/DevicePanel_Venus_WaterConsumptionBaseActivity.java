/*
 * Shows one device's water, gas and TDS history as a bar chart and two line charts, chosen by the
 * intent's "tag" and "deviceId" extras. initView maps tag to a product type and styling, sends the
 * total, usage and TDS requests, then configures the three charts. getWaterData feeds the bar
 * chart through setChartData, getWaterTds feeds the raw and purified line charts through
 * setLineData, and getTotalData hands its response to disPlayTotalData. Radio changes set the
 * period field and the isTds/isFirst flags, then resend one request. Responses are parsed into
 * per-period beans held in fields, and the TDS and usage responses overwrite the same day and
 * month bean fields.
 */
package com.belderix.mx_device_panel_venus.activity;

import android.annotation.SuppressLint;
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
import com.belderix.mx_device_panel_venus.R;
import com.belderix.mx_device_panel_venus.bean.water_count.DevicePanel_Venus_WaterCountDayBean;
import com.belderix.mx_device_panel_venus.bean.water_count.DevicePanel_Venus_WaterCountMonthBean;
import com.belderix.mx_device_panel_venus.bean.water_count.DevicePanel_Venus_WaterCountWeekBean;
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
 * 饮用水能耗基类
 */
public class DevicePanel_Venus_WaterConsumptionBaseActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request type sent to the server ("water", "gas" or "tds"). getWaterData and getWaterTds each
     * recompute it from tag just before sending, so any earlier value is replaced.
     */
    private String s_type;
    /**
     * Device kind read from the "tag" intent extra, default 0: 1 and 4 map to WaterPurifier, 2 to
     * WaterDispenser, 3 to GasWaterHeater. No other value sets product_type, which then stays
     * null, and the equals calls on it in setChartData and setLineData would throw
     * NullPointerException.
     */
    private int tag;

    protected RelativeLayout ral_date;
    protected RelativeLayout ral_total;
    protected RelativeLayout ral_chart;
    protected TextView tv_lj;
    protected TextView vt_detial;
    protected TextView vt_tds;
    protected TextView vt_tds_jing;
    protected TextView vt_water_detial;
    protected TextView tv_total_water;
    protected TextView tv_bar_unit;
    protected TextView tv_yuan_unit;
    protected TextView tv_gas_water;
    protected BarChart mChart;
    protected LineChart line_yuan_tds;
    protected LineChart line_jing_tds;
    protected RadioGroup radio_date;
    protected RadioGroup radio_tds_date;
    protected RadioGroup radio_jing_tds_date;
    private RadioButton radio_day;
    private RadioButton radio_week;
    private RadioButton radio_month;
    private RadioButton radio_tds_day;
    private RadioButton radio_tds_month;
    /**
     * Marker views for the raw (Yuan) and purified (Jing) TDS line charts. Each is created in its
     * chart's init method and coloured there by tag.
     */
    XYMarkerView mvYuan;
    XYMarkerView mvJing;
    /**
     * Two-decimal format for the bar chart, created in initChart from setBarChartDecimaFormat. The
     * formatters that setChartData installs read it, so initChart must run before any bar label is
     * drawn.
     */
    DecimalFormat df;
    /**
     * One-decimal format ("#0.0") for line-chart axis labels, also created in initChart.
     * initYuanLineChart and initJingLineChart install formatters that read it.
     */
    DecimalFormat dfone;
    /**
     * Period that the next request uses: "day", "week" or "month". The request methods copy it
     * into a final local, so a later radio change cannot alter how an earlier response is parsed.
     */
    private String period = "day";
    protected String product_type;
    /**
     * Together these pick which line chart setLineData redraws: isTds false updates the raw chart,
     * and isTds or isFirst true updates the purified chart. At start both are drawn; a jing radio
     * sets both flags true, so only the purified chart changes.
     */
    private boolean isTds = false;
    private boolean isFirst = true;
    private View view_one;
    private View view_two;
    private View view_three;

    /**
     * Last parsed response for each period. A usage response and a TDS response for the same
     * period replace the same field, so setChartData and setLineData each read whichever arrived
     * last for their period.
     */
    private DevicePanel_Venus_WaterCountDayBean devicePanelVenusWaterCountDayBean;
    private DevicePanel_Venus_WaterCountWeekBean devicePanelVenusWaterCountWeekBean;
    private DevicePanel_Venus_WaterCountMonthBean devicePanelVenusWaterCountMonthBean;
    /**
     * Per-entry TDS values from the last TDS response, in the same order as that response's data
     * list. setLineData pairs index i here with getData().get(i) of the bean, so both must come
     * from the same response.
     */
    private List<Double> list_yuan_tds;
    private List<Double> list_jing_tds;
    /**
     * Scaled bar values collected by setChartData, one per data entry. Entries whose slot falls
     * outside the chart are still added.
     */
    List<Float> list;
    /**
     * Float copies of the plotted line values, rebuilt by setLineData and passed to setAxisMaximun
     * to set each line chart's left-axis ceiling.
     */
    List<Float> listYuanTds;
    List<Float> lisyJingTds;
    /**
     * Read from the "deviceId" intent extra in initView and sent with every request.
     */
    private String deviceId;
    private CommonTitleBar commonTitleBar;

    /**
     * Axis formatter for the raw TDS chart. DecimalFormat rounds half-even by default, so 12.34
     * gives "12.3" and 0.25 gives "0.2".
     */
    private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
    }

    /**
     * Fetches the device's total dose and passes the JSON to disPlayTotalData. Both failure
     * callbacks are empty, so a failed request changes nothing on screen.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(DevicePanel_Venus_WaterConsumptionBaseActivity.this, deviceId
                , product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // disPlayTotalData is empty in this class, so the total only appears on screen if
                // a subclass overrides it.
                LogUtil.d("==total_water", jsonObject.toString());
                disPlayTotalData(jsonObject);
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
     * Requests usage for the current period and redraws the bar chart from the response. Tags 1, 2
     * and 4 send "water"; any other tag, including 3, sends "gas".
     */
    private void getWaterData() {


        if (tag != 1 && tag != 4 && tag != 2) {
            s_type = "gas";
        } else {
            s_type = "water";
        }

        // Captured so the callback parses the response by the period it asked for. If the user
        // switches period before the reply, the reply is still stored in the matching bean.
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type
                , s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both TDS lists are emptied here, although setChartData does not read them. They
                // are refilled only by the next TDS response.
                list_yuan_tds.clear();
                list_jing_tds.clear();

                // Only the bean for the requested period is replaced. Beans for the other periods
                // keep their last response.
                if (requestPeriod.equals("week")) {
                    devicePanelVenusWaterCountWeekBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    devicePanelVenusWaterCountMonthBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountMonthBean.class);
                } else {
                    devicePanelVenusWaterCountDayBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountDayBean.class);
                }

                // Called with the captured period, so a week response is drawn as four weekly bars
                // even if period has since changed.
                setChartData(requestPeriod);
            }

            // Failures are ignored; the bar chart keeps its previous data.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * Bar value label. new BigDecimal(float) keeps the float's exact binary value before rounding,
     * so 1.005f, stored as about 1.00499999, rounds half-up to 1.00 and df prints "1.00".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }


    /**
     * Configures the bar chart once: no zoom, legend, shadow or right axis, a zero-based left
     * axis, and a rotated bottom x axis. Colours depend on tag, with 3 using the heater colour.
     */
    private void initChart() {
        // df comes from an overridable public method, so a subclass can change the bar-chart
        // number format without touching this method.
        df = setBarChartDecimaFormat();
        dfone = new DecimalFormat("#0.0");
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setScaleEnabled(false);
        mChart.getLegend().setEnabled(false);

        // The left axis carries the values. It has a dashed grid, a light translucent grid colour
        // and exactly five evenly spaced labels.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(0x300066A1);
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisLineWidth(1f);
        // The minimum is pinned at 0, so bars always rise from the baseline. setAxisMaximun only
        // moves the top.
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);


        // xLabels holds the bar chart's x axis. setChartData later sets its label count and value
        // formatter per period.
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        // Labels are rotated 60 degrees so the long date strings fit. The day view in setChartData
        // raises this to 65.
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);

        /**
         * tag == 3 热水器
         */
        if (tag == 3) {
            // Tag 3 uses the heater colour for the axis lines; every other tag uses the
            // radio-button checked colour. Label text is dark in both cases.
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
     * Configures the purified-TDS line chart: taps on, zoom off on both axes, extra offsets that
     * leave room for the marker, a five-label zero-based left axis and a rotated bottom x axis.
     * The marker colour depends on tag.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);
        line_jing_tds.setPinchZoom(true);
        // Extra offsets, in order left, top, right, bottom. The 35-unit top gap keeps the marker
        // view from being clipped at the highest point.
        line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_jing_tds.setScaleXEnabled(false);
        line_jing_tds.setScaleYEnabled(false);
        // Each line chart gets its own marker instance; setChartView binds it to the chart it is
        // drawn on.
        mvJing = new XYMarkerView(this);
        YAxis leftAxis = line_jing_tds.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        // This label formatter is replaced by setLineData with one that rounds half-up to one
        // decimal before formatting.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dfone.format(value);
            }
        });
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        YAxis rightAxis = line_jing_tds.getAxisRight();
        rightAxis.setEnabled(false);
        // xAxis is shared with initYuanLineChart. Because initView calls this method second, the
        // field ends up pointing at the purified chart's x axis.
        xAxis = line_jing_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setAxisLineWidth(1f);

        // Same colour split as the bar chart: tag 3 uses the heater colour; others use the checked
        // colour for axes and color_649c for the marker background.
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
     * Configures the raw-TDS line chart the same way as the purified one, except that it draws a
     * zero line and uses the method reference formatter formatOneDecimal.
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


        // The marker is created before the axis styling, but it is only attached inside the tag
        // branch below, where its colour is known.
        mvYuan = new XYMarkerView(this);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Unlike the purified chart, the raw chart draws its zero line.
        leftAxis.setDrawZeroLine(true);

        // Replaced later by setLineData's half-up formatter once data arrives.
        leftAxis.setValueFormatter((value, axis) -> formatOneDecimal(value, axis));


        YAxis rightAxis = line_yuan_tds.getAxisRight();
        rightAxis.setEnabled(false);
        // Reassigns the shared xAxis field to this chart's axis. initJingLineChart then overwrites
        // it.
        xAxis = line_yuan_tds.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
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
     * Shared axis fields: xLabels is the bar chart's x axis; xAxis holds whichever line chart's x
     * axis was configured last.
     */
    private XAxis xAxis, xLabels;


    /**
     * Left-axis label for the weekly bar view. It rounds half-up to two places via BigDecimal,
     * converts to float, then formats with df, so 2.345f, stored as about 2.34499, prints "2.34".
     */
    private String formatWeekAxisValue(float value, AxisBase axis) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }

    /**
     * Same rounding and format as the weekly formatter; the monthly view installs this one.
     */
    private String formatMonthAxisValue(float value, AxisBase axis) {

        return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

    }

    /**
     * Gives the day and month buttons of both radio groups the heater drawables and text colours.
     * The week button is hidden for tag 3, so it is not restyled.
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
     * Sets the axis top to the largest value plus a step matched to its size: 0.5 gives 0.6, 7
     * gives 8, 45 gives 55, 350 gives 450 and 1500 gives 2500. An empty list sets 0.1. A negative
     * maximum falls into the first branch.
     */
    private static void setAxisMaximun(List<Float> list, YAxis leftAxis) {
        // Collections.max needs a non-empty list; the lists passed in hold only floats from
        // parseFloat, so none are null.
        if (list.size() > 0) {
            Float listMax = Collections.max(list);
            if (listMax < 1f) {
                leftAxis.setAxisMaximum(listMax + 0.1f);
            } else if (listMax >= 1f && listMax < 10f) {
                leftAxis.setAxisMaximum(listMax + 1f);
            } else if (listMax >= 10f && listMax < 100f) {
                leftAxis.setAxisMaximum(listMax + 10f);
            } else if (listMax >= 100f && listMax < 1000f) {
                leftAxis.setAxisMaximum(listMax + 100f);
            } else {
                leftAxis.setAxisMaximum(listMax + 1000f);
            }

        } else {
            // With no values, a small ceiling keeps the chart from drawing an empty zero-height
            // range.
            leftAxis.setAxisMaximum(0.1f);
        }

    }

    /**
     * Rebuilds the bar chart for one period. It makes zero bars for 4 weeks, 6 months or 7 days,
     * then drops each data entry into a slot computed from the current date. Product type picks
     * the scale: purifier ×0.1, dispenser ×0.001, otherwise unscaled in most branches. Any period
     * other than week or month is drawn as days.
     */
    private void setChartData(String period) {

        // Dates in the day bean are parsed with this pattern; an entry whose date does not match
        // throws ParseException and is skipped.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<BarEntry> yVals;
        if (period.equals("week")) {
            // list is cleared per call, so it only holds values from this response.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            yVals = new ArrayList<>();
            ArrayList<String> lWeeks = new ArrayList<>();
            // Slot i starts at 0 and its label spans the week i weeks back; the labels are
            // reversed below so slot 0 is the oldest week and slot 3 the current one.
            for (int i = 0; i < 4; i++) {
                yVals.add(new BarEntry(i, 0f));
                lWeeks.add(simpleDateFormat.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-"
                        + simpleDateFormat.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));

            }

            Collections.reverse(lWeeks);
            mChart.getXAxis().setLabelCount(4);
            // Each entry's week number is compared with the current week number to find how many
            // weeks back it lies.
            for (int i = 0; i < devicePanelVenusWaterCountWeekBean.getData().size(); i++) {
                int week = devicePanelVenusWaterCountWeekBean.getData().get(i).getWeek();
                int water = devicePanelVenusWaterCountWeekBean.getData().get(i).getWater();
                // getWeek is weeks before now. For current week 20 and data week 18, getWeek is 2
                // and position is 1. For current week 1 and data week 51, getWeek is −50, so
                // position1 = 3 − (−50 + 52) = 1.
                int getWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week;
                int position = (3 - getWeek);
                int position1 = (3 - (getWeek + 52));
                if (product_type.equals("WaterPurifier")) {

                    // A negative difference means the data week belongs to the previous year, so
                    // position1 adds 52 weeks.
                    if (getWeek >= 0) {

                        LogUtil.d("==getWeekGetCurrentDate", MyDateUtil.getCurrentDate() + "Week===>" + week + "====>" + devicePanelVenusWaterCountWeekBean.toString());
                        LogUtil.d("==getWeek", "" + getWeek);
                        // Purifier entries with week 0 are not drawn but are still added to list
                        // below.
                        if (week != 0) {
                            if (position >= 0 && position < yVals.size()) {
                                yVals.get(position).setY(water * 0.1f);
                            }
                        }

                    } else {
                        if (week != 0) {
                            if (position1 >= 0 && position1 < yVals.size()) {
                                yVals.get(position1).setY(water * 0.1f);

                            }
                        }
                    }


                    // list gets the value even when its slot was out of range or week was 0.
                    list.add(water * 0.1f);

                } else if (product_type.equals("WaterDispenser")) {

                    // Dispenser values are scaled by 0.001 in both the same-year and previous-year
                    // cases.
                    if (getWeek >= 0) {
                        if (position >= 0 && position < yVals.size()) {
                            yVals.get(position).setY(water * 0.001f);
                        }
                    } else {
                        if (position1 >= 0 && position1 < yVals.size()) {
                            yVals.get(position1).setY(water * 0.001f);
                        }
                    }

                    list.add(water * 0.001f);

                } else {
                    // Other product types draw the raw value for same-year weeks, but the
                    // previous-year branch scales by 0.001.
                    if (getWeek >= 0) {
                        if (position >= 0 && position < yVals.size()) {
                            yVals.get(position).setY(water);
                        }
                    } else {
                        if (position1 >= 0 && position1 < yVals.size()) {
                            yVals.get(position1).setY(water * 0.001f);
                        }
                    }
                    list.add((float) water);
                }


            }


            /**
             * 重置坐标轴最大值
             */
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            // The ceiling call just above takes listYuanTds and the raw-TDS line chart's axis, so
            // it changes that line chart, not this bar chart.
            mChart.getAxisLeft().setValueFormatter((float value, AxisBase axis) -> formatWeekAxisValue(value, axis));
            // Labels map the bar index back to the date-range string; the bounds check returns ""
            // for any x outside 0..3 the chart may ask for.
            mChart.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lWeeks.size()) {
                    return lWeeks.get((int) value);
                } else
                    return "";
            });

        } else if (period.equals("month")) {


            // Six monthly bars with six labels; the labels come from MyDateUtil.getBeforMonth and
            // are reversed so slot 5 is the current month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();


            yVals = new ArrayList<>();
            ArrayList<String> lMonths = new ArrayList<>();

            for (int i = 0; i < 6; i++) {
                yVals.add(new BarEntry(i, 0f));
                lMonths.add("" + MyDateUtil.getBeforMonth(i));
            }
            Collections.reverse(lMonths);
            for (int i = 0; i < devicePanelVenusWaterCountMonthBean.getData().size(); i++) {

                // month is months before now. For current month 8 and data month 6 it is 2, so
                // position = 3.
                int month = MyDateUtil.GetMonth() - devicePanelVenusWaterCountMonthBean.getData().get(i).getMonth();

                double water = devicePanelVenusWaterCountMonthBean.getData().get(i).getWater();
                int position = (5 - month);
                // For a previous-year month the count wraps by 12. Current month 2 with data month
                // 11 gives month −9 and position1 = 5 − 3 = 2.
                int position1 = (5 - (month + 12));

                if (product_type.equals("WaterPurifier")) {


                    // Purifier values are scaled by 0.1, in both the same-year and wrapped cases.
                    if (month >= 0) {

                        if (position >= 0 && position < yVals.size()) {
                            yVals.get(position).setY((float) water * 0.1f);
                        }


                    } else {

                        if (position1 >= 0 && position1 < yVals.size()) {
                            yVals.get(position1).setY((float) water * 0.1f);
                        }

                    }

                    // Added even when neither slot was in range, so list can hold more values than
                    // there are bars.
                    list.add((float) water * 0.1f);
                } else if (product_type.equals("WaterDispenser")) {

                    // Dispenser and other types use the same-year or previous-year position, as
                    // for purifiers. A position outside the six slots is not drawn, though the
                    // value is still added to list.
                    int slot = month >= 0 ? position : position1;
                    if (slot >= 0 && slot < yVals.size()) {
                        yVals.get(slot).setY((float) water * 0.001f);
                    }

                    list.add((float) water * 0.001f);
                } else {

                    int slot = month >= 0 ? position : position1;
                    if (slot >= 0 && slot < yVals.size()) {

                        yVals.get(slot).setY((float) water);
                    }

                    list.add((float) water);
                }


            }

            /**
             * 重置坐标轴最大值
             */
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            // Left-axis labels for the monthly view use the two-decimal half-up formatter.
            mChart.getAxisLeft().setValueFormatter((float value, AxisBase axis) -> formatMonthAxisValue(value, axis));
            mChart.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lMonths.size()) {
                    return lMonths.get((int) value);
                } else
                    return "";
            });
            // Bottom offset leaves room under the rotated month labels.
            mChart.setExtraBottomOffset(10f);

        } else {
            // Day view: seven bars, the latest day in slot 6, labels from MyDateUtil.getBeforeDay
            // reversed so slot 0 is six days back.
            list.clear();
            mChart.setExtraBottomOffset(10f);

            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);

            yVals = new ArrayList<>();
            ArrayList<String> lDays = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                yVals.add(new BarEntry(i, 0f));
                lDays.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(lDays);

            // A null data list leaves all seven bars at zero; getWaterTds can also store a day
            // bean with null data.
            if (devicePanelVenusWaterCountDayBean.getData() != null) {
                for (int i = 0; i < devicePanelVenusWaterCountDayBean.getData().size(); i++) {
                    String days = devicePanelVenusWaterCountDayBean.getData().get(i).getDate();
                    double water = devicePanelVenusWaterCountDayBean.getData().get(i).getWater();

                    if (days != null) {
                        try {
                            // The getDatePoor result is subtracted from 6, so a result of 0 lands
                            // in slot 6; results outside 0..6 are not drawn.
                            int position = 6 - MyDateUtil.getDatePoor(simpleDateFormat.parse(MyDateUtil.getCurrentDate())
                                    , simpleDateFormat.parse(days));

                            // Purifier values are added to list even when the slot is out of
                            // range; the inner null checks repeat the outer one and always pass.
                            if (product_type.equals("WaterPurifier")) {
                                if (days != null) {
                                    if (position >= 0 && position < yVals.size()) {
                                        yVals.get(position).setY((float) water * 0.1f);
                                    }
                                }
                                list.add((float) water * 0.1f);
                            } else if (product_type.equals("WaterDispenser")) {
                                if (days != null) {
                                    if (position >= 0 && position < yVals.size()) {
                                        yVals.get(position).setY((float) water * 0.001f);
                                    }
                                    list.add((float) water * 0.001f);
                                }
                            } else {
                                if (days != null) {
                                    if (position >= 0 && position < yVals.size()) {
                                        yVals.get(position).setY((float) water);
                                    }
                                    list.add((float) water);
                                }
                            }

                        } catch (ParseException e) {
                            // A bad date skips only this entry; the loop continues with the next
                            // one.
                            e.printStackTrace();
                        }
                    }

                }
            }

            /**
             * 重置坐标轴最大值
             */
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());

            // Day-view left-axis formatter; it logs each value and rounds half-up to two places
            // before formatting.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    LogUtil.d("===value", "" + value);
                    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
            mChart.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lDays.size()) {
                    return lDays.get((int) value);
                } else
                    return "";
            });
        }

        // One data set for all bars; tag 3 uses the heater colour for bars and values, other tags
        // use bar_color.
        BarDataSet set1 = new BarDataSet(yVals, "");
        if (tag == 3) {
            set1.setColors(getResources().getColor(R.color.heater_main_color));
            set1.setValueTextColor(getResources().getColor(R.color.heater_main_color));
        } else {
            set1.setColors(getResources().getColor(R.color.bar_color));
            set1.setValueTextColor(getResources().getColor(R.color.bar_color));
        }
        set1.setDrawValues(true);
        set1.setValueTextSize(12f);


        BarData data = new BarData(set1);
        // Bar width is in x-axis units, so each bar takes a fifth of its one-unit slot.
        data.setBarWidth(0.2f); // set custom bar width

        // Value labels above bars go through formatBarValue, which rounds half-up to two decimals.
        data.setValueFormatter((float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) -> formatBarValue(value, entry, dataSetIndex, viewPortHandler));
        mChart.setData(data);
        // Highlighting is turned off after the data is set, so tapping a bar selects nothing.
        set1.setHighlightEnabled(false);
        mChart.invalidate();
    }

    /**
     * Rebuilds the TDS line charts from list_jing_tds and list_yuan_tds. "month" gives six monthly
     * points; any other period gives 30 daily points. Index i of each list is paired with entry i
     * of the matching bean to find its slot. isTds and isFirst decide which charts are redrawn.
     */
    private void setLineData(String period) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();


        // Month view: both series start as six zero points, and the reversed labels put the
        // current month at index 5.
        if (period.equals("month")) {

            ArrayList<String> lMonths = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                yVals1.add(new Entry(i, 0f));
                yVals2.add(new Entry(i, 0f));
                lMonths.add("" + MyDateUtil.getBeforMonth(i));
            }


            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(lMonths);

            // list_jing_tds is empty for the gas heater, so this loop only runs for other
            // products.
            for (int i = 0; i < list_jing_tds.size(); i++) {
                int month = MyDateUtil.GetMonth() - devicePanelVenusWaterCountMonthBean.getData().get(i).getMonth();
                if (month >= 0) {
                    // Same-year months use slot 5 − month. A month more than five back has a
                    // negative slot and is skipped, but it is still added to lisyJingTds.
                    if ((5 - month) >= 0) {
                        yVals1.get(5 - month).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    // month_size equals month + 12, and 5 − month_size is used as an index with no
                    // range check, so it must lie in 0..5. Current month 2 with data month 11
                    // gives month_size 3 and slot 2.
                    int month_size = 12 - (devicePanelVenusWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth());
                    yVals1.get(5 - month_size).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                }

                // Float.parseFloat(String.valueOf(d)) turns the Double into a float; every value
                // is collected for the axis ceiling whether or not it was drawn.
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }


            // Raw-TDS points follow the same month mapping; for the gas heater this list holds gas
            // values instead.
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                float tds = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));
                int month = MyDateUtil.GetMonth() - devicePanelVenusWaterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", "" + month);
                if (month >= 0) {
                    int position = 5 - month;
                    if (position >= 0) {

                        yVals2.get(position).setY(tds);
                    }
                } else {
                    int month_size = 12 - (devicePanelVenusWaterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth());
                    yVals2.get(5 - month_size).setY(tds);

                }
                listYuanTds.add(tds);


            }

            // Only purifiers and the heater get headroom from the raw-water values on this axis.
            // The purified axis below always gets it.
            if (product_type.equals("WaterPurifier") || product_type.equals("GasWaterHeater")) {
                // The purified axis ceiling is set from lisyJingTds for every product type.
                setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            }

            // The half-up formatter replaces the one from initYuanLineChart, so 2.25 rounds to 2.3
            // here rather than 2.2.
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());

            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
            });
            // Both x axes share lMonths; values outside 0..5 get an empty label.
            line_yuan_tds.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lMonths.size()) {
                    return lMonths.get((int) value);
                } else
                    return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((float value, AxisBase axis) -> {

                if ((int) value >= 0 && (int) value < lMonths.size()) {
                    return lMonths.get((int) value);
                } else
                    return "";
            });
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);
        } else {
            // Day view: 30 zero points per series, labels from getBeforeDay(0..29) reversed so
            // index 29 is today, with seven labels forced along the axis.
            ArrayList<String> lds = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            for (int i = 0; i < 30; i++) {
                yVals1.add(new Entry(i, 0f));
                yVals2.add(new Entry(i, 0f));
                lds.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(lds);

            line_yuan_tds.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lds.size()) {
                    return lds.get((int) value);
                } else
                    return "";
            });

            line_jing_tds.getXAxis().setValueFormatter((float value, AxisBase axis) -> {
                if ((int) value >= 0 && (int) value < lds.size()) {
                    return lds.get((int) value);
                } else
                    return "";
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);

            // Each entry's date must match this pattern; a mismatch throws ParseException and
            // skips only that entry.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd");

            /**
             * 净水
             */
            for (int i = 0; i < list_jing_tds.size(); i++) {


                // The parse, list access and date difference sit inside one try, so a
                // ParseException skips the value entirely, including from lisyJingTds.
                try {
                    String days = devicePanelVenusWaterCountDayBean.getData().get(i).getDate();
                    if (days != null) {
                        float tds = Float.parseFloat(String.valueOf(list_jing_tds.get(i)));
                        // The slot is 29 minus MyDateUtil.differentDays(date, today). A result of
                        // 0 is slot 29 and 29 is slot 0; anything else is not drawn.
                        int position = 29 - MyDateUtil.differentDays(simpleDateFormat.parse(days)
                                , simpleDateFormat.parse(MyDateUtil.getCurrentDate()));
                        if (position >= 0 && position < yVals1.size()) {
                            yVals1.get(position).setY(tds);
                        }
                        // Only entries with a non-null date are collected, so the axis ceiling
                        // ignores undated values.
                        lisyJingTds.add(tds);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 原水
             */
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                // The raw value is parsed before the try, so it is computed even when the date is
                // null or fails to parse.
                float tds = Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));
                try {

                    String days = devicePanelVenusWaterCountDayBean.getData().get(i).getDate();
                    if (days != null) {
                        int position = 29 - MyDateUtil.differentDays(simpleDateFormat.parse(days)
                                , simpleDateFormat.parse(MyDateUtil.getCurrentDate()));


                        if (position >= 0 && position < yVals2.size()) {

                            yVals2.get(position).setY(tds);
                        }

                        listYuanTds.add(tds);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // In the day view only the purifier gets a data-based ceiling on the purified axis;
            // the raw axis below gets one for every product type.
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
                    LogUtil.d("===value", "" + value);
                    return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });

        }
        // set1 belongs to the purified chart (yVals1) and set2 to the raw chart (yVals2).
        LineDataSet set1;
        LineDataSet set2;

        // The raw chart is redrawn whenever the purified radio group did not trigger this update.
        if (!isTds) {
            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                // If the chart already holds a data set, its points are swapped in place and both
                // notify calls make the chart recompute its ranges; a new set is built only the
                // first time.
                set2 = (LineDataSet) line_yuan_tds.getData()
                        .getDataSetByIndex(0);
                set2.setValues(yVals2);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(yVals2, "");
                set2.setLineWidth(0.5f);


                if (tag == 3) {
                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set2.setColor(getResources().getColor(R.color.color_649c));
                }

                LineData data2 = new LineData(set2);
                line_yuan_tds.setData(data2);
                // The one-second x animation runs only when the data set is first created, not on
                // later period changes.
                line_yuan_tds.animateX(1000);

            }
            // The styling below runs on both paths, so a reused data set is restyled the same way
            // each time.
            line_yuan_tds.getLegend().setEnabled(false);

            set2.setDrawFilled(false);
            if (tag == 3) {
                set2.setCircleColors(getResources().getColor(R.color.heater_main_color));
            } else {
                set2.setCircleColors(getResources().getColor(R.color.theme));
            }

            set2.setDrawCircles(true);//折点是否转换为园
            set2.setCircleRadius(2f);//折点园半径
            set2.setDrawValues(false);
            set2.setDrawFilled(false);
            set2.setDrawCircleHole(false);
            // This 1f width overrides the 0.5f set when the data set was created.
            set2.setLineWidth(1f);
            // Point values are hidden by setDrawValues(false), so this one-decimal formatter only
            // matters if values are turned on.
            set2.setValueFormatter((float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) -> {

                        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                        return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP)
                                .doubleValue());
                    }
            );
            line_yuan_tds.invalidate();
        }

        // isFirst keeps this true for the first load and for the purified radio group; the other
        // radios clear isFirst, so they leave this chart unchanged.
        if (isTds || isFirst) {
            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_jing_tds.getData()
                        .getDataSetByIndex(0);
                set1.setValues(yVals1);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                // setDrawFilled(true) here is reversed by setDrawFilled(false) further down, so
                // the line is drawn without a fill.
                set1 = new LineDataSet(yVals1, "");
                set1.setDrawFilled(true);
                set1.setLineWidth(1f);

                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));

                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }

                LineData data = new LineData(set1);

                line_jing_tds.setData(data);
                // As with the raw chart, the animation plays only when the data set is first
                // created.
                line_jing_tds.animateX(1000);

            }
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3) {
                set1.setCircleColors(getResources().getColor(R.color.heater_main_color));

            } else {
                set1.setCircleColors(getResources().getColor(R.color.theme));
            }

            set1.setDrawCircles(true);//折点是否转换为园
            set1.setCircleRadius(2f);//折点园半径
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);
            // Values are hidden here too, so this formatter has no visible effect while
            // setDrawValues stays false.
            set1.setValueFormatter((float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .doubleValue());
            });

            line_jing_tds.invalidate();
        }
    }


    /**
     * Binds the views, reads deviceId and tag, creates the lists, applies the styling and texts
     * for the product type, then builds the title bar. It sends the total, usage and TDS requests,
     * then configures the three charts. The lists must exist before any response handler runs,
     * since the handlers clear and fill them.
     */
    @Override
    public void initView() {


        ral_date = findViewById(R.id.ral_date);
        vt_water_detial = findViewById(R.id.vt_water_detial);
        ral_total = findViewById(R.id.ral_total);
        ral_chart = findViewById(R.id.ral_chart);
        // The TDS lists are created here rather than at declaration, so they stay null until
        // initView runs.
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

        // Both extras are read before the tag branch below, because product_type and s_type depend
        // on tag.
        this.deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        tag = getIntent().getIntExtra("tag", 0);

        // Created before the requests below are sent, since setChartData and setLineData clear and
        // fill them.
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();

        // Tags 1 and 4 are both purifiers; 4 differs only in its total-label text and purified-TDS
        // title.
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
            // The dispenser hides all TDS views and both TDS radio groups, leaving only the usage
            // bar chart.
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
            // For tags 2 and 3 getWaterTds is called here and again near the end of initView, so
            // two identical TDS requests are sent.
            getWaterTds();
        } else if (tag == 3) {
            // The heater hides the week button, the first divider, the purified chart and its
            // radio group, and colours the labels with the heater colour.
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
        // Title text depends on tag: tag 3 gets the query-info string, others the water-query
        // string.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
                .setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
        // The requests are sent before the charts are configured; df, dfone and both marker views
        // only exist once initChart and the line-chart init methods have run.
        getTotalData();
        getWaterData();
        getWaterTds();
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * Empty here; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Receives the raw total-dose response from getTotalData. It does nothing in this class, so
     * only a subclass override shows the total.
     */
    public void disPlayTotalData(JSONObject json) {

    }

    /**
     * Device updates passed to this panel are ignored here.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {

    }


    /**
     * Layout that holds every view id bound in initView.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_venus_activity_water_consumption;
    }

    /**
     * Handles all three radio groups. The usage group resends getWaterData, and the raw and
     * purified TDS groups resend getWaterTds with isTds and isFirst set so that setLineData
     * redraws only the matching chart. The type actually sent is recomputed from tag inside the
     * request method.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Day and month in the usage group clear isTds and isFirst, so the next TDS redraw touches
        // only the raw chart.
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
            // Week leaves isFirst as it was, so if it is chosen before any other radio, a later
            // TDS update still redraws both line charts.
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
     * Only calls the superclass; pending requests are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Public and non-final, so a subclass can supply another bar-chart pattern; initChart reads it
     * once.
     */
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.00");
    }

    /**
     * Requests TDS (purifier), water (dispenser) or gas (any other tag) for the current period and
     * fills list_jing_tds and list_yuan_tds for setLineData. A week response is stored but fills
     * neither list, and setLineData then draws it as the 30-day view.
     */
    public void getWaterTds() {
        //设置接口调用参数：tds、water、gas
        if (tag == 1 || tag == 4) {
            s_type = "tds";
        } else if (tag == 2) {
            s_type = "water";
        } else {
            s_type = "gas";
        }
        // Captured like in getWaterData, so a reply is parsed and drawn by the period it was
        // requested for.
        final String requestPeriod = period;
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, requestPeriod, product_type
                , s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Clearing first keeps values from an earlier response out of the new series.
                list_yuan_tds.clear();
                list_jing_tds.clear();

                if (requestPeriod.equals("week")) {
                    devicePanelVenusWaterCountWeekBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountWeekBean.class);
                } else if (requestPeriod.equals("month")) {
                    // The month bean field is shared with getWaterData, so this TDS response
                    // replaces any usage data stored there.
                    devicePanelVenusWaterCountMonthBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountMonthBean.class);
                    // The heater puts its gas values in the raw series and leaves the purified
                    // series empty.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < devicePanelVenusWaterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(devicePanelVenusWaterCountMonthBean.getData().get(i).getGas());
                        }
                    } else {
                        for (int i = 0; i < devicePanelVenusWaterCountMonthBean.getData().size(); i++) {
                            // Purified TDS is the average per report, and raw TDS is that average
                            // × 100 / 9. For tds 900 and 10 reports: 90 purified, 1000 raw.
                            list_jing_tds.add(devicePanelVenusWaterCountMonthBean.getData().get(i).getTds()
                                    / devicePanelVenusWaterCountMonthBean.getData().get(i).getReports());
                            list_yuan_tds.add(devicePanelVenusWaterCountMonthBean.getData().get(i).getTds()
                                    / devicePanelVenusWaterCountMonthBean.getData().get(i).getReports() * 100d / 9d);
                        }
                    }

                } else {
                    // Any period other than week or month is stored in the day bean, the same
                    // field setChartData reads for the day bars.
                    devicePanelVenusWaterCountDayBean = JSON.parseObject(jsonObject.toString()
                            , DevicePanel_Venus_WaterCountDayBean.class);
                    // An explicit null check here lets a null data list leave both series empty
                    // instead of failing in the loops.
                    if (devicePanelVenusWaterCountDayBean.getData() == null) {
                        // A null data list leaves both series empty.
                    } else if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < devicePanelVenusWaterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(devicePanelVenusWaterCountDayBean.getData().get(i).getGas());
                        }
                    } else {
                        for (int i = 0; i < devicePanelVenusWaterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add(devicePanelVenusWaterCountDayBean.getData().get(i).getTds()
                                    / devicePanelVenusWaterCountDayBean.getData().get(i).getReports());
                            list_yuan_tds.add(devicePanelVenusWaterCountDayBean.getData().get(i).getTds()
                                    / devicePanelVenusWaterCountDayBean.getData().get(i).getReports() * 100d / 9d);
                        }
                    }
                }
                // Runs even when both lists are empty, which resets the charts to zero points.
                setLineData(requestPeriod);
            }

            // Failures are ignored; the line charts keep their previous points.
            @Override
            public void onHttpFail(int i, String s) {

            }

            @Override
            public void onServerFail(JSONObject jsonObject) {

            }
        });
    }


}
