package com.belderix.mx_device_panel_mxbridge.dsbridge.ui;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.activity.PWBaseActivity;
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean;

import java.io.Serializable;

/**
 * Base of the H5 panel screens: the bound device that the "databean" extra hands over.
 */
public abstract class BaseActivity extends PWBaseActivity {
    private BoundedDeviceStatusBean deviceDataBean;

    /** The device of the "databean" extra, or null when the screen was opened with another kind of bean. */
    @Nullable
    public BoundedDeviceStatusBean getDeviceDataBean() {
        if (deviceDataBean == null) {
            Serializable extra = getIntent().getSerializableExtra("databean");
            deviceDataBean = extra instanceof BoundedDeviceStatusBean ? (BoundedDeviceStatusBean) extra : null;
        }
        return deviceDataBean;
    }
}
