/*
 * Shows a device's electricity usage as a line chart on a device control panel screen. initView
 * binds the views and their click handlers, and initData needs it to have run first because it
 * uses mChartWater. initData then styles the chart, draws a flat placeholder line, and requests
 * the device's total electricity by the id from the inherited dataBean. On success the JSON is
 * mapped to TotalElectricBean and, on the UI thread, replaces the chart data. On failure the
 * request is only logged and the placeholder stays.
 */
package com.belderix.mx_device_panel_tetris.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.belderix.mx_device_panel_tetris.R;
import com.belderix.mx_device_panel_tetris.bean.TotalElectricBean;
import com.belderix.mx_lib_base.widget.XYMarkerView;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePanelTetrisSelfAdaptionActivity extends BaseDeviceControlPanelActivity {
    private ImageView           iv_back;//返回按钮
    private ImageView           iv_water_analysis_prompt;//总用电量  问号提示
    private ImageView           iv_daily_time_period_prompt;//二分钟用电量 问号提示
    private LineChart           mChartWater;
    /**
     * Formats with one decimal place and at least one integer digit: 12.34 gives "12.3" and 0
     * gives "0.0". Both left-axis formatters share it.
     */
    private DecimalFormat       dfone = new DecimalFormat("#0.0");//0.0

    /**
     * 格式化热水数据 y轴左侧
     * @param value
     * @param axis
     * @return
     */
    private String formatWaterValue(float value, AxisBase axis) {
        // The axis argument is ignored, so every left-axis label is formatted the same way.
        return dfone.format(value);
    }

    /**
     * 返回键
     * @param view
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 获取总电量
     * @param deviceId
     */
    private void getTotalElectric(String deviceId) {
        // The activity is passed as the request's context, and the anonymous callback receives one
        // of the three outcomes.
        HttpRequestManager.getInstance().getTotalElectric(this, deviceId, new IHttpResponse() {
            @Override
            public void onHttpFail(int i, String s) {
                // The error code and message are joined with no separator, so code 500 with
                // message "err" logs "500err".
                LogUtil.w(i + s);
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
                LogUtil.w(jsonObject.toString());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                // Converts the org.json object to text so fastjson can bind it to the bean.
                TotalElectricBean bean = JSON.parseObject(jsonObject.toString(), TotalElectricBean.class);
                LogUtil.w(bean.toString());
                // The chart is an Android view, so it must be changed on the main thread whatever
                // thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLineData(bean);
                    }
                });
            }
        });
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Uses a bare intent with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DevicePanelTetrisSelfAdaptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_tetris_self_adaption_activity;
    }

    @Override
    public void initData() {
        // The chart is styled before any data is set, and the mock line gives it something to draw
        // until the response arrives.
        initChartWater();
        mockData();
        getTotalElectric(dataBean.getDevice_id());
    }

    @Override
    public void initView() {
        mChartWater = (LineChart) this.findViewById(R.id.chart_water);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_water_analysis_prompt = (ImageView) this.findViewById(R.id.iv_water_analysis_prompt);
        iv_daily_time_period_prompt = (ImageView) this.findViewById(R.id.iv_daily_time_period_prompt);
        // Listeners are attached only after findViewById, because initEvent needs non-null views.
        initEvent();
    }

    /**
     * 热水用水分析 X轴时间设置
     */
    private void initChartWater() {
        // 自定义悬浮View
        XYMarkerView mv = new XYMarkerView(this);
        // 图表交互
        mChartWater.setTouchEnabled(true);
        mChartWater.setPinchZoom(true);
        // 设置大小边距
        mChartWater.setExtraOffsets(15, 35f, 25f, 0);
        // 是否可以缩放
        mChartWater.setScaleXEnabled(false);
        mChartWater.setScaleYEnabled(false);
        // 获取X轴
        XAxis xAxis = mChartWater.getXAxis();
        // 获取Y轴
        YAxis yAxis = mChartWater.getAxisLeft();
        yAxis.setDrawLabels(true);
        // The axis is anchored at zero, and a forced label count of 6 places evenly spaced labels
        // that include the minimum and the maximum.
        yAxis.setStartAtZero(true);
        //设置Y轴坐标数量
        yAxis.setLabelCount(6, true);
        //是否绘制网格线
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineWidth(1f);
        //设置虚线样式
        yAxis.enableGridDashedLine(10f, 10f, 0);
        yAxis.setDrawZeroLine(true);
        //设置Y轴数值格式
        yAxis.setValueFormatter((value, axis) -> {
            return formatWaterValue(value, axis);
        });
        //右轴不显示
        mChartWater.getAxisRight().setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //字体倾斜一定的角度
        xAxis.setLabelRotationAngle(60);
        //是否绘制网格线
        xAxis.setDrawGridLines(false);
        //是否绘制轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(1f);

        // 自定义颜色
        yAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
        yAxis.setTextColor(getResources().getColor(R.color.dark));
        xAxis.setTextColor(getResources().getColor(R.color.heater_main_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));

        // Passing null removes the description text from the chart's corner.
        mChartWater.setDescription(null);
        // 自定义标签调整
        mv.setChartView(mChartWater);
        mv.setBackColor(getResources().getColor(R.color.heater_main_color));
        // The marker appears over an entry when it is highlighted by touch.
        mChartWater.setMarker(mv);
        mChartWater.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Each x unit stands for two hours and the product is truncated: x 3 gives index 6
                // and "06:00", x 6.5 gives "13:00", and x 12 gives "24:00".
                int index = (int) (value * 2);
                // Single-digit hours are padded with a zero, so index 4 becomes "04:00".
                if (index < 10) {
                    return "0" + index + ":00";
                } else {
                    return index + ":00";
                }
            }
        });
    }

    /**
     * 事件
     */
    private void initEvent() {
        iv_back.setOnClickListener(view -> onBackClicked(view));
        iv_water_analysis_prompt.setOnClickListener(view -> {

        });
        iv_daily_time_period_prompt.setOnClickListener(view -> {

        });
    }

    /**
     * 模拟热水折线数据
     */
    private void mockData() {
        List<Entry> entry = new ArrayList<>();
        // Seven zero points at x 0, 2, … 12 span the labels 00:00 to 24:00.
        entry.add(new Entry(0.0f, 0));
        entry.add(new Entry(2.0f, 0));
        entry.add(new Entry(4.0f, 0));
        entry.add(new Entry(6.0f, 0));
        entry.add(new Entry(8.0f, 0));
        entry.add(new Entry(10.0f, 0));
        entry.add(new Entry(12.0f, 0));
        // 折线样式设置
        LineDataSet lineDataSet = new LineDataSet(entry, "");
        LineData lineData = new LineData(lineDataSet);
        mChartWater.setData(lineData);
    }

    /**
     * 热水折线渲染
     */
    @SuppressLint("NewApi")
    private void setLineData(TotalElectricBean bean) {
        List<Entry> entry = new ArrayList<>();
        // If the list is empty, only the leading zero point below is plotted.
        List<TotalElectricBean.DataBean> data = bean.getData();
        // 0.00点偏移
        entry.add(new Entry(0, 0f));
        for (int i = 0; i < data.size(); i++) {
            // Item i is placed at x i+1. Three items give x 0 to 3, labelled 00:00, 02:00, 04:00
            // and 06:00.
            entry.add(new Entry(i + 1, data.get(i).getCount()));
        }
        // 折线样式设置
        LineDataSet lineDataSet = new LineDataSet(entry, "");
        lineDataSet.setDrawFilled(false);
        lineDataSet.setColor(getResources().getColor(R.color.heater_main_color));
        lineDataSet.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
        //绘制圆点并设置圆点半径
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleRadius(2f);
        //不显示数值
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(false);
        //不绘制圆点中心的空洞
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(1f);
        //折线上的数值
        lineDataSet.setValueFormatter((value, entry1, dataSetIndex, viewPortHandler) -> {
            BigDecimal bg = new BigDecimal(value);
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            return decimalFormat.format(bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        });
        LineData lineData = new LineData(lineDataSet);

        // Replaces the formatter set in initChartWater with one that rounds half-up to one decimal
        // before formatting with dfone.
        mChartWater.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                BigDecimal bg = new BigDecimal(value);
                return dfone.format(bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        });
        Legend legend = mChartWater.getLegend();
        // The dataset label is empty, so the legend is hidden.
        legend.setEnabled(false);
        // Sets the bottom offset, which initChartWater left at 0, to 10.
        mChartWater.setExtraBottomOffset(10);
        // Replaces the mock data set in mockData.
        mChartWater.setData(lineData);
        // Animates along x over 1000 ms, which also redraws the chart with the new data.
        mChartWater.animateX(1000);
    }
}
