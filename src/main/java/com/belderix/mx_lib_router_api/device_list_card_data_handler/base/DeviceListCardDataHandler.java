package com.belderix.mx_lib_router_api.device_list_card_data_handler.base;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Draws the device list card of one product series (registered with @DeviceListCardDataFlag).
 */
public abstract class DeviceListCardDataHandler {

    /**
     * This is also the view type, so handlers sharing a layout share recycled views.
     */
    @LayoutRes
    public abstract int getItemLayoutResId();

    /**
     * The card's view type in the device list: its layout id, so each card layout has its own type.
     */
    public int getDefItemViewType() {
        return getItemLayoutResId();
    }

    /**
     * Fills the card for one device. The callback is what toDetial hands the device to.
     */
    public abstract void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback callback);

    /**
     * Opens the device's detail through the list's callback.
     */
    protected void toDetial(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean) {
        // The callback must not be null.
        callback.OnDeviceClicked(dataBean);
    }
}
