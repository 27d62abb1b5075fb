/*
 * Fills one device list card for a ZhuJiang device with a name, an icon, a TDS reading and a
 * status taken from the device info, and wires a card click that opens the device detail through
 * the callback. The online and offline branches set the same views from the same data. They differ
 * only in text colors and in which click method they bind. Online uses grey for the name and
 * color_649c for the other text, while offline uses the offline color everywhere. Both click
 * methods end in the same toDetial call.
 */
package com.belderix.mx_device_panel_zhujiang.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_zhujiang.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "ZhuJiang")
public class ZhuJiang_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    /**
     * Returns the base class value unchanged, so this card uses the default item view type.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_zhujiang_device_list_card_item;
    }

    /**
     * Runs on each card bind; the item must carry non-null device info, because both branches read
     * it without a null check.
     */
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {
        //判断是在线还是离线
        if (item.getDevice_info().isIs_online()) {
            // A null or empty alias falls back to the model id.
            if (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) {
                holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getModelid());
            } else {
                holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias());
            }
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            // The icon is loaded from the device info URL into the card image view through the
            // shared ImageLoader.
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon),
                    item.getDevice_info().getUrl());
            // Clicks anywhere on the card are observed through RxView and routed to
            // onOnlineCardClick with this bind's item and callback.
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOnlineCardClick(onDeviceClickedCallback, item, unit));
            // When chu_temp is null, the text is cleared.
            if (item.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // The label always comes from the chu_tds string resource, matching the TDS value that
            // the state handler stores in chu_temp.
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));
        } else {
            if (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) {
                holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getModelid());
            } else {
                holder.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias());
            }
            // Offline uses the offline color for all four text views instead of the online grey
            // and color_649c.
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_chuxia_icon),
                    item.getDevice_info().getUrl());
            // Offline cards still open the detail; the click goes through onOfflineCardClick,
            // which behaves the same as the online handler.
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOfflineCardClick(onDeviceClickedCallback, item, unit));
            if (item.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * The Unit from the click stream is ignored; the method only forwards the callback and item to
     * the inherited toDetial.
     */
    private void onOnlineCardClick(OnDeviceClickedCallback onDeviceClickedCallback,
                                   DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, item);

    }

    /**
     * Forwards to toDetial exactly like onOnlineCardClick, ignoring the Unit.
     */
    private void onOfflineCardClick(OnDeviceClickedCallback onDeviceClickedCallback,
                                   DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, item);

    }
}
