package com.belderix.mx_device_panel_apple.activity;

import com.belderix.mx_device_panel_apple.R;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

import org.json.JSONObject;

/**
 * Base of this purifier's sub-screens: puts a title bar with {@link #getTitleBarTitle()} and a back
 * arrow on top of the layout, before initView runs.
 */
public abstract class DevicePanel_Apple_BaseStatusbarActivity extends BaseDeviceControlPanelActivity {

    /**
     * The bar is built only after super.setContentView has put the layout in place.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        new CommonTitleBar.Builder(this).setTitle(getTitleBarTitle()).setTitleColor(R.color.dark).setLeftIcon(R.mipmap.fanhui).builder();
    }

    /**
     * Read once, inside setContentView, so a later change in what an override returns never
     * reaches the bar.
     */
    public String getTitleBarTitle() {
        return "";
    }

    /**
     * Left empty: these sub-screens don't react to updates here.
     */
    @Override
    public void onUpdate(JSONObject jsonObject) {
    }
}
