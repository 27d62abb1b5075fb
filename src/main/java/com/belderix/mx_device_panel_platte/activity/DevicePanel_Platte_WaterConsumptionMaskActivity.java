/*
 * Keeps the base water consumption screen's view setup and total display, adds a method that hides
 * the chart, total, date and detail views, and formats bar chart values with one decimal place.
 */
package com.belderix.mx_device_panel_platte.activity;

import android.view.View;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Platte_WaterConsumptionMaskActivity extends DevicePanel_Platte_WaterConsumptionBaseActivity {

    @Override
    public void initView() {
        super.initView();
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
    public DecimalFormat setBarChartDecimaFormat() {
        // At least one integer digit and exactly one decimal, so 3.46 shows as 3.5 and 0.04 as
        // 0.0.
        return new DecimalFormat("#0.0");
    }

    @Override
    public void disPlayTotalData(JSONObject date) {
        super.disPlayTotalData(date);
    }

}
