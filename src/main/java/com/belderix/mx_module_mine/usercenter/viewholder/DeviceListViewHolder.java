/*
 * Holds a list row's device icon and three text views. Each is looked up once by resource ID when
 * the holder is built, so an adapter can bind every row through the public fields without
 * repeating the lookups.
 */
package com.belderix.mx_module_mine.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_module_mine.R;

public class DeviceListViewHolder extends BaseViewHolder {
    public ImageView iv_device_icon;
    public TextView vt_name;
    public TextView vt_tip;
    public TextView vt_time;

    public DeviceListViewHolder(View itemView) {
        super(itemView);
        vt_tip = itemView.findViewById(R.id.vt_tip);
        vt_name = itemView.findViewById(R.id.vt_name);
        vt_time = itemView.findViewById(R.id.vt_time);
        iv_device_icon = itemView.findViewById(R.id.iv_device_icon);
    }
}
