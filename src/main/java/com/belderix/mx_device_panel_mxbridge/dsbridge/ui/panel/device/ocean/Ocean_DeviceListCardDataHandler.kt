/*
 * Fills one device list card for the Ocean product series: the annotation registers the handler,
 * getItemLayoutResId supplies the card layout, and onDeviceDataHandler copies fields of a
 * DeviceBean.DataBean into that layout's views. The stored setemp and jingshui_water_cout strings
 * are indexes into the temptitan and qualtiy arrays when they are small, and literal values
 * otherwise, so each is converted before display. Text colours switch between an online set and an
 * offline set based on the is_online flag. A click on the card is passed to toDetial with the
 * caller's callback.
 */
package com.belderix.mx_device_panel_mxbridge.dsbridge.ui.panel.device.ocean

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_h5.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil

@DeviceListCardDataFlag(productSeriesName = ["Ocean"])
class Ocean_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    companion object {
        const val TAG = "Ocean_DeviceListCardDataHandler"
    }
    //温档
    var temptitan = arrayOf(
        "常温",
        "45",
        "85",
        "99"
    )
    //容量
    var qualtiy = intArrayOf(
        150, 200, 300, 500
    )
    //定温
    var temp = intArrayOf(
        45, 85, 99
    )

    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_ocean_device_list_card_item
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context,helper: BaseViewHolder,item: DeviceBean.DataBean,onDeviceClickedCallback: OnDeviceClickedCallback) {
        LogUtil.d(TAG, "onDeviceDataHandler item = $item ")
        helper.setText(R.id.vt_jingshui_status, item.device_info.status)
        // Falls back to modelid when the alias is null or empty.
        helper.setText(
            R.id.vt_jingshui_name,
            if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
        )
        // Each click on the card calls toDetial with the callback and this item.
        helper.getView<View>(R.id.card_jingshui_device).clicks()
            .subscribe {
                toDetial(onDeviceClickedCallback, item)
            }
        ImageLoader.get().display(
            context,
            helper.getView(R.id.img_jingshui_icon),
            item.device_info.url
        )
        //设置默认温档
        var setemp = 0
        // A null, non-numeric or fractional string throws here and leaves setemp at 0, so the
        // first label is shown. The state handler stores "null" when SetTemp is missing, and that
        // value lands on this path.
        try {
            setemp = item.device_info.setemp.toInt()
        } catch (e: Exception) {
        }
        // Values below the label count (4) are indexes, and a negative value is raised to 0. For
        // example, "2" picks "85", which goes through PhilipsHelper.getF, and getU's text is
        // appended to the result.
        if (setemp < temptitan.size) {
            if (setemp < 0) {
                setemp = 0
            } else if (setemp >= temptitan.size) {
                setemp = temptitan.size - 1
            }
            val tempstr = temptitan[setemp]
            // Index 0 is the only non-numeric label, so it is shown as is instead of being parsed
            // with toInt.
            if (tempstr == temptitan[0]) {
                helper.setText(R.id.vt_jing_temp, tempstr)
            } else {
                helper.setText(
                    R.id.vt_jing_temp,
                    "${PhilipsHelper.getF(tempstr.toInt())}${PhilipsHelper.getU()}"
                )
            }
        } else {
            // A value of 4 or more is treated as the temperature itself; for example, "120" passes
            // 120 to getF.
            helper.setText(
                R.id.vt_jing_temp,
                "${PhilipsHelper.getF(setemp)}${PhilipsHelper.getU()}"
            )
        }
        //设置单次出水量
        if (null != item.device_info.jingshui_water_cout) {
            LogUtil.d(TAG, "onDeviceDataHandler: jingshui_water_cout = ${item.device_info.jingshui_water_cout}")
            // Below the array size the value is an index, so "1" shows "200 ml"; otherwise the raw
            // string is shown, as in "250 ml". A non-numeric value, or a negative one whose array
            // access throws, also ends in the catch and shows the raw string, such as "-1 ml".
            try {
                val water = item.device_info.jingshui_water_cout.toInt()
                if (water < qualtiy.size) {
                    val qualtiy = qualtiy[item.device_info.jingshui_water_cout.toInt()]
                    helper.setText(R.id.vt_shuiliang, "${qualtiy.toString()} ml")
                } else {
                    helper.setText(R.id.vt_shuiliang, "${item.device_info.jingshui_water_cout} ml")
                }
            } catch (e: Exception) {
                helper.setText(R.id.vt_shuiliang, "${item.device_info.jingshui_water_cout} ml")
            }
        }

        // Online cards use grey for the name and color_649c for the other five texts; offline
        // cards use the offline colour for all six views.
        if (item.device_info.isIs_online) {
            LogUtil.d("==item", item.toString())
            // 在线 字体颜色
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
            helper.setTextColor(
                R.id.vt_jingshui_name,
                context.resources.getColor(R.color.offline)
            )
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
