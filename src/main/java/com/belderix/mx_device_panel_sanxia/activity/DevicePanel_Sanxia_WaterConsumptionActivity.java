/*
 * Shows consumption statistics for one device as two bar charts and two line charts, choosing
 * units, labels and colours from the integer "tag" in the launching intent. initView maps tag to a
 * product type, starts a totals request and three series requests through HttpRequestManager, then
 * configures the charts. Each success callback parses the JSON with fastjson into a day, week or
 * month bean and passes it to setChartData, setTotalPurChartData or setLineData, which place
 * values into fixed slots counted back from today. The shared period field picks both the bean
 * type parsed and the layout drawn, and the radio groups change it before re-requesting.
 */
package com.belderix.mx_device_panel_sanxia.activity;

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
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountDayBean;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountMonthBean;
import com.belderix.mx_device_panel_sanxia.bean.water_count.DevicePanel_Sanxia_WaterCountWeekBean;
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
 * Registered as the OnCheckedChangeListener of three radio groups in initView, so every period
 * button on the screen arrives in onCheckedChanged, which sets period and re-issues one of the
 * three series requests.
 */
public class DevicePanel_Sanxia_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
  public static final String TAG = "Sanxia_WaterConsumption";
  private CommonTitleBar commonTitleBar;

  protected TextView tv_total_water, tv_gas_water, vt_tds, vt_detial, tv_bar_unit, tv_yuan_unit, tv_total_pur_unit, tv_lj;
  protected TextView vt_tds_jing;

  /**
   * Request period shared by getWaterData, getTotalPurWaterData and getWaterTds; each callback
   * reads it again when its response arrives, so it decides both the bean class parsed and the
   * chart layout drawn. The values used are "day", "week" and "month"; any other string takes the
   * day path in every callback and setter.
   */
  private String period = "day";
  private BarChart mChart;
  private LineChart line_yuan_tds;
  private LineChart line_jing_tds;
  private BarChart chart_total_pur_water;
  /**
   * Latest beans for mChart and the line charts. getWaterData and getWaterTds both write these
   * same three fields, so setLineData indexes whichever bean for its period was written last.
   */
  private DevicePanel_Sanxia_WaterCountDayBean waterCountDayBean;
  private DevicePanel_Sanxia_WaterCountWeekBean waterCountWeekBean;
  private DevicePanel_Sanxia_WaterCountMonthBean waterCountMonthBean;
  /**
   * Separate beans for chart_total_pur_water, written only by the getTotalPurWaterData callback
   * and read only by setTotalPurChartData.
   */
  private DevicePanel_Sanxia_WaterCountDayBean totalPurCountDayBean;
  private DevicePanel_Sanxia_WaterCountWeekBean totalPurCountWeekBean;
  private DevicePanel_Sanxia_WaterCountMonthBean totalPurCountMonthBean;
  private RadioButton radio_total_pur_day;
  private RadioButton radio_total_pur_week;
  private RadioButton radio_total_pur_month;
  private RadioButton radio_tds_day;
  private RadioButton radio_tds_month;
  /**
   * Together with isFirst, selects which line charts setLineData refreshes: the chart drawn from
   * yuan values only while isTds is false, the jing chart only while isTds or isFirst is true. The
   * defaults make the first response refresh both.
   */
  private boolean isTds = false;
  private boolean isFirst = true;
  private RadioButton radio_month;
  private RadioButton radio_day, radio_week;
  private RadioGroup radio_date;
  private RadioGroup radio_tds_date;
  private RadioGroup radio_jing_tds_date;

  /**
   * Per-entry values computed by getWaterTds for the two line charts, kept index-aligned with the
   * data list of the bean parsed in the same callback. Every success callback clears them,
   * including those that never refill them.
   */
  private List<Double> list_yuan_tds;
  private List<Double> list_jing_tds;
  private XAxis xLabels;
  private String s_type;
  private XAxis xAxis;
  private String product_type;
  private String deviceId;
  private View view_one, view_two, view_three;
  /**
   * Intent extra that picks the product branch: 1 and 4 give "WaterPurifier", 2 gives
   * "WaterDispenser", 3 gives "GasWaterHeater". It also selects colours in every chart init and in
   * each data setter.
   */
  private int tag;
  /**
   * Scaled values of the bars last drawn on mChart; totalPurList below plays the same role for
   * chart_total_pur_water. Both are read only by setAxisMaximun to size the left axis.
   */
  List<Float> list;
  List<Float> totalPurList;
  /**
   * Line-chart counterparts of list, refilled by setLineData and passed to setAxisMaximun.
   */
  List<Float> listYuanTds;
  List<Float> lisyJingTds;
  /**
   * Two-decimal and one-decimal formats created in initChart; every value and axis formatter
   * installed on the four charts calls one of them.
   */
  DecimalFormat df;
  DecimalFormat dfone;
  /**
   * Markers attached to the line charts in initJingLineChart and initYuanLineChart, with a
   * background colour chosen by tag.
   */
  XYMarkerView mvJing;
  XYMarkerView mvYuan;

  @Override
  public int getLayoutResId() {
    return R.layout.device_panel_sanxia_activity_water_consumption;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initView() {
    dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
    list_yuan_tds = new ArrayList<>();
    list_jing_tds = new ArrayList<>();
    line_yuan_tds = (LineChart) findViewById(R.id.line_yuan_tds);
    line_jing_tds = (LineChart) findViewById(R.id.line_jing_tds);
    mChart = (BarChart) findViewById(R.id.chart_water);
    chart_total_pur_water = (BarChart) findViewById(R.id.chart_total_pur_water);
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
    view_three = (View) findViewById(R.id.view_three);
    vt_detial = (TextView) findViewById(R.id.vt_detial);
    radio_day = (RadioButton) findViewById(R.id.radio_day);
    radio_week = (RadioButton) findViewById(R.id.radio_week);
    radio_month = (RadioButton) findViewById(R.id.radio_month);
    radio_total_pur_day = (RadioButton) findViewById(R.id.radio_total_pur_day);
    radio_total_pur_week = (RadioButton) findViewById(R.id.radio_total_pur_week);
    radio_total_pur_month = (RadioButton) findViewById(R.id.radio_total_pur_month);
    radio_tds_day = (RadioButton) findViewById(R.id.radio_tds_day);
    radio_tds_month = (RadioButton) findViewById(R.id.radio_tds_month);
    deviceId = getIntent().getStringExtra("deviceId");
    tv_lj = (TextView) findViewById(R.id.tv_lj);
    tv_total_pur_unit = (TextView) findViewById(R.id.tv_total_pur_unit);
    // Defaults to 0 when the extra is missing; 0 or any value other than 1 to 4 matches no case
    // below and leaves product_type unset.
    tag = getIntent().getIntExtra("tag", 0);
    list = new ArrayList<>();
    totalPurList = new ArrayList<>();
    listYuanTds = new ArrayList<>();
    lisyJingTds = new ArrayList<>();
    // Each case fixes product_type, which all requests send and several callbacks branch on, and
    // then adjusts texts, colours and visibility. Cases 1 and 4 share one branch that differs only
    // in the labels set under the tag == 4 test.
    switch (tag) {
      case 1:
      case 4:
        product_type = "WaterPurifier";
        if (tag == 4) {
          tv_lj.setText(R.string.clover_total_pur);
          vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
        } else {
          tv_lj.setText(getResources().getString(R.string.clover_total_pur));
        }

        view_two.setBackgroundColor(getResources().getColor(R.color.color_649c));
        view_three.setBackgroundColor(getResources().getColor(R.color.color_649c));
        radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
        radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group));
        vt_detial.setText(getResources().getString(R.string.water_detial));
        vt_tds.setText(getResources().getString(R.string.tap_water_tds));
        tv_bar_unit.setText(getResources().getString(R.string.chu_unit));

        vt_detial.setText(getApplicationContext().getResources().getString(R.string.water_detial));
        vt_tds.setText(getApplicationContext().getResources().getString(R.string.tap_water_tds));
        tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.chu_unit));
        break;
      case 2:
        product_type = "WaterDispenser";
        tv_lj.setText(getApplicationContext().getResources().getString(R.string.tap_water_tds));
        // The dispenser layout hides both TDS titles, both line charts and their radio groups, so
        // only the bar-chart part of the screen stays visible.
        vt_detial.setVisibility(View.GONE);
        vt_tds.setVisibility(View.GONE);
        vt_tds_jing.setVisibility(View.GONE);
        line_jing_tds.setVisibility(View.GONE);
        line_yuan_tds.setVisibility(View.GONE);
        radio_tds_date.setVisibility(View.GONE);
        radio_jing_tds_date.setVisibility(View.GONE);
        tv_bar_unit.setText(getResources().getString(R.string.jing_unit));
        tv_bar_unit.setText(getApplicationContext().getResources().getString(R.string.jing_unit));
        // Dispensers request with s_type "water" through getWaterTds; its callback still fills
        // list_jing_tds and list_yuan_tds from tds and reports, although the line charts are
        // hidden.
        getWaterTds();
        break;
      case 3:
        product_type = "GasWaterHeater";
        tv_lj.setText(R.string.lj_resh);
        // The heater layout hides view_one, the week button of radio_date and the radio group of
        // the jing chart, and recolours the rest with heater_main_color; radio_heat then restyles
        // the day and month buttons.
        view_one.setVisibility(View.GONE);
        radio_week.setVisibility(View.GONE);
        radio_jing_tds_date.setVisibility(View.GONE);
        tv_total_water.setTextColor(getResources().getColor(R.color.heater_main_color));
        tv_total_pur_unit.setTextColor(getResources().getColor(R.color.heater_main_color));
        view_two.setBackgroundColor(getResources().getColor(R.color.heater_main_color));
        view_three.setBackgroundColor(getResources().getColor(R.color.heater_main_color));
        radio_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group_heat));
        radio_tds_date.setBackground(getResources().getDrawable(R.drawable.btn_radio_group_heat));
        vt_detial.setText(getApplicationContext().getResources().getString(R.string.gas_detial));
        vt_tds.setText(R.string.tap_water_tds);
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
    // The title is query_info for tag 3 and water_query for every other tag; it is built after the
    // switch, which has already read tag.
    commonTitleBar = new CommonTitleBar.Builder(this)
        .setTitle(this.tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.water_query))
        .setTitleColor(R.color.dark)
        .setLeftIcon(R.mipmap.fanhui)
        .builder();
    // The requests start before initChart, initYuanLineChart and initJingLineChart. The setters
    // their callbacks call install formatters that read df and dfone, which only initChart
    // creates, and they replace the one-decimal axis formatters set by the line-chart init
    // methods.
    getTotalData();
    getWaterData();
    getTotalPurWaterData();
    getWaterTds();
    initChart();
    initYuanLineChart();
    initJingLineChart();
  }

  /**
   * Fetches the device's running totals and writes them into the summary texts. Only
   * data.total_water and data.total_gas are read; server and network failures leave the views as
   * they were.
   */
  private void getTotalData() {
    HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {

      @Override
      public void onSuccess(JSONObject response) {
        LogUtil.d(TAG, "getTotalData: onSuccess: response = " + response);
        // The org.json response is reparsed from its string form by fastjson; getFloatValue yields
        // 0 for a missing field.
        float total_water = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_water");
        float total_gas = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_gas");
        // Scaling depends on product type: total_water 1234 shows as "1234.00 KL" for the heater,
        // "1.23 L" for the dispenser after multiplying by 0.001, and "123.40 L" for the purifier
        // after multiplying by 0.1.
        switch (product_type) {
          case "GasWaterHeater":
            tv_gas_water.setVisibility(View.VISIBLE);
            tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
            tv_total_water.setText(String.format("%.2f KL", total_water));
            tv_gas_water.setText(String.format("%.2f m³", total_gas));
            break;
          case "WaterDispenser":
            tv_total_water.setText(String.format("%.2f L", total_water * 0.001f));
            break;
          case "WaterPurifier":
            // Tag 4 writes only tv_total_water; tag 1 writes the same string into
            // tv_total_pur_unit as well.
            if (tag == 4) {
              tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
            } else {
              tv_total_pur_unit.setText(String.format("%.2f L", total_water * 0.1f));
              tv_total_water.setText(String.format("%.2f L", total_water * 0.1f));
            }
            break;
        }
      }

      @Override
      public void onServerFail(JSONObject errResponse) {

      }

      @Override
      public void onHttpFail(int errorCode, String msg) {

      }
    });
  }

  /**
   * Requests the same series as getWaterData but stores it in the totalPur beans and draws it on
   * chart_total_pur_water, so the two bar charts can show different periods. s_type is recomputed
   * from tag here, replacing whatever onCheckedChanged assigned.
   */
  private void getTotalPurWaterData() {
    if (tag == 1 || tag == 4 || tag == 2) {
      s_type = "water";
    } else {
      s_type = "gas";
    }
    HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {

      @Override
      public void onSuccess(JSONObject response) {
        LogUtil.d(TAG, "getTotalPurWaterData: onSuccess: response = " + response);
        // Clears the shared TDS lists, though this path never fills or reads them.
        list_yuan_tds.clear();
        list_jing_tds.clear();
        // The bean class follows period at response time, and setTotalPurChartData below receives
        // that same period, so it reads the bean written here.
        if (period.equals("week")) {
          totalPurCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountWeekBean.class);
        } else if (period.equals("month")) {
          totalPurCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountMonthBean.class);

        } else {
          totalPurCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountDayBean.class);

        }
        setTotalPurChartData(period);
      }

      @Override
      public void onServerFail(JSONObject errResponse) {

      }

      @Override
      public void onHttpFail(int errorCode, String msg) {

      }
    });
  }


  //获取各种用水以及TDS数据
  public void getWaterTds() {
    // s_type is "tds" for tags 1 and 4, "water" for tag 2, and "gas" for everything else,
    // including an unset tag.
    if (tag == 1 || tag == 4) {
      s_type = "tds";
    } else if (tag == 2) {
      s_type = "water";
    } else {
      s_type = "gas";
    }

    HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {

      //净水TDS取平均值，原水TDS为平均值*100/9
      @Override
      public void onSuccess(JSONObject response) {
        LogUtil.d(TAG, "getWaterTds: onSuccess: response = " + response);
        list_yuan_tds.clear();
        list_jing_tds.clear();
        // A week response is only stored and adds nothing to the lists, so setLineData then draws
        // its 30-slot day layout with every point at zero.
        if (period.equals("week")) {
          waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountWeekBean.class);
        } else if (period.equals("month")) {
          waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountMonthBean.class);
          // Heater entries put their gas value into list_yuan_tds alone; list_jing_tds stays
          // empty, so the jing chart is drawn flat.
          if (product_type.equals("GasWaterHeater")) {
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
              list_yuan_tds.add(waterCountMonthBean.getData().get(i).getGas());
            }
          } else {
            // Each entry adds one value to each list, so both lists keep the bean's length and
            // index i still names data entry i, which setLineData relies on when it looks up the
            // month. Example: tds 450 and reports 3 give 150 and about 1666.7.
            for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
              list_jing_tds.add(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports());
              list_yuan_tds.add(waterCountMonthBean.getData().get(i).getTds() / waterCountMonthBean.getData().get(i).getReports() * 100.0 / 9.0);
            }
          }

        } else {
          waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountDayBean.class);
          if (product_type.equals("GasWaterHeater")) {
            // The null check sits in the loop condition, so a day response without data leaves
            // both lists empty and the loop body never runs.
            for (int i = 0; waterCountDayBean.getData() != null && i < waterCountDayBean.getData().size(); i++) {

              list_yuan_tds.add(waterCountDayBean.getData().get(i).getGas());

            }
          } else {
            for (int i = 0; waterCountDayBean.getData() != null && i < waterCountDayBean.getData().size(); i++) {
              list_jing_tds.add(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports());
              list_yuan_tds.add(waterCountDayBean.getData().get(i).getTds() / waterCountDayBean.getData().get(i).getReports() * 100.0 / 9.0);
            }
          }
        }
        // Runs on every success, week included, with the period read at response time.
        setLineData(period);
      }

      @Override
      public void onServerFail(JSONObject errResponse) {

      }

      @Override
      public void onHttpFail(int errorCode, String msg) {

      }
    });
  }

  /**
   * Sets the fixed look of chart_total_pur_water: no description, legend, zoom or right axis, a
   * dashed-grid left axis starting at 0 with five forced labels, and bottom x labels rotated 60
   * degrees, with axis colours picked by tag. Called only from the end of initChart.
   */
  private void initTotalPurChart() {
    chart_total_pur_water.getDescription().setEnabled(false);
    chart_total_pur_water.setDrawGridBackground(false);
    chart_total_pur_water.setPinchZoom(false);
    chart_total_pur_water.setDrawBarShadow(false);
    chart_total_pur_water.setScaleEnabled(false);
    chart_total_pur_water.getLegend().setEnabled(false);

    YAxis leftAxis = chart_total_pur_water.getAxisLeft();
    leftAxis.setDrawGridLines(true);
    leftAxis.enableGridDashedLine(10f, 10f, 0f);
    leftAxis.setGridColor(0x300066A1);
    leftAxis.setLabelCount(5, true);
    leftAxis.setAxisLineWidth(1f);
    leftAxis.setStartAtZero(true);
    leftAxis.setAxisMinValue(0);

    YAxis rightAxis = chart_total_pur_water.getAxisRight();
    rightAxis.setEnabled(false);

    // xLabels is a shared field: initChart points it at mChart's axis and then this method
    // repoints it, so after setup it refers to this chart's x axis.
    xLabels = chart_total_pur_water.getXAxis();
    xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
    xLabels.setDrawGridLines(false);
    xLabels.setDrawAxisLine(true);
    xLabels.setAxisLineWidth(1f);
    xLabels.setLabelRotationAngle(60f);
    xLabels.setTextSize(10f);

    if (tag == 3) {
      leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
      leftAxis.setTextColor(getResources().getColor(R.color.dark));
      xLabels.setTextColor(getResources().getColor(R.color.dark));
      xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
      chart_total_pur_water.setDescription(null);
    } else {
      leftAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
      leftAxis.setTextColor(getResources().getColor(R.color.dark));
      xLabels.setTextColor(getResources().getColor(R.color.dark));
      xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
      chart_total_pur_water.setDescription(null);
    }
  }

  /**
   * Builds a row of zero bars for the period (4 weeks, 6 months or 7 days, oldest on the left),
   * fills the slot each returned entry maps to, sizes the left axis from every returned value and
   * installs the formatters before setting the data. It reads the totalPur bean for the given
   * period, so it must follow the matching parse in the getTotalPurWaterData callback.
   */
  private void setTotalPurChartData(String period) {
    ArrayList<BarEntry> values = new ArrayList<BarEntry>();
    final List<String> labels = new ArrayList<String>();
    if (period.equals("week")) {
      // Cleared on each call so the axis maximum reflects only this response.
      totalPurList.clear();
      chart_total_pur_water.setExtraBottomOffset(10f);
      // Labels are built newest first, week i back from the current week, as first and last day in
      // MM/dd, and reversed below so slot 3 is the current week.
      for (int i = 0; i < 4; i++) {

        values.add(new BarEntry(i, 0));   //把Y轴数据改为0

        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        labels.add(sf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" + sf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
      }
      Collections.reverse(labels);
      chart_total_pur_water.getXAxis().setLabelCount(4);
      for (int i = 0; i < totalPurCountWeekBean.getData().size(); i++) {


        Integer week = totalPurCountWeekBean.getData().get(i).getWeek();
        double water = totalPurCountWeekBean.getData().get(i).getWater();

        // chaWeek maps a week of the same year: current week 10 and data week 8 give 3 - 2 = 1.
        // change covers a data week above the current one, taken as last year's: current week 2
        // and week 51 give 3 - (52 - 49) = 0, and week 52 gives 1.
        int chaWeek = 3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week);
        int change = 3 - (52 - (week - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())));
        if (product_type.equals("WaterPurifier")) {
          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            // Weeks more than three back, or mapping outside the row, get no bar.
            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) water * 0.1f);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) water * 0.1f);
            }
          }
          // The value is added whether or not a slot was found, so an undrawn week can still raise
          // the axis maximum.
          totalPurList.add(Float.valueOf((float) water * 0.1f));
        } else if (product_type.equals("WaterDispenser")) {
          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) water * 0.001f);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) water * 0.001f);
            }
          }
          totalPurList.add(Float.valueOf((float) water * 0.001f));
        } else {
          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) water);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              // In the heater branch, week values are left unscaled here, as in the same-year case
              // above and in totalPurList.
              values.get(change).setY((float) water);
            }
          }
          totalPurList.add(Float.valueOf((float) water));
        }

      }
      setAxisMaximun(totalPurList, chart_total_pur_water.getAxisLeft());
      chart_total_pur_water.getAxisLeft().setValueFormatter((value, axis) -> {
        return formatTotalWeekAxisValue(value, axis);
      });

      // Bars sit at integer x values 0 to 3, so casting the axis value to int picks the label; any
      // other position prints an empty string.
      chart_total_pur_water.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });

    } else if (period.equals("month")) {
      chart_total_pur_water.getXAxis().setLabelCount(6);
      chart_total_pur_water.getXAxis().setLabelRotationAngle(60f);
      totalPurList.clear();
      for (int i = 0; i < 6; i++) {

        values.add(new BarEntry(i, 0f));

        // Month labels are getBeforMonth(0..5) reversed, so slot 5 is the current month and slot 0
        // five months back.
        labels.add("" + MyDateUtil.getBeforMonth(i));
      }
      Collections.reverse(labels);
      for (int i = 0; i < totalPurCountMonthBean.getData().size(); i++) {

        int month = totalPurCountMonthBean.getData().get(i).getMonth();
        double water = totalPurCountMonthBean.getData().get(i).getWater();

        // With month numbers 1 to 12: current month 6 and data month 4 give chaMonth 5 - 2 = 3;
        // current month 2 and data month 11, taken as last year, give change 5 - (12 - 9) = 2,
        // matching months 9, 10, 11, 12, 1, 2 in slots 0 to 5.
        int chaMonth = 5 - (MyDateUtil.GetMonth() - month);
        int change = 5 - (12 - (month - MyDateUtil.GetMonth()));
        if (product_type.equals("WaterPurifier")) {
          int astringency = tag;
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            // Only the lower bound is tested here, which suffices because this branch has a
            // non-negative month difference, so chaMonth is at most 5.
            if (chaMonth >= 0) {
              values.get(chaMonth).setY((float) water * 0.1f);
            }
          } else {
            //存在跨年情况
            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) water * 0.1f);
            }
          }
          totalPurList.add(Float.valueOf((float) water * 0.1f));
        } else if (product_type.equals("WaterDispenser")) {
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            if (chaMonth >= 0 && chaMonth < values.size()) {
              values.get(chaMonth).setY((float) water * 0.001f);
            }
          } else {
            //存在跨年情况
            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) water * 0.001f);
            }
          }
          totalPurList.add(Float.valueOf((float) water * 0.001f));
        } else {
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            if (chaMonth >= 0 && chaMonth < values.size()) {
              values.get(chaMonth).setY((float) water);
            }
          } else {
            //存在跨年情况
            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) water);
            }
          }
          totalPurList.add(Float.valueOf((float) water));
        }
      }
      setAxisMaximun(totalPurList, chart_total_pur_water.getAxisLeft());
      chart_total_pur_water.getAxisLeft().setValueFormatter((value, axis) -> {
        return formatTotalMonthAxisValue(value, axis);
      });

      chart_total_pur_water.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      chart_total_pur_water.setExtraBottomOffset(10f);
    } else {
      totalPurList.clear();
      chart_total_pur_water.setExtraBottomOffset(10f);
      chart_total_pur_water.getXAxis().setLabelRotationAngle(65f);
      chart_total_pur_water.getXAxis().setLabelCount(7);
      // Seven day labels from getBeforeDay(0..6), reversed so slot 6 carries getBeforeDay(0).
      for (int i = 0; i < 7; i++) {
        values.add(new BarEntry(i, 0f));
        labels.add(MyDateUtil.getBeforeDay(i));
      }
      Collections.reverse(labels);
      // Both today and the entry date are parsed as yyyy-MM-dd; an unparseable date throws
      // ParseException, the catch below skips the entry, and it neither draws nor counts toward
      // the axis maximum.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      for (int i = 0; totalPurCountDayBean.getData() != null && i < totalPurCountDayBean.getData().size(); i++) {
        // Null or empty dates are skipped before parsing, so they neither draw nor affect the axis
        // maximum.
        if (totalPurCountDayBean.getData().get(i).getDate() == null ||
            totalPurCountDayBean.getData().get(i).getDate().equals("")) {
          continue;
        }
        try {

          // chaDay is 6 minus getDatePoor between today and the entry date; a getDatePoor result
          // of 0 puts the value in slot 6, the rightmost bar, and 6 puts it in slot 0.
          int chaDay = 6 - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(totalPurCountDayBean.getData().get(i).getDate()));
          double water = totalPurCountDayBean.getData().get(i).getWater();

          if (product_type.equals("WaterPurifier")) {
            LogUtil.d("==poor", MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(totalPurCountDayBean.getData().get(i).getDate())) + "");
            int astringency = tag;
            totalPurList.add(Float.valueOf((float) water * 0.1f));
            if (chaDay >= 0 && chaDay < values.size()) {
              values.get(chaDay).setY((float) water * 0.1f);
            }
          } else if (product_type.equals("WaterDispenser")) {
            if (chaDay >= 0 && chaDay < values.size()) {
              values.get(chaDay).setY((float) water * 0.001f);
            }
            totalPurList.add(Float.valueOf((float) water * 0.001f));
          } else {
            if (chaDay >= 0 && chaDay < values.size()) {
              values.get(chaDay).setY((float) water);
            }
            totalPurList.add(Float.valueOf((float) water));
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
      setAxisMaximun(totalPurList, chart_total_pur_water.getAxisLeft());
      // The day axis uses an anonymous formatter with the same half-up, two-decimal rounding as
      // the week and month helpers.
      chart_total_pur_water.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
          return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        }
      });
      chart_total_pur_water.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });

    }
    // Common tail for all periods: one unlabelled data set, coloured by tag, with values printed
    // above the bars to two decimals, bar width 0.2 of an x unit and highlighting off.
    BarDataSet set = new BarDataSet(values, "");
    if (tag == 3) {
      set.setColors(getResources().getColor(R.color.heater_main_color));
      set.setValueTextColor(getResources().getColor(R.color.heater_main_color));
    } else {
      set.setColors(getResources().getColor(R.color.bar_color));
      set.setValueTextColor(getResources().getColor(R.color.bar_color));
    }
    set.setDrawValues(true);
    set.setValueTextSize(12f);
    BarData barData = new BarData(set);
    barData.setBarWidth(0.2f);
    barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatTotalBarValue(value, entry, dataSetIndex, viewPortHandler));
    chart_total_pur_water.setData(barData);
    set.setHighlightEnabled(false);

    // invalidate redraws the chart after data, axes and formatters have all been replaced.
    chart_total_pur_water.invalidate();
  }


  /**
   * Creates df and dfone, styles mChart the same way as chart_total_pur_water, and ends by calling
   * initTotalPurChart, so one call prepares both bar charts.
   */
  private void initChart() {
    // "#0.00" prints exactly two decimals and at least one integer digit: 0.5 becomes "0.50" and a
    // value already rounded to 3.46 stays "3.46".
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
    leftAxis.setGridColor(0x300066A1);
    leftAxis.setLabelCount(5, true);
    leftAxis.setAxisLineWidth(1f);
    leftAxis.setStartAtZero(true);

    leftAxis.setAxisMinValue(0);


    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);

    xLabels = mChart.getXAxis();
    xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
    xLabels.setDrawGridLines(false);
    xLabels.setDrawAxisLine(true);
    xLabels.setAxisLineWidth(1f);
    xLabels.setLabelRotationAngle(60f);
    xLabels.setTextSize(10f);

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

    initTotalPurChart();
  }

  /**
   * Configures line_yuan_tds: touch stays on for highlighting while x and y scaling are off, extra
   * offsets of 15, 35, 25 and 0 surround the plot, the left axis has five forced labels, a dashed
   * grid and a zero line, and a marker is attached with a colour picked by tag.
   */
  private void initYuanLineChart() {
    line_yuan_tds.setTouchEnabled(true);
    // if disabled, scaling can be done on x- and y-axis separately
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
    // This one-decimal formatter lasts only until the first setLineData, which installs a half-up
    // rounding one.
    leftAxis.setValueFormatter((value, axis) -> {
      return formatOneDecimalAxis(value, axis);
    });
    line_yuan_tds.getAxisRight().setEnabled(false);
    // xAxis is a shared field; it refers to this chart's axis until initJingLineChart repoints it.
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
   * Same setup as initYuanLineChart, applied to line_jing_tds with its own marker.
   */
  private void initJingLineChart() {
    line_jing_tds.setTouchEnabled(true);
    line_jing_tds.setPinchZoom(true);
    line_jing_tds.setExtraOffsets(15, 35, 25, 0);
    line_jing_tds.setScaleXEnabled(false);
    line_jing_tds.setScaleYEnabled(false);

    mvJing = new XYMarkerView(this);
    YAxis leftAxis = line_jing_tds.getAxisLeft();
    leftAxis.setDrawLabels(true);
    leftAxis.setStartAtZero(true);
    leftAxis.setAxisLineWidth(1f);
    leftAxis.setLabelCount(5, true);
    leftAxis.setDrawGridLines(true);
    leftAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return dfone.format(value);
      }
    });
    leftAxis.enableGridDashedLine(10f, 10f, 0f);
    // Unlike the other line chart, no zero line is drawn here.
    leftAxis.setDrawZeroLine(false);
    line_jing_tds.getAxisRight().setEnabled(false);
    xAxis = line_jing_tds.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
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
   * Places list_jing_tds and list_yuan_tds into fixed point rows (6 months, or 30 days for any
   * other period, oldest on the left), sizes the left axes, and refreshes whichever line charts
   * isTds and isFirst select. Index i of each list is read together with entry i of
   * waterCountMonthBean or waterCountDayBean, so it relies on getWaterTds having built both lists
   * from the bean written in the same callback.
   */
  private void setLineData(String period) {
    ArrayList<Entry> yuan_values = new ArrayList<Entry>();
    ArrayList<Entry> jing_values = new ArrayList<Entry>();
    if (period.equals("month")) {
      final ArrayList<String> labels = new ArrayList<>();
      lisyJingTds.clear();
      listYuanTds.clear();
      for (int i = 0; i < 6; i++) {
        jing_values.add(new Entry(i, 0f));
        yuan_values.add(new Entry(i, 0f));
        labels.add("" + MyDateUtil.getBeforMonth(i));
      }
      line_jing_tds.getXAxis().setLabelCount(6, true);
      line_yuan_tds.getXAxis().setLabelCount(6, true);
      Collections.reverse(labels);
      // Same month-to-slot mapping as the bar charts: current month 6 and data month 4 give
      // chaMonth 2 and slot 3; a higher month number is treated as last year through change.
      for (int i = 0; i < list_jing_tds.size(); i++) {  //本地自己计算月用水tds

        int chaMonth = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
        if (chaMonth >= 0) {
          if ((5 - chaMonth) >= 0) {
            // Going through String.valueOf converts the Double to float, so 150.0 becomes 150.0f.
            jing_values.get(5 - chaMonth).setY((Float.parseFloat(String.valueOf(list_jing_tds.get(i)))));
          }
        } else {

          int change = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
          if (change >= 0) {
            jing_values.get(change).setY((Float.parseFloat(String.valueOf(list_jing_tds.get(i)))));
          }
        }
        // Every value is kept for the axis maximum, whether or not it found a slot.
        lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
      }
      for (int i = 0; i < list_yuan_tds.size(); i++) {
        LogUtil.d("==tds", list_yuan_tds.get(i).toString());
        int chaMonth = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
        LogUtil.d("==tds", chaMonth + "");
        if (chaMonth >= 0) {
          if ((5 - chaMonth) >= 0) {
            yuan_values.get(5 - chaMonth).setY((Float.parseFloat(String.valueOf(list_yuan_tds.get(i)))));

          }
        } else {
          int change = 5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
          if (change >= 0) {
            yuan_values.get(change).setY((Float.parseFloat(String.valueOf(list_yuan_tds.get(i)))));

          }

        }
        listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));

      }
      // The jing axis maximum is reset only for purifiers; for other products it keeps whatever
      // maximum an earlier call set.
      if (product_type.equals("WaterPurifier")) {
        setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
      }
      // Replaces the formatters from the init methods with half-up rounding to one decimal, so
      // 12.35 prints as "12.4".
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
      line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      line_yuan_tds.setExtraBottomOffset(10f);
      line_jing_tds.setExtraBottomOffset(10f);
    } else {
      final ArrayList<String> labels = new ArrayList<>();
      lisyJingTds.clear();
      listYuanTds.clear();
      line_jing_tds.getXAxis().setLabelCount(7, true);
      line_yuan_tds.getXAxis().setLabelCount(7, true);
      // Thirty points labelled getBeforeDay(0..29), reversed so slot 29 carries getBeforeDay(0);
      // only seven labels are forced along the axis.
      for (int i = 0; i < 30; i++) {
        jing_values.add(new Entry(i, 0f));
        yuan_values.add(new Entry(i, 0f));
        labels.add(MyDateUtil.getBeforeDay(i));
      }
      Collections.reverse(labels);
      line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;

        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      line_jing_tds.getXAxis().setLabelCount(7, true);
      line_yuan_tds.getXAxis().setLabelCount(7, true);
      for (int i = 0; i < list_jing_tds.size(); i++) {

        // A new SimpleDateFormat is made per entry; an unparseable date skips the entry, including
        // its contribution to the axis maximum.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
          LogUtil.d("==MyDate", waterCountDayBean.getData().get(i).getDate() + "===》" + MyDateUtil.getCurrentDate());
          // Day slots are counted back from today, with today in slot 29 of the 30 entries. A date
          // more than 29 days old or in the future falls outside 0..29 and is not drawn.
          int slot = 29 - MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
          if (slot >= 0 && slot < jing_values.size()) {
            jing_values.get(slot).setY((Float.parseFloat(String.valueOf(list_jing_tds.get(i)))));
          }
          lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }

      // Same slotting as the loop above, reading the date of entry i from waterCountDayBean.
      for (int i = 0; i < list_yuan_tds.size(); i++) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
          int slot = 29 - MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
          if (slot >= 0 && slot < yuan_values.size()) {
            yuan_values.get(slot).setY((Float.parseFloat(String.valueOf(list_yuan_tds.get(i)))));
          }
          listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
        } catch (ParseException e) {
          e.printStackTrace();
        }

      }
      if (product_type.equals("WaterPurifier")) {
        setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
      }
      line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {    //日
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
    // set3 and lineDataSet are assigned in the branches below, and each branch then styles
    // whichever instance it obtained.
    LineDataSet set3 = null;

    LineDataSet lineDataSet = null;
    // With isTds false the chart drawn from yuan_values is refreshed: an existing data set only
    // has its values swapped, followed by both change notifications so the chart recomputes its
    // ranges; otherwise a new LineData is set and animated over 1000 ms.
    if (!isTds) {

      if (line_yuan_tds.getData() != null &&
          line_yuan_tds.getData().getDataSetCount() > 0) {
        lineDataSet = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
        lineDataSet.setValues(yuan_values);
        line_yuan_tds.getData().notifyDataChanged();
        line_yuan_tds.notifyDataSetChanged();
      } else {
        // create a dataset and give it a type
        lineDataSet = new LineDataSet(yuan_values, "");

        lineDataSet.setLineWidth(0.5f);

        if (tag == 3) {
          lineDataSet.setColor(getResources().getColor(R.color.heater_main_color));
        } else {
          lineDataSet.setColor(getResources().getColor(R.color.color_649c));
        }
        // create a data object with the datasets
        LineData data = new LineData(lineDataSet);

        // set data
        line_yuan_tds.setData(data);
        line_yuan_tds.animateX(1000);

      }
      // Styling is reapplied on both paths, so a reused data set and a new one are drawn alike:
      // small circles without holes, no value labels, no fill, and a 1-pixel line.
      line_yuan_tds.getLegend().setEnabled(false);
      lineDataSet.setDrawFilled(false);
      if (tag == 3) {
        lineDataSet.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
      } else {
        lineDataSet.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
      }

      lineDataSet.setDrawCircles(true);
      lineDataSet.setCircleRadius(2f);
      lineDataSet.setDrawValues(false);
      lineDataSet.setDrawFilled(false);
      lineDataSet.setDrawCircleHole(false);
      lineDataSet.setLineWidth(1f);

      lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
        return new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
      });

      line_yuan_tds.invalidate();
    }

    // The jing chart is refreshed when isTds or isFirst is true: on the first response after
    // launch, and after any button of radio_jing_tds_date.
    if (isTds || isFirst) {
      if (line_jing_tds.getData() != null &&
          line_jing_tds.getData().getDataSetCount() > 0) {
        set3 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
        set3.setValues(jing_values);
        line_jing_tds.getData().notifyDataChanged();
        line_jing_tds.notifyDataSetChanged();

      } else {
        // create a dataset and give it a type

        set3 = new LineDataSet(jing_values, "");

        // Fill set here is turned off again by the styling below, which runs on both paths.
        set3.setDrawFilled(true);

        set3.setLineWidth(1f);

        if (tag == 3) {
          set3.setColor(getResources().getColor(R.color.heater_main_color));
        } else {
          set3.setColor(getResources().getColor(R.color.color_649c));

        }
        // create a data object with the datasets
        LineData data = new LineData(set3);

        line_jing_tds.setData(data);
        line_jing_tds.animateX(1000);

      }
      line_jing_tds.getLegend().setEnabled(false);
      if (tag == 3) {
        set3.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
      } else {
        set3.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
      }

      set3.setDrawCircles(true);
      set3.setCircleRadius(2f);
      set3.setDrawFilled(false);
      set3.setDrawValues(false);
      set3.setDrawCircleHole(false);
      set3.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
        return new DecimalFormat("##0.0").format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
      });

      line_jing_tds.invalidate();
    }

  }

  /**
   * Requests the consumption series for the current period and hands it to setChartData for
   * mChart; s_type is "water" for tags 1, 2 and 4 and "gas" otherwise.
   */
  private void getWaterData() {
    if (tag == 1 || tag == 4 || tag == 2) {
      s_type = "water";
    } else {
      s_type = "gas";
    }

    HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
      @Override
      public void onSuccess(JSONObject response) {
        LogUtil.d(TAG, "getWaterData: onSuccess: response = " + response);
        // Clears the shared TDS lists, which setChartData does not read; setLineData only sees
        // values refilled by a later getWaterTds callback.
        list_yuan_tds.clear();
        list_jing_tds.clear();
        if (period.equals("week")) {
          waterCountWeekBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountWeekBean.class);
        } else if (period.equals("month")) {
          waterCountMonthBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountMonthBean.class);
        } else {
          waterCountDayBean = JSON.parseObject(response.toString(), DevicePanel_Sanxia_WaterCountDayBean.class);
        }
        // setChartData reads the bean for the period passed, which is the same period that chose
        // the parse above.
        setChartData(period);

      }

      @Override
      public void onServerFail(JSONObject errResponse) {

      }

      @Override
      public void onHttpFail(int errorCode, String msg) {

      }
    });
  }

  /**
   * Same slot layout, scaling and formatters as setTotalPurChartData, but drawing on mChart,
   * filling list and reading the waterCount beans.
   */
  private void setChartData(String period) {
    ArrayList<BarEntry> values = new ArrayList<BarEntry>();
    final List<String> labels = new ArrayList<String>();
    if (period.equals("week")) {
      list.clear();
      mChart.setExtraBottomOffset(10f);

      for (int i = 0; i < 4; i++) {
        float val = 0f;
        values.add(new BarEntry(i, val));
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        labels.add(sf.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)) + "-" + sf.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - i)));
      }
      Collections.reverse(labels);
      mChart.getXAxis().setLabelCount(4);
      for (int i = 0; i < waterCountWeekBean.getData().size(); i++) {

        Integer week = waterCountWeekBean.getData().get(i).getWeek();
        int val = waterCountWeekBean.getData().get(i).getWater();

        // Same week arithmetic as the total chart: current week 1 and data week 52 give change 3 -
        // (52 - 51) = 2, matching weeks 50, 51, 52, 1 in slots 0 to 3.
        int chaWeek = 3 - (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week);
        int change = 3 - (52 - (week - MyDateUtil.getWeek(MyDateUtil.getCurrentDate())));
        if (product_type.equals("WaterPurifier")) {

          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) val * 0.1f);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) val * 0.1f);
            }
          }
          list.add(Float.valueOf((float) val * 0.1f));
        } else if (product_type.equals("WaterDispenser")) {

          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) val * 0.001f);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              values.get(change).setY((float) val * 0.001f);
            }
          }
          list.add(Float.valueOf((float) val * 0.001f));

        } else {
          if (MyDateUtil.getWeek(MyDateUtil.getCurrentDate()) - week >= 0) { //正常当前周数减去接受周数

            if (chaWeek >= 0 && chaWeek < values.size()) {
              values.get(chaWeek).setY((float) val);
            }
          } else {                                              //周数存在换年情况

            if (change >= 0 && change < values.size()) {
              // In the heater branch, week values are left unscaled here, as in the same-year case
              // above and in list.
              values.get(change).setY((float) val);
            }
          }
          list.add(Float.valueOf((float) val));
        }

      }
      setAxisMaximun(list, mChart.getAxisLeft());
      mChart.getAxisLeft().setValueFormatter((value, axis) -> {
        return formatWeekAxisValue(value, axis);
      });

      mChart.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });

    } else if (period.equals("month")) {
      mChart.getXAxis().setLabelCount(6);
      mChart.getXAxis().setLabelRotationAngle(60f);
      list.clear();
      for (int i = 0; i < 6; i++) {

        values.add(new BarEntry(i, 0f));

        labels.add("" + MyDateUtil.getBeforMonth(i));
      }
      Collections.reverse(labels);
      for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
        int month = waterCountMonthBean.getData().get(i).getMonth();
        double val = waterCountMonthBean.getData().get(i).getWater();

        int chaMonth = 5 - (MyDateUtil.GetMonth() - month);
        int change = 5 - (12 - (month - MyDateUtil.GetMonth()));
        if (product_type.equals("WaterPurifier")) {
          int astringency = tag;
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            // Only lower bounds are tested in this month branch: chaMonth cannot exceed 5 here,
            // and for month numbers 1 to 12 change cannot exceed 4, because a higher month is at
            // most 11 ahead.
            if (chaMonth >= 0) {
              values.get(chaMonth).setY((float) val * 0.1f);
            }
          } else {
            //存在跨年情况
            if (change >= 0) {
              values.get(change).setY((float) val * 0.1f);
            }
          }
          list.add(Float.valueOf((float) val * 0.1f));
        } else if (product_type.equals("WaterDispenser")) {
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            if (chaMonth >= 0) {
              values.get(chaMonth).setY((float) val * 0.001f);
            }
          } else {
            //存在跨年情况
            if (change >= 0) {
              values.get(change).setY((float) val * 0.001f);
            }
          }
          list.add(Float.valueOf((float) val * 0.001f));
        } else {
          if (MyDateUtil.GetMonth() - month >= 0) { //正常当前月数减去接受月数

            if (chaMonth >= 0) {
              values.get(chaMonth).setY((float) val);
            }
          } else {
            //存在跨年情况
            if (change >= 0) {
              values.get(change).setY((float) val);
            }
          }
          list.add(Float.valueOf((float) val));
        }
      }
      setAxisMaximun(list, mChart.getAxisLeft());
      mChart.getAxisLeft().setValueFormatter((value, axis) -> {
        return formatMonthAxisValue(value, axis);
      });


      mChart.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });
      mChart.setExtraBottomOffset(10f);
    } else {
      list.clear();
      mChart.setExtraBottomOffset(10f);

      mChart.getXAxis().setLabelRotationAngle(65f);
      mChart.getXAxis().setLabelCount(7);
      for (int i = 0; i < 7; i++) {
        values.add(new BarEntry(i, 0f));
        labels.add(MyDateUtil.getBeforeDay(i));
      }
      Collections.reverse(labels);
      // With no data the loop is skipped, leaving seven zero bars and an empty list, so
      // setAxisMaximun falls back to a maximum of 0.1.
      boolean data = waterCountDayBean.getData() != null && waterCountDayBean.getData().size() > 0;
      if (data) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {

          try {

            // Only null dates are skipped here; an empty date fails sdf.parse and lands in the
            // catch.
            if (waterCountDayBean.getData().get(i).getDate() == null) {
              continue;
            }

            // A getDatePoor result of 0 puts the value in slot 6, the rightmost bar; results above
            // 6 or below 0 give no slot.
            int chaDay = 6 - MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(waterCountDayBean.getData().get(i).getDate()));
            double val = waterCountDayBean.getData().get(i).getWater();

            if (product_type.equals("WaterPurifier")) {
              LogUtil.d("==poor", MyDateUtil.getDatePoor(sdf.parse(MyDateUtil.getCurrentDate()), sdf.parse(waterCountDayBean.getData().get(i).getDate())) + "");
              int astringency = tag;
              list.add(Float.valueOf((float) val * 0.1f));
              // A date older than six days, or in the future, stays out of the chart.
              if (chaDay >= 0 && chaDay < values.size()) {
                values.get(chaDay).setY((float) val * 0.1f);
              }
            } else if (product_type.equals("WaterDispenser")) {
              if (chaDay >= 0 && chaDay < values.size()) {
                values.get(chaDay).setY((float) val * 0.001f);
              }
              list.add(Float.valueOf((float) val * 0.001f));
            } else {
              if (chaDay >= 0 && chaDay < values.size()) {
                values.get(chaDay).setY((float) val);
              }
              list.add(Float.valueOf((float) val));

            }

          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      }
      setAxisMaximun(list, mChart.getAxisLeft());
      mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {     //按日计算数值
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
          return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        }
      });
      mChart.getXAxis().setValueFormatter((value, axis) -> {
        int index = (int) value;
        if (index >= 0 && index < labels.size()) {
          return labels.get(index);
        }
        return "";
      });

    }
    BarDataSet set = new BarDataSet(values, "");
    if (tag == 3) {
      set.setColors(getResources().getColor(R.color.heater_main_color));
      set.setValueTextColor(getResources().getColor(R.color.heater_main_color));
    } else {
      set.setColors(getResources().getColor(R.color.bar_color));
      set.setValueTextColor(getResources().getColor(R.color.bar_color));
    }
    set.setDrawValues(true);
    set.setValueTextSize(12f);
    BarData barData = new BarData(set);
    barData.setBarWidth(0.2f);
    barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatBarValue(value, entry, dataSetIndex, viewPortHandler));
    mChart.setData(barData);
    set.setHighlightEnabled(false);

    mChart.invalidate();

  }

  /**
   * Adds headroom above the largest value according to its magnitude band: maximum 0.5 gives 0.6,
   * 5 gives 6, 50 gives 60, 500 gives 600 and 5000 gives 6000. An empty list sets 0.1, so a chart
   * with no data still has a non-zero range.
   */
  private void setAxisMaximun(List<Float> list, final YAxis left) {
    if (list.size() > 0) {
      Float later = Collections.max(list);
      // Values below 1, negatives included, take the 0.1 step.
      if (later < 1f) {
        left.setAxisMaximum(later + 0.1f);
      } else if (later >= 1f && later < 10) {
        left.setAxisMaximum(later + 1f);
      } else if (later >= 10f && later < 100) {
        left.setAxisMaximum(later + 10f);
      } else if (later >= 100f && later < 1000) {
        left.setAxisMaximum(later + 100f);
      } else {
        left.setAxisMaximum(later + 1000f);
      }
    } else {
      left.setAxisMaximum(0.1f);
    }
  }

  @Override
  public void onUpdate(JSONObject updateInfo) {

  }

  /**
   * One handler for all three radio groups: each button sets period, and in most cases s_type,
   * isTds and isFirst, then re-requests the one chart it belongs to. The request methods recompute
   * s_type from tag before sending, so the values assigned here are replaced.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.radio_day) {
      period = "day";
      s_type = "water";
      if (tag == 3) {
        s_type = "gas";
      } else {

        s_type = "water";
      }
      // Day and month buttons of radio_date clear isFirst, so a later TDS response refreshes the
      // jing chart only if isTds is set.
      isTds = false;
      isFirst = false;
      getWaterData();
    } else if (checkedId == R.id.radio_week) {
      // The week branches request before setting isTds and leave isFirst unchanged.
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
    } else if (checkedId == R.id.radio_total_pur_day) {
      period = "day";
      s_type = "water";
      if (tag == 3) {
        s_type = "gas";
      } else {
        s_type = "water";
      }
      isTds = false;
      isFirst = false;
      getTotalPurWaterData();

    } else if (checkedId == R.id.radio_total_pur_week) {
      period = "week";
      s_type = "water";
      getTotalPurWaterData();
      isTds = false;
    } else if (checkedId == R.id.radio_total_pur_month) {
      period = "month";
      s_type = "water";
      if (tag == 3) {
        s_type = "gas";
      } else {
        s_type = "water";
      }
      isTds = false;
      isFirst = false;
      getTotalPurWaterData();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Bar value labels are rounded half-up to two places and then printed with df, so a bar of 3.456
   * shows "3.46"; formatTotalBarValue below does the same for the total chart.
   */
  private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
  }

  private String formatTotalBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
  }

  /**
   * The four axis helpers round half-up to two places, convert to float and print with df, so
   * 12.345678 shows as "12.35".
   */
  private String formatWeekAxisValue(float value, AxisBase axis) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }

  private String formatTotalWeekAxisValue(float value, AxisBase axis) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }

  private String formatMonthAxisValue(float value, AxisBase axis) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }

  private String formatTotalMonthAxisValue(float value, AxisBase axis) {
    return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
  }

  /**
   * Initial line-chart axis formatter; dfone applies DecimalFormat's default HALF_EVEN rounding,
   * unlike the half-up step setLineData installs later.
   */
  private String formatOneDecimalAxis(float value, AxisBase axis) {
    return dfone.format(value);
  }

  /**
   * Heater restyling for the day and month buttons of radio_date and radio_tds_date; the week
   * button is left alone because initView hides it for tag 3.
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
