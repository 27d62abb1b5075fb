/*
 * Keeps the dark-theme flag in Compose snapshot state, so readers of isDarkTheme recompose when
 * the module-internal setDarkTheme changes it.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * 应用配置
 *
 * @param isDarkTheme 初始是否为深色主题
 */
@Stable
class PWAppConfig(isDarkTheme: Boolean) {
    // 配置深色主题
    private val darkThemeState = mutableStateOf(isDarkTheme, structuralEqualityPolicy())

    val isDarkTheme: Boolean
        get() = darkThemeState.value

    internal fun setDarkTheme(darkTheme: Boolean) {
        darkThemeState.value = darkTheme
    }

    /**
     * The copy gets its own state, so later changes to one instance do not reach the other.
     */
    fun copy(isDarkTheme: Boolean = this.isDarkTheme): PWAppConfig = PWAppConfig(isDarkTheme)

    override fun toString(): String = "PWAppConfig(isDarkTheme=$isDarkTheme)"
}
