package com.belderix.mx_lib_utils.util.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

/**
 * Small UI helpers that need no context.
 */
public class UiUitls {

    public static int dp2pxInt(float dpValue) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28. The system display metrics are used, not a context's.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether a device timestamp (seconds, or milliseconds when that large) falls on today.
     */
    public static boolean checkIsToday(long timestamp) {
        // Values below 100000000000 count as seconds: 1700000000 becomes 1700000000000 ms.
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        return DateUtils.isToday(millis);
    }
}
