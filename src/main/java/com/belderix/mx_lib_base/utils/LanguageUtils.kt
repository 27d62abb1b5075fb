/*
 * Picks the locale that the app writes into a Configuration. A language code stored in
 * DataStoreUtils wins. When that code is empty, the country of the first system locale is looked
 * up in a fixed table instead. Any value that matches nothing falls back to Locale.US.
 * getLanguageConfig also copies the stored code into PWConstants.APP_LANGUAGE on every call, and
 * changes and returns the same Configuration it was given.
 */
package com.belderix.mx_lib_base.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.mx_lib_utils.util.PWConstants
import java.util.Locale

object LanguageUtils {

    const val TAG = "LanguageUtils"

    /**
     * Reads the country from Resources.getSystem(), so it reports the device setting even after
     * the app has applied its own locale.
     */
    fun getCountry(context: Context):String?{
        val resources: Resources = context.resources
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.country
    }


    /**
     * 根据APP本地语言设置，返回的不同语言的Configuration对象。
     * @param config 系统当前语言状态Configuration对象
     * @return 配置好待应用的Configuration对象
     */
    fun getLanguageConfig(context: Context, config: Configuration):Configuration{

        val appLanguage = DataStoreUtils.appLanguage       //先从预设的持久存储中获取，如果获取不到，则按系统语言设置
        // Runs before the branch, so PWConstants.APP_LANGUAGE is updated on every call, even when
        // the stored code is empty.
        PWConstants.APP_LANGUAGE = appLanguage

        if (appLanguage.isEmpty()){
            // Only the country decides the result, not the language. For example, fr_CA gives
            // "CA", which falls to Locale.US, while zh_HK gives "HK", which maps to Locale.TAIWAN.
            when(getSystemLocale(context)?.country){
                //中国大陆
                "CN" -> { config.locale = Locale.CHINESE }
                //台湾地区
                "TW" -> { config.locale = Locale.TAIWAN }
                //香港地区
                "HK" -> { config.locale = Locale.TAIWAN }//和台湾统一
                //法国
                "FR" -> { config.locale = Locale.FRENCH }
                //捷克
                "CS", "CZ" -> {config.locale =  Locale("cs") }
                //斯洛伐克
                "SK" -> {config.locale =  Locale("sk") }
                //波兰
                "PL" -> { config.locale = Locale("pl") }
                //其他
                else -> { config.locale = Locale.US }
            }
        }
        else{
            // Stored codes must match one of these strings exactly. For example, a stored "en" or
            // "de" falls to Locale.US.
            when(appLanguage){
                "zh-CN" -> config.locale = Locale.CHINESE
                "zh-TW" -> config.locale = Locale.TAIWAN
                "fr" -> config.locale = Locale.FRENCH
                "cs" -> config.locale = Locale("cs")
                "sk" -> config.locale = Locale("sk")
                "pl" -> config.locale = Locale("pl")
                else -> config.locale = Locale.US
            }
        }
        return config
    }


    /**
     * The context is not read. LocaleList.getDefault() returns the process default locales and
     * needs API 24 or later.
     */
    fun getSystemLocale(context: Context?): Locale? {
        val locale: Locale = LocaleList.getDefault()[0]
        return locale
    }
}
