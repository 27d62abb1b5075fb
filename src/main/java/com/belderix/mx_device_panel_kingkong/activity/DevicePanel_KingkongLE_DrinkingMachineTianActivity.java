/*
 * Shows a drinking-machine panel for the KingKongLE variant, keeping all of its parent's behaviour
 * except a few changes. It uses its own layout and hides the outlet-quality view. It gives the
 * raw-water view a temperature caption with a unit. It always reports itself as KingKongLE, which
 * also turns on removal of the high-water tip.
 */
package com.belderix.mx_device_panel_kingkong.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.belderix.mx_device_panel_kingkong.R;
import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.helper.PhilipsHelper;

@MXRouter(path = "/mx_device_panel_kingkong/DevicePanel_KingkongLE_DrinkingMachineTianActivity",specialFlag = "KingKongLE")
public class DevicePanel_KingkongLE_DrinkingMachineTianActivity extends DevicePanel_Kingkong_DrinkingMachineTianActivity {

    protected TextView tv_water_quality;
    protected TextView tv_yuan_water_tds;

    @Override
    public int getLayoutResId() {
        return R.layout.device_panel_kingkong_activity_drinking_machine_tina;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        super.initView();
        // INVISIBLE, not GONE, so the hidden view still takes its space and the layout around it
        // does not shift.
        findViewById(R.id.vt_out_quality).setVisibility(View.INVISIBLE);
        tv_water_quality = findViewById(R.id.tv_water_quality);
        tv_yuan_water_tds = findViewById(R.id.tv_yuan_water_tds);
        // The caption is the temperature string followed by the unit from PhilipsHelper in
        // parentheses, such as "Temp(unit)".
        tv_yuan_water_tds.setText(getResources().getString(R.string.temp) + "(" + PhilipsHelper.getU() + ")");
        tv_yuan_water_tds.setTextColor(getResources().getColor(R.color.color_0066A1));
    }


    @Override
    protected boolean isRemoveTipWaterHigh() {
        // This is tied to isKingKongLE, which is fixed to true here, so the tip is always removed
        // on this screen.
        return isKingKongLE();
    }

    @Override
    protected boolean isKingKongLE() {
        return true;
    }



}
