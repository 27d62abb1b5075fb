/*
 * Shows water-consumption figures for the low-end model. The overall total is read from the nested
 * "data" object of a JSON response, scaled and printed in litres. The TDS chart controls are
 * hidden once the base view setup has run, and bar chart values use one decimal place.
 */
package com.belderix.mx_device_panel_boxer.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Boxer_WaterConsumptionBoxerLowActivity extends DevicePanel_Boxer_WaterConsumptionBaseActivity {

    @Override
    public void disPlayTotalData(JSONObject jsonObject) {
        LogUtil.d("==total_water", jsonObject.toString());
        float data = JSON.parseObject(jsonObject.toString()).getJSONObject("data").getFloatValue("total_water");
        // The raw total is multiplied by 0.1 before being labelled in litres, so a raw 1234 shows
        // as "123.4 L".
        tv_total_water.setText(String.format("%.1f L", data * 0.1f));
    }

    public void hideTDSChartAbout() {
        vt_detial.setVisibility(View.GONE);
        vt_tds.setVisibility(View.GONE);
        vt_tds_jing.setVisibility(View.GONE);
        line_jing_tds.setVisibility(View.GONE);
        line_yuan_tds.setVisibility(View.GONE);
        radio_tds_date.setVisibility(View.GONE);
        radio_jing_tds_date.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        tv_lj.setText(R.string.total_pur);
        // Runs after super.initView() so these views end up hidden whatever visibility the base
        // setup gives them.
        hideTDSChartAbout();
    }

    @Override
    public DecimalFormat setBarChartDecimaFormat() {
        return new DecimalFormat("#0.0");
    }
}
