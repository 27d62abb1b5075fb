/*
 * Fills one device-list card for a Titan-series device. It shows the status text and a display
 * name, loads the icon, formats the stored temperature and water-amount codes, and colors the
 * texts by online state. The strings it reads from the device info are the ones
 * Titan_DeviceStateHandler writes: the water amount arrives already shifted down by one so it can
 * index qualtiy, and the temperature code arrives as the device sent it. The annotation carries
 * the same "Titan" name that the state handler is registered under. getItemLayoutResId supplies
 * the layout that holds every view id used here.
 */
package com.belderix.mx_device_panel_titan.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_titan.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_base.helper.PhilipsHelper;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Titan")
public class Titan_DeviceListCardDataHandler extends DeviceListCardDataHandler {

    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_titan_device_list_card_item;
    }  //返回布局文件

    /**
     * Temperature labels read at index code minus one. Code 1 takes the normal_temp2 string
     * instead, so only entries 1 to 6 are read; for example, code 4 gives temptitan[3] = "65"
     * followed by PhilipsHelper.getU().
     */
    String[] temptitan = { "常温","45","55","65","75","85","99" };

    /**
     * Water amounts in ml, read directly at the stored code 0 to 4. The state handler stores the
     * device's K07 minus one, so K07 = 3 is stored as "2" and shows "300 ml".
     */
    int[] qualtiy = { 150,200,300,500,999 };
    
    int[] temp = { 45,85,99 };

    /**
     * Runs for each card being bound. Name, status, icon, click and colors are set on every call,
     * but the temperature and water texts are written only when their stored field is not null.
     */
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder holder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback deviceClickedCallback) {

        //在这里进行数据设置
        LogUtil.d("==titan",dataBean.getDevice_info().getJingshui_water_cout() + "");
        holder.setText(R.id.vt_jingshui_status,dataBean.getDevice_info().getStatus());//设置离在线状态
        // Falls back to the model id when the alias is null or empty. The null test comes first,
        // so equals is never called on null.
        holder.setText(R.id.vt_jingshui_name,( dataBean.getDevice_info().getDevice_alias() == null || dataBean.getDevice_info().getDevice_alias().equals("")) ? dataBean.getDevice_info().getModelid() : dataBean.getDevice_info().getDevice_alias());
        // Each tap emits a Unit that is passed to onCardClicked, which forwards the device and the
        // callback to toDetial.
        RxView.clicks(holder.getView(R.id.card_jingshui_device))
                .subscribe(unit -> {
                    onCardClicked(deviceClickedCallback, dataBean, unit);
                });

        ImageLoader.get().display(context, (ImageView) holder.getView(R.id.img_jingshui_icon), dataBean.getDevice_info().getUrl()); //使用图片加载器 传入 ImageView对象

        //根据需求 细化各个item 控件的设置，如 置灰
        if (dataBean.getDevice_info().getJingshui_temp() != null) {
            LogUtil.d("infoTemp",dataBean.getDevice_info().getJingshui_temp() + "");
            // Values up to 7 are table codes: 1 maps to normal_temp2 and 2 to 7 map to temptitan.
            // Larger values go through PhilipsHelper.getF, so 60 shows getF(60) plus getU(); 25 is
            // the one larger value that shows normal_temp2 instead.
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) <= 7) {
                if (Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) == 1) {
                    holder.setText(R.id.vt_jing_temp,context.getString(R.string.normal_temp2));
                } else {
                    holder.setText(R.id.vt_jing_temp,temptitan[Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) - 1] + PhilipsHelper.getU());
                }
            } else {
                if (Integer.parseInt(dataBean.getDevice_info().getJingshui_temp()) == 25) {
                    holder.setText(R.id.vt_jing_temp,context.getString(R.string.normal_temp2));
                } else {
                    holder.setText(R.id.vt_jing_temp, PhilipsHelper.getF(Integer.parseInt(dataBean.getDevice_info().getJingshui_temp())) + PhilipsHelper.getU());
                }
            }
        }

        if (dataBean.getDevice_info().getJingshui_water_cout() != null) {
            LogUtil.d("==shuiliang",dataBean.getDevice_info().getJingshui_water_cout());
            // Codes 0 to 4 index qualtiy. Anything above 4 is shown as the raw number, so a stored
            // "250" reads "250 ml".
            if (Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout()) <= 4) {
                holder.setText(R.id.vt_shuiliang,qualtiy[Integer.parseInt(dataBean.getDevice_info().getJingshui_water_cout())] + " ml");
            } else {
                holder.setText(R.id.vt_shuiliang,dataBean.getDevice_info().getJingshui_water_cout() + " ml");
            }

        }
        // Online cards use grey for the name and color_649c for the other five texts; offline
        // cards paint all six texts with the offline color.
        if (dataBean.getDevice_info().isIs_online()) {
            LogUtil.d("==item",dataBean.toString());
            holder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.grey));
            holder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_wendu,context.getResources().getColor(R.color.color_649c));
            holder.setTextColor(R.id.txt_water,context.getResources().getColor(R.color.color_649c));
        } else {
            holder.setTextColor(R.id.vt_jingshui_name, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.vt_jing_temp, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.vt_shuiliang, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.vt_jingshui_status, context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_wendu,context.getResources().getColor(R.color.offline));
            holder.setTextColor(R.id.txt_water,context.getResources().getColor(R.color.offline));
        }

    }

    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }

    /**
     * Ignores the emitted Unit and hands the device and the callback to the inherited toDetial.
     */
    private void onCardClicked(OnDeviceClickedCallback deviceClickedCallback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {

        toDetial(deviceClickedCallback, dataBean);
    }  //在这里进行点击事件处理

}
