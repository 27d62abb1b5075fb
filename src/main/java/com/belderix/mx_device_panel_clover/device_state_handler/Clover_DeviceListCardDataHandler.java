/*
 * Binds one Clover device to its card in the device list. onDeviceDataHandler fills in the name,
 * image, temperature text and status. It uses grey and color_649c tints when the device reports
 * online and the offline tint otherwise. It also subscribes to clicks on the card, and both the
 * online and offline handlers pass the callback and item to the inherited toDetial.
 * getItemLayoutResId supplies the card layout that the holder's views come from, and the
 * annotation tags the class with product series Clover.
 */
package com.belderix.mx_device_panel_clover.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_clover.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

/**
 * 设备列表中 Clover 设备卡片的数据展示
 */
@DeviceListCardDataFlag(
        productSeriesName = "Clover"
)
public class Clover_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    /**
     * The Unit emitted for each click is ignored; only the callback and the bound item are used.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean deviceDataBean, Unit it) throws Exception {
        toDetial(callback, deviceDataBean);
    }

    /**
     * Does the same as the online handler, so an offline card reacts to a click the same way.
     */
    private void onOfflineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean deviceDataBean, Unit it) throws Exception {
        toDetial(callback, deviceDataBean);
    }

    @Override
    public int getDefItemViewType() {
        // Only defers to the superclass, keeping its default view type.
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {

        // Every view id that onDeviceDataHandler sets is looked up in this layout.
        return R.layout.device_panel_clover_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context mContext, BaseViewHolder holder, DeviceBean.DataBean item,
                                    OnDeviceClickedCallback deviceClickedCallback) {

        // The online and offline branches set the same views and differ only in tint and click
        // handler, so a change to one branch usually needs the same change in the other.
        if (item.getDevice_info().isIs_online() == true) {
            // The alias is shown unless it is null or empty; an alias of "" falls back to the
            // model id.
            holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("") ? item.getDevice_info().getDevice_alias() : item.getDevice_info().getModelid());//设备名
            holder.setTextColor(R.id.vt_chuxia_name, mContext.getResources().getColor(R.color.grey));
            ImageLoader.get().display(mContext, (ImageView) holder.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl()); //设备图片
            // The lambda captures this item and callback, so a click passes on the item bound in
            // this call.
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> this.onOnlineCardClicked(deviceClickedCallback, item, unit));
            // Cleared when this item has no temperature, so a recycled holder does not keep the
            // previous item's.
            if (item.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());//设备温度
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setTextColor(R.id.vt_chu_temp, mContext.getResources().getColor(R.color.color_649c));
            //设备状态
            holder.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, mContext.getResources().getColor(R.color.color_649c));

            // The txt_temp label takes the same tint as the temperature value.
            holder.setTextColor(R.id.txt_temp, mContext.getResources().getColor(R.color.color_649c));

        } else {
            holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("") ? item.getDevice_info().getDevice_alias() : item.getDevice_info().getModelid());//设备名
            holder.setTextColor(R.id.vt_chuxia_name, mContext.getResources().getColor(R.color.offline));
            ImageLoader.get().display(mContext, (ImageView) holder.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl()); //设备图片
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> this.onOfflineCardClicked(deviceClickedCallback, item, unit));
            // Same as online: cleared when this item has no temperature.
            if (item.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());//设备温度
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setTextColor(R.id.vt_chu_temp, mContext.getResources().getColor(R.color.offline));

            //设备状态
            holder.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, mContext.getResources().getColor(R.color.offline));

            holder.setTextColor(R.id.txt_temp, mContext.getResources().getColor(R.color.offline));

        }
    }

}
