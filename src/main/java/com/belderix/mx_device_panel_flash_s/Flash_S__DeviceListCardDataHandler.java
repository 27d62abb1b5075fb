/*
 * Binds one Flash_S device to a card in the device list; the class is marked for the "Flash_S"
 * product series through DeviceListCardDataFlag. onDeviceDataHandler fills the card's name, image,
 * real temperature, set temperature and status. It colours them one way when the device is online
 * and another way when it is offline. In both states, clicks on the card become an Rx stream that
 * passes the callback and the device to toDetial.
 */
package com.belderix.mx_device_panel_flash_s;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import io.reactivex.Observable;
import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Flash_S")
public class Flash_S__DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_flash_s_device_list_card_item;
    }

    @Override
    public int getDefItemViewType() {
        // Keeps the base class's default view type unchanged.
        return super.getDefItemViewType();
    }

    public Flash_S__DeviceListCardDataHandler() {
    }

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder helper, DeviceBean.DataBean dataBean, OnDeviceClickedCallback onDeviceClickedCallback) {
        // Both branches fill the same views in the same way. They differ only in colours and in
        // the named click handler, which here ends in the same call.
        if (dataBean.getDevice_info().isIs_online()) {
            //设备名称
            helper.setText(R.id.vt_chuxia_name, dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.grey));
            //设备图片
            ImageLoader.get()
                    .display(context, helper.getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());
            // Each card click is observed through RxBinding and forwarded with this bind's
            // dataBean.
            Observable<Unit> cardClickObservable = RxView.clicks(helper.getView(R.id.card_chuxia_device));
            cardClickObservable.subscribe(unit -> onOnlineCardClicked(onDeviceClickedCallback, dataBean, unit));
            // Null temperatures clear the view's text so a reused view does not keep another
            // device's value.
            if(dataBean.getDevice_info().getRealTemp()!=null)
                helper.setText(R.id.vt_dianre_temp, dataBean.getDevice_info().getRealTemp());
            else
                helper.setText(R.id.vt_dianre_temp, "");
            // The set temperature is written as given. A null value clears the text, the same way
            // as the real temperature above.
            LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
            if(dataBean.getDevice_info().getSuiSetTemp()!=null){
                LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
                helper.setText(R.id.suixin_setTemp, dataBean.getDevice_info().getSuiSetTemp());
            } else {
                helper.setText(R.id.suixin_setTemp, "");
            }
            // Online values use color_649c, while the name above uses grey.
            helper.setTextColor(R.id.suixin_setTemp, context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.vt_dianre_temp,context.getResources().getColor(R.color.color_649c));
            helper.setText(R.id.vt_chuxia_status, dataBean.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status,context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_temp,context.getResources().getColor(R.color.color_649c));
            helper.setTextColor(R.id.txt_setTemp,context.getResources().getColor(R.color.color_649c));
        } else {
            //设备名称
            helper.setText(R.id.vt_chuxia_name, dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("") ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
            helper.setTextColor(R.id.vt_chuxia_name, context.getResources().getColor(R.color.offline));
            //设备图片
            ImageLoader.get()
                    .display(context,helper.getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());
            // Clicks on an offline card are forwarded the same way as online ones.
            Observable<Unit> cardClickObservable = RxView.clicks(helper.getView(R.id.card_chuxia_device));
            cardClickObservable.subscribe(unit -> onOfflineCardClicked(onDeviceClickedCallback, dataBean, unit));
            // A null value clears the text so a reused view does not show another device's
            // temperature.
            if(dataBean.getDevice_info().getRealTemp()!=null)
               helper.setText(R.id.vt_dianre_temp, dataBean.getDevice_info().getRealTemp());
            else
               helper.setText(R.id.vt_dianre_temp, "");
            if(dataBean.getDevice_info().getSuiSetTemp()!=null){
                LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
                helper.setText(R.id.suixin_setTemp, dataBean.getDevice_info().getSuiSetTemp());
            } else {
                helper.setText(R.id.suixin_setTemp, "");
            }
            // Offline cards draw every text, the name included, in the offline colour.
            helper.setTextColor(R.id.suixin_setTemp, context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.vt_dianre_temp,context.getResources().getColor(R.color.offline));
            helper.setText(R.id.vt_chuxia_status, dataBean.getDevice_info().getStatus());
            helper.setTextColor(R.id.vt_chuxia_status,context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_temp,context.getResources().getColor(R.color.offline));
            helper.setTextColor(R.id.txt_setTemp,context.getResources().getColor(R.color.offline));
        }

    }

    /**
     * Declared to throw Exception so it fits the Rx subscriber lambda. It hands the callback and
     * device to the inherited toDetial.
     */
    private void onOnlineCardClicked(OnDeviceClickedCallback batCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(batCallback,item);
    }

    /**
     * Identical to onOnlineCardClicked; both states open the detail flow with the same arguments.
     */
    private void onOfflineCardClicked(OnDeviceClickedCallback batCallback, DeviceBean.DataBean item, Unit unit) throws Exception {
        toDetial(batCallback,item);
    }
}
