/*
 * Fills one device list card for the Venus series from a DeviceBean.DataBean and wires its click.
 * The annotation ties the handler to the product series name, the layout id picks the card view,
 * and onDeviceDataHandler then sets name, icon, chu_temp text, label and status on the given view
 * holder. Online and offline devices get the same texts and the same click path to toDetial; they
 * differ only in text colours.
 */
package com.belderix.mx_device_panel_venus.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_venus.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Venus")
public class Venus_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_venus_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder item, DeviceBean.DataBean data, OnDeviceClickedCallback callback) {
        // Each branch sets text and colour on the same four text views, so whichever branch runs
        // last fully decides how they look.
        if (data.getDevice_info().isIs_online()) {
            //chu_name
            item.setText(R.id.vt_chuxia_name,
                    data.getDevice_info().getDevice_alias() == null || data.getDevice_info().getDevice_alias().equals("") ? data.getDevice_info().getModelid() : data.getDevice_info().getDevice_alias());
            // The name falls back to modelid when device_alias is null or empty, e.g. an alias of
            // "" shows the model id; online names are grey while the other three texts use
            // color_649c.
            item.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            int id = R.id.img_chuxia_icon;
            ImageView img = (ImageView) item.getView(id);
            ImageLoader.get().display(context, img, data.getDevice_info().getUrl());
            // Each click emits a Unit that onOnlineCardClicked ignores before forwarding callback
            // and data to toDetial; a new subscription is made each time this method binds the
            // holder.
            RxView.clicks(item.getView(R.id.card_chuxia_device)).subscribe(unit -> onOnlineCardClicked(callback, data, unit));
            // When chu_temp is null the text is cleared, so a recycled view does not keep the
            // previous device's value.
            if (data.getDevice_info().getChu_temp() != null)
                item.setText(R.id.vt_chu_temp, data.getDevice_info().getChu_temp());
            else
                item.setText(R.id.vt_chu_temp, "");
            // The label text is the chu_tds string in both states; only its colour changes.
            item.setText(R.id.txt_temp, R.string.chu_tds);
            item.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            int id2 = R.id.vt_chuxia_status;
            item.setText(id2, data.getDevice_info().getStatus());
            item.setTextColor(id2, context.getResources().getColor(R.color.color_649c));
            int withText = R.id.txt_temp;
            item.setTextColor(withText, context.getResources().getColor(R.color.color_649c));
        } else {
            int id = R.id.vt_chuxia_name;
            item.setText(id,
                    data.getDevice_info().getDevice_alias() == null || data.getDevice_info().getDevice_alias().equals("") ? data.getDevice_info().getModelid() : data.getDevice_info().getDevice_alias());
            // Offline cards use the offline colour for name, chu_temp, status and label alike.
            item.setTextColor(id, context.getResources().getColor(R.color.offline));
            int withImage = R.id.img_chuxia_icon;
            ImageView img = (ImageView) item.getView(withImage);
            ImageLoader.get().display(context, img, data.getDevice_info().getUrl());
            // Offline clicks go through the same toDetial call, with the same arguments, as online
            // clicks.
            RxView.clicks(item.getView(R.id.card_chuxia_device)).subscribe(unit -> onOfflineCardClicked(callback, data, unit));
            if (data.getDevice_info().getChu_temp() != null)
                item.setText(R.id.vt_chu_temp, data.getDevice_info().getChu_temp());
            else
                item.setText(R.id.vt_chu_temp, "");
            int withText = R.id.txt_temp;
            item.setText(withText, R.string.chu_tds);
            int withTextColor = R.id.vt_chu_temp;
            item.setTextColor(withTextColor, context.getResources().getColor(R.color.offline));
            int vt_chuxia_status_id = R.id.vt_chuxia_status;
            item.setText(vt_chuxia_status_id, data.getDevice_info().getStatus());
            item.setTextColor(vt_chuxia_status_id, context.getResources().getColor(R.color.offline));
            int withTextColor2 = R.id.txt_temp;
            item.setTextColor(withTextColor2, context.getResources().getColor(R.color.offline));
        }
    }


    /**
     * Both click handlers drop the Unit argument and pass the callback and device data on
     * unchanged; the throws clause lets them serve as the subscribe lambdas, whose consumer may
     * throw Exception.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback deviceClickedCallback, DeviceBean.DataBean data, Unit t) throws Exception {
        toDetial(deviceClickedCallback,data);
    }

    private void onOfflineCardClicked(OnDeviceClickedCallback deviceClickedCallback, DeviceBean.DataBean data, Unit t) throws Exception {
        toDetial(deviceClickedCallback,data);
    }
}
