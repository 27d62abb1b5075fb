/*
 * Fills one device card in the device list for this product series and wires up its click.
 * onDeviceDataHandler reads the device info from the bean and picks the online or offline branch
 * by its online flag. Either way it sets the name, icon, temperature text and status text, and the
 * two branches differ mainly in the colours used. A click on the card goes through RxView to
 * onOnlineCardClicked or onOfflineCardClicked, and both pass the callback and bean to the
 * inherited toDetial, so both states open the same way.
 */
package com.belderix.mx_device_panel_sanxia.device_state_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_sanxia.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Sanxia")
public class Sanxia_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    /**
     * The layout used for each card; every view id set in onDeviceDataHandler must exist in it.
     */
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_sanxia_device_list_card_item;
    }

    /**
     * Adds nothing to the base class and returns the default view type unchanged.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    /**
     * The Disposable from each subscribe call is not kept, which is what the CheckResult
     * suppression silences.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean deviceBean, OnDeviceClickedCallback onDeviceClickedCallback) {

        //设备名称
        boolean isOnline = deviceBean.getDevice_info().isIs_online();
        // Online cards use grey for the name and color_649c for the temperature and status texts;
        // the offline branch uses the offline colour for all of them.
        if (isOnline) {
            // The name falls back to modelid when the alias is null or empty, e.g. alias "" with
            // modelid X shows X; the null test comes first, so equals is never called on null.
            holder.setText(R.id.vt_chuxia_name, deviceBean.getDevice_info().getDevice_alias() == null || deviceBean.getDevice_info().getDevice_alias().equals("") ? deviceBean.getDevice_info().getModelid() : deviceBean.getDevice_info().getDevice_alias());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));


            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), deviceBean.getDevice_info().getUrl());

            //点击
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOnlineCardClicked(onDeviceClickedCallback, deviceBean, unit));

            // Without a temperature the text is cleared, so a recycled view never shows another
            // device's value.
            if (deviceBean.getDevice_info().getChu_temp() != null)
                holder.setText(R.id.vt_chu_temp, deviceBean.getDevice_info().getChu_temp());
            else holder.setText(R.id.vt_chu_temp, "");
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));

            //状态
            holder.setText(R.id.vt_chuxia_status, deviceBean.getDevice_info().getStatus());

            holder.setText(R.id.vt_chuxia_status, deviceBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            // txt_temp only gets a colour here; this method never sets its text.
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));
        } else {
            // Same alias-or-modelid choice as the online branch, only coloured with the offline
            // colour.
            holder.setText(R.id.vt_chuxia_name, deviceBean.getDevice_info().getDevice_alias() == null || deviceBean.getDevice_info().getDevice_alias().equals("") ? deviceBean.getDevice_info().getModelid() : deviceBean.getDevice_info().getDevice_alias());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));

            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), deviceBean.getDevice_info().getUrl());

            //点击
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOfflineCardClicked(onDeviceClickedCallback, deviceBean, unit));

            // Same null guard as in the online branch. The text is cleared so no stale value
            // remains on a recycled view.
            if (deviceBean.getDevice_info().getChu_temp() != null)
                holder.setText(R.id.vt_chu_temp, deviceBean.getDevice_info().getChu_temp());
            else holder.setText(R.id.vt_chu_temp, "");
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));

            //状态
            holder.setText(R.id.vt_chuxia_status, deviceBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            // As in the online branch, only the colour of txt_temp changes.
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
        }
    }


    /**
     * The Unit from the click event is ignored; only the callback and bean reach toDetial.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean deviceBean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, deviceBean);
    }

    /**
     * Offline devices take the same detail path as online ones, so nothing here blocks the click.
     */
    private void onOfflineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean deviceBean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, deviceBean);
    }
}
