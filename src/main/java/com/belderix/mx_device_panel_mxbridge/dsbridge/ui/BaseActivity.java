package com.belderix.mx_device_panel_mxbridge.dsbridge.ui;

import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.activity.PWBaseActivity;
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean;
import com.belderix.mx_lib_base.bean.base.UserDevice;
import com.belderix.mx_lib_base.bean.base.UserProduct;
import com.belderix.mx_lib_base.enum_type.BindingRoleType;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Objects;

/**
 * Base of the H5 panel screens: the bound device that the "databean" extra hands over, from the
 * Compose home (a BoundedDeviceStatusBean) or from the classic device list (a DeviceBean.DataBean).
 */
public abstract class BaseActivity extends PWBaseActivity {
    private BoundedDeviceStatusBean deviceDataBean;

    /** The device of the "databean" extra, or null when the screen was opened with another kind of bean. */
    @Nullable
    public BoundedDeviceStatusBean getDeviceDataBean() {
        // The bean is cached once found; a null result is looked up again on every call.
        if (deviceDataBean == null) {
            Serializable extra = getIntent().getSerializableExtra("databean");
            // Any other extra type, or no extra at all, gives null.
            deviceDataBean = extra instanceof BoundedDeviceStatusBean ? (BoundedDeviceStatusBean) extra
                    : extra instanceof DeviceBean.DataBean ? fromClassicList((DeviceBean.DataBean) extra) : null;
        }
        return deviceDataBean;
    }

    /** The classic list's entry as the bound device (role 1 is the administrator); absent texts are empty. */
    private static BoundedDeviceStatusBean fromClassicList(DeviceBean.DataBean bean) {
        DeviceBean.DataBean.DeviceInfoBean info = bean.getDevice_info();
        // Null texts become ""; the MCU and Wi-Fi versions go in as they are, and may be null.
        UserDevice device = new UserDevice(Objects.toString(info.getActivate_time(), ""), bean.getDevice_id(),
                Objects.toString(info.getMac(), ""), Objects.toString(info.getName(), ""), info.getMcu_version(), info.getWifiversion());
        UserProduct product = new UserProduct(Objects.toString(info.getType(), ""), Objects.toString(info.getProduct_id(), ""),
                Collections.singletonList(Objects.toString(info.getUrl(), "")), info.getProduct_series(),
                Objects.toString(info.getModelid(), ""), info.getProduct_series(), null);
        // binding_role 1 maps to administrator; any other value maps to member.
        String role = bean.getBinding_role() == 1 ? BindingRoleType.Administer.getType() : BindingRoleType.Member.getType();
        return new BoundedDeviceStatusBean(Objects.toString(info.getBinding_time(), ""), role, device,
                info.getDevice_alias(), "", info.isIs_online(), product, null, null);
    }
}
