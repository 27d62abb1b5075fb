/*
 * Binds one Platte device into a list card. It fills the name, icon, temperature and status views
 * of a recycled holder, and it wires a card click that hands the device to toDetial through the
 * given callback. The online and offline branches set the same views from the same fields. They
 * differ only in the colour resources they apply and in which helper the click goes through, and
 * both helpers end in the same toDetial call.
 */
package com.belderix.mx_device_panel_platte.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_platte.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

/**
 * The annotation carries the product series name Platte, which ties this handler to that series.
 */
@DeviceListCardDataFlag(productSeriesName = "Platte")
public class Platte_DeviceListCardDataHandler extends DeviceListCardDataHandler{

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_platte_device_list_card_item;
    }

    /**
     * Returns whatever the superclass gives, so the override adds no behaviour of its own.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {
        // Both branches set every view, so a holder recycled from an online card to an offline
        // one, or back again, never keeps the other state's colour.
        if (item.getDevice_info().isIs_online()) {
            // The alias is used only when it is non-null and non-empty; an alias of "" falls back
            // to modelid.
            holder.setText(R.id.vt_chuxia_name, (item.getDevice_info().getDevice_alias()!=null&&!item.getDevice_info().getDevice_alias().equals(""))?item.getDevice_info().getDevice_alias():item.getDevice_info().getModelid());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            ImageLoader
                    .get()
                    .display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());

            // Each click emits a Unit, and the lambda forwards it together with the item captured
            // at bind time.
            RxView.clicks (holder.getView (R.id.card_chuxia_device))
                    .subscribe (unit -> {
                        openDetailWhenOnline(onDeviceClickedCallback, item, unit);
                    });

            // The temperature text is cleared when null, so a recycled holder does not keep the
            // previous device's value.
            if(item.getDevice_info().getChu_temp()!=null){
                holder.setText(R.id.vt_chu_temp,item.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // In the online state the temperature, the status and the txt_temp label all share
            // color_649c.
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status,item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));

        } else {
            holder.setText(R.id.vt_chuxia_name, (item.getDevice_info().getDevice_alias()!=null&&!item.getDevice_info().getDevice_alias().equals(""))?item.getDevice_info().getDevice_alias():item.getDevice_info().getModelid());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader
                    .get()
                    .display(context, (ImageView) holder.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());

            RxView.clicks (holder.getView (R.id.card_chuxia_device))
                    .subscribe (unit -> {
                        openDetailWhenOffline(onDeviceClickedCallback, item, unit);
                    });

            if(item.getDevice_info().getChu_temp()!=null){
                holder.setText(R.id.vt_chu_temp,item.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // In the offline state all text, including the name, uses the offline colour resource.
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status,item.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * The Unit parameter is not used, and the result is the same toDetial call that the offline
     * helper makes.
     */
    private void openDetailWhenOnline(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit unit) throws Exception{
        toDetial(onDeviceClickedCallback,item);
    }

    private void openDetailWhenOffline(OnDeviceClickedCallback onDeviceClickedCallback,DeviceBean.DataBean item,Unit unit) throws Exception{
        toDetial(onDeviceClickedCallback,item);
    }
}
