/*
 * Fills one device-list card for products tagged with series name "Yangtze_RFID". For each bind it
 * sets the status and the display name, wires card clicks to the inherited toDetial, and loads the
 * icon through ImageLoader. It then turns the coded temperature and water values into text through
 * two lookup tables and recolors every text view by online state. All data comes from the
 * DeviceBean passed in; the handler keeps only the two constant tables.
 */
package com.belderix.mx_device_panel_yangtze_rfid.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_yangtze_rfid.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

/**
 * Yangtze_RFID产品列表数据处理
 */
@DeviceListCardDataFlag(productSeriesName = "Yangtze_RFID")
public class Yangtze_RFID_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        // Layout inflated for each card; every view id used in onDeviceDataHandler must exist in
        // it.
        return R.layout.device_panel_yangtze_rfid_device_list_card_item;
    }

    /**
     * Maps water codes 0..4 to ml values. For example, code 2 gives 300 and code 4 gives 1000.
     */
    private int qualtiy[] = {150, 210, 300, 500, 1000};
    /**
     * Maps temperature codes 1..3 to values passed to PhilipsHelper.getF. For example, code 2
     * gives temp[1] = 85.
     */
    private int temp[] = {45, 85, 99};

    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder baseViewHolder, DeviceBean.DataBean dataBean,
                                    OnDeviceClickedCallback callback) {

        LogUtil.d("==titan", dataBean.getDevice_info().getJingshui_water_cout() + "");
        // 设备状态与名称
        baseViewHolder.setText(R.id.vt_jingshui_status, dataBean.getDevice_info().getStatus());

        // Falls back to the model id when the alias is null or "", so the card never shows an
        // empty name while a model id exists.
        baseViewHolder.setText(R.id.vt_jingshui_name, (dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("")) ?
                dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
        // A new click subscription is made on every bind. Each click emission runs onCardClicked,
        // which forwards to the inherited toDetial.
        RxView.clicks(baseViewHolder.getView(R.id.card_jingshui_device)).subscribe(unit -> onCardClicked(callback, dataBean, unit));
        ImageLoader.get().display(context, (ImageView) baseViewHolder.getView(R.id.img_jingshui_icon), dataBean.getDevice_info().getUrl());
        // 净式温度
        if (dataBean.getDevice_info().getJingshui_temp() != null) {
            // Values 1..3 are treated as codes and looked up at index value-1. For example, "3"
            // gives temp[2] = 99. Any other value, including 0, goes to getF as the number itself.
            // Non-numeric text makes Integer.parseInt throw, and nothing here catches it.
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) <= 3 && Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) > 0) {
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(temp[Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) - 1]) + PhilipsHelper.getU());
            } else {
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(Integer.parseInt(dataBean.getDevice_info().getJingshui_temp())) + PhilipsHelper.getU());
            }
        }
        // 出水量
        if (dataBean.getDevice_info().getJingshui_water_cout() != null) {
            LogUtil.d("==shuiliang", dataBean.getDevice_info().getJingshui_water_cout());
            // Values up to 4 are codes indexing qualtiy. For example, "3" shows "500 ml". Larger
            // values such as "750" are shown as the raw text plus " ml".
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout()) <= 4) {
                baseViewHolder.setText(R.id.vt_shuiliang, qualtiy[Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout())] + " ml");
            } else {
                baseViewHolder.setText(R.id.vt_shuiliang, dataBean.getDevice_info().getJingshui_water_cout() + " ml");
            }
        }

        // 在线
        if (dataBean.getDevice_info().isIs_online()) {
            LogUtil.d("==item", dataBean.toString());
            // Both branches set all six text colors: grey and color_649c when online, the offline
            // color otherwise. A reused view holder therefore never keeps the colors of a previous
            // device.
            baseViewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.grey));
            /* 净式温度 */
            baseViewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.color_649c));
            /* 净水量 */
            baseViewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.color_649c));
            /* 净水器-状态 */
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.color_649c));
            /* 净水器-度-1 */
            baseViewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.color_649c));
            /* 净水器-升-1 */
            baseViewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.color_649c));
        } else {
            // 离线
            /* 净水器-名称 */
            baseViewHolder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.offline));
            /* 净式温度 */
            baseViewHolder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.offline));
            /* 净水量 */
            baseViewHolder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.offline));
            /* 净水器-状态 */
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.offline));
            /* 净水器-度-1 */
            baseViewHolder.setTextColor(R.id.txt_wendu, context.getResources().getColor(R.color.offline));
            /* 净水器-升-1 */
            baseViewHolder.setTextColor(R.id.txt_water, context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * Adapts the click stream to the inherited toDetial and ignores the Unit value. The throws
     * clause lets it serve as the body of the Rx subscriber lambda.
     */
    private void onCardClicked(OnDeviceClickedCallback callback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(callback, dataBean);
    }

}
