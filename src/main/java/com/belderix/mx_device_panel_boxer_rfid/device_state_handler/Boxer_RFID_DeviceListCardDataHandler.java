/*
 * Binds one device's data into a list card row for the Boxer_RFID series: name, icon, temperature
 * and status text, plus a click on the card that leads to the inherited toDetial.
 * onDeviceDataHandler picks one of two nearly identical branches by the online flag. The branches
 * differ only in text colours and in which private click method they route through, and both click
 * methods end in the same toDetial call.
 */
package com.belderix.mx_device_panel_boxer_rfid.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_boxer_rfid.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Boxer_RFID")
public class Boxer_RFID_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getDefItemViewType() {
        // Defers to the base class, so the row uses the default item view type.
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_boxer_rfid_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context mContext, BaseViewHolder holder, DeviceBean.DataBean data, OnDeviceClickedCallback callback) {
        if (data.getDevice_info().isIs_online()) {
            // The name falls back to the model id when the alias is null or empty; for example, an
            // alias of "" shows getModelid() instead.
            holder.setText(R.id.vt_chuxia_name, data.getDevice_info().getDevice_alias() != null && !data.getDevice_info().getDevice_alias().equals("") ? data.getDevice_info().getDevice_alias() : data.getDevice_info().getModelid())
                    .setTextColor(R.id.vt_chuxia_name, mContext.getResources().getColor(R.color.grey));
            ImageView chuxia_status = holder.getView(R.id.img_chuxia_icon);
            ImageLoader.get().display(mContext, chuxia_status, data.getDevice_info().getUrl());
            // Each click emission calls onOnlineCardClicked with the callback and the row data
            // captured for this bind.
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(t->{
                onOnlineCardClicked(callback, data, t);
            });
            // When the temperature is null the text is cleared, so a reused row does not keep the
            // previous device's temperature.
            if (data.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, data.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // Online rows colour the temperature, the status and the txt_temp label with
            // color_649c, while the name uses grey.
            holder.setTextColor(R.id.vt_chu_temp, mContext.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status, data.getDevice_info().getStatus())
                    .setTextColor(R.id.vt_chuxia_status, mContext.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, mContext.getResources().getColor(R.color.color_649c));
        } else {
            // Shows the same text as the online branch, but every label uses the offline colour
            // and clicks route through onOfflineCardClicked.
            holder.setText(R.id.vt_chuxia_name, data.getDevice_info().getDevice_alias() != null && !data.getDevice_info().getDevice_alias().equals("") ? data.getDevice_info().getDevice_alias() : data.getDevice_info().getModelid())
                    .setTextColor(R.id.vt_chuxia_name, mContext.getResources().getColor(R.color.offline));
            ImageView chuxia_status = holder.getView(R.id.img_chuxia_icon);
            ImageLoader.get().display(mContext, chuxia_status, data.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(t->{
                onOfflineCardClicked(callback, data, t);
            });
            // A null temperature clears the text here too.
            if (data.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, data.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setTextColor(R.id.vt_chu_temp, mContext.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, data.getDevice_info().getStatus())
                    .setTextColor(R.id.vt_chuxia_status, mContext.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, mContext.getResources().getColor(R.color.offline));
        }
    }

    /**
     * Takes the click's Unit event only to match the subscriber's shape. It is never read, and the
     * call behaves exactly like onOnlineCardClicked.
     */
    private void onOfflineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean data, Unit it){
        toDetial(callback, data);
    }

    private void onOnlineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean data, Unit it){
        toDetial(callback, data);
    }
}
