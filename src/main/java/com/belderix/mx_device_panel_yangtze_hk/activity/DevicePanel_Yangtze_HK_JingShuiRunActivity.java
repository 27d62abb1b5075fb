/*
 * Steps a CircleDash's dash progress up by one on each tap of the add button. The base-class hooks
 * are left empty, and getLayoutResId returns 0. The layout is set directly in onCreate after the
 * base onCreate runs.
 */
package com.belderix.mx_device_panel_yangtze_hk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belderix.mx_device_panel_base.widget.CircleDash;
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import org.json.JSONObject;

public class DevicePanel_Yangtze_HK_JingShuiRunActivity extends BaseDeviceControlPanelActivity
{
    private CircleDash my_circledash;
    private Button btn_add;
    /**
     * The value is post-incremented, so the first tap sets 60, the next 61, with no upper bound
     * here.
     */
    private int progressDash = 60;


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdate(JSONObject json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_panel_yangtze_hk_activity_jing_shui);
        my_circledash = (CircleDash)findViewById(R.id.my_circledash);
        btn_add = (Button)findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this::onAddClick);
    }
    private void onAddClick(View view){

        my_circledash.setProgressDash(progressDash++);
    }
}
