/*
 * Fills one device list card for the Yangtze_HK series from a DeviceBean entry: the name, status
 * text, icon, a temperature and a water amount. It then colors the texts by online state and wires
 * the card's click to the inherited detail navigation. Temperature and water arrive as numeric
 * strings, and values in low ranges are treated as indexes into two lookup tables. The state
 * handler in this document, registered under the same series name, sets fields with the same names
 * (jingshui_temp, jingshui_water_cout, status) on a device info object.
 */
package com.belderix.mx_device_panel_yangtze_hk.device_state_handler;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_yangtze_hk.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Yangtze_HK")
public class Yangtze_HK_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    /**
     * Indexed directly by the water value when it is at most 4: 0 gives 150, 1 gives 210, 2 gives
     * 300, 3 gives 500 and 4 gives 1000, each shown with " ml" appended.
     */
    private int[] qualtiy = { 150, 210, 300, 500,1000};
    /**
     * Indexed by the temperature value minus one, for values 1 to 3 only: 1 gives 45, 2 gives 85
     * and 3 gives 95, before formatting through the helper's getF.
     */
    private int[] temp = { 45, 85, 95};
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_yangtze_hk_device_list_card_item;
    }

    @Override
    public void onDeviceDataHandler(Context mContext,
                                    BaseViewHolder baseViewHolder,
                                    DeviceBean.DataBean deviceBean,
                                    OnDeviceClickedCallback onDeviceClickedCallback) {

        LogUtil.d("==titan",deviceBean.getDevice_info().getJingshui_water_cout()+"");

        baseViewHolder.setText(R.id.vt_jingshui_status, deviceBean.getDevice_info().getStatus());
        // Uses the model id when the alias is null or empty, so a device with a blank alias still
        // shows a label.
        baseViewHolder.setText(R.id.vt_jingshui_name,
                (deviceBean.getDevice_info().getDevice_alias() == null ||
                        deviceBean.getDevice_info().getDevice_alias().equals(""))
                        ? deviceBean.getDevice_info().getModelid()
                        : deviceBean.getDevice_info().getDevice_alias());
        // card点击事件
        RxView.clicks(baseViewHolder.getView(R.id.card_jingshui_device))
                .subscribe(unit -> openDetail(onDeviceClickedCallback, deviceBean, unit));
        // Loads the icon from the device info URL into the card's image view through the shared
        // ImageLoader instance.
        ImageLoader.get().display(mContext, baseViewHolder.getView(R.id.img_jingshui_icon), deviceBean.getDevice_info().getUrl());

        // When the temperature is null, nothing is written, so the view keeps whatever text it
        // already held.
        if (deviceBean.getDevice_info().getJingshui_temp() != null ) {

            // Values 1 to 3 pick from temp; for example, "2" shows getF(85) followed by getU().
            // Any other number, such as 0 or 60, goes to getF as itself. A non-numeric string
            // makes parseInt throw NumberFormatException.
            if(Integer.parseInt(deviceBean.getDevice_info().getJingshui_temp()) <= 3&&Integer.parseInt(deviceBean.getDevice_info().getJingshui_temp()) > 0){
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper
                        .getF(temp[Integer.parseInt(deviceBean.getDevice_info().getJingshui_temp()) - 1]) + PhilipsHelper
                        .getU());
            }
            else {
                baseViewHolder.setText(R.id.vt_jing_temp, PhilipsHelper
                        .getF(Integer.parseInt(deviceBean.getDevice_info().getJingshui_temp())) + PhilipsHelper
                        .getU());
            }

        }

        // A null water value skips the update, leaving the previous text in place.
        if (deviceBean.getDevice_info().getJingshui_water_cout() != null) {
            LogUtil.d("==shuiliang", deviceBean.getDevice_info().getJingshui_water_cout());
            // Values up to 4 act as indexes into qualtiy, so "3" shows "500 ml". "250" is above 4
            // and shows "250 ml" unchanged.
            if(Integer.parseInt(deviceBean.getDevice_info().getJingshui_water_cout()) <= 4){
                baseViewHolder.setText(R.id.vt_shuiliang, qualtiy[Integer.parseInt(deviceBean
                        .getDevice_info().getJingshui_water_cout())] + " ml");
            }else {
                baseViewHolder.setText(R.id.vt_shuiliang, deviceBean
                        .getDevice_info().getJingshui_water_cout() + " ml");
            }
        }
        // Both branches set the same six views, so a reused holder never keeps the colors of the
        // device it showed before. Online uses grey for the name and color_649c for the other
        // five; offline uses the offline color for all six.
        if (deviceBean.getDevice_info().isIs_online()) {
            LogUtil.d("==item", deviceBean.toString());

            baseViewHolder.setTextColor(R.id.vt_jingshui_name, mContext.getResources()
                    .getColor(R.color.grey));
            baseViewHolder.setTextColor(R.id.vt_jing_temp, mContext.getResources()
                    .getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.vt_shuiliang, mContext.getResources()
                    .getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, mContext.getResources()
                    .getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_wendu, mContext.getResources()
                    .getColor(R.color.color_649c));

            baseViewHolder.setTextColor(R.id.txt_water, mContext.getResources()
                    .getColor(R.color.color_649c));
        } else {
            baseViewHolder.setTextColor(R.id.vt_jingshui_name, mContext.getResources()
                    .getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_jing_temp, mContext.getResources()
                    .getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_shuiliang, mContext.getResources()
                    .getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_jingshui_status, mContext.getResources()
                    .getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_wendu, mContext.getResources()
                    .getColor(R.color.offline));

            baseViewHolder.setTextColor(R.id.txt_water, mContext.getResources()
                    .getColor(R.color.offline));
        }

    }

    /**
     * Runs for each click that RxView.clicks emits on the card. The Unit value is ignored, and
     * navigation goes through the inherited toDetial with the callback and this card's device.
     */
    private void openDetail(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean deviceBean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, deviceBean);
    }
}
