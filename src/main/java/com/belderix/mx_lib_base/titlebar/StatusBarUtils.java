package com.belderix.mx_lib_base.titlebar;

import android.content.Context;

/**
 * Status bar measures.
 */
public class StatusBarUtils {

    /**
     * Looks up the platform's own status bar dimension by name.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
