/*
 * Holds the views of one list item (tip, name and time texts plus an image), found once by id so
 * an adapter can fill them without searching again.
 */
package com.belderix.mx_module_message_center.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_module_message_center.R;

public class ErrorViewHolder extends BaseViewHolder {
    public TextView vt_tip;
    public TextView vt_name;
    public TextView vt_time;
    public ImageView image_pic;

    public ErrorViewHolder(View view) {
        super(view);
        // Each lookup gives null if the inflated layout lacks that id.
        vt_tip = view.findViewById(R.id.vt_tip);
        vt_name = view.findViewById(R.id.vt_name);
        vt_time = view.findViewById(R.id.vt_time);
        image_pic = view.findViewById(R.id.image_pic);
    }


}
