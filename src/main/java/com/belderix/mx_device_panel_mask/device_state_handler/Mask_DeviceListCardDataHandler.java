/*
 * Fills a device-list card for devices registered under the "Mask" series. It shows the name,
 * icon, a reading and a status, and makes a click on the card call toDetial. The online and
 * offline branches of onDeviceDataHandler set the same views. They differ only in the colour they
 * use and in which click method they call, and both click methods reach toDetial with the same
 * arguments.
 */
package com.belderix.mx_device_panel_mask.device_state_handler;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_mask.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

/**
 * The series name "Mask" is the same key that Mask_DeviceStateHandler registers under.
 */
@DeviceListCardDataFlag(productSeriesName = "Mask")
public class Mask_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_mask_device_list_card_item;
    }

    @Override
    public int getDefItemViewType() {
        // Returns the base class default unchanged.
        return super.getDefItemViewType();
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder helper, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {

        // item.getDevice_info() must be non-null, because it is read again on almost every
        // following line. is_online alone picks the branch.
        if (item.getDevice_info().isIs_online()) {

            // The alias is shown only when it is non-null and not "". Otherwise the model id is
            // shown. An alias of just spaces counts as non-empty, so the card shows blank text.
            if (item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("")) {
                helper.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias());
            } else {
                helper.setText(R.id.vt_chuxia_name, item.getDevice_info().getModelid());
            }
            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());
            // Each click on the card view calls onOnlineCardClicked with the item captured at this
            // call.
            RxView.clicks(helper.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> {
                                onOnlineCardClicked(onDeviceClickedCallback, item, unit);
                            }
                    );

            // The reading text is set only when chu_temp is present. When it is null, the view
            // keeps whatever text it held before.
            if (item.getDevice_info().getChu_temp()!=null) {
                helper.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());
            }
            // The label always comes from chu_tds, whatever the state. Mask_DeviceStateHandler
            // fills chu_temp from the TDS reading.
            helper.setText(R.id.txt_temp, R.string.chu_tds);
            helper.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            // The status text is the localized online or offline string that
            // Mask_DeviceStateHandler writes into the device info.
            helper.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));

        } else {

            if (item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("")) {
                helper.setText(R.id.vt_chuxia_name, item.getDevice_info().getDevice_alias());
            } else {
                helper.setText(R.id.vt_chuxia_name, item.getDevice_info().getModelid());
            }
            // In this branch the offline colour is applied to the name, reading, status and label
            // texts, instead of grey and color_649c.
            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());
            RxView.clicks(helper.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> {
                                onOfflineCardClicked(onDeviceClickedCallback, item, unit);
                            }
                    );

            if (item.getDevice_info().getChu_temp()!=null) {
                helper.setText(R.id.vt_chu_temp, item.getDevice_info().getChu_temp());
            }
            helper.setText(R.id.txt_temp, R.string.chu_tds);
            helper.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            helper.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));

        }

    }

    /**
     * The method is declared to throw Exception so it can be called from the subscribe lambda,
     * whose Consumer may throw. The Unit from the click stream is not passed to toDetial.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, item);

    }

    private void onOfflineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, item);

    }
}
