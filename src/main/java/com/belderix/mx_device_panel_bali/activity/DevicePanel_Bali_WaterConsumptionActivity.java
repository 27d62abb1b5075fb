/*
 * Shows a device's usage history in one bar chart and two line charts, plus a lifetime total. The
 * integer tag from the launching intent picks the product: 1 and 4 give WaterPurifier, 2
 * WaterDispenser and 3 GasWaterHeater. initView reads the extras, adapts labels, colours and
 * visible views to that product, fires the total, bar and line requests, and then styles the three
 * charts. Each request callback parses the JSON into the shared day, week or month bean field and
 * hands off to setChartData or setLineData. Those methods place values into fixed date slots and
 * size the Y axis through setAxisMaximun. Radio changes set period and the isTds and isFirst flags
 * before refetching, and those flags decide which line chart the next line response redraws.
 */
package com.belderix.mx_device_panel_bali.activity;

import android.content.res.Resources;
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
import com.belderix.mx_device_panel_bali.R;
import com.belderix.mx_device_panel_bali.water_count.WaterCountDayBean;
import com.belderix.mx_device_panel_bali.water_count.WaterCountMonthBean;
import com.belderix.mx_device_panel_bali.water_count.WaterCountWeekBean;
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
  * The activity is the listener for all three radio groups, so onCheckedChanged tells a bar, yuan
  * or jing selection apart only by the checked button id, not by the group.
  */
 public class DevicePanel_Bali_WaterConsumptionActivity extends BaseDeviceControlPanelActivity  implements RadioGroup.OnCheckedChangeListener {
      /**
       * xLabels is the bar chart's X axis. xAxis is reassigned first by initYuanLineChart and then
       * by initJingLineChart, so after initView it refers to line_jing_tds's axis.
       */
      private XAxis xAxis,xLabels;
      private BarChart mChart;
      private CommonTitleBar commonTitleBar;
      private LineChart line_yuan_tds,line_jing_tds;
      /**
       * Raw values from the latest line-data response, held as doubles. getWaterTds clears and
       * refills them, and setLineData reads them with the same index it uses on the bean's data
       * list, so their order must follow the bean.
       */
      private List<Double> list_yuan_tds,list_jing_tds;
      private RadioGroup radio_date,radio_tds_date,radio_jing_tds_date;
      protected TextView tv_bar_unit,tv_yuan_unit,tv_total_water,tv_gas_water,tv_lj,vt_tds,vt_tds_jing,vt_detial;
      private View view_one,view_two,view_three;
      /**
       * period starts as "day", so the first bar and line requests fetch daily data. It is the
       * state onCheckedChanged hands to the fetch methods; both fetch methods rebuild s_type from
       * tag at the start of every call.
       */
      private String deviceId,product_type,period="day",s_type;
      private RadioButton radio_day,radio_week,radio_month,radio_tds_day,radio_tds_month;
      /**
       * Last parsed response for each period. Both getWaterData and getWaterTds assign these
       * fields. setChartData and setLineData each read whichever field matches the period string
       * they are given, so the field must have been parsed from that period's response.
       */
      private WaterCountDayBean waterCountDayBean;
      private WaterCountWeekBean waterCountWeekBean;
      private WaterCountMonthBean waterCountMonthBean;
      /**
       * Product selector from the intent extra, defaulting to 0. Only the values 1 to 4 set
       * product_type in initView, and 3 switches every chart and text colour to heater_main_color.
       */
      private int tag;
      /**
       * These two flags gate the end of setLineData. line_yuan_tds is redrawn when isTds is false,
       * and line_jing_tds when either flag is true. Because they start as false and true, the
       * first line response after launch redraws both charts.
       */
      private boolean isTds=false;
      private boolean isFirst=true;
      /**
       * Scaled values from the latest bar response. They are kept only so setAxisMaximun can size
       * the bar chart's Y axis, and each period branch of setChartData clears them first so only
       * the current response counts.
       */
      List<Float> list;
      /**
       * Float copies of the line values that setLineData collects for setAxisMaximun. The chart
       * entries themselves are filled separately, slot by slot.
       */
      List<Float> listYuanTds;
      List<Float> lisyJingTds;
      /**
       * Both are created in initChart: df prints two decimals and dfone prints one. The axis and
       * value formatters installed by the other methods read them when the charts draw, so
       * initChart has to run before any chart renders with those formatters.
       */
      DecimalFormat df;DecimalFormat dfone;
      /**
       * Tap markers for the two line charts. The init methods build them, attach each to its chart
       * and give it a background colour chosen by tag.
       */
      XYMarkerView mvJing,mvYuan;
      /**
       * Y-axis formatter for line_yuan_tds. It relies on DecimalFormat "#0.0" alone and ignores
       * the axis, so 12.34 shows as "12.3".
       */
      private String formatOneDecimal(float value, AxisBase axis) {
           return dfone.format(value);
      }
     /**
      * Fetches lifetime totals and writes them into the header text views. The response is parsed
      * twice, once for data.total_water and once for data.total_gas, both read as floats. Only the
      * gas heater makes the gas view visible; a product type not named in the switch changes
      * nothing.
      */
     private void getTotalData() {
         HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId,
                 product_type, new IHttpResponse() {
                     @Override
                     public void onSuccess(JSONObject response) {
                      float  total_water =JSON. parseObject(response.toString()).getJSONObject("data").getFloatValue("total_water");
                         float  total_gas =JSON. parseObject(response.toString()).getJSONObject("data").getFloatValue("total_gas");
                          // product_type comes from the tag switch in initView. A Java switch on a
                          // null String throws NullPointerException, so tag must be one of 1 to 4
                          // by the time this response arrives.
                          switch (product_type){
                              case "GasWaterHeater":
                                  tv_gas_water.setVisibility(View.VISIBLE);
                                  tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                                  // The heater shows the raw totals, with a KL unit for water and
                                  // m³ for gas, both formatted to two decimals.
                                  tv_total_water.setText(String.format("%.2f KL",total_water));
                                  tv_gas_water.setText(String.format("%.2f m³",total_gas));
                                  break;
                              case "WaterDispenser":
                                  // The dispenser scales by 0.001, so a total of 2500 shows as
                                  // "2.50 L".
                                  tv_total_water.setText(String.format("%.2f L",total_water*0.001f));
                                  break;
                              case "WaterPurifier":
                                  // For either purifier tag the total is scaled by 0.1, so 1234
                                  // shows as "123.40 L".
                                  if(tag==4){
                                      tv_total_water.setText(String.format("%.2f L",total_water*0.1f));
                                  }else {
                                      tv_total_water.setText(String.format("%.2f L",total_water*0.1f));
                                  }
                                   break;
                          }
                     }

                     // A failed request changes nothing, so the total views keep whatever they
                     // showed before.
                     @Override
                     public void onHttpFail(int code, String msg) {

                     }

                     @Override
                     public void onServerFail(JSONObject response) {

                     }
                 });

      }

     /**
      * Requests bar-chart history for the current period. s_type is set from tag alone on every
      * call: water for tags 1, 2 and 4, gas otherwise. A value left in s_type by onCheckedChanged
      * therefore never reaches this request.
      */
     private void getWaterData() {
         if(tag==1||tag==4||tag==2){
             s_type="water";
         }else {
             s_type="gas";
         }
         // The period is copied into a final local. The callback then parses and charts with the
         // period that was requested, even if a radio change alters the field before the response
         // arrives.
         final String requestPeriod=period;
         HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId,
                 requestPeriod, product_type,s_type, new IHttpResponse() {
                     @Override
                     public void onSuccess(JSONObject response) {
                     // Clears the line lists as well; they stay empty until getWaterTds refills
                     // them.
                     list_yuan_tds.clear();
                     list_jing_tds.clear();
                     // Only the bean for the requested period is replaced; the other two keep
                     // their previous contents.
                     if(requestPeriod.equals("week")){
                         waterCountWeekBean=JSON.parseObject(response.toString(), WaterCountWeekBean.class);
                     }else if(requestPeriod.equals("month")){
                         waterCountMonthBean=JSON.parseObject(response.toString(), WaterCountMonthBean.class);
                     }else {
                         waterCountDayBean=JSON.parseObject(response.toString(), WaterCountDayBean.class);
                     }
                  setChartData(requestPeriod);
                     }

                     @Override
                     public void onHttpFail(int code, String msg) {

                     }

                     @Override
                     public void onServerFail(JSONObject response) {

                     }
                 });

      }

     /**
      * Styles the bar chart: no description, legend, zoom, shadow or right axis. The left axis has
      * a dashed grid and five evenly spaced labels starting at zero. The bottom X axis has no grid
      * and labels tilted 60 degrees. This method also creates df and dfone, which every chart
      * formatter in the class reads.
      */
     private void initChart() {
         df = new DecimalFormat("#0.00");
         dfone= new DecimalFormat("#0.0");

         mChart.getDescription().setEnabled(false);
         mChart.setDrawGridBackground(false);
         mChart.setPinchZoom(false);
         mChart.setDrawBarShadow(false);
         mChart.setScaleEnabled(false);
         mChart.getLegend().setEnabled(false);
         YAxis yLabels = mChart.getAxisLeft();
         yLabels.setDrawGridLines(true);
         yLabels.enableGridDashedLine(10, 10, 0);
         yLabels.setGridColor(0x300066A1);
         // With force set to true, exactly five labels are spread between zero and whatever
         // maximum setAxisMaximun later sets for the current data.
         yLabels.setLabelCount(5, true);
         yLabels.setAxisLineWidth(1f);
         yLabels.setStartAtZero(true);
         yLabels.setAxisMinValue(0f);


         mChart.getAxisRight().setEnabled(false);
         xLabels = mChart.getXAxis();
         xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
         xLabels.setDrawGridLines(false);
         xLabels.setDrawAxisLine(true);
         xLabels.setAxisLineWidth(1f);
         xLabels.setLabelRotationAngle(60);
         xLabels.setTextSize(10);
         // Tag 3 takes the heater colour for both axis lines. Label text is the same dark colour
         // in both branches.
         if(tag==3){
             yLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             yLabels.setTextColor(getResources().getColor(R.color.dark));
             xLabels.setTextColor(getResources().getColor(R.color.dark));
             xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             mChart.setDescription(null);
         }else {
             yLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
             yLabels.setTextColor(getResources().getColor(R.color.dark));
             xLabels.setTextColor(getResources().getColor(R.color.dark));
             xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
             mChart.setDescription(null);
         }
     }

     /**
      * Styles line_jing_tds. Touch and pinch are on but scaling is off, the left axis shows five
      * one-decimal labels with no zero line, and a marker view coloured by tag is attached. It
      * also assigns the shared xAxis field; because initView calls it last, the field keeps this
      * chart's axis.
      */
     private void initJingLineChart() {
         line_jing_tds.setTouchEnabled(true);
         line_jing_tds.setPinchZoom(true);
         line_jing_tds.setExtraOffsets(15,35,25,0);//设置轴各方向的偏移量
         line_jing_tds.setScaleXEnabled(false);//x轴不可缩放
         line_jing_tds.setScaleYEnabled(false);//y轴不可缩放
         mvJing = new XYMarkerView(this);
         YAxis leftAxis = line_jing_tds.getAxisLeft();
         leftAxis.setDrawLabels(true);
         leftAxis.setStartAtZero(true);
         leftAxis.setAxisLineWidth(1);
         leftAxis.setLabelCount(5, true);
         leftAxis.setDrawGridLines(true);
         // Left-axis labels go through dfone with its own rounding, so 3.46 shows as "3.5".
         leftAxis.setValueFormatter(new IAxisValueFormatter() {
             @Override
             public String getFormattedValue(float value, AxisBase axis) {
                 return dfone.format(value);
             }
         });
         leftAxis.enableGridDashedLine(10, 10, 0);
         leftAxis.setDrawZeroLine(false);

         line_jing_tds.getAxisRight().setEnabled(false);
         //得到x轴，并设置x轴（一般修改，如坐标）
         xAxis = line_jing_tds.getXAxis();
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴标签显示在底部
         xAxis.setDrawGridLines(false);//取消x轴网格线
         xAxis.setLabelRotationAngle(60);//设置标签为60度倾斜
         xAxis.setAxisLineWidth(1f);//设置x轴线宽
         xAxis.setDrawAxisLine(true);//是否需要x轴
         xAxis.setTextSize(8f);//设置x轴标签的字体大小
         xAxis.setLabelRotationAngle(60);
         xAxis.setAxisLineWidth(1);
         if(tag==3){
             leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             leftAxis.setTextColor(getResources().getColor(R.color.dark));
             xAxis.setTextColor(getResources().getColor(R.color.dark));
             xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             line_jing_tds.setDescription(null);
             mvJing.setChartView(line_jing_tds);
             // Both branches attach the same marker to this chart; only its background colour
             // differs, heater_main_color for tag 3 and color_649c otherwise.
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

     /**
      * Styles line_yuan_tds the same way as the jing chart. The differences are that this axis
      * draws its zero line and uses formatOneDecimal as its formatter. This method's xAxis
      * assignment is later overwritten by initJingLineChart.
      */
     private void initYuanLineChart() {
         line_yuan_tds.setTouchEnabled(true);
         line_yuan_tds.setPinchZoom(true);
         line_yuan_tds.setExtraOffsets(15,35,25,0);
         line_yuan_tds.setScaleXEnabled(false);//x轴不可缩放
         line_yuan_tds.setScaleYEnabled(false);//y轴不可缩放

         YAxis leftAxis = line_yuan_tds.getAxisLeft();
         leftAxis.setDrawLabels(true);
         leftAxis.setStartAtZero(true);
         mvYuan = new XYMarkerView(this);
         leftAxis.setLabelCount(5, true);
         leftAxis.setDrawGridLines(true);
         leftAxis.setAxisLineWidth(1);
         leftAxis.enableGridDashedLine(10, 10, 0);
         leftAxis.setDrawZeroLine(true);

         // Delegates to formatOneDecimal, which ignores the axis argument.
         leftAxis.setValueFormatter((value, axis) -> formatOneDecimal(value,axis));

         line_yuan_tds.getAxisRight().setEnabled(false);
         //得到x轴，并设置x轴（一般修改，如坐标）
         xAxis = line_yuan_tds.getXAxis();
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴标签显示在底部
         xAxis.setLabelRotationAngle(60);//设置标签为60度倾斜
         xAxis.setDrawGridLines(false);//取消x轴网格线
         xAxis.setDrawAxisLine(true);//是否需要x轴
         xAxis.setTextSize(8f);//设置x轴标签的字体大小
         xAxis.setAxisLineWidth(1);
         if(tag==3){
             leftAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             leftAxis.setTextColor(getResources().getColor(R.color.dark));
             xAxis.setTextColor(getResources().getColor(R.color.dark));
             xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
             line_yuan_tds.setDescription(null);
             mvYuan.setChartView(line_yuan_tds);
             // For tag 3 the marker takes the heater colour, matching the heater colour the line
             // and circles get in setLineData.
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

     @Override
     public int getLayoutResId() {
         return R.layout.device_panel_bali_activity_water_consumption;
     }

     @Override
      public void initData() {

      }

     /**
      * Rounds half-up to two places through BigDecimal before df formats the result. new
      * BigDecimal(float) takes the float's exact binary value, so 0.125 becomes "0.13".
      */
     private String formatTwoDecimalAxis(float value, AxisBase axis) {
         return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
     }

     /**
      * Formatter for the numbers drawn above the bars. It uses the same two-place half-up rounding
      * as the axis formatter, but converts through doubleValue rather than floatValue before df
      * formats it.
      */
     private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
         return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
     }

     /**
      * Month Y-axis formatter; its rounding and output are the same as formatTwoDecimalAxis, so
      * 0.125 also shows as "0.13".
      */
     private String formatAxisValue(float value, AxisBase axis) {
         return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
     }

     /**
      * Setup entry point. It reads the databean, deviceId and tag extras, creates the value lists,
      * finds the views and adapts them per product. It then issues the total, bar and line
      * requests, and only after that runs the three chart init methods, which also create the
      * DecimalFormats the formatters use.
      */
     @Override
     public void initView() {
         // Stores the serialized device record from the intent in the inherited dataBean field.
         dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
         list_yuan_tds=new ArrayList<>();
         list_jing_tds=new ArrayList<>();
         line_yuan_tds=findViewById(R.id.line_yuan_tds);
         line_jing_tds=findViewById(R.id.line_jing_tds);
         mChart=findViewById(R.id.chart_water);
         radio_date=findViewById(R.id.radio_date);
         // Registering the activity on each group routes every check change to onCheckedChanged.
         radio_date.setOnCheckedChangeListener(this);
         tv_bar_unit=findViewById(R.id.tv_bar_unit);
         tv_yuan_unit=findViewById(R.id.tv_yuan_unit);
         radio_tds_date=findViewById(R.id.radio_tds_date);
         radio_tds_date.setOnCheckedChangeListener(this);
         radio_jing_tds_date=findViewById(R.id.radio_jing_tds_date);
         radio_jing_tds_date.setOnCheckedChangeListener(this);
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
         deviceId=getIntent().getStringExtra("deviceId");
         tv_lj=findViewById(R.id.tv_lj);
         // A missing extra gives 0, which matches no case below and leaves product_type null.
         tag=getIntent().getIntExtra("tag",0);
         list=new ArrayList<>();
         listYuanTds=new ArrayList<>();
         lisyJingTds=new ArrayList<>();
         // Tags 1 and 4 share the purifier setup. They differ only in the total label, and tag 4
         // also retitles the jing TDS chart.
         switch (tag){
             case 1:
             case 4:
                 product_type="WaterPurifier";
                 if(tag==4){
                     tv_lj.setText(R.string.total_pur);
                     vt_tds_jing.setText(getResources().getString(R.string.chu_tds));
                 }else {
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
                 break;
             // The dispenser hides both TDS charts, their titles and their radio groups, so only
             // the bar chart and the total remain visible.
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
                // Dispenser and heater request line data here and again at the end of initView, so
                // two line requests go out for these tags.
                getWaterTds();
                 break;
             // The heater hides the week button, the jing chart and its radio group. It shows
             // tv_yuan_unit for the gas line chart and recolours views, units and buttons with
             // heater_main_color, partly through radio_heat.
             case 3:
                 product_type="GasWaterHeater";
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
         // The title text depends only on whether tag is 3; the colour and back icon are the same
         // for every tag.
         commonTitleBar=new CommonTitleBar.Builder(this)
                 .setTitle(tag==3? getApplicationContext().getResources().getString(R.string.query_info): getApplicationContext().getResources().getString(R.string.water_query))
                 .setTitleColor(R.color.dark)
                 .setLeftIcon(R.mipmap.fanhui)
                 .builder();
         // The requests are issued before the chart init calls below. Their callbacks draw into
         // charts whose styling and DecimalFormats come from those calls.
         getTotalData();
         getWaterData();
         getWaterTds();
         initChart();
         initYuanLineChart();
         initJingLineChart();
      }

     /**
      * Swaps the day and month buttons of the bar and yuan TDS groups to the heater selectors and
      * colour state lists. The week button is left alone; tag 3 hides it in initView.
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
      * Sets one bar's height only when index falls inside the list. The week mapping can yield
      * negative or too-large slots for records outside the last four weeks, and those records are
      * dropped without error.
      */
     private void setSlotY(List<BarEntry> values, int index, float y) {
         if (index >= 0 && index < values.size()) {
             values.get(index).setY(y);
         }
     }

     /**
      * Pads the axis top above the largest value by a step tied to its magnitude. So 0.5 gives
      * 0.6, 7 gives 8, 45 gives 55, 450 gives 550 and 2500 gives 3500. An empty list sets 0.1, so
      * an axis with no data still spans 0 to 0.1.
      */
     private void setAxisMaximun(List<Float> list, YAxis leftAxis) {
         if (list.size() > 0) {
             Float max = Collections.max(list);
             if (max < 1) {
                 leftAxis.setAxisMaximum(max + 0.1f);
             } else if(max>=1&&max<10) {
                 leftAxis.setAxisMaximum(max + 1);
             }else if(max>=10&&max<100){
                 leftAxis.setAxisMaximum(max + 10);
             }else if(max>=100&&max<1000){
                 leftAxis.setAxisMaximum(max + 100);
             } else {
                 leftAxis.setAxisMaximum(max + 1000);
             }
         } else {
             leftAxis.setAxisMaximum(0.1f);
         }

     }

     /**
      * Rebuilds the bar chart for "week", "month" or any other value, which is treated as day.
      * Each branch creates zero-height slots, with the oldest at index 0: four weeks, six months
      * or seven days. It writes each record's scaled value into its slot and collects the values
      * for setAxisMaximun. The shared tail then builds one BarDataSet coloured by tag and replaces
      * the chart data.
      */
     private void setChartData(String type) {
         ArrayList<BarEntry>  values = new ArrayList<>();
         ArrayList<String> labels=new ArrayList<>();
         if(type.equals("week")){
             list.clear();
             mChart.setExtraBottomOffset(10);
             values = new ArrayList<>();
             // Labels are built newest first, from the current week number minus i, as
             // "MM/dd-MM/dd" using MyDateUtil's first and last day of that week. They are then
             // reversed so slot 3 is the current week.
             for (int i = 0; i < 4; i++) {
                 BarEntry title = new BarEntry(i, 0);
                 values.add(title);
                 SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                 labels.add(format.format(MyDateUtil.getFirstDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())- i)) + "-"
                         + format.format(MyDateUtil.getLastDayOfWeek(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())- i)));
             }
             Collections.reverse(labels);
             mChart.getXAxis().setLabelCount(4);
             // Reads waterCountWeekBean, which getWaterData assigns just before calling here with
             // "week".
             for(int i=0;i<waterCountWeekBean.getData().size();i++){
                     // Purifier values use the same 0.1 scale as the purifier total, and dispenser
                     // values the 0.001 scale of the dispenser total.
                     if(product_type.equals("WaterPurifier")){
                         // The slot is 3 minus the number of weeks back: in week 10, a record for
                         // week 8 goes to slot 1. A record week greater than the current one is
                         // taken as last year with 52 weeks, so week 51 seen in week 2 gives 3 -
                         // (52 - 49) = 0.
                         if(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()>=0){
                          setSlotY(values, 3-( MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()), waterCountWeekBean.getData().get(i).getWater()*0.1f);
                         }else {
                             setSlotY(values, 3-( 52-(waterCountWeekBean.getData().get(i).getWeek()-MyDateUtil.getWeek(MyDateUtil.getCurrentDate()))), waterCountWeekBean.getData().get(i).getWater()*0.1f);
                         }
                         list.add(waterCountWeekBean.getData().get(i).getWater()*0.1f);
                     }else if(product_type.equals("WaterDispenser")){
                         if(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()>=0){
                             setSlotY(values, 3-( MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()), waterCountWeekBean.getData().get(i).getWater()*0.001f);
                         }else {
                             setSlotY(values, 3-( 52-(waterCountWeekBean.getData().get(i).getWeek()-MyDateUtil.getWeek(MyDateUtil.getCurrentDate()))), waterCountWeekBean.getData().get(i).getWater()*0.001f);
                         }
                         list.add(waterCountWeekBean.getData().get(i).getWater()*0.001f);
                     }else {
                         if(MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()>=0){
                             setSlotY(values, 3-( MyDateUtil.getWeek(MyDateUtil.getCurrentDate())-waterCountWeekBean.getData().get(i).getWeek()), waterCountWeekBean.getData().get(i).getWater());
                         }else {
                             setSlotY(values, 3-( 52-(waterCountWeekBean.getData().get(i).getWeek()-MyDateUtil.getWeek(MyDateUtil.getCurrentDate()))), waterCountWeekBean.getData().get(i).getWater()*0.001f);
                         }
                             list.add((float) waterCountWeekBean.getData().get(i).getWater());

                     }
             }
             setAxisMaximun(list,mChart.getAxisLeft());
             mChart.getAxisLeft().setValueFormatter((value, axis) -> formatTwoDecimalAxis(value,axis));
             // X labels come from the slot index. Axis values outside the label list return an
             // empty string instead of throwing.
             mChart.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });
         }else if(type.equals("month")){
             list.clear();
             mChart.getXAxis().setLabelCount(6);
             mChart.getXAxis().setLabelRotationAngle(60);
             values = new ArrayList<>();
             for (int i = 0; i < 6; i++) {
                 BarEntry title = new BarEntry(i, 0);
                 values.add(title);
                 // Labels are MyDateUtil.getBeforMonth(i) for i from 0 to 5, reversed so that
                 // index 5 holds i = 0, the newest month.
                 labels.add(""+ MyDateUtil.getBeforMonth(i));
             }
             Collections.reverse(labels);
             for(int i=0;i<waterCountMonthBean.getData().size();i++){
                 // monthIndex is the number of months back within the same year, and slot 5 -
                 // monthIndex holds the value. In May, March data goes to slot 3 (5 - 2). A larger
                 // month number is read as last year: November seen in March gives 5 - (12 - 8) =
                 // 1. Results below 0, older than six months, are skipped, but the value still
                 // enters list.
                 int monthIndex=MyDateUtil.GetMonth()-waterCountMonthBean.getData().get(i).getMonth();
                     if(product_type.equals("WaterPurifier")){
                         if (monthIndex>=0) {
                             int index=5 - monthIndex;
                             if(index>=0){
                                 values.get(index).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.1f);
                             }
                         }  else {
                             int indexOther=5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                             if(indexOther>=0){
                                 values.get(indexOther).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.1f);
                             }
                         }
                         list.add((float) waterCountMonthBean.getData().get(i).getWater()*0.1f);
                     }else if(product_type.equals("WaterDispenser")){
                         if (monthIndex>=0){
                             int index=5 - monthIndex;
                             if(index>=0){
                                 values.get(index).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.001f);
                             }
                         }else {
                             int indexOther=5 - (12 - (waterCountMonthBean.getData().get(i).getMonth()-MyDateUtil.GetMonth()));
                             if(indexOther>=0){
                                 values.get(indexOther).setY((float) waterCountMonthBean.getData().get(i).getWater() * 0.001f);
                             }
                         }
                         list.add((float) waterCountMonthBean.getData().get(i).getWater()*0.001f);
                     }else {
                         if(monthIndex >=0){
                             int index=5 - monthIndex;
                             if(index>=0){
                                 values.get(index).setY((float) waterCountMonthBean.getData().get(i).getWater());
                             }
                         }else {
                             int indexOther=5 - (12 - (waterCountMonthBean.getData().get(i).getMonth()-MyDateUtil.GetMonth()));
                             if(indexOther>=0){
                                 values.get(indexOther).setY((float) waterCountMonthBean.getData().get(i).getWater() );
                             }
                         }
                         list.add((float) waterCountMonthBean.getData().get(i).getWater());
                     }
             }
             setAxisMaximun(list,mChart.getAxisLeft());
             mChart.getAxisLeft().setValueFormatter((value, axis) -> formatAxisValue(value,axis));
             mChart.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });
             mChart.setExtraBottomOffset(10);
         }else {
             list.clear();
             mChart.setExtraBottomOffset(10);
            mChart.getXAxis().setLabelRotationAngle(65);
            mChart.getXAxis().setLabelCount(7);
             values = new ArrayList<>();
             // Seven daily slots, labelled from getBeforeDay(i) and reversed so index 6 holds i =
             // 0.
             for (int i = 0; i < 7; i++) {
                 BarEntry title = new BarEntry(i, 0);
                 values.add(title);
                 labels.add(MyDateUtil.getBeforeDay(i));
             }
             Collections.reverse(labels);
             SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
             for(int i=0;i<waterCountDayBean.getData().size();i++){
                   try {
                     String day=waterCountDayBean.getData().get(i).getDate();
                     float water=(float) waterCountDayBean.getData().get(i).getWater();
                    // A null date gives a difference of 0, placing the record in the newest slot.
                    // Otherwise the position is 6 minus the value from getDatePoor, so a
                    // difference of 2 lands at slot 4. Positions outside 0 to 6 are skipped, but
                    // the value is still added to list and can raise the Y axis.
                    int gydMonth=day!=null?MyDateUtil.getDatePoor(format.parse(MyDateUtil.getCurrentDate()),format.parse(day)):0;
                    int position=6-gydMonth;
                     if(product_type.equals("WaterPurifier")){
                         LogUtil.d("==poor",gydMonth+"");
                         list.add(water*0.1f);
                         if(position>=0&&position<values.size()){
                             values.get(position).setY(water*0.1f);
                         }
                     }else if(product_type.equals("WaterDispenser")){
                         if(position>=0&&position<values.size()){
                             values.get(position).setY(water*0.001f);
                         }
                         list.add(water*0.001f);
                     }else {
                         if(position>=0&&position<values.size()){
                             values.get(position).setY(water);
                         }
                         list.add(water);
                     }
                } catch (ParseException e) {
                     e.printStackTrace();
                 }
             }
             setAxisMaximun(list,mChart.getAxisLeft());
             mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                 @Override
                 public String getFormattedValue(float value, AxisBase axis) {
                     return df.format(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                 }
             });
             mChart.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });

         }
         // One data set serves every branch. Tag 3 swaps bar_color for the heater colour on both
         // the bars and their value text.
         BarDataSet set;
         set = new BarDataSet(values, "");
         if(tag==3){
             set.setColors(getResources().getColor(R.color.heater_main_color));
             set.setValueTextColor(getResources().getColor(R.color.heater_main_color));
         }else {
             set.setColors(getResources().getColor(R.color.bar_color));
             set.setValueTextColor(getResources().getColor(R.color.bar_color));
         }
         set.setDrawValues(true);
         set.setValueTextSize(12);
         //添加柱子上面的字体效果
         BarData data = new BarData(set);
         // Each bar takes 0.2 of its slot's width, leaving wide gaps between the four, six or
         // seven bars.
         data.setBarWidth(0.2f);
         data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                 formatBarValue(value,entry,dataSetIndex,viewPortHandler));
         mChart.setData(data);
         // Highlighting is switched off on the set, so tapping a bar does not highlight it;
         // invalidate then redraws with the new data.
         set.setHighlightEnabled(false);
         mChart.invalidate();
     }

      @Override
      public void onUpdate(JSONObject event) {

      }
      /**
       * Requests line-chart history for the current period, with s_type tds for the purifier,
       * water for the dispenser and gas otherwise. The heater puts gas readings into list_yuan_tds
       * only. Other products put tds divided by reports into list_jing_tds and that quotient times
       * 100 / 7 into list_yuan_tds, so a quotient of 14 gives 200. Week responses are stored but
       * leave both lists empty.
       */
      public void getWaterTds() {
          if(tag==1||tag==4){
              s_type="tds";
          }else if(tag==2){
              s_type="water";
          }else {
              s_type="gas";
          }
          // Captured for the same reason as in getWaterData, so setLineData charts the period that
          // was actually requested.
          final String requestPeriod=period;
          HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId,
                  requestPeriod, product_type,s_type, new IHttpResponse() {
                      @Override
                      public void onSuccess(JSONObject response) {
                          list_yuan_tds.clear();
                          list_jing_tds.clear();
                          if(requestPeriod.equals("week")){
                              waterCountWeekBean=JSON.parseObject(response.toString(), WaterCountWeekBean.class);
                          }else if(requestPeriod.equals("month")){
                              waterCountMonthBean=JSON.parseObject(response.toString(), WaterCountMonthBean.class);
                              if(product_type.equals("GasWaterHeater")){
                                  for(int i=0;i<waterCountMonthBean.getData().size();i++){
                                      list_yuan_tds.add((double) (waterCountMonthBean.getData().get(i).getGas()));
                                  }
                              }else {
                                  for(int i=0;i<waterCountMonthBean.getData().size();i++){
                                      list_jing_tds.add((double) (waterCountMonthBean.getData().get(i).getTds()/waterCountMonthBean.getData().get(i).getReports()));
                                      list_yuan_tds.add((waterCountMonthBean.getData().get(i).getTds()/ waterCountMonthBean.getData().get(i).getReports())*100.0/7);
                                  }
                              }
                          }else {
                              waterCountDayBean=JSON.parseObject(response.toString(), WaterCountDayBean.class);
                              if(product_type.equals("GasWaterHeater")){
                                  for(int i=0;i<waterCountDayBean.getData().size();i++){
                                      list_yuan_tds.add((double) waterCountDayBean.getData().get(i).getGas());
                                  }
                              }else {
                                  for(int i=0;i<waterCountDayBean.getData().size();i++){
                                      list_jing_tds.add((double) (waterCountDayBean.getData().get(i).getTds()/waterCountDayBean.getData().get(i).getReports()));
                                      list_yuan_tds.add((waterCountDayBean.getData().get(i).getTds()/ waterCountDayBean.getData().get(i).getReports())*100.0/7);
                                  }
                              }
                          }
                          // Called for every period. A week response reaches setLineData's 30-day
                          // branch with empty lists, so the chart that gets redrawn shows all-zero
                          // points.
                          setLineData(requestPeriod);
                      }

                      @Override
                      public void onHttpFail(int code, String msg) {

                      }

                      @Override
                      public void onServerFail(JSONObject response) {

                      }
                  });
      }
     /**
      * Turns list_yuan_tds and list_jing_tds into entries for the two line charts. "month" uses
      * six slots with the same month mapping as setChartData; any other value uses 30 daily slots,
      * oldest at index 0. Only the purifier sizes line_jing_tds's Y axis. The isTds and isFirst
      * flags then choose which charts receive their entries.
      */
     private void setLineData(String type) {
          // yEnty_l is filled from list_jing_tds and feeds line_jing_tds; yEnty_r is filled from
          // list_yuan_tds and feeds line_yuan_tds.
          ArrayList<Entry> yEnty_l = new ArrayList<>();
          ArrayList<Entry> yEnty_r = new ArrayList<>();
         if (type.equals("month")) {
             List<String> labels = new ArrayList<>();
             lisyJingTds.clear();
             listYuanTds.clear();
             for (int i = 0; i < 6; i++) {
                 yEnty_l.add(new Entry(i, 0));
                 yEnty_r.add(new Entry(i, 0));
                 labels.add(""+ MyDateUtil.getBeforMonth(i));
             }
             line_jing_tds.getXAxis().setLabelCount(6, true);
             line_yuan_tds.getXAxis().setLabelCount(6, true);
             Collections.reverse(labels);
             // Index i walks both list_jing_tds and waterCountMonthBean's data. This works because
             // getWaterTds filled the list from that same bean, in order, before calling here.
             for (int i = 0; i < list_jing_tds.size(); i++) {
                 int monthIndex=MyDateUtil.GetMonth()-waterCountMonthBean.getData().get(i).getMonth();
                 if (monthIndex>=0) {
                     int index=5 - monthIndex;
                     if(index>=0){
                         yEnty_l.get(index).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                     }
                 }  else {
                     int indexOther=5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                     if(indexOther>=0){
                         yEnty_l.get(indexOther).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                     }
                 }
                 lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
             }
             for(int i=0;i<list_yuan_tds.size();i++){
                 LogUtil.d("==tds",list_yuan_tds.get(i)+"");
                 // Same mapping as the jing loop: in May a March value goes to slot 3, and a
                 // November value seen in March goes to slot 1.
                 int monthIndex=MyDateUtil.GetMonth()-waterCountMonthBean.getData().get(i).getMonth();
                 LogUtil.d("==tds",monthIndex+"");
                 if (monthIndex>=0) {
                     int index=5 - monthIndex;
                     if(index>=0){
                         yEnty_r.get(index).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                     }
                 }  else {
                     int indexOther=5 - (12 - (waterCountMonthBean.getData().get(i).getMonth() - MyDateUtil.GetMonth()));
                     if(indexOther>=0){
                         yEnty_r.get(indexOther).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                     }
                 }
                 listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
             }
             // Only the purifier fits line_jing_tds's Y axis to its data; for other tags that axis
             // keeps whatever maximum it already had.
             if(product_type.equals("WaterPurifier")){
                 setAxisMaximun(lisyJingTds,line_jing_tds.getAxisLeft());
             }
             line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                 @Override
                 public String getFormattedValue(float value, AxisBase axis) {
                     // Rounds half-up to one place before dfone formats it, so 2.25 shows as
                     // "2.3".
                     return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                 }
             });
             setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
             line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                 @Override
                 public String getFormattedValue(float value, AxisBase axis) {
                     return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                 }
             });
             line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });
             line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });
             line_yuan_tds.setExtraBottomOffset(10);
             line_jing_tds.setExtraBottomOffset(10);
         } else {
             List<String> labels = new ArrayList<>();
             lisyJingTds.clear();
             listYuanTds.clear();
             line_jing_tds.getXAxis().setLabelCount(7, true);
             line_yuan_tds.getXAxis().setLabelCount(7, true);
             // Thirty daily slots, labelled from getBeforeDay(i) and reversed so index 29 holds i
             // = 0, the newest day.
             for (int i = 0; i < 30; i++) {
                 yEnty_l.add(new Entry(i, 0));
                 yEnty_r.add(new Entry(i, 0));
                 labels.add(MyDateUtil.getBeforeDay(i));
             }
             Collections.reverse(labels);
             line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });

             line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                 int index = (int) value;
                 return (index < 0 || index >= labels.size()) ? "" : labels.get(index);
             });
             // The label count was already forced to seven above; setting it again after the
             // formatters leaves the same seven evenly spaced labels across the 30 slots.
             line_jing_tds.getXAxis().setLabelCount(7, true);
             line_yuan_tds.getXAxis().setLabelCount(7, true);
             SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
             for (int i = 0; i < list_jing_tds.size(); i++) {
                 String time=waterCountDayBean.getData().get(i).getDate();
                 float  jingTds=Float.parseFloat(String.valueOf(list_jing_tds.get(i)));
                try {
                    LogUtil.d("==MyDate",time+"===》"+ MyDateUtil.getCurrentDate());
                    // The slot is 29 minus differentDays between the record date and today, so a
                    // difference of 3 lands at slot 26. The difference must stay between 0 and 29,
                    // since get has no range check and only ParseException is caught. A null date
                    // skips the point, but the value is still added for axis sizing.
                    if(time!=null)
                    yEnty_l.get(29- MyDateUtil.differentDays(dft.parse(time),dft.parse(MyDateUtil.getCurrentDate()))).setY(jingTds);
                    lisyJingTds.add(jingTds);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
             }
             for(int i=0;i<list_yuan_tds.size();i++){
                 String time=waterCountDayBean.getData().get(i).getDate();
                 float  yuanTds=Float.parseFloat(String.valueOf(list_yuan_tds.get(i)));
                 try {
                     if(time!=null)
                     yEnty_r.get(29- MyDateUtil.differentDays(dft.parse(time),dft.parse(MyDateUtil.getCurrentDate()))).setY(yuanTds);
                     listYuanTds.add(yuanTds);
                 } catch (ParseException e) {
                     e.printStackTrace();
                 }
             }
             // As in the month branch, only the purifier sizes the jing axis; the yuan axis is
             // always fitted to listYuanTds.
             if(product_type.equals("WaterPurifier")){
                 setAxisMaximun(lisyJingTds,line_jing_tds.getAxisLeft());
             }
             line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                 @Override
                 public String getFormattedValue(float value, AxisBase axis) {
                     return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                 }
             });
             setAxisMaximun(listYuanTds,line_yuan_tds.getAxisLeft());
             line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                 @Override
                 public String getFormattedValue(float value, AxisBase axis) {
                     LogUtil.d("===value",value+"");
                     return dfone.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                 }
             });
         }

         // Updates line_yuan_tds unless isTds is set. An existing data set is reused: its values
         // are replaced, then notifyDataChanged on the data and notifyDataSetChanged on the chart
         // recompute the bounds before invalidate. Only the first build creates the set and runs
         // the one-second X animation.
         if(!isTds){
             LineDataSet setLeft;
             if (line_yuan_tds.getData() != null && line_yuan_tds.getData().getDataSetCount() > 0) {
                 setLeft = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                 setLeft.setValues(yEnty_r);
                 line_yuan_tds.getData().notifyDataChanged();
                 line_yuan_tds.notifyDataSetChanged();
             } else {
                 setLeft = new LineDataSet(yEnty_r, "");
                 setLeft.setLineWidth(0.5f);
                 if(tag==3){
                     setLeft.setColor(getResources().getColor(R.color.heater_main_color));
                 }else {
                     setLeft.setColor(getResources().getColor(R.color.color_649c));
                 }
                 LineData data = new LineData(setLeft);
                 line_yuan_tds.setData(data);
                 line_yuan_tds.animateX(1000);
             }
             line_yuan_tds.getLegend().setEnabled(false);
             setLeft.setDrawFilled(false);
             if(tag==3){
                 setLeft.setCircleColors(getResources().getColor(R.color.heater_main_color));
             }else {
                 setLeft.setCircleColors(getResources().getColor(R.color.theme));
             }
             // Points are drawn as 2-pixel circles without holes or value labels. The line width
             // rises from the 0.5 used when the set is created to 1 on every pass.
             setLeft.setDrawCircles(true);
             setLeft.setCircleRadius(2f);
             setLeft.setDrawValues(false);
             setLeft.setDrawFilled(false);
             setLeft.setDrawCircleHole(false);
             setLeft.setLineWidth(1f);
             setLeft.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                 DecimalFormat df = new DecimalFormat("##0.0");
                 return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
             });
             line_yuan_tds.invalidate();
         }

         // Updates line_jing_tds when isTds or isFirst is set, which covers the first responses
         // after launch and any response after a jing radio button. A newly created set starts
         // filled, but setDrawFilled(false) below turns the fill off on every pass.
         if(isTds||isFirst){
             LineDataSet setLeft;
             if (line_jing_tds.getData() != null && line_jing_tds.getData().getDataSetCount() > 0) {
                 setLeft = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                 setLeft.setValues(yEnty_l);
                 line_jing_tds.getData().notifyDataChanged();
                 line_jing_tds.notifyDataSetChanged();
             } else {
                 setLeft = new LineDataSet(yEnty_l, "");
                 setLeft.setDrawFilled(true);
                 setLeft.setLineWidth(1f);
                 if(tag==3){
                     setLeft.setColor(getResources().getColor(R.color.heater_main_color));
                 }else {
                     setLeft.setColor(getResources().getColor(R.color.color_649c));
                 }
                 LineData data = new LineData(setLeft);
                 line_jing_tds.setData(data);
                 line_jing_tds.animateX(1000);
             }
             line_jing_tds.getLegend().setEnabled(false);
             if(tag==3){
                 setLeft.setCircleColors(getResources().getColor(R.color.heater_main_color));
             }else {
                 setLeft.setCircleColors(getResources().getColor(R.color.theme));
             }
             setLeft.setDrawCircles(true);
             setLeft.setCircleRadius(2f);
             setLeft.setDrawFilled(false);
             setLeft.setDrawValues(false);
             setLeft.setDrawCircleHole(false);
             // Rounds point labels half-up to one place with a local "##0.0" format, which shadows
             // the field df inside this lambda.
             setLeft.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                 DecimalFormat df = new DecimalFormat("##0.0");
                 return df.format(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
             });
             line_jing_tds.invalidate();
         }
     }


      /**
       * Maps the checked button to a period and flag pair, then refetches. The bar buttons call
       * getWaterData. The yuan TDS buttons clear both flags, so the next line response redraws
       * only line_yuan_tds. The jing buttons set both flags, so it redraws only line_jing_tds,
       * because isTds true skips the yuan update.
       */
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
          if(checkedId==R.id.radio_day){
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
          }else if(checkedId==R.id.radio_week){
              // The week branch fetches before clearing isTds and leaves isFirst as it was, unlike
              // the day and month branches.
              period="week";
              s_type="water";
              getWaterData();
              isTds=false;
          }else if(checkedId==R.id.radio_month){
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
          }else if(checkedId==R.id.radio_tds_day){
              period="day";
              if(tag==3){
                  s_type="gas";
              }else {
                  s_type="tds";
              }
              isTds=false;
              isFirst=false;
              getWaterTds();
          }else if(checkedId==R.id.radio_tds_month){
              period="month";
              if(tag==3){
                  s_type="gas";
              }else {
                  s_type="tds";
              }
              isTds=false;
              isFirst=false;
              getWaterTds();
          }else if(checkedId==R.id.radio_jing_tds_day){
              period="day";
              s_type="tds";
              isTds=true;
              isFirst=true;
              getWaterTds();
          }else if(checkedId==R.id.radio_jing_tds_month){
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

 }
