/*
 * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives 28.
 */
package com.belderix.mx_lib_utils.util;

import android.content.Context;

/**
 * Size conversions.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
