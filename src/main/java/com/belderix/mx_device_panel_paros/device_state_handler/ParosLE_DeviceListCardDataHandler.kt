/*
 * Binds one ParosLE device card in the device list, chosen by its product series annotation.
 * onDeviceDataHandler colours the texts by online state and loads the logo from the device URL. It
 * routes card clicks to toDetial with the callback and fills in the status and name. It then turns
 * the first reported value into a seat-temperature label taken from a string array.
 */
package com.belderix.mx_device_panel_paros.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.chad.library.adapter.base.BaseViewHolder
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * Description: Paros设备列表卡片数据处理类
 */
@DeviceListCardDataFlag(productSeriesName = ["ParosLE"])
class ParosLE_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_paros_device_list_card_item
    }

    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
        val colorOffline = context.resources.getColor(R.color.offline)
        val color = context.resources.getColor(R.color.color_649c)

        // Online: name in grey and the other three texts in color_649c. Offline: all four texts in
        // the offline colour.
        if (item.device_info.isIs_online) {
            helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.grey))
            helper.setTextColor(R.id.tv_property_name, color)
            helper.setTextColor(R.id.tv_property_value, color)
            helper.setTextColor(R.id.tv_status, color)
        }else{
            helper.setTextColor(R.id.tv_name, colorOffline)
            helper.setTextColor(R.id.tv_property_value, colorOffline)
            helper.setTextColor(R.id.tv_status, colorOffline)
            helper.setTextColor(R.id.tv_property_name, colorOffline)
        }

        ImageLoader.get().display(context,helper.getView(R.id.img_logo),item.device_info.url)

        // Each bind makes a new click subscription and drops the returned Disposable, which the
        // CheckResult suppression allows.
        helper.getView<View>(R.id.card_device).clicks().subscribe {
            toDetial(onDeviceClickedCallback, item)
        }
        helper.setText(R.id.tv_status,  item.device_info.status)

        // A null or empty alias falls back to modelid.
        helper.setText(R.id.tv_name,  if(item.device_info.device_alias!=null && item.device_info.device_alias!="") item.device_info.device_alias else item.device_info.modelid)
        helper.setText(R.id.tv_property_name, R.string.seat_temperature)
        // Skipped when the value is null or the literal text "null".
        if (item.device_info.fristValue!=null&&"null"!=item.device_info.fristValue){
            var resources:Resources = context.resources
            var seatTemp = resources.getStringArray(R.array.seat_temperature_tick_below_text)
            var seatTempText = item.device_info.fristValue
            // Non-numeric text makes parseInt throw NumberFormatException.
            var seatHeatingEffective:Int = Integer.parseInt(seatTempText)
            // Zero shows array entry 0 as it stands and ends the method.
            if (seatHeatingEffective == 0){
                helper.setText(R.id.tv_property_value,seatTemp[0])
                return
            }
            // Out-of-range values, such as -1 or a value equal to the array size, are clamped to
            // 0, so they also show entry 0.
            if (seatHeatingEffective<0||seatHeatingEffective>=seatTemp.size){
                seatHeatingEffective = 0
            }

            if (seatHeatingEffective == 0){
                helper.setText(R.id.tv_property_value,seatTemp[seatHeatingEffective])
            }else{
                // Entries after 0 must hold integer text. For the value 2 the method parses
                // seatTemp[2], passes it to PhilipsHelper.getF and appends getU.
                helper.setText(R.id.tv_property_value,PhilipsHelper.getF(Integer.parseInt(seatTemp[seatHeatingEffective]))+PhilipsHelper.getU())
            }
        }

    }
}
