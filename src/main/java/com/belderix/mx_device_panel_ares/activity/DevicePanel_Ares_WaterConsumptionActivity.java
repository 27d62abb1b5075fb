package com.belderix.mx_device_panel_ares.activity;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * The purifier's water and TDS charts, with the total purified water in litres.
 */
public class DevicePanel_Ares_WaterConsumptionActivity extends DevicePanel_Ares_WaterConsumptionBaseActivity {

    @Override
    public void disPlayTotalData(JSONObject data) {
        // A purifier reports its total in tenths of a litre.
        float totalWater = JSON.parseObject(data.toString()).getJSONObject("data").getFloatValue("total_water");
        // A reported 1234 shows as "123.4 L"; the decimal mark follows the default locale.
        tv_total_water.setText(String.format("%.1f L", totalWater * 0.1f));
    }
}
