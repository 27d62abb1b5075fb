package com.belderix.mx_device_panel_clover.activity;

import com.belderix.mx_module_device_details.activity.base.BaseDeviceControlPanelActivity;

/**
 * Base of this purifier's sub-screens; the water-use screen builds its own title bar.
 */
public abstract class DevicePanel_CloverBaseStatusbarActivity extends BaseDeviceControlPanelActivity {
}
