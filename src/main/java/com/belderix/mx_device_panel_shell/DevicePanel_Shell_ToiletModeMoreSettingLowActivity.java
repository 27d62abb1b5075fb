/*
 * Same settings panel as its parent, reached through its own skipFrom; only the layout differs, so
 * the parent's logic, including the null-checked flip-over switch, runs unchanged.
 */
package com.belderix.mx_device_panel_shell;

import android.app.Activity;
import android.content.Intent;

public class DevicePanel_Shell_ToiletModeMoreSettingLowActivity extends DevicePanel_Shell_ToiletModeMoreSettingHighActivity {
    public static void skipFrom(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevicePanel_Shell_ToiletModeMoreSettingLowActivity.class);
        intent.putExtra("deviceId", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_mode_more_setting_low;
    }
}
