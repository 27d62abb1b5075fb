/*
 * Lower-tier variant of the shell toilet controller that keeps all the parent activity's behavior,
 * changing only the layout and which mode-settings page opens.
 */
package com.belderix.mx_device_panel_shell;

import com.belderix.mx_lib_annotation.MXRouter;

@MXRouter(path = "/mx_device_panel_shell/DevicePanel_Shell_ToiletShellControllerLowActivity", specialFlag = "ShellLE")
public class DevicePanel_Shell_ToiletShellControllerLowActivity extends DevicePanel_Shell_ToiletShellControllerHighActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.deivce_panel_shell_activity_toilet_shell_low;
    }

    @Override
    public void toToiletModeMoreSettingPage() {
        // Opens the lower-tier mode settings page, passing only the device id.
        DevicePanel_Shell_ToiletModeMoreSettingLowActivity.skipFrom(this, dataBean.getDevice_id());
    }
}
