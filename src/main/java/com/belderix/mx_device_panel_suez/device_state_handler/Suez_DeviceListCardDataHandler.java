/*
 * Binds one Suez device to a row of the device list. The annotation registers it under the product
 * series name "Suez", getItemLayoutResId supplies the row layout, and onDeviceDataHandler fills
 * that row from the device info. The row shows a name, an icon loaded by URL, a TDS value and a
 * status text, colored grey and color_649c when online or in the offline color otherwise. Card
 * clicks in either state lead to the base class's toDetial with the row's callback and data.
 */
package com.belderix.mx_device_panel_suez.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_suez.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Suez")
public class Suez_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    /**
     * Adds nothing of its own; the view type comes from the superclass.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_suez_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback callback) {

        // Both branches set the same views from the same fields; they differ only in text colors
        // and in which click method is subscribed.
        if (dataBean.getDevice_info().isIs_online()) {
            // Falls back to the model id when the alias is null or empty; for example, alias ""
            // with model id "X1" shows "X1".
            holder.setText(R.id.vt_chuxia_name, (dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ?
                    dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()));
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());
            // Each bind subscribes a new click stream on the card view and hands every click to
            // onOnlineCardClicked with this row's callback and data.
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOnlineCardClicked(callback, dataBean, unit));
            // The text is cleared when the value is null, so a recycled row does not show
            // another device's value.
            if (dataBean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, dataBean.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // The label is a fixed string resource, set on every bind so that recycled rows get it
            // too.
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status, dataBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));
        } else {
            holder.setText(R.id.vt_chuxia_name, (dataBean.getDevice_info().getDevice_alias() != null && !dataBean.getDevice_info().getDevice_alias().equals("") ?
                    dataBean.getDevice_info().getDevice_alias() : dataBean.getDevice_info().getModelid()));
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());
            // Same forwarding as the online branch, but through onOfflineCardClicked.
            RxView.clicks(holder.getView(R.id.card_chuxia_device)).subscribe(unit -> onOfflineCardClicked(callback, dataBean, unit));
            if (dataBean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, dataBean.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, dataBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
        }
    }


    /**
     * The Unit click value is ignored; the throws Exception clause fits the lambda passed to
     * subscribe.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit v) throws Exception {
        toDetial(callback, dataBean);
    }

    /**
     * Does the same as onOnlineCardClicked, so online and offline cards follow the same detail
     * path.
     */
    private void onOfflineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit v) throws Exception {
        toDetial(callback, dataBean);
    }
}
