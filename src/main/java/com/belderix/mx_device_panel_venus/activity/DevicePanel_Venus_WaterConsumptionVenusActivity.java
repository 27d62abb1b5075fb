/*
 * Water-consumption screen that reuses its base screen but hides every TDS chart and total view
 * and leaves the total display empty.
 */
package com.belderix.mx_device_panel_venus.activity;

import android.view.View;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Venus_WaterConsumptionVenusActivity extends DevicePanel_Venus_WaterConsumptionBaseActivity {
    @Override
    public void initView() {
        super.initView();
//        隐藏TDS斥力显示的内容
        hideTDSChartAbout();
    }

    public void hideTDSChartAbout() {
        ral_chart.setVisibility(View.GONE);
        tv_lj.setVisibility(View.GONE);
        tv_total_water.setVisibility(View.GONE);
        ral_date.setVisibility(View.GONE);
        vt_water_detial.setVisibility(View.GONE);
        tv_bar_unit.setVisibility(View.GONE);
        ral_total.setVisibility(View.GONE);
    }

    @Override
    public void disPlayTotalData(JSONObject statisticDetial) {
    }

    @Override
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.0");
    }
}
