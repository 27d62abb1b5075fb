/*
 * Fills one device list card for the "Bali" product series from a DeviceBean item and wires its
 * click. Both branches set the same texts: name, icon, set temperature, flow and status. They
 * differ only in text color and in which click handler they subscribe to. Online cards use grey
 * for the name and color_649c for the rest. Offline cards use the offline color throughout. Both
 * click handlers go to the inherited toDetial with the same callback and item, so opening the
 * detail screen does not depend on connectivity. getItemLayoutResId supplies the card layout these
 * view ids belong to.
 */
package com.belderix.mx_device_panel_bali.device_state_handler;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_bali.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Bali")
public class Bali__DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder baseViewHolder, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {
        if (item.getDevice_info().isIs_online()) {
            // The card title is the device alias. It falls back to the model id when the alias is
            // null or an empty string.
            baseViewHolder.setText(R.id.vt_ranre_name, (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) ? item.getDevice_info().getModelid() : item.getDevice_info().getDevice_alias());
            baseViewHolder.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, baseViewHolder.getView(R.id.img_ranre_icon), item.getDevice_info().getUrl());
            // Each click on the card view is emitted as a Unit and passed to onOnlineCardClick
            // along with the callback and the item captured at bind time.
            RxView.clicks(baseViewHolder.getView(R.id.card_ranre_device)).subscribe(unit -> onOnlineCardClick(onDeviceClickedCallback, item, unit));
            // The set temperature, flow and status texts are shown as stored on the item; no
            // formatting is applied here.
            baseViewHolder.setText(R.id.vt_ranre_set_temp, item.getDevice_info().getSetemp());
            baseViewHolder.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setText(R.id.vt_shuiliuliang, item.getDevice_info().getSll());
            baseViewHolder.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setText(R.id.vt_ranre_status, item.getDevice_info().getStatus());
            baseViewHolder.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.color_649c));
            // The txt_setTemp and txt_water_flu labels are only recolored here; their text is not
            // set by this method.
            baseViewHolder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.color_649c));
        } else {
            // The offline branch mirrors the online one for text and icon, including the
            // alias-to-model-id fallback.
            baseViewHolder.setText(R.id.vt_ranre_name, (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) ? item.getDevice_info().getModelid() : item.getDevice_info().getDevice_alias());
            baseViewHolder.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, baseViewHolder.getView(R.id.img_ranre_icon), item.getDevice_info().getUrl());
            // Offline cards subscribe to onOfflineCardClick instead, which behaves the same as the
            // online handler.
            RxView.clicks(baseViewHolder.getView(R.id.card_ranre_device)).subscribe(unit -> onOfflineCardClick(onDeviceClickedCallback, item, unit));
            baseViewHolder.setText(R.id.vt_ranre_set_temp, item.getDevice_info().getSetemp());
            baseViewHolder.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.offline));
            baseViewHolder.setText(R.id.vt_shuiliuliang, item.getDevice_info().getSll());
            baseViewHolder.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.offline));
            baseViewHolder.setText(R.id.vt_ranre_status, item.getDevice_info().getStatus());
            baseViewHolder.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * Takes the emitted Unit so its shape matches the click lambda; the Unit is not used.
     * Declaring throws Exception fits the RxJava consumer the lambda implements.
     */
    private void onOnlineCardClick(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean bean, Unit unit) throws Exception {

        toDetial(onDeviceClickedCallback, bean);
    }

    /**
     * Does the same as onOnlineCardClick, so an offline card still opens the detail view.
     */
    private void onOfflineCardClick(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean bean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, bean);
    }


    /**
     * Returns the superclass default view type unchanged.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    /**
     * Names the layout that holds every view id bound in onDeviceDataHandler; these ids must exist
     * in it.
     */
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_bali_device_list_card_item;
    }
}
