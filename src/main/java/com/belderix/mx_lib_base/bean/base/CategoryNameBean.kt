package com.belderix.mx_lib_base.bean.base

import android.os.Parcelable
import com.belderix.mx_lib_utils.util.PWConstants
import kotlinx.parcelize.Parcelize

/**
 * @description 用于装不同语言的集合
 */
@Parcelize
class CategoryNameBean(val m: Map<out String, String>) : HashMap<String, String>(m), Parcelable {

    /** Gson fills the names into an empty one (without it, Gson makes a plain map of another type). */
    constructor() : this(emptyMap())

    /**
     * 显示当前语言的类别名称
     */
    fun getDisplayCategoryName(): String {
        // Returns an empty string when the current language has no entry. It never falls back to
        // another language.
        return getOrDefault(PWConstants.APP_LANGUAGE, "")
    }
}
