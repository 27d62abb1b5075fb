package com.belderix.mx_lib_base.devicefactory;

import android.content.Context;

import com.belderix.mx_lib_base.constans.Constans;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_router_api.manager.BundleManager;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;

/**
 * Opens a device of the list: its H5 panel or the native page registered for its series, or
 * first the child-lock screen, which opens that page once the code is right.
 */
public class StartDetialOperate {

    private static final String H5_PANEL_PATH = "/mx_device_panel_mxbridge/DevicePanelActivity";
    private static final String CHILD_LOCK_PATH = "/mx_module_device_details/DeviceDetails_LockActivity";

    private Context context;
    private DeviceBean.DataBean dataBean;
    private String wifiVersion;

    /**
     * Call init before tochildLock; otherwise the route gets a null context, bean and version.
     */
    public void init(Context context, DeviceBean.DataBean dataBean, String wifiVersion) {
        this.context = context;
        this.dataBean = dataBean;
        this.wifiVersion = wifiVersion;
    }

    /**
     * @param locked the child lock is on: the screen asks for the code instead of setting one
     * @param type   the device's series, the special flag of its page
     */
    public void tochildLock(boolean locked, String type, boolean isUseH5Panel) {
        // is_set_child_lock_password is the inverse of locked: true when the screen should set a
        // new code.
        MXRouterManager.getInstance().build(CHILD_LOCK_PATH)
                .withBoolean("is_set_child_lock_password", !locked)
                .withBoolean(Constans.DEVICE_IS_H5_PANEL, isUseH5Panel)
                .withString(Constans.ACTIVITY_PATH, type)
                .withSerializable("databean", dataBean)
                .withString(Constans.DEVICE_WIFI_VERSION, wifiVersion)
                .navigation(context);
    }

    /**
     * The bean and context come from the parameters, but wifiVersion still comes from init.
     */
    public void toDetail(String type, boolean isUseH5Panel, DeviceBean.DataBean dataBean, Context context, String deviceId) {
        // The H5 panel has one fixed path; a native page is looked up by the series in type.
        BundleManager page = isUseH5Panel
                ? MXRouterManager.getInstance().build(H5_PANEL_PATH)
                : MXRouterManager.getInstance().buildBySpecialFlag(context, type);
        page.withSerializable("databean", dataBean)
                .withString(Constans.DEVICE_WIFI_VERSION, wifiVersion)
                .withString(Constans.DEVICE_ID, deviceId)
                .navigation(context);
    }
}
