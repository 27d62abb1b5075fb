/*
 * Fills one device-list card for a device whose product series is "Amazon": it supplies the card
 * layout, then binds the device's name, icon, set temperature, water flow and status text into the
 * row's views. The data comes from the `DeviceBean.DataBean` passed to `onDeviceDataHandler`, and
 * colouring depends on `isIs_online()`. The online and offline branches write the same texts and
 * differ only in their colours and in which click handler they attach. Both click handlers pass
 * the callback and model to the inherited `toDetial`.
 */
package com.belderix.mx_device_panel_amazon.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_amazon.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

/**
 * Amazon设备数据处理器
 */
@DeviceListCardDataFlag(productSeriesName = "Amazon")
public class Amazon_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    /**
     * Adds nothing of its own; it returns whatever view type the base handler uses.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    /**
     * Each card of this series is inflated from this layout, and every view id used in
     * `onDeviceDataHandler` must exist in it.
     */
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_amazon_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context mContext, BaseViewHolder baseViewHolder, DeviceBean.DataBean model, OnDeviceClickedCallback clickedCallback) {
        // The online flag picks the whole colour scheme for the row: grey name with `color_649c`
        // values when online, and the `offline` colour on every text when not.
        if (model.getDevice_info().isIs_online()) {
            // The alias is shown unless it is null or empty, in which case the model id is shown
            // instead. For example, an alias of "" with model id "X1" displays "X1".
            baseViewHolder.setText(R.id.vt_ranre_name, model.getDevice_info().getDevice_alias() == null ||
                    model.getDevice_info().getDevice_alias().equals("") ? model.getDevice_info().getModelid() : model.getDevice_info().getDevice_alias())
                    .setTextColor(R.id.vt_ranre_name, mContext.getResources().getColor(R.color.grey));

            // The icon is loaded from the device's URL in both states, so only the text colours
            // tell an offline card apart.
            ImageLoader.get().display(mContext, (ImageView) baseViewHolder.getView(R.id.img_ranre_icon), model.getDevice_info().getUrl());
            // Each click on the card view emits a `Unit` that is forwarded with the callback and
            // model to `onOnlineCardClick`.
            RxView.clicks(baseViewHolder.getView(R.id.card_ranre_device)).subscribe(unit -> onOnlineCardClick(
                    clickedCallback, model, unit));

            // The set temperature, flow and status strings are shown as they are stored on the
            // device info, with no formatting here.
            baseViewHolder.setText(R.id.vt_ranre_set_temp, model.getDevice_info().getSetemp())
                    .setTextColor(R.id.vt_ranre_set_temp, mContext.getResources().getColor(R.color.color_649c));

            baseViewHolder.setText(R.id.vt_shuiliuliang, model.getDevice_info().getSll())
                    .setTextColor(R.id.vt_shuiliuliang, mContext.getResources().getColor(R.color.color_649c));

            baseViewHolder.setText(R.id.vt_ranre_status, model.getDevice_info().getStatus())
                    .setTextColor(R.id.vt_ranre_status, mContext.getResources().getColor(R.color.color_649c));

            // These two views only get a colour, not text, so their labels come from the layout.
            baseViewHolder.setTextColor(R.id.txt_setTemp, mContext.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_water_flu, mContext.getResources().getColor(R.color.color_649c));

        } else {
            // Uses the same alias-or-model-id choice as the online branch, but in the `offline`
            // colour.
            baseViewHolder.setText(R.id.vt_ranre_name, model.getDevice_info().getDevice_alias() == null ||
                    model.getDevice_info().getDevice_alias().equals("") ? model.getDevice_info().getModelid() : model.getDevice_info().getDevice_alias())
                    .setTextColor(R.id.vt_ranre_name, mContext.getResources().getColor(R.color.offline));
            ImageLoader.get().display(mContext, (ImageView) baseViewHolder.getView(R.id.img_ranre_icon), model.getDevice_info().getUrl());
            // Offline cards stay clickable and route to `onOfflineCardClick`.
            RxView.clicks(baseViewHolder.getView(R.id.card_ranre_device)).subscribe(unit -> onOfflineCardClick(
                    clickedCallback, model, unit));

            baseViewHolder.setText(R.id.vt_ranre_set_temp, model.getDevice_info().getSetemp())
                    .setTextColor(R.id.vt_ranre_set_temp, mContext.getResources().getColor(R.color.offline));

            baseViewHolder.setText(R.id.vt_shuiliuliang, model.getDevice_info().getSll())
                    .setTextColor(R.id.vt_shuiliuliang, mContext.getResources().getColor(R.color.offline));

            baseViewHolder.setText(R.id.vt_ranre_status, model.getDevice_info().getStatus())
                    .setTextColor(R.id.vt_ranre_status, mContext.getResources().getColor(R.color.offline));

            baseViewHolder.setTextColor(R.id.txt_setTemp, mContext.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_water_flu, mContext.getResources().getColor(R.color.offline));
        }
    }

    /**
     * 点击在线设备卡片跳转到详情
     */
    private void onOnlineCardClick(OnDeviceClickedCallback mContext, DeviceBean.DataBean model, Unit unit) throws Exception {
        // The emitted `Unit` is ignored; the callback and model are all that `toDetial` receives.
        toDetial(mContext, model);
    }

    /**
     * 点击离线设备卡片跳转到详情
     */
    private void onOfflineCardClick(OnDeviceClickedCallback mContext, DeviceBean.DataBean model, Unit unit) throws Exception {
        // Same forwarding as the online handler, so either state reaches `toDetial` with identical
        // arguments.
        toDetial(mContext, model);
    }
}
