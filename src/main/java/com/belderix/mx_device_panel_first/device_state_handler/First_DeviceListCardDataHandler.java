/*
 * Fills one device-list card for the First series from a DeviceBean item: the name, falling back
 * to the model id when there is no alias, the icon, the current and set temperatures, and a status
 * text. An online flag picks the colour set and the click handler. Both branches write the same
 * views, so a reused card never keeps text or colour from the item it showed before. A tap on the
 * card goes through either click handler to the inherited toDetial, which gets the callback and
 * the item.
 */
package com.belderix.mx_device_panel_first.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_first.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

/**
 * The annotation names the product series this handler is tagged with. Views are bound in
 * onDeviceDataHandler against the layout returned below.
 */
@DeviceListCardDataFlag(productSeriesName = "First")
public class First_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getItemLayoutResId() {
        // Every view id used in onDeviceDataHandler must exist in this layout, or getView and
        // setText have no view to act on.
        return R.layout.device_panel_first_device_list_card_item;
    }

    /**
     * Reads getDevice_info() with no null check, so each item must carry device info. The context
     * is needed only for colour resources and image loading.
     */
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder helper, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {
        // Online uses grey for the name and color_649c for the rest. Offline uses the offline
        // colour everywhere.
        if (item.getDevice_info().isIs_online()) {
            // An alias that is null or "" falls back to the model id. An alias of "" with model id
            // "X1" shows "X1", and an alias "Kitchen" shows "Kitchen".
            helper.setText(R.id.vt_chuxia_name, (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) ? item.getDevice_info().getModelid() : item.getDevice_info().getDevice_alias());

            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, (ImageView) helper.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());
            // Each emitted click is handed to onOnlineCardClick together with this item and the
            // callback given to this bind.
            RxView.clicks(helper.getView(R.id.card_chuxia_device)).subscribe(unit -> this.onOnlineCardClick(onDeviceClickedCallback, item, unit));
            // A null temperature clears the view, so a recycled card does not keep the text
            // of the item it showed before.
            if (item.getDevice_info().getRealTemp() != null) {
                helper.setText(R.id.vt_dianre_temp, item.getDevice_info().getRealTemp());
            } else {
                helper.setText(R.id.vt_dianre_temp, "");
            }
            // Adding "" makes a null set temperature log as the text null instead of throwing.
            LogUtil.d("==suixinTemp", item.getDevice_info().getSuiSetTemp() + "");
            if (item.getDevice_info().getSuiSetTemp() != null) {
                LogUtil.d("==suixinTemp", item.getDevice_info().getSuiSetTemp() + "");
                helper.setText(R.id.suixin_setTemp, item.getDevice_info().getSuiSetTemp());
            } else {
                helper.setText(R.id.suixin_setTemp, "");
            }

            // Colours are set even when the temperature texts were cleared, so the views always
            // take the current online or offline colour.
            helper.setTextColor( R.id.suixin_setTemp,context.getResources().getColor( R.color.color_649c));
            helper.setTextColor( R.id.vt_dianre_temp,context.getResources().getColor( R.color.color_649c));

            // The status text is shown exactly as the item holds it. Only its colour depends on
            // the online flag.
            helper.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.color_649c));
        } else {
            // Offline uses the same name fallback as the online branch. Only the colour below
            // differs.
            helper.setText(R.id.vt_chuxia_name, (item.getDevice_info().getDevice_alias() == null || item.getDevice_info().getDevice_alias().equals("")) ? item.getDevice_info().getModelid() : item.getDevice_info().getDevice_alias());
            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, (ImageView) helper.getView(R.id.img_chuxia_icon), item.getDevice_info().getUrl());
            // Offline taps use their own handler, which at present reaches the same toDetial call.
            RxView.clicks(helper.getView(R.id.card_chuxia_device)).subscribe(unit -> this.onOfflineCardClick(onDeviceClickedCallback, item, unit));

                 // As in the online branch, a null value clears the view so no stale temperature
                 // stays on a recycled card.
                 if (item.getDevice_info().getRealTemp() != null) {
                helper.setText(R.id.vt_dianre_temp, item.getDevice_info().getRealTemp());
            } else {
                helper.setText(R.id.vt_dianre_temp, "");
            }

             if (item.getDevice_info().getSuiSetTemp() != null) {
                 LogUtil.d("==suixinTemp", item.getDevice_info().getSuiSetTemp() + "");
                helper.setText(R.id.suixin_setTemp, item.getDevice_info().getSuiSetTemp());
            } else {
                helper.setText(R.id.suixin_setTemp, "");
            }

            // Offline colouring is applied after the texts, whether or not they were cleared.
            helper.setTextColor(R.id.suixin_setTemp, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.vt_dianre_temp, context.getResources().getColor(R.color.offline));


            helper.setText(R.id.vt_chuxia_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.offline));
        }
    }





    /**
     * The Unit from the click stream is ignored. Declaring Exception matches what RxJava's
     * Consumer may throw, so the lambda compiles.
     */
    private void onOnlineCardClick(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback,item);
    }

    private void onOfflineCardClick(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback,item);
    }

    /**
     * Returns the base type unchanged, so these cards share the adapter's default view type.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }
}
