/*
 * Shows the device's total water figure with two decimals and a litre suffix, hides the base
 * screen's currency unit label, and gives the bar chart two decimal places.
 */
package com.belderix.mx_device_panel_zhujiang.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Zhujiang_WaterConsumptionZhujiangActivity extends DevicePanel_Zhujiang_WaterConsumptionBaseActivity {

    @Override
    public void disPlayTotalData(JSONObject data) {
        float totalWater =   JSON.parseObject(data.toString()).getJSONObject("data").getFloatValue("total_water");
        // The raw total_water reading is scaled by 0.1, so a reported 1234 becomes 123.4 and is
        // shown as "123.40 L".
        float totalWaterFinally = totalWater * (float) 0.1;
        tv_total_water.setText(String.format("%.2f L", totalWaterFinally));
    }

    @Override
    public void initView() {
        super.initView();
        tv_yuan_unit.setVisibility(View.GONE);
    }

    //竖向图表设置除法格式
    @Override
    public DecimalFormat setBarChartDecimaFormat() {
        // Always keeps two decimals, with at least one digit before the point, so 0.5 renders as
        // "0.50".
        return new DecimalFormat("#0.00");
    }
}
