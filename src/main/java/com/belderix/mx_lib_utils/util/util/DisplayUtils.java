/*
 * Converts between px, dp and sp, using density for dp and scaledDensity, which includes the
 * user's font scale, for sp.
 */
package com.belderix.mx_lib_utils.util.util;

import android.content.Context;

/**
 * Conversions between px, dp and sp at the screen's density and font scale.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.75 is 8.25, which
        // gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
