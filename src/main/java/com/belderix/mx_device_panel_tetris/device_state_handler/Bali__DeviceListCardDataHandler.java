/*
 * Fills a device-list card for the "Tetris" series from one DeviceBean.DataBean. The device's
 * is_online flag picks one of two branches. Both branches set the same texts (name, icon, set
 * temperature, sll value, status). They differ only in text colours: grey and color_649c when
 * online, the offline colour when not. Each branch subscribes the card's clicks to a handler that
 * calls the base class's toDetial with the supplied callback.
 */
package com.belderix.mx_device_panel_tetris.device_state_handler;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_tetris.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Tetris")//这个注解内填写设备的名字
public class Bali__DeviceListCardDataHandler extends DeviceListCardDataHandler {

    /**
     * Runs for each click emitted by RxView, and the Unit argument is ignored. It does the same as
     * the offline handler, so online and offline cards open the detail page in the same way.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit it) throws Exception {
        toDetial(onDeviceClickedCallback, item);
    }

    private void onOfflineCardClicked(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean item, Unit it) throws Exception {
        toDetial(onDeviceClickedCallback, item);
    }


    @Override
    public int getDefItemViewType() {
        // Delegates unchanged to the base class.
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        //此方法的返回值为RecyclerView的现实的布局，该方法一般在此处只需设置一次。
        return R.layout.device_panel_tetris_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder helper, DeviceBean.DataBean item, OnDeviceClickedCallback onDeviceClickedCallback) {
        if (item.getDevice_info().isIs_online()) {
            // Shows the alias when it is non-null and non-empty, otherwise the model id. For
            // example, alias "" falls back to getModelid().
            helper.setText(R.id.vt_ranre_name, item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("") ? item.getDevice_info().getDevice_alias() : item.getDevice_info().getModelid());
            helper.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.grey));
            ImageLoader.get().display(context, helper.getView(R.id.img_ranre_icon), item.getDevice_info().getUrl());
            // RxView.clicks emits a Unit for each tap on the card, which is forwarded to the
            // online handler.
            RxView.clicks(helper.getView(R.id.card_ranre_device)).subscribe(it -> onOnlineCardClicked(onDeviceClickedCallback, item, it));
            //此方法一般设置跳转详情页以及跳转时判断各种状况的功能。
            helper.setText(R.id.vt_ranre_set_temp, item.getDevice_info().getSetemp());
            // Values in the online branch are coloured color_649c, while the name uses grey.
            helper.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.color_649c));
            helper.setText(R.id.vt_shuiliuliang, item.getDevice_info().getSll());
            helper.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.color_649c));
            helper.setText(R.id.vt_ranre_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.color_649c));
            // The txt_setTemp and txt_water_flu labels only get their colour here; their text
            // comes from the layout.
            helper.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.color_649c));
        } else {
            // The offline branch sets the same texts as the online one; only the colours below
            // change to R.color.offline.
            helper.setText(R.id.vt_ranre_name, item.getDevice_info().getDevice_alias() != null && !item.getDevice_info().getDevice_alias().equals("") ? item.getDevice_info().getDevice_alias() : item.getDevice_info().getModelid());
            helper.setTextColor(R.id.vt_ranre_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().display(context, helper.getView(R.id.img_ranre_icon), item.getDevice_info().getUrl());
            // Offline cards still respond to taps; they reach the detail page through
            // onOfflineCardClicked.
            RxView.clicks(helper.getView(R.id.card_ranre_device)).subscribe(it -> onOfflineCardClicked(onDeviceClickedCallback, item, it));
            helper.setText(R.id.vt_ranre_set_temp, item.getDevice_info().getSetemp());
            helper.setTextColor(R.id.vt_ranre_set_temp, context.getResources().getColor(R.color.offline));
            helper.setText(R.id.vt_shuiliuliang, item.getDevice_info().getSll());
            helper.setTextColor(R.id.vt_shuiliuliang, context.getResources().getColor(R.color.offline));
            helper.setText(R.id.vt_ranre_status, item.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_ranre_status, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_setTemp, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_water_flu, context.getResources().getColor(R.color.offline));
        }
    }
}
