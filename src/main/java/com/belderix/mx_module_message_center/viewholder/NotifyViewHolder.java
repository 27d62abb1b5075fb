/*
 * Holds the views of one notification list item (tip, name and time texts plus the
 * image_pic_notify image), found once by id for the adapter to bind.
 */
package com.belderix.mx_module_message_center.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belderix.mx_module_message_center.R;

public class NotifyViewHolder extends BaseViewHolder {
    public TextView vt_tip;
    public TextView vt_name;
    public TextView vt_time;
    public ImageView image_pic_notify;

    public NotifyViewHolder(View view) {
        super(view);
        // Each lookup gives null if the inflated layout has no view with that id.
        vt_tip = view.findViewById(R.id.vt_tip);
        vt_name = view.findViewById(R.id.vt_name);
        vt_time = view.findViewById(R.id.vt_time);
        image_pic_notify = view.findViewById(R.id.image_pic_notify);
    }


}
