package com.belderix.mx_lib_utils.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's common helpers (toasts, formats, checks). The shared ones are those of the provisioning
 * library's BaseUtils; this adds the toast with its own view.
 */
public class BaseUtils extends com.belderix.mx_lib_link.config_network.utils.BaseUtils {

    /**
     * A short toast drawn as white text on a dark rounded card, in the middle of the screen.
     */
    public static void showShortToastCustomView(Context context, CharSequence msg) {
        // The application context is used, so the toast holds no reference to the calling
        // activity.
        Context appContext = context.getApplicationContext();
        // 16 dp sideways and 8 dp vertically. At density 2.0 that is 32 px and 16 px.
        int padding = dip2px(appContext, 16);
        TextView text = new TextView(appContext);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204/255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(dip2px(appContext, 8));
        text.setBackground(background);
        Toast customToast = new Toast(appContext);
        // From Android 11, a toast with a custom view is not shown while the app is in the
        // background.
        customToast.setView(text);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.show();
    }
}
