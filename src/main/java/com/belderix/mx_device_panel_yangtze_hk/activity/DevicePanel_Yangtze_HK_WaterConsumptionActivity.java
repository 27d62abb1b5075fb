/*
 * Shows one device's consumption history as a total figure, a bar chart of water or gas per day,
 * week or month, and two line charts over the last 30 days or 6 months. initView reads the
 * intent's tag, picks a product_type string, styles the views and starts three requests.
 * getTotalData fills the total text; getWaterData parses into a period-specific bean and calls
 * setChartData; getWaterTds parses into the same bean fields, fills list_jing_tds and
 * list_yuan_tds, and calls setLineData. The radio groups route through onCheckedChanged, which
 * sets the shared fields period, isTds and isFirst before re-requesting. The callbacks read those
 * fields when the response arrives, and setLineData reads record dates from whichever bean
 * getWaterTds last stored.
 */
package com.belderix.mx_device_panel_yangtze_hk.activity;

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
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_device_panel_yangtze_hk.bean.water_count.DevicePanel_Yangtze_HK_WaterCountDayBean;
import com.belderix.mx_device_panel_yangtze_hk.bean.water_count.DevicePanel_Yangtze_HK_WaterCountMonthBean;
import com.belderix.mx_device_panel_yangtze_hk.bean.water_count.DevicePanel_Yangtze_HK_WaterCountWeekBean;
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

public class DevicePanel_Yangtze_HK_WaterConsumptionActivity extends BaseDeviceControlPanelActivity implements RadioGroup.OnCheckedChangeListener {
    private BarChart mChart;
    protected TextView tv_yuan_unit;
    protected TextView tv_total_water;
    protected TextView tv_gas_water;
    protected TextView tv_bar_unit;
    private RadioGroup radio_date;
    private CommonTitleBar commonTitleBar;
    protected TextView tv_lj;
    private RadioButton radio_day ;
    private RadioButton radio_week ;
    private RadioButton radio_month ;
    /**
     * Intent extra selecting the device kind: 1 and 4 map to "WaterPurifier", 3 to
     * "GasWaterHeater", 2 to "WaterDispenser". Any other value, including the default 0, leaves
     * product_type null and styles nothing.
     */
    private int tag;
    private DevicePanel_Yangtze_HK_WaterCountDayBean waterCountDayBean;
    private RadioButton radio_tds_month;
    private RadioButton radio_tds_day;
    private String deviceId;
    private DevicePanel_Yangtze_HK_WaterCountMonthBean waterCountMonthBean;
    private DevicePanel_Yangtze_HK_WaterCountWeekBean waterCountWeekBean;
    /**
     * Either "day", "week" or "month". Every parse branch treats any value other than "week" or
     * "month" as day, and the callbacks read this field at response time rather than at request
     * time.
     */
    private String period="day";
    private String product_type;
    /**
     * Request type sent to the server. getWaterData and getWaterTds both recompute it from tag
     * just before sending, so the values onCheckedChanged assigns are replaced before any request
     * goes out.
     */
    private String s_type;
    private LineChart line_yuan_tds;
    private LineChart line_jing_tds;
    private XAxis xLabels;
    /**
     * Per-record values filled by getWaterTds, in the same order as the bean's data list.
     * setLineData relies on index i here matching index i of waterCountMonthBean or
     * waterCountDayBean to find the record's date.
     */
    private List<Double> list_yuan_tds;
    private List<Double> list_jing_tds;
    /**
     * Float copies used only to size y axes through setAxisMaximun: list for the bar chart,
     * listYuanTds for line_yuan_tds, lisyJingTds for line_jing_tds.
     */
    List<Float> list,listYuanTds,lisyJingTds;
    private RadioGroup radio_tds_date;
    private RadioGroup radio_jing_tds_date;
    /**
     * Together with isFirst, decides which line charts setLineData redraws. line_yuan_tds is
     * redrawn when isTds is false; line_jing_tds when isTds or isFirst is true. At start both are
     * redrawn; after a bar or "tds day/month" radio only line_yuan_tds is; after a "jing" radio
     * only line_jing_tds is.
     */
    private boolean isTds = false;
    /**
     * Shared by both line-chart init methods, so after initView it holds line_jing_tds's x axis,
     * because initJingLineChart runs last.
     */
    private XAxis xAxis;
    private View view_three;
    private View view_two;
    protected TextView vt_tds;
    protected TextView vt_tds_jing;
    protected TextView vt_detial;
    private View view_one;
    XYMarkerView mvJing;
    XYMarkerView mvYuan;
    private boolean isFirst = true;
    /**
     * df prints two decimals and dfone one decimal; both are created in initChart and used by
     * every axis and value formatter.
     */
    DecimalFormat df;
    DecimalFormat dfone;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_yangtze_hk_activity_water_consumption;
    }

    /**
     * Fetches lifetime totals and writes them into tv_total_water, and also into tv_gas_water for
     * the heater. The failure callbacks do nothing, so the texts keep their layout values.
     */
    private void getTotalData() {
        HttpRequestManager.getInstance().getWaterTotalDose(this, deviceId, product_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // fastjson's getFloatValue returns 0 for a missing key, so an absent total shows
                // as 0.00.
                float total_water = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_water");
                float total_gas = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_gas");
                // Units depend on the product. A purifier shows the value times 0.1 in litres
                // (1234 becomes "123.40 L"). A dispenser shows it times 0.001 (1234 becomes "1.23
                // L"). The heater shows the raw water value as KL and reveals the gas total in m³.
                switch (product_type){
                    case "WaterPurifier":
                        if (tag == 4) {
                            tv_total_water.setText(String.format("%.2f L", total_water*0.1f));
                        } else {
                            tv_total_water.setText(String.format("%.2f L", total_water*0.1f));
                        }
                        break;
                    case "GasWaterHeater":
                        tv_gas_water.setVisibility(View.VISIBLE);
                        tv_gas_water.setTextColor(getResources().getColor(R.color.heater_main_color));
                        tv_total_water.setText(String.format("%.2f KL", total_water));
                        tv_gas_water.setText(String.format("%.2f m³", total_gas));
                        break;
                    case "WaterDispenser":
                        tv_total_water.setText(String.format("%.2f L", total_water*0.001f));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }

            @Override
            public void onHttpFail(int code, String err) {
            }

        });
    }
    /**
     * Requests the bar-chart series for the current period. s_type is "water" for tags 1, 2 and 4
     * and "gas" for all others.
     */
    private void getWaterData() {
        if (tag == 4 || tag == 1 || tag == 2){
            s_type="water";
        }else {
            s_type="gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both line-chart source lists are emptied here, although this response does not
                // refill them; they stay empty until the next getWaterTds response.
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // Only the bean matching the period is replaced. setChartData reads that same
                // bean, so the period must not change between this branch and the call below.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountMonthBean.class);
                } else {
                    waterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountDayBean.class);
                }
                setChartData(period);
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }

            @Override
            public void onHttpFail(int code, String err) {
            }
        });
    }

    @Override
    public void initView() {
        // dataBean is declared in the base class; it is only stored here.
        dataBean = (DeviceBean.DataBean) getIntent().getSerializableExtra("databean");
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
        deviceId = getIntent().getStringExtra("deviceId");
        tv_lj = findViewById(R.id.tv_lj);
        // Every branch below, plus initChart and the two line-chart init methods, reads tag, so it
        // must be set before any of them run.
        tag = getIntent().getIntExtra("tag", 0);
        list = new ArrayList<>();
        listYuanTds = new ArrayList<>();
        lisyJingTds = new ArrayList<>();
        // Purifier layout: tag 4 changes only the total label and the second line chart's title;
        // both tags otherwise share the blue styling and units.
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
        } else if (tag == 3) {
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
            // The heater requests line data here and again at the end of initView, so two
            // identical requests are sent for tag 3. radio_heat then restyles the day and month
            // buttons in heater colours.
            getWaterTds();
            radio_heat();
        } else if (tag == 2) {
            product_type = "WaterDispenser";
            tv_lj.setText(getApplicationContext().getResources().getString(R.string.total_water));
            vt_detial.setVisibility(View.GONE);
            vt_tds.setVisibility(View.GONE);
            vt_tds_jing.setVisibility(View.GONE);
            line_jing_tds.setVisibility(View.GONE);
            line_yuan_tds.setVisibility(View.GONE);
            radio_tds_date.setVisibility(View.GONE);
            radio_jing_tds_date.setVisibility(View.GONE);
            tv_bar_unit.setText(getResources().getString(R.string.chu_unit));
            getWaterTds();
        }
        // The title shows the query_info text for the heater and use_water_query_hk for all
        // others; the bar is built but not added to a view here.
        commonTitleBar = new CommonTitleBar.Builder(this)
                .setTitle(tag == 3 ? getApplicationContext().getResources().getString(R.string.query_info) : getApplicationContext().getResources().getString(R.string.use_water_query_hk))
                .setTitleColor(R.color.dark)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // These calls only start the requests. Their callbacks draw with formatters that use df
        // and dfone, which initChart creates just below.
        getTotalData();
        getWaterData();     //用水量
        getWaterTds();      //TDS
        initChart();
        initYuanLineChart();
        initJingLineChart();
    }

    /**
     * 根据用户选择的日、周、月设置柱状图数据
     */
    private void setChartData(String period) {

        // Each branch builds a fixed number of zero-valued bars with matching x labels, then
        // writes each record's scaled value into the slot for its date. Records whose slot falls
        // outside the range are skipped on the chart but still go into list, so they can still
        // raise the y-axis maximum.
        ArrayList<BarEntry> yVals = null;
        if (period.equals("week")) {
            list.clear();
            mChart.setExtraBottomOffset(10f);
            yVals = new ArrayList<>();
            final List<String> labels = new ArrayList<>();
            // Labels are built from the current week backwards, then reversed, so index 3 is the
            // current week and index 0 is three weeks earlier.
            int currentWeek = MyDateUtil.getWeek(MyDateUtil.getCurrentDate());
            for (int i = 0; i < 4; i++) {
                yVals.add(new BarEntry(i, 0));
                SimpleDateFormat simple = new SimpleDateFormat("MM/dd");
                String time = simple.format(MyDateUtil.getFirstDayOfWeek(currentWeek - i)) + "-" + simple.format(MyDateUtil.getLastDayOfWeek(currentWeek - i));
                labels.add(time);
            }
            Collections.reverse(labels);
            // 设置数据
            mChart.getXAxis().setLabelCount(4);
            List<DevicePanel_Yangtze_HK_WaterCountWeekBean.DataBean> data = waterCountWeekBean.getData();
            for (int i = 0; i < data.size(); i++) {
                int weekPeriod = data.get(i).getWeek();
                int water = data.get(i).getWater();
                // The slot is 3 minus the number of weeks back. With currentWeek 10 and a record
                // for week 8, poor is 2 and j is 1. When the record's week number is larger (year
                // wrap), 52 weeks are added back. With currentWeek 2 and a record for week 51, j =
                // 3 - (52 - 49) = 0.
                int poor = currentWeek - weekPeriod;
                int size = yVals.size();
                int j = 3;
                if (poor >= 0) {
                    j = (3 - poor);
                } else {
                    j = 3 - (52 - (weekPeriod - currentWeek));
                }
                // Scaling matches getTotalData: purifier values are multiplied by 0.1 and
                // dispenser values by 0.001; any other product, here the heater, uses the raw
                // value.
                if (product_type.equals("WaterPurifier")) {
                    if (tag == 4) {
                        if (size > j && j >= 0) {
                            yVals.get(j).setY(water * 0.1f);
                        }
                        list.add(water * 0.1f);
                    } else {
                        if (size > j && j >= 0) {
                            yVals.get(j).setY(water * 0.1f);
                        }
                        list.add(water * 0.1f);
                    }
                } else if (product_type.equals("WaterDispenser")) {
                    if (size > j && j >= 0) {
                        yVals.get(j).setY(water * 0.001f);
                    }
                    list.add(water * 0.001f);
                } else {
                    if (size > j && j >= 0) {
                        yVals.get(j).setY(water);
                    }
                    list.add((float) water);
                }

            }
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatTwoDecimalAxis(value, axis));
            // The x value of each bar is its slot index, so the formatter maps 0..3 to the
            // reversed labels and returns an empty string for any other position.
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });

        } else if (period.equals("month")) {

            // Six monthly slots, with labels built from the current month backwards and then
            // reversed, so index 5 is the current month.
            mChart.getXAxis().setLabelCount(6);
            mChart.getXAxis().setLabelRotationAngle(60f);
            list.clear();
            yVals = new ArrayList<>();
            final List<String> labels = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                yVals.add(new BarEntry(i, 0));
                String time = MyDateUtil.getBeforMonth(i) + "";
                labels.add(time);
            }
            Collections.reverse(labels);
            int size = yVals.size();
            List<DevicePanel_Yangtze_HK_WaterCountMonthBean.DataBean> data = waterCountMonthBean.getData();
            for (int i = 0; i < data.size(); i++) {
                int poor = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                // The bar height is taken from getWater() of the record, and the scaling below is
                // applied to that value.
                double water = data.get(i).getWater();
                // The slot is 5 minus the number of months back, with 12 added across a year
                // boundary. With the current month 2 and a record for month 11, poor is -9 and j =
                // 5 - (12 - 9) = 2, three slots before February.
                int currentMonth1 = waterCountMonthBean.getData().get(i).getMonth();
                int j = 0;
                if (poor >= 0) {
                    j = 5 - (poor);
                } else {
                    j = (5 - (12 - (currentMonth1 - MyDateUtil.GetMonth())));
                }
                if (product_type.equals("WaterPurifier")) {
                    if (tag == 4) {
                        if (j >= 0 && size > j) {
                            yVals.get((int) j).setY((float) water * 0.1f);
                        }
                        list.add((float) water * 0.1f);
                    } else {
                        if (j >= 0 && size > j) {
                            yVals.get((int) j).setY((float) water * 0.1f);
                        }
                        list.add((float) water * 0.1f);
                    }
                } else if (product_type.equals("WaterDispenser")) {
                    if (j >= 0 && size > j) {
                        yVals.get((int) j).setY((float) water * 0.001f);
                    }
                    list.add((float) water * 0.001f);
                } else {
                    if (j >= 0 && size > j) {
                        yVals.get((int) j).setY((float) water);
                    }
                    list.add((float) water);

                }
            }
            setAxisMaximun(list, mChart.getAxisLeft());
            mChart.getAxisLeft().setValueFormatter((value, axis) -> formatTwoDecimalMonthAxis(value, axis));
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });
            mChart.setExtraBottomOffset(10f);
        } else {
            // The day view has seven slots, built from today backwards and reversed, so index 6 is
            // today.
            list.clear();
            mChart.setExtraBottomOffset(10f);
            mChart.getXAxis().setLabelRotationAngle(65f);
            mChart.getXAxis().setLabelCount(7);
            yVals = new ArrayList<>();
            final List<String> labels = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                yVals.add(new BarEntry(i, 0));
                labels.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(labels);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A record whose date fails to parse is skipped entirely, so it neither sets a bar nor
            // enters list.
            for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                try {
                    String originTime = waterCountDayBean.getData().get(i).getDate();
                    String toDayTime = MyDateUtil.getCurrentDate();
                    double water =  (waterCountDayBean.getData().get(i).getWater());
                    // j is 6 minus the day gap getDatePoor reports between today and the record
                    // date; a gap of 2 puts the value at index 4.
                    int poor = MyDateUtil.getDatePoor(sdf.parse(toDayTime), sdf.parse(originTime)) ;
                    int j = 6 - poor;
                    int size = yVals.size();
                    if (product_type.equals("WaterPurifier")) {
                        LogUtil.d("==poor","datePoor = "+poor);
                        if (tag == 4) {
                            list.add((float) water * 0.1f);
                            if (j >= 0 && size > j) {
                                yVals.get((int) j).setY((float) water * 0.1f);
                            }

                        } else {
                            list.add((float) water * 0.1f);
                            if (j >= 0 && size > j) {
                                yVals.get((int) j).setY((float) water * 0.1f);
                            }
                        }
                    } else if (product_type.equals("WaterDispenser")) {
                        if (j >= 0 && size > j) {
                            yVals.get((int) j).setY((float) water * 0.001f);
                        }
                        list.add((float) water * 0.001f);
                    } else {
                        if (j >= 0 && size > j) {
                            yVals.get((int) j).setY((float) water);
                        }
                        list.add((float) water);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            setAxisMaximun(list, mChart.getAxisLeft());
            // Tick values are rounded to two places half-up before df formats them, so every tick
            // shows exactly two decimals, such as 0.50.
            mChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    BigDecimal bigDecimal = new BigDecimal(value);
                    BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float water = setScale.floatValue();
                    return df.format(water);
                }
            });
            mChart.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });
        }
        // 创建柱状图数据集
        BarDataSet set1 = new BarDataSet(yVals, "");
        // 设置柱状的颜色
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
        // 设置柱状的宽度
        data.setBarWidth(0.2f);

        // Each bar's value label is printed with two decimals through formatBarValue; highlighting
        // is then turned off so taps do not mark bars.
        data.setValueFormatter((value, entry, index, handler) -> formatBarValue(value, entry, index, handler));
        mChart.setData(data);
        set1.setHighlightEnabled(false);
        mChart.invalidate();

    }

    /**
     * Builds the points for both line charts from list_jing_tds and list_yuan_tds. Each record's
     * date is looked up in waterCountMonthBean or waterCountDayBean, then the chosen charts are
     * redrawn. A "week" period falls into the 30-day branch, but a week response leaves both lists
     * empty, so only zero points and labels are drawn.
     */
    private void setLineData(String period) {

        ArrayList<Entry> yVals_yuan = new ArrayList<>();
        ArrayList<Entry> yVals_jing = new ArrayList<>();
        if (period.equals("month")) {
            final List<String> labels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            for (int i = 0; i < 6; i++) {
                yVals_jing.add(new Entry((float) i, 0f));
                yVals_yuan.add(new Entry((float) i, 0f));
                String time = MyDateUtil.getBeforMonth(i) + "";
                labels.add(time);
            }
            line_jing_tds.getXAxis().setLabelCount(6, true);
            line_yuan_tds.getXAxis().setLabelCount(6, true);
            Collections.reverse(labels);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                // Month slots use the same mapping as the bar chart's month view: 5 minus the
                // months back, with 12 added across a year boundary. Both branches can only yield
                // indices up to 5, so only the lower bound needs checking.
                int poor = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                if (poor >= 0) {
                    int j = 5 - poor;
                    if (j >= 0) {
                        yVals_jing.get((int) j).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                } else {
                    int currentMonth = waterCountMonthBean.getData().get(i).getMonth();
                    int j = (5 - (12 - (currentMonth - MyDateUtil.GetMonth())));
                    if (j >= 0) {
                        yVals_jing.get((int) j).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                }
                lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
            }
            for (int i = 0; i < list_yuan_tds.size(); i++) {
                LogUtil.d("==tds", list_yuan_tds.get(i).toString());
                int poor = MyDateUtil.GetMonth() - waterCountMonthBean.getData().get(i).getMonth();
                LogUtil.d("==tds", poor + "");
                if (poor >= 0) {
                    int j = 5 - poor;
                    if (j >= 0) {
                        yVals_yuan.get((int) j).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                } else {
                    int currentMonth = waterCountMonthBean.getData().get(i).getMonth();
                    int j = (5 - (12 - (currentMonth - MyDateUtil.GetMonth())));
                    if (j >= 0) {
                        yVals_yuan.get((int) j).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                }
                listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
            }
            // The jing chart's maximum is set only for the purifier. For the heater the jing list
            // stays empty and the chart is hidden, and the dispenser hides both line charts.
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    BigDecimal bigDecimal = new BigDecimal(v);
                    BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                    double tds = setScale.doubleValue();
                    return  dfone.format(tds);
                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter((value, axisBase) -> {
                BigDecimal bigDecimal = new BigDecimal(value);
                BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                double tds = setScale.doubleValue();
                return dfone.format(tds);
            });
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";

                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });
            line_yuan_tds.setExtraBottomOffset(10f);
            line_jing_tds.setExtraBottomOffset(10f);

        } else {
            final List<String> labels = new ArrayList<>();
            lisyJingTds.clear();
            listYuanTds.clear();
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            // Thirty daily slots are labelled from today backwards and then reversed, so index 29
            // is today. Only seven labels are forced onto the axis.
            for (int i = 0; i < 30; i++) {
                yVals_jing.add(new Entry((float) i, 0f));
                yVals_yuan.add(new Entry((float) i, 0f));
                labels.add(MyDateUtil.getBeforeDay(i));
            }
            Collections.reverse(labels);
            line_yuan_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";

                }
            });

            line_jing_tds.getXAxis().setValueFormatter((value, axis) -> {
                int index = (int) value;
                if (index >= 0 && index < labels.size()) {
                    return labels.get(index);
                } else {
                    return "";
                }
            });
            line_jing_tds.getXAxis().setLabelCount(7, true);
            line_yuan_tds.getXAxis().setLabelCount(7, true);
            for (int i = 0; i < list_jing_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    LogUtil.d("==MyDate", waterCountDayBean.getData().get(i).getDate() + "===》" + MyDateUtil.getCurrentDate());
                    // The slot is 29 minus the days between the record date and today as
                    // differentDays reports them; a record three days old lands at 26. Slots
                    // outside 0..29 are not plotted but still feed the axis maximum, and a record
                    // whose date fails to parse is skipped entirely.
                    int slot = 29 - (int) MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < yVals_jing.size()) {
                        yVals_jing.get(slot).setY(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                    }
                    lisyJingTds.add(Float.parseFloat(String.valueOf(list_jing_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < list_yuan_tds.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    int slot = 29 - (int) MyDateUtil.differentDays(sdf.parse(waterCountDayBean.getData().get(i).getDate()), sdf.parse(MyDateUtil.getCurrentDate()));
                    if (slot >= 0 && slot < yVals_yuan.size()) {
                        yVals_yuan.get(slot).setY(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                    }
                    listYuanTds.add(Float.parseFloat(String.valueOf(list_yuan_tds.get(i))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (product_type.equals("WaterPurifier")) {
                setAxisMaximun(lisyJingTds, line_jing_tds.getAxisLeft());
            }
            line_jing_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    BigDecimal bigDecimal = new BigDecimal(v);
                    BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                    double tds = setScale.doubleValue();
                    return dfone.format(tds);

                }
            });
            setAxisMaximun(listYuanTds, line_yuan_tds.getAxisLeft());
            line_yuan_tds.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    LogUtil.d("===value",v+"");
                    BigDecimal bigDecimal = new BigDecimal(v);
                    BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                    float tds = setScale.floatValue();
                    return dfone.format(tds);
                }
            });
        }
        // An existing data set is refilled in place and both the data and the chart are notified.
        // Otherwise a new set is created with its colour and a one-second x animation. The styling
        // after the if/else is reapplied on every redraw.
        if (!isTds) {
            LineDataSet set1;
            if (line_yuan_tds.getData() != null &&
                    line_yuan_tds.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) line_yuan_tds.getData().getDataSetByIndex(0);
                set1.setValues(yVals_yuan);
                line_yuan_tds.getData().notifyDataChanged();
                line_yuan_tds.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(yVals_yuan, "");
                set1.setLineWidth(0.5f);
                if (tag == 3) {
                    set1.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set1.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set1);
                line_yuan_tds.setData(data);
                line_yuan_tds.animateX(1000);
            }
            line_yuan_tds.getLegend().setEnabled(false);
            set1.setDrawFilled(false);
            if (tag == 3) {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set1.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set1.setDrawCircles(true);
            set1.setCircleRadius(2f);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            set1.setLineWidth(1f);
            set1.setValueFormatter((value, entry, index, handler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                BigDecimal bigDecimal = new BigDecimal(value);
                BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                double tds = setScale.doubleValue();
                return decimalFormat.format(tds);
            });
            line_yuan_tds.invalidate();
        }

        // Same reuse-or-create pattern for line_jing_tds. Unlike the yuan chart, its line width
        // and colour are set only when the set is first created.
        if (isTds || isFirst) {
            LineDataSet set2;
            if (line_jing_tds.getData() != null &&
                    line_jing_tds.getData().getDataSetCount() > 0) {
                set2 = (LineDataSet) line_jing_tds.getData().getDataSetByIndex(0);
                set2.setValues(yVals_jing);
                line_jing_tds.getData().notifyDataChanged();
                line_jing_tds.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(yVals_jing, "");
                set2.setDrawFilled(true);
                set2.setLineWidth(1f);
                if (tag == 3) {
                    set2.setColor(getResources().getColor(R.color.heater_main_color));
                } else {
                    set2.setColor(getResources().getColor(R.color.color_649c));
                }
                LineData data = new LineData(set2);
                line_jing_tds.setData(data);
                line_jing_tds.animateX(1000);
            }
            line_jing_tds.getLegend().setEnabled(false);
            if (tag == 3) {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.heater_main_color)});
            } else {
                set2.setCircleColors(new int[]{getResources().getColor(R.color.theme)});
            }
            set2.setDrawCircles(true);
            set2.setCircleRadius(2f);
            set2.setDrawFilled(false);
            set2.setDrawValues(false);
            set2.setDrawCircleHole(false);
            set2.setValueFormatter((value, entry, index, handler) -> {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                BigDecimal bigDecimal = new BigDecimal(value);
                BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                double tds = setScale.doubleValue();
                return decimalFormat.format(tds);
            });
            line_jing_tds.invalidate();
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdate(JSONObject jsonObject) {

    }

    /**
     * Rounds the bar value to two places half-up and formats it with df; for example 0.5 is
     * printed as "0.50".
     */
    private String formatBarValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double v = setScale.doubleValue();
        return df.format(v);
    }

    /**
     * Sets up the bar chart once: no description, legend, zoom or right axis. The left axis starts
     * at 0 with five forced labels and dashed grid lines, and the x axis sits at the bottom with
     * rotated labels. Axis line colours follow tag. df and dfone must exist before any formatter
     * here or in setChartData and setLineData runs.
     */
    private void initChart() {
        /** 初始化坐标轴数值格式*/
        df = new DecimalFormat("#0.00");
         dfone = new DecimalFormat("#0.0");

        mChart.getDescription().setEnabled(false);//设置柱状图无描述信息
        mChart.setDrawGridBackground(false);//设置柱状图无网格背景
        mChart.setPinchZoom(false);// 关闭按比例放缩柱状图
        mChart.setDrawBarShadow(false);//柱状图不设置阴影
        mChart.setScaleEnabled(false);// 不能缩放
        mChart.getLegend().setEnabled(false); //不显示底部标签
        YAxis leftY = mChart.getAxisLeft();
        leftY.setDrawGridLines(true); //是否显示网格线
        leftY.enableGridDashedLine(10f, 10f, 0f);//网格虚线设置
        leftY.setGridColor(0x300066A1);//网格线的颜色
        leftY.setLabelCount(5, true);//设置Y轴的个数 true表示强制设置Y轴的个数，false则不是必须
        leftY.setAxisLineWidth(1);
        leftY.setStartAtZero(true);
        leftY.setAxisMinValue(0);//设置Y轴最小刻度
        mChart.getAxisRight().setEnabled(false);//隐藏右侧Y轴
        xLabels = mChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴在底部
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(true);
        xLabels.setAxisLineWidth(1f);
        xLabels.setLabelRotationAngle(60f);
        xLabels.setTextSize(10f);
        if (tag == 3) {
            leftY.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            mChart.setDescription(null);
        } else {
            leftY.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            leftY.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setTextColor(getResources().getColor(R.color.dark));
            xLabels.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            //柱状图介绍
            mChart.setDescription(null);
        }
    }

    /**
     * Configures line_jing_tds. Touch stays on so the XYMarkerView marker can show tapped points,
     * while scaling along both axes is turned off. The marker's background follows the tag colour,
     * and the left axis prints one decimal through dfone.
     */
    private void initJingLineChart() {
        line_jing_tds.setTouchEnabled(true);  //设置是否可以触摸
        line_jing_tds.setPinchZoom(true); // 设置x轴和y轴能否同时缩放。默认是否
         line_jing_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_jing_tds.setScaleXEnabled(false); //设置x,y轴缩放
        line_jing_tds.setScaleYEnabled(false);
        mvJing = new XYMarkerView(this);
        YAxis yAxis_jing = line_jing_tds.getAxisLeft();
        yAxis_jing.setDrawLabels(true);//显示y轴坐标
        yAxis_jing.setStartAtZero(true);//设置从0开始
        yAxis_jing.setAxisLineWidth(1f);
        yAxis_jing.setLabelCount(5, true);//设置显示个数,默认是6
        yAxis_jing.setDrawGridLines(true);//是否显示网格线
        yAxis_jing.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
               return dfone.format(v);
            }
        });
        yAxis_jing.enableGridDashedLine(10f, 10f, 0f);
        yAxis_jing.setDrawZeroLine(false);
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
            yAxis_jing.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            yAxis_jing.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);  // For bounds control
            mvJing.setBackColor(getResources().getColor(R.color.heater_main_color));
            line_jing_tds.setMarker(mvJing);
        } else {
            yAxis_jing.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            yAxis_jing.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setTextColor(getResources().getColor(R.color.dark));
            xAxis.setAxisLineColor(getResources().getColor(R.color.radio_btn_checked_text));
            line_jing_tds.setDescription(null);
            mvJing.setChartView(line_jing_tds);  // For bounds control
            mvJing.setBackColor(getResources().getColor(R.color.color_649c));
            line_jing_tds.setMarker(mvJing);
        }
    }

    /**
     * Mirrors initJingLineChart for line_yuan_tds, except that the zero line is drawn and the axis
     * formatter goes through formatOneDecimal.
     */
    private void initYuanLineChart() {

        line_yuan_tds.setTouchEnabled(true);  //设置是否可以触摸
        line_yuan_tds.setPinchZoom(true); // 设置x轴和y轴能否同时缩放。默认是否
         line_yuan_tds.setExtraOffsets(15f, 35f, 25f, 0f);
        line_yuan_tds.setScaleXEnabled(false); //设置x,y轴缩放
        line_yuan_tds.setScaleYEnabled(false);
        YAxis yAxis = line_yuan_tds.getAxisLeft();
        yAxis.setDrawLabels(true);//显示y轴坐标
        yAxis.setStartAtZero(true);//设置从0开始
        mvYuan = new XYMarkerView(this);
        yAxis.setLabelCount(5, true);//设置显示个数,默认是6
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineWidth(1f);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(true);
        yAxis.setValueFormatter((v,axisBase)->formatOneDecimal(v,axisBase));
        line_yuan_tds.getAxisRight().setEnabled(false);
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
            mvYuan.setChartView(line_yuan_tds);  // For bounds control
            mvYuan.setBackColor(getResources().getColor(R.color.color_649c));
            line_yuan_tds.setMarker(mvYuan);
        }
    }

    /**
     * Two-decimal tick formatter used by the week view: rounds half-up to two places, then formats
     * with df.
     */
    private String formatTwoDecimalAxis(float value, AxisBase axis) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        float v = setScale.floatValue();
        return df.format(v);
    }
     private String formatOneDecimal(float value, AxisBase axis) {
        return dfone.format(value);
     }
    /**
     * Same rounding and format as formatTwoDecimalAxis, kept separate for the month view's axis.
     */
    private String formatTwoDecimalMonthAxis(float value, AxisBase axis) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        float v = setScale.floatValue();
        return df.format(v);
    }

    /**
     * One listener serves all three radio groups, so it dispatches on the checked id alone. Bar
     * options re-request through getWaterData; the "tds" and "jing tds" options re-request through
     * getWaterTds, after setting isTds and isFirst to decide which line chart is redrawn.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_day) {
            period = "day";
            if (tag == 3) {
                s_type = "gas";
            } else {
                s_type = "water";
            }
            isTds = false;
            isFirst = false;
            getWaterData(); //设置表数据
        } else if (checkedId == R.id.radio_week) {
            // The week option leaves isFirst unchanged, so if it is still true from start-up or a
            // jing option, the next line-data response redraws both charts.
            period = "week";
            s_type = "water";
            getWaterData();
            isTds = false;
        } else if (checkedId == R.id.radio_month) {
            period = "month";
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
            // The jing options set isTds to true, so setLineData skips line_yuan_tds and redraws
            // only line_jing_tds.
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
     * Requests the line-chart series for the current period. s_type is "tds" for tags 1 and 4,
     * "water" for tag 2, and "gas" for all others.
     */
    public void getWaterTds() {
        if (tag == 4 || tag == 1){
            s_type="tds";
        }else if (tag == 2){
            s_type="water";
        }else {
            s_type="gas";
        }
        HttpRequestManager.getInstance().getDeviceWaterCountUrl(this, deviceId, period, product_type, s_type, new IHttpResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                list_yuan_tds.clear();
                list_jing_tds.clear();
                // A week response is only stored in the bean; neither list is filled, so
                // setLineData draws only zero points.
                if (period.equals("week")) {
                    waterCountWeekBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountWeekBean.class);
                } else if (period.equals("month")) {
                    waterCountMonthBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountMonthBean.class);
                    // For the heater, each record's gas amount goes into list_yuan_tds alone,
                    // which feeds the visible gas line chart.
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountMonthBean.getData().get(i).getGas()));
                        }
                    } else {
                        // Each record's tds divided by its report count becomes the jing value,
                        // and the same quotient times 100/7 becomes the yuan value; a quotient of
                        // 70 gives 70 and 1000.
                        for (int i = 0; i < waterCountMonthBean.getData().size(); i++) {
                            list_jing_tds.add(Double.valueOf((waterCountMonthBean.getData().get(i).getTds()) / (waterCountMonthBean.getData().get(i).getReports())));
                            list_yuan_tds.add(Double.valueOf(((waterCountMonthBean.getData().get(i).getTds()) / (waterCountMonthBean.getData().get(i).getReports()))*100d/7d));
                        }
                    }
                } else {
                    waterCountDayBean = JSON.parseObject(jsonObject.toString(), DevicePanel_Yangtze_HK_WaterCountDayBean.class);
                    if (product_type.equals("GasWaterHeater")) {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_yuan_tds.add(Double.valueOf(waterCountDayBean.getData().get(i).getGas()));
                        }
                    } else {
                        for (int i = 0; i < waterCountDayBean.getData().size(); i++) {
                            list_jing_tds.add(Double.valueOf((waterCountDayBean.getData().get(i).getTds()) / (waterCountDayBean.getData().get(i).getReports())));
                            list_yuan_tds.add(Double.valueOf(((waterCountDayBean.getData().get(i).getTds()) / (waterCountDayBean.getData().get(i).getReports()))*100d/7d));
                        }
                    }
                }
                setLineData(period);
            }

            @Override
            public void onServerFail(JSONObject jsonObject) {
            }

            @Override
            public void onHttpFail(int code, String err) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据数据最大值设置Y轴的最大值
     */
    private void setAxisMaximun(List<Float> list, YAxis yAxis) {
        if (list.size() >0 ){
            Float max = Collections.max(list);
            if (max<1){
                yAxis.setAxisMaximum(max+0.1f);
            }else if (max>=1 &&max<10){
                yAxis.setAxisMaximum(max+1);
            }else if (max>=10 &&max<100){
                yAxis.setAxisMaximum(max+10);
            }else if (max>=100 &&max<1000){
                yAxis.setAxisMaximum(max+100);
            }else {
                yAxis.setAxisMaximum(max+1000);
            }
        }else {
            yAxis.setAxisMaximum(0.1f);
        }

    }

    /**
     * Switches the day and month buttons of both the bar and line radio groups to the heater's
     * selector drawables and text colours. radio_week is hidden for the heater and so is not
     * restyled.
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
