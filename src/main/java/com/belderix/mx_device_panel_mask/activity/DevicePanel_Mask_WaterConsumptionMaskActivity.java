/*
 * Water-consumption screen for the mask device that reuses the base screen and hides its TDS
 * chart, totals and date views once the base initView has run. Total data is not displayed, and
 * bar values are formatted with one decimal place.
 */
package com.belderix.mx_device_panel_mask.activity;

import android.view.View;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Mask_WaterConsumptionMaskActivity extends DevicePanel_Mask_WaterConsumptionBaseActivity {

    /**
     * Total data is not shown here; its views are hidden in hideTDSChartAbout.
     */
    @Override
    public void disPlayTotalData(JSONObject t) {
        //不需要实现
    }

    /**
     * 隐藏TDS相关数据
     */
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
    public void initView() {
        super.initView();
        // Hiding comes after super.initView, so the base setup runs first.
        hideTDSChartAbout();
    }

    @Override
    public DecimalFormat setBarChartDecimaFormat() {
        // Always prints one decimal: 3 becomes "3.0" and 12.34 becomes "12.3".
        return new DecimalFormat("#0.0");
    }

}
