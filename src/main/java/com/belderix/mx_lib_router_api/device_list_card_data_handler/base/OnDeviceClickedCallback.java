package com.belderix.mx_lib_router_api.device_list_card_data_handler.base;

import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

/**
 * Told when a device list card is tapped, with the card's device.
 */
public interface OnDeviceClickedCallback {

    /**
     * bean is the device of the tapped card.
     */
    void OnDeviceClicked(DeviceBean.DataBean bean);
}
