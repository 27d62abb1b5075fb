/*
 * Fills one device-list card for a Maria-series device from the DataBean's device_info.
 * onDeviceDataHandler writes the same fields in both states (name, icon, set temperature, sll and
 * status), and only the text colours and the click handler depend on the online flag. A tap on the
 * card goes to onOnlineCardClick or onOfflineCardClick, and both pass the callback and data bean
 * on to toDetial.
 */
package com.belderix.mx_device_panel_maria.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_maria.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Maria")
public class Maria_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        // Layout inflated for every Maria card; the view ids used in onDeviceDataHandler must
        // exist in it.
        return R.layout.device_panel_maria_device_list_card_item;
    }


    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback callback) {
        // Both branches set the same views from the same getters, so a field added to one branch
        // needs the same change in the other.
        if (dataBean.getDevice_info().isIs_online()) {
            // The alias is shown unless it is null or empty, in which case the model id is shown;
            // an alias of "" with a model id of "A1" displays "A1".
            holder.setText(R.id.vt_ranre_name, dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
            // Online cards colour the name grey and every value and label color_649c.
            holder.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_ranre_icon), dataBean.getDevice_info().getUrl());
            // Each card tap emits a Unit, which is ignored; only the captured callback and
            // dataBean reach toDetial.
            RxView.clicks(holder.getView(R.id.card_ranre_device)).subscribe(aVoid -> onOnlineCardClick(callback, dataBean, aVoid));
            holder.setText(R.id.vt_ranre_set_temp, dataBean.getDevice_info().getSetemp());
            holder.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_shuiliuliang, dataBean.getDevice_info().getSll());
            holder.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_ranre_status, dataBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.color_649c));
            // The labels txt_setTemp and txt_water_flu only get a colour; their text comes from
            // the layout.
            holder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.color_649c));
        } else {
            holder.setText(R.id.vt_ranre_name, dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
            // Offline cards use the single offline colour for the name, the values and the labels
            // alike.
            holder.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_ranre_icon), dataBean.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_ranre_device)).subscribe(aVoid -> onOfflineCardClick(callback, dataBean, aVoid));
            holder.setText(R.id.vt_ranre_set_temp, dataBean.getDevice_info().getSetemp());
            holder.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_shuiliuliang, dataBean.getDevice_info().getSll());
            holder.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_ranre_status, dataBean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * The online and offline handlers make the same call with the same arguments and do not use
     * aVoid.
     */
    private void onOnlineCardClick(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit aVoid) throws Exception {
        toDetial(callback, dataBean);
    }

    private void onOfflineCardClick(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit aVoid) throws Exception {
        toDetial(callback, dataBean);
    }

}
