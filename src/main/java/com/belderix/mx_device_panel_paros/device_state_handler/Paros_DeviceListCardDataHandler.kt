/*
 * Binds one device of the Paros series into a device list card: its layout, text colors by online
 * state, logo image, click handling, name and seat-temperature property. onDeviceDataHandler reads
 * only the item's device_info, whose status and fristValue the state handler fills from device
 * state, and passes card clicks on to toDetial together with the supplied callback.
 */
package com.belderix.mx_device_panel_paros.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_paros.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_base.helper.PhilipsHelper
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["Paros"])
class Paros_DeviceListCardDataHandler : DeviceListCardDataHandler() {
    override fun getItemLayoutResId(): Int {
        return R.layout.device_panel_paros_device_list_card_item
    }


    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {

        var colorOff = context.resources.getColor(R.color.offline)
        var colorOn = context.resources.getColor(R.color.color_649c)

        // Online cards show the name in grey and the property and status in the online color;
        // offline cards use the offline color for all four texts.
        if (item.device_info.isIs_online) {
            helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.grey))
            helper.setTextColor(R.id.tv_property_name, colorOn)
            helper.setTextColor(R.id.tv_property_value, colorOn)
            helper.setTextColor(R.id.tv_status, colorOn)
        } else {
            helper.setTextColor(R.id.tv_name, colorOff)
            helper.setTextColor(R.id.tv_property_value, colorOff)
            helper.setTextColor(R.id.tv_status, colorOff)
            helper.setTextColor(R.id.tv_property_name, colorOff)
        }
        ImageLoader.get()
            .display(context, helper.getView<ImageView>(R.id.img_logo), item.device_info.url)
        var cardDevce = helper.getView<View>(R.id.card_device)
        // Card clicks are passed to toDetial with the item and callback bound at this call.
        cardDevce.clicks().subscribe {
            toDetial(onDeviceClickedCallback, item)
        }

        helper.setText(R.id.tv_status, item.device_info.status)
        // A null or empty alias falls back to modelid.
        helper.setText(
            R.id.tv_name,
            if (item.device_info.device_alias!= null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid
        )
        helper.setText(R.id.tv_property_name,R.string.seat_temperature)
        // The text "null" is excluded because the state handler writes it when the seat
        // temperature shift is missing; in that case, as for a null value, the property value text
        // is not set here.
        if (item.device_info.fristValue != null && "null" != item.device_info.fristValue) {
            var resultText = context.resources.getStringArray(R.array.seat_temperature_tick_below_text)
            // fristValue is an index into the tick array. An index of 0, or one outside the array,
            // shows the first entry as it is; e.g. 7 with six entries shows entry 0. Any other
            // index, e.g. 2, parses that entry as an integer and shows PhilipsHelper.getF of it
            // followed by getU.
            var index1: Int = item.device_info.fristValue.toInt()
            if (index1 == 0){
                helper.setText(R.id.tv_property_value, resultText[0])
            }else{
                if (index1 < 0 || index1 >= resultText.size) {
                    index1 = 0
                }
                if(index1 == 0){
                    helper.setText(R.id.tv_property_value, resultText[index1])
                }else{
                    helper.setText(R.id.tv_property_value, PhilipsHelper.getF(resultText[index1].toInt()) + PhilipsHelper.getU())
                }
            }
        }
    }

    /**
     * Returns the base class's view type unchanged.
     */
    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

}
