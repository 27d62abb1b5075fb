/*
 * Water consumption screen that labels the total as purified water and shows it in litres with one
 * decimal.
 */
package com.belderix.mx_device_panel_boxer.activity;

import com.alibaba.fastjson.JSON;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_lib_utils.log.LogUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DevicePanel_Boxer_WaterConsumptionBoxerHighActivity extends DevicePanel_Boxer_WaterConsumptionBaseActivity {



    @Override
    public void initView() {
        super.initView();
        tv_lj.setText(R.string.total_pur);
    }





    @Override
    public void disPlayTotalData(JSONObject response){
        LogUtil.d("==total_water", response.toString());
        float total_water = JSON.parseObject(response.toString()).getJSONObject("data").getFloatValue("total_water");
        // The reported total is scaled by 0.1, so 1234 shows as "123.4 L".
        tv_total_water.setText(String.format("%.1f L",total_water*0.1f));
    }

    @Override
    public DecimalFormat setBarChartDecimaFormat() {
        // Chart labels keep one decimal and at least one integer digit, so 0.5 shows as "0.5".
        return new DecimalFormat("#0.0");
    }
}
