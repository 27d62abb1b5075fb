/*
 * Fills one device-list card for a TaiHu device from a DeviceBean item. The handler supplies the
 * card layout, and onDeviceDataHandler writes the name, icon, chu_temp text and status into the
 * holder's views. It also sends card taps to toDetial with the callback. The online and offline
 * branches bind the same views from the same data and differ only in colours: when online, the
 * name is grey and the other texts use color_649c; otherwise all of them use the offline colour.
 */
package com.belderix.mx_device_panel_taihu.device_state_handler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import com.belderix.image_loader.ImageLoader
import com.belderix.mx_device_panel_taihu.R
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean

/**
 * The annotation tags this handler with the series name "TaiHu".
 */
@DeviceListCardDataFlag(productSeriesName = ["TaiHu"])
class TaiHu_DeviceListCardDataHandler : DeviceListCardDataHandler() {
  override fun getDefItemViewType(): Int {
    return super.getDefItemViewType()
  }

  override fun getItemLayoutResId(): Int {
    return R.layout.device_panel_taihu_device_list_card_item
  }

  /**
   * The Disposable returned by each clicks().subscribe call is not kept, which the CheckResult
   * suppression permits.
   */
  @SuppressLint("CheckResult")
  override fun onDeviceDataHandler(context: Context, helper: BaseViewHolder, item: DeviceBean.DataBean, onDeviceClickedCallback: OnDeviceClickedCallback) {
    if (item.device_info.isIs_online) {//在线
      // Shows device_alias when it is neither null nor empty, otherwise modelid; for example, an
      // alias of "" falls back to the model id.
      helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
          .setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.grey))
      ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
      val cardView = helper.getView<View>(R.id.card_chuxia_device)
      // Every bind subscribes to a new click stream on the card, and each tap calls toDetial with
      // this item and the callback.
      cardView.clicks().subscribe { toDetial(onDeviceClickedCallback, item) }
      // The vt_chu_temp text is written only when chu_temp is non-null, but its colour is set in
      // either case.
      if (item.device_info.chu_temp != null)
        helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
      helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.color_649c))
          .setText(R.id.vt_chuxia_status, item.device_info.status)
          .setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.color_649c))
          .setTextColor(R.id.txt_temp, context.resources.getColor(R.color.color_649c))
    } else {
      // Uses the same alias-or-modelid choice as the online branch.
      helper.setText(R.id.vt_chuxia_name, if (item.device_info.device_alias != null && item.device_info.device_alias != "") item.device_info.device_alias else item.device_info.modelid)
          .setTextColor(R.id.vt_chuxia_name, context.resources.getColor(R.color.offline))
      ImageLoader.get().display(context, helper.getView(R.id.img_chuxia_icon), item.device_info.url)
      val cardView = helper.getView<View>(R.id.card_chuxia_device)
      cardView.clicks().subscribe {
        toDetial(onDeviceClickedCallback, item)
      }
      if (item.device_info.chu_temp != null)
        helper.setText(R.id.vt_chu_temp, item.device_info.chu_temp)
      helper.setTextColor(R.id.vt_chu_temp, context.resources.getColor(R.color.offline))
          .setText(R.id.vt_chuxia_status, item.device_info.status)
          .setTextColor(R.id.vt_chuxia_status, context.resources.getColor(R.color.offline))
          .setTextColor(R.id.txt_temp, context.resources.getColor(R.color.offline))
    }
  }
}
