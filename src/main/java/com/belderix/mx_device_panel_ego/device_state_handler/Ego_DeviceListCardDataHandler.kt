/*
 * Fills one device card in a device list for devices registered under the "Ego" product series
 * name. The base DeviceListCardDataHandler takes the card layout from getItemLayoutResId and calls
 * onDeviceDataHandler with a view holder and one DeviceBean.DataBean. That method writes the alias
 * or model, icon, setemp, sll and status into the card's views and routes a click on the card to
 * toDetial. The online and offline branches set the same texts and the same click handling and
 * differ only in text colours, so any change to one branch has to be made in the other as well.
 */
package com.belderix.mx_device_panel_ego.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_ego.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

@DeviceListCardDataFlag(productSeriesName = ["Ego"])
class Ego_DeviceListCardDataHandler : DeviceListCardDataHandler() {


    /**
     * Every view id that onDeviceDataHandler looks up with getView, setText or setTextColor has to
     * exist in this layout.
     */
    override fun getItemLayoutResId(): Int = R.layout.device_panel_ego_device_list_card_item


    override fun getDefItemViewType(): Int {
        return super.getDefItemViewType()
    }

    /**
     * The Disposable returned by subscribe on the card clicks is not kept, which is why the
     * CheckResult lint warning is suppressed here.
     */
    @SuppressLint("CheckResult")
    override fun onDeviceDataHandler(
        context: Context,
        helper: BaseViewHolder,
        item: DeviceBean.DataBean,
        onDeviceClickedCallback: OnDeviceClickedCallback
    ) {

        // isIs_online chooses the colour set: online cards show the name in grey and the values in
        // color_649c, while offline cards show everything in the offline colour.
        if(item.device_info.isIs_online){
            // The alias is shown only when it is neither null nor empty; for example, an alias of
            // "" shows modelid instead.
            helper.setText(R.id.vt_ranre_name,if(item.device_info.device_alias != null && item.device_info.device_alias != "")item.device_info.device_alias else item.device_info.modelid)
            helper.setTextColor(R.id.vt_ranre_name,context.resources.getColor(R.color.grey))
            ImageLoader.get()
                .display(context, helper.getView<ImageView>(R.id.img_ranre_icon), item.device_info.url)
            val cardView = helper.getView<View>(R.id.card_ranre_device)
            // A click anywhere on the card view, not just on a single field, calls toDetial with
            // the callback and this item.
            cardView.clicks().subscribe { toDetial(onDeviceClickedCallback,item) }
            // setemp, sll and status are shown exactly as they are stored, because no formatting
            // is applied in this handler.
            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(R.id.vt_ranre_set_temp,context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(R.id.vt_shuiliuliang,context.resources.getColor(R.color.color_649c))
            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(R.id.vt_ranre_status,context.resources.getColor(R.color.color_649c))
            // txt_setTemp and txt_water_flu only get a colour here, so their text comes from the
            // layout itself.
            helper.setTextColor(R.id.txt_setTemp,context.resources.getColor(R.color.color_649c))
            helper.setTextColor(R.id.txt_water_flu,context.resources.getColor(R.color.color_649c))

        }else{ //status_false
            helper.setText(R.id.vt_ranre_name,if(item.device_info.device_alias != null && item.device_info.device_alias != "")item.device_info.device_alias else item.device_info.modelid)
            helper.setTextColor(R.id.vt_ranre_name,context.resources.getColor(R.color.offline))
            ImageLoader.get()
                .display(context, helper.getView<ImageView>(R.id.img_ranre_icon), item.device_info.url)
            val cardView = helper.getView<View>(R.id.card_ranre_device)
            cardView.clicks().subscribe { toDetial(onDeviceClickedCallback,item) }
            helper.setText(R.id.vt_ranre_set_temp, item.device_info.setemp)
            helper.setTextColor(R.id.vt_ranre_set_temp,context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_shuiliuliang, item.device_info.sll)
            helper.setTextColor(R.id.vt_shuiliuliang,context.resources.getColor(R.color.offline))
            helper.setText(R.id.vt_ranre_status, item.device_info.status)
            helper.setTextColor(R.id.vt_ranre_status,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_setTemp,context.resources.getColor(R.color.offline))
            helper.setTextColor(R.id.txt_water_flu,context.resources.getColor(R.color.offline))
        }

    }
}
