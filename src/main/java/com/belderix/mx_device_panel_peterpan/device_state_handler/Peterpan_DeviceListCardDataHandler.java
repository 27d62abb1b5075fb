/*
 * Fills one device-list card from a device record, picking one of two near-identical branches by
 * the record's online flag. Both branches set the same views in the same order: the display name,
 * the icon, a click subscription, the two optional temperature strings, the status text and the
 * label colours. They differ only in the colour resources applied (grey and color_649c when
 * online, offline throughout when not) and in which private click handler is used. Both handlers
 * end in the inherited toDetial call with the same callback and record, so a tap leads to the same
 * place in either state.
 */
package com.belderix.mx_device_panel_peterpan.device_state_handler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_device_panel_peterpan.R;
import com.belderix.mx_lib_annotation.DeviceListCardDataFlag;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.DeviceListCardDataHandler;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.base.OnDeviceClickedCallback;
import com.belderix.mx_lib_router_api.device_list_card_data_handler.bean.DeviceBean;
import com.belderix.mx_lib_utils.log.LogUtil;

import kotlin.Unit;

@DeviceListCardDataFlag(productSeriesName = "Peterpan")
public class Peterpan_DeviceListCardDataHandler extends DeviceListCardDataHandler {
    /**
     * All view ids written in onDeviceDataHandler are looked up in this layout, so they must exist
     * in it.
     */
    @Override
    public int getItemLayoutResId() {
        return R.layout.device_panel_peterpan_device_list_card_item;
    }

    /**
     * Only delegates, so the base class's view type is kept unchanged.
     */
    @Override
    public int getDefItemViewType() {
        return super.getDefItemViewType();
    }


    /**
     * Called on each bind with the row's holder and record; getDevice_info() is dereferenced
     * without a null check on every path.
     */
    @Override
    public void onDeviceDataHandler(Context context, BaseViewHolder baseViewHolder, DeviceBean.DataBean dataBean, OnDeviceClickedCallback onDeviceClickedCallback) {
        if(dataBean.getDevice_info().isIs_online()){//==================在线
            // The name falls back to the model id when the alias is null or empty, e.g. alias ""
            // with model id "X1" shows "X1"; any non-empty alias, even blank spaces, is shown as
            // is.
            baseViewHolder.setText(R.id.vt_chuxia_name,(dataBean.getDevice_info().getDevice_alias()==null||dataBean.getDevice_info().getDevice_alias().equals(""))?dataBean.getDevice_info().getModelid():dataBean.getDevice_info().getDevice_alias());
            baseViewHolder.setTextColor(R.id.vt_chuxia_name,context.getResources().getColor(R.color.grey));

            // The icon is loaded from the record's URL through the shared ImageLoader instance.
            ImageLoader.get().display(context, baseViewHolder.<ImageView>getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());

            // Each tap emits a Unit, which is handed on but never read; the tap itself is
            // forwarded to the detail callback.
            RxView.clicks(baseViewHolder.getView(R.id.card_chuxia_device)).subscribe(unit -> {
                openDetailFromOnlineCard(onDeviceClickedCallback, dataBean, unit);
            });

            // A null reading skips setText, so the view keeps whatever text it already holds; the
            // colour further down is applied either way.
            if(dataBean.getDevice_info().getRealTemp()!=null){
                baseViewHolder.setText(R.id.vt_dianre_temp,dataBean.getDevice_info().getRealTemp());
            }
            LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
            if(dataBean.getDevice_info().getSuiSetTemp()!=null){
                LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
                baseViewHolder.setText(R.id.suixin_setTemp,dataBean.getDevice_info().getSuiSetTemp());
            }
            // Colours are set even when the temperature text was skipped, so all labels take the
            // online colour in this branch.
            baseViewHolder.setTextColor(R.id.suixin_setTemp,context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.vt_dianre_temp,context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setText(R.id.vt_chuxia_status,dataBean.getDevice_info().getStatus());
            baseViewHolder.setTextColor(R.id.vt_chuxia_status,context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_temp,context.getResources().getColor(R.color.color_649c));
            baseViewHolder.setTextColor(R.id.txt_setTemp,context.getResources().getColor(R.color.color_649c));
        }else{//=================已经离线
            baseViewHolder.setText(R.id.vt_chuxia_name,(dataBean.getDevice_info().getDevice_alias()==null||dataBean.getDevice_info().getDevice_alias().equals(""))?dataBean.getDevice_info().getModelid():dataBean.getDevice_info().getDevice_alias());
            baseViewHolder.setTextColor(R.id.vt_chuxia_name,context.getResources().getColor(R.color.offline));

            ImageLoader.get().display(context, baseViewHolder.<ImageView>getView(R.id.img_chuxia_icon), dataBean.getDevice_info().getUrl());

            // Offline cards stay tappable: this handler also reaches toDetial.
            RxView.clicks(baseViewHolder.getView(R.id.card_chuxia_device)).subscribe(unit -> {
                openDetailFromOfflineCard(onDeviceClickedCallback,dataBean,unit);
            });

            if(dataBean.getDevice_info().getRealTemp()!=null){
                baseViewHolder.setText(R.id.vt_dianre_temp,dataBean.getDevice_info().getRealTemp());
            }
            if(dataBean.getDevice_info().getSuiSetTemp()!=null){
                LogUtil.d("==suixinTemp",dataBean.getDevice_info().getSuiSetTemp()+"");
                baseViewHolder.setText(R.id.suixin_setTemp,dataBean.getDevice_info().getSuiSetTemp());
            }
            baseViewHolder.setTextColor(R.id.suixin_setTemp,context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.vt_dianre_temp,context.getResources().getColor(R.color.offline));
            baseViewHolder.setText(R.id.vt_chuxia_status,dataBean.getDevice_info().getStatus());
            baseViewHolder.setTextColor(R.id.vt_chuxia_status,context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_temp,context.getResources().getColor(R.color.offline));
            baseViewHolder.setTextColor(R.id.txt_setTemp,context.getResources().getColor(R.color.offline));
        }
    }

    /**
     * The Unit from the click stream is taken only to fit the lambda; the callback and record go
     * straight to toDetial.
     */
    private void openDetailFromOnlineCard(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, dataBean);
    }

    /**
     * Same body as the online handler, so both card states call toDetial with the same arguments.
     */
    private void openDetailFromOfflineCard(OnDeviceClickedCallback onDeviceClickedCallback, DeviceBean.DataBean dataBean, Unit unit) throws Exception {
        toDetial(onDeviceClickedCallback, dataBean);
    }


}
