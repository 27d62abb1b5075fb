package com.belderix.mx_lib_utils.util.util;

import android.content.Context;

/**
 * dp to px at the screen's density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel, as DisplayUtils does.
        return DisplayUtils.dp2px(context, dpValue);
    }
}
