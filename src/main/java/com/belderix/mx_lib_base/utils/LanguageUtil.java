/*
 * Static helpers that read the device's current region code and primary locale, choosing the
 * source by API level.
 */
package com.belderix.mx_lib_base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LanguageUtil {
    public static String getCountry(Context context){
        Resources resources = context.getResources();
        String country;
        // On API 24 and above the first entry of the system-wide locale list is used, so the
        // passed context's configuration is not consulted. Earlier versions read the context's
        // single configured locale. The country may be an empty string when the locale has no
        // region.
        if (Build.VERSION.SDK_INT >= 24){
            country = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();
        }else{
            Configuration config = resources.getConfiguration();
            Locale locale = config.locale;
            country = locale.getCountry();
        }
        return country;
    }

    public static Locale getSystemLocale(Context context){
        Locale locale;
        // The context argument is unused here; on N and above the first entry of the default
        // locale list is taken.
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            locale= LocaleList.getDefault().get(0);
        }else{
            locale=Locale.getDefault();
        }
        return locale;
    }
}
