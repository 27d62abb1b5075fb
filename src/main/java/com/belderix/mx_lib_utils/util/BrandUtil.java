/*
 * Checks the device brand reported by Android against OPPO or VIVO, ignoring case.
 */
package com.belderix.mx_lib_utils.util;

import android.os.Build;

public class BrandUtil {
    public static boolean isOppoOrVivo() {
        String brandName = Build.BRAND;
        return brandName.equalsIgnoreCase("OPPO") || brandName.equalsIgnoreCase("VIVO");
    }
}
