/*
 * Binds one device-list card for this product series. It fills the name, status, temperature and
 * water-volume text from the item's device_info, loads the icon, sends card clicks to the given
 * callback, and colours the text by online state. Temperature and water values arrive as index
 * strings. They are mapped through the lookup arrays on the class before display. Nothing is kept
 * between binds; each call reads the item again.
 */
package com.belderix.mx_device_panel_yangtze_ce.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_yangtze_ce.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil

@DeviceListCardDataFlag(productSeriesName = ["YangtzeCE"]) class YangtzeCE_DeviceListCardDataHandler: DeviceListCardDataHandler() {
    /**
     * Labels chosen by the set-temperature index. Entry 0 is shown as is; the other entries are
     * parsed as integers and passed through PhilipsHelper before display.
     */
    var temptitan = arrayOf("常温", "45", "85", "99")
    /**
     * Volumes chosen by the water-count index; for example, index 2 shows "300 ml".
     */
    var qualtiy = intArrayOf(150, 210, 300, 500, 1000)
    var temp = intArrayOf(45, 85, 99)

    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_yangtze_ce_device_list_card_item
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {
        // The !! makes a null device_info throw before anything is bound, which is why the later
        // lines use device_info without null checks.
        LogUtil.d("==titan", item.device_info!!.jingshui_water_cout.toString() + "")
        helper.setText(R.id.vt_jingshui_status, item.device_info.status)
        // The alias is shown only when it is non-null and not empty; otherwise the model id is
        // shown.
        helper.setText(
            R.id.vt_jingshui_name,
            if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
        )

        // Each bind subscribes a new click stream on the card view and does not keep the returned
        // subscription, which is why CheckResult is suppressed on the method.
        helper.getView<View>(R.id.card_jingshui_device).clicks()
            .subscribe { toDetial(onDeviceClickedCallback, item) }
        ImageLoader.get().display(context, helper.getView(R.id.img_jingshui_icon), item.getDevice_info().getUrl())
        // settemp stays 0 when setemp cannot be parsed, because the exception is swallowed, so
        // such values show the first label.
        var settemp = 0;
        try {
            settemp = item.device_info.setemp.toInt()
        } catch (e: java.lang.Exception) {
        }

        var tempte = this.temptitan[0];
        // Indexes outside the array also fall back to the first label; setemp "2" picks "85",
        // while "7" or "-1" keep "常温".
        if (settemp >= 0 && settemp < temptitan.size) {
            tempte = this.temptitan[settemp];
        }
        // Only the first label is not numeric, so it is the only one shown as plain text; "85" is
        // shown as PhilipsHelper.getF(85) followed by getU().
        if (tempte == this.temptitan[0]) {
            helper.setText(R.id.vt_jing_temp, tempte)
        } else {
            helper.setText(
                R.id.vt_jing_temp, PhilipsHelper.getF(tempte.toInt())
                    .toString() + PhilipsHelper.getU()
            )
        }
        // An in-range index maps to a table volume, so "1" shows "210 ml". Any other number is
        // shown as it stands, so "400" shows "400 ml".
        if (item.device_info.jingshui_water_cout != null) {
            val waterCount = item.device_info.jingshui_water_cout.toInt()
            if (waterCount >= 0 && waterCount < qualtiy.size) {
                helper.setText(R.id.vt_shuiliang, qualtiy[waterCount].toString() + " ml");
            } else {
                helper.setText(R.id.vt_shuiliang, waterCount.toString() + " ml");
            }
        }
        // Both branches colour the same six views, so a recycled card view gets its colours reset
        // on every bind.
        if (item.device_info.isIs_online) {
            LogUtil.d("==item", item.toString())
            helper.setTextColor(R.id.vt_jingshui_name, context.resources.getColor(R.color.grey))
            helper.setTextColor(R.id.vt_jing_temp, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_shuiliang, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(
                R.id.vt_jingshui_status,
                context.resources.getColor(R.color.color_649c)
            )
            helper.setTextColor(R.id.txt_wendu, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_water, context.resources.getColor(R.color.color_649c))
        } else {
            helper.setTextColor(R.id.vt_jingshui_name, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_jing_temp, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_shuiliang, context.resources.getColor(R.color.offline))
            helper.setTextColor(
                R.id.vt_jingshui_status,
                context.resources.getColor(R.color.offline)
            )
            helper.setTextColor(R.id.txt_wendu, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_water, context.resources.getColor(R.color.offline))
        }
    }
}
