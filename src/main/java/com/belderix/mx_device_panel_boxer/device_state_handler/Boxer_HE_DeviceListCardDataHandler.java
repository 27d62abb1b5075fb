/*
 * Fills one home-list card for a BoxerHE device from its DeviceBean entry and sends taps on the
 * card to the device detail through toDetial. onDeviceDataHandler takes one of two branches on the
 * online flag. Both branches write the same name, icon, reading, label and status views; they
 * differ only in text colours and in which click method they subscribe. The reading is the device
 * info's chu_temp as it stands, with no request of its own, and getItemLayoutResId supplies the
 * card layout those view ids belong to.
 */
package com.belderix.mx_device_panel_boxer.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_boxer.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;

import kotlin.Unit;

/**
 * 首页所有设备列表 的 状态信息处理器 : HE
 */
@DeviceListCardDataFlag(productSeriesName = {"BoxerHE"})
public class Boxer_HE_DeviceListCardDataHandler extends DeviceListCardDataHandler {


    // Subscribed as the click consumer for an online card; the Unit from RxView is ignored, and
    // the throws clause lets it be called from the Rx lambda.
    private void onOnlineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }

    // Does the same as the online method, so a tap opens the detail whether or not the device is
    // online.
    private void onOfflineCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }

    /**
     * 每一个设备类型 ,状态平台上报的固定,获得逻辑也固定
     *
     * @param context    上下文
     * @param holder     item的holder
     * @param bean       数据JavaBean
     * @param onDeviceClickedCallback 不同的设备卡片，有可能需要点击设备卡片后执行逻辑的回调接口
     */
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean bean, OnDeviceClickedCallback onDeviceClickedCallback) {
        // Requires getDevice_info() to be non-null. The name shows the alias when it is neither
        // null nor empty, otherwise the model id, so an alias of "" falls back to the model id.
        if (bean.getDevice_info().isIs_online()) {
            holder.setText(R.id.vt_chuxia_name,
                    (bean.getDevice_info().getDevice_alias() != null) &&
                            (!bean.getDevice_info().getDevice_alias().equals("")) ?
                            bean.getDevice_info().getDevice_alias() : bean.getDevice_info().getModelid());
            // Online text uses grey for the name and color_649c for the reading, label and status;
            // the offline branch uses the offline colour for all of them.
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));

            ImageLoader.get().
                    display((ImageView) holder.getView(R.id.img_chuxia_icon), bean.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOnlineCardClicked(onDeviceClickedCallback, bean, unit));

            // Text is cleared when chu_temp is null, so a recycled holder does not show the
            // previous device's value.
            if (bean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, bean.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            // The label under the reading is the TDS string for this series and is set again on
            // every bind.
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.color_649c));
            holder.setText(R.id.vt_chuxia_status, bean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.color_649c));

        } else {
            holder.setText(R.id.vt_chuxia_name,
                    (bean.getDevice_info().getDevice_alias() != null) &&
                            (!bean.getDevice_info().getDevice_alias().equals("")) ?
                            bean.getDevice_info().getDevice_alias() : bean.getDevice_info().getModelid());
            holder.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            ImageLoader.get().
                    display((ImageView) holder.getView(R.id.img_chuxia_icon), bean.getDevice_info().getUrl());
            RxView.clicks(holder.getView(R.id.card_chuxia_device))
                    .subscribe(unit -> onOfflineCardClicked(onDeviceClickedCallback, bean, unit));
            if (bean.getDevice_info().getChu_temp() != null) {
                holder.setText(R.id.vt_chu_temp, bean.getDevice_info().getChu_temp());
            } else {
                holder.setText(R.id.vt_chu_temp, "");
            }
            holder.setText(R.id.txt_temp, R.string.chu_tds);
            holder.setTextColor(R.id.vt_chu_temp, context.getResources().getColor(R.color.offline));
            holder.setText(R.id.vt_chuxia_status, bean.getDevice_info().getStatus());
            holder.setTextColor(R.id.vt_chuxia_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_temp, context.getResources().getColor(R.color.offline));

        }
    }


    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    // Card layout for BoxerHE; it must hold the vt_chuxia_name, img_chuxia_icon,
    // card_chuxia_device, vt_chu_temp, txt_temp and vt_chuxia_status views that the bind method
    // looks up.
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_boxer_he_device_list_card_item;
    }
}
