/*
 * Shows a device's total water use on the base consumption screen, scaled by 1/1000 and shown in
 * litres.
 */
package com.belderix.mx_device_panel_king.activity;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_king.R;

import org.json.JSONObject;

public class DevicePanel_king_WaterConsumptionKingActivity extends DevicePanel_king_WaterConsumptionBaseActivity {
    @Override
    public void disPlayTotalData(JSONObject jsonObject) {

        // Example: total_water 1500 becomes 1.5 and is shown as "1.50 L". String.format uses the
        // default locale, so the decimal separator follows it.
        float item_total = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_water");
        tv_total_water.setText(String.format("%.2f L", item_total * 0.001f));

    }

    @Override
    public void initView() {
        super.initView();
        tv_lj.setText(R.string.total_pur);
    }

}
