/*
 * Fills one device-list card for a YangtzeLE device from a DeviceBean entry. It sets the display
 * name, status text, icon, outlet temperature, water amount and text colours that depend on
 * whether the device is online. The annotation on the class ties it to that product series. The
 * layout resource returned below is the view that the holder binds into. onDeviceDataHandler reads
 * device_info strings such as jingshui_temp and jingshui_water_cout as text and parses them here,
 * and it forwards card taps to toDetial with the supplied callback.
 */
package com.belderix.mx_device_panel_yangtze_le.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_yangtze_le.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean
import com.belderix.mx_lib_utils.log.LogUtil

@DeviceListCardDataFlag(productSeriesName = ["YangtzeLE"])
class YangtzeLe_DeviceListCardDataHandler : DeviceListCardDataHandler() {

    var temptitan = arrayOf("常温", "45", "85", "99")
    /**
     * Lookup from a jingshui_water_cout index to the millilitre amount shown: index 0 shows 150 ml
     * and index 4 shows 1000 ml.
     */
    var qualtiy = intArrayOf(150, 210, 300, 500, 1000)
    var temp = intArrayOf(45, 85, 99)

    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_yangtze_le_device_list_card_item
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        LogUtil.d("==titan", "" + item.device_info.jingshui_water_cout)
        helper.setText(R.id.vt_jingshui_status, item.device_info.status)
        val name: String?
        name = if (item.device_info.device_alias == null || item.device_info.device_alias == "") {
            item.device_info.modelid
        } else {
            item.device_info.device_alias
        }
        helper.setText(R.id.vt_jingshui_name, name)

        //卡片的点击事件
        helper.getView<View>(R.id.card_jingshui_device).clicks()
                .subscribe { toDetial(onDeviceClickedCallback, item) }
        ImageLoader.get().display(context, helper.getView<ImageView>(R.id.img_jingshui_icon), item.device_info.url)


        val info: DeviceBean.DataBean.DeviceInfoBean
        val wendu: String
        // Skips both a null and the text "null". The text "null" is what toString() gives for a
        // nullable value, as in the state handler's jingshui_temp assignment. Any other
        // non-numeric text makes parseInt throw NumberFormatException, which is not caught here.
        if (item.device_info.jingshui_temp != null
                && item.device_info.jingshui_temp != "null") {
            Integer.parseInt(item.device_info.jingshui_temp)
            LogUtil.d("infoTemp", "jingShuiTemp: " + item.device_info.jingshui_temp)
            info = item.device_info
            wendu = (PhilipsHelper.getF(Integer.parseInt(info.jingshui_temp)).toString() + PhilipsHelper.getU())
            helper.setText(R.id.vt_jing_temp, wendu)
        }

        if (item.device_info.jingshui_water_cout != null) {
            // Values 0 to 4 index the qualtiy table, so 2 shows "300 ml". Any other integer, such
            // as 7, is shown as "7 ml". Non-integer text makes parseInt throw.
            val index = Integer.parseInt(item.device_info.jingshui_water_cout)
            if (index in 0 .. qualtiy.size-1) {
                helper.setText(R.id.vt_shuiliang, "${qualtiy[index]} ml")
            } else {
                helper.setText(R.id.vt_shuiliang, "$index ml")
            }

        }

        // Online cards use grey for the name and color_649c for the other five texts. Offline
        // cards use the offline colour for all six.
        if (item.device_info.isIs_online) {
            LogUtil.d("==item", item.toString())
            helper.setTextColor(R.id.vt_jingshui_name, context.resources.getColor(R.color.grey))
            helper.setTextColor(R.id.vt_jing_temp, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_shuiliang, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.vt_jingshui_status, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_wendu, context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_water, context.resources.getColor(R.color.color_649c))
        } else {
            helper.setTextColor(R.id.vt_jingshui_name, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_jing_temp, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_shuiliang, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.vt_jingshui_status, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_wendu, context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_water, context.resources.getColor(R.color.offline))
        }
    }

}
