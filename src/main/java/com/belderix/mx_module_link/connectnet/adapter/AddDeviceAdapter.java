/*
 * Binds each device-type entry to a card that shows its model name and a remote image, and
 * forwards a card tap to a listener set from outside, which starts network configuration for that
 * entry. AddDeviceViewHolder looks up the card views once per inflated item, and convert fills
 * them for each entry. The card's click stream calls onDeviceCardClicked, which passes the entry
 * through toConfig to the listener. The listener must be set with setOnAddDeviceClickListener
 * before any card is tapped, because toConfig calls it directly.
 */
package com.belderix.mx_module_link.connectnet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.config.DisplayConfig;
import com.belderix.config.ScaleTypeConfig;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.bean.AddDeviceBean;
import com.belderix.mx_module_link.connectnet.listener.OnAddDeviceClickListener;

import java.util.List;

import kotlin.Unit;

/**
 * 功能描述:  设备集合适配器
 */
public class AddDeviceAdapter extends BaseQuickAdapter<AddDeviceBean.DataBean, AddDeviceAdapter.AddDeviceViewHolder> {

    /**
     * Receives the tapped entry; the host sets it once before the list can be tapped.
     */
    private OnAddDeviceClickListener onAddDeviceClickListener;

    public AddDeviceAdapter(int layoutResId, @Nullable List<AddDeviceBean.DataBean> data) {
        super(layoutResId, data);
    }


    /**
     * 点击配置设备
     *
     * @param deviceInfo       设备信息
     * @param click 点击函数参数，忽略
     */
    private void onDeviceCardClicked(AddDeviceBean.DataBean deviceInfo, Unit click) throws Exception {
        // The Unit from the click stream carries no data, so only the bound entry is passed on.
        toConfig(deviceInfo);
    }

    /**
     * 功能描述: 设备配网
     */
    private void toConfig(AddDeviceBean.DataBean deviceInfo) {
        onAddDeviceClickListener.toConfigNet(deviceInfo);
    }


    public void setOnAddDeviceClickListener(OnAddDeviceClickListener onAddDeviceClickListener) {
        this.onAddDeviceClickListener = onAddDeviceClickListener;
    }

    @Override
    protected void convert(AddDeviceViewHolder addDeviceViewHolder, AddDeviceBean.DataBean dataBean) {
        // The model text is set first and then replaced for one model string, which is shown as a
        // combined two-model label.
        addDeviceViewHolder.vt_name.setText(dataBean.getModel());
        // getModel is dereferenced here, so each entry needs a non-null model.
        if (dataBean.getModel().equals("AUT2015"))
            addDeviceViewHolder.vt_name.setText("AUT2015/AUT2017");
        // Memory and disk caching are both turned off for these icons, and the image is
        // center-cropped into the view.
        DisplayConfig displayConfig = new DisplayConfig.Builder().cacheInMemory(false).cacheOnDisc(false).scaleType(ScaleTypeConfig.CenterCrop).build();
        ImageLoader.get().display(mContext, addDeviceViewHolder.pro_icon, dataBean.getUrl(), displayConfig);
        // The lambda captures this call's dataBean, so a tap reports the entry that was shown when
        // this bind ran.
        RxView.clicks(addDeviceViewHolder.card_device).subscribe(click -> onDeviceCardClicked(dataBean, click));
    }

    /**
     * Looks up the name, icon and card views once per inflated item, so convert can set them
     * without searching the view tree again.
     */
    public static class AddDeviceViewHolder extends BaseViewHolder {

        public TextView vt_name;
        public ImageView pro_icon;
        public CardView card_device;

        public AddDeviceViewHolder(View view) {
            super(view);
            vt_name = (TextView) view.findViewById(R.id.vt_name);
            pro_icon = (ImageView) view.findViewById(R.id.pro_icon);
            card_device = (CardView) view.findViewById(R.id.card_device);
        }
    }
}
