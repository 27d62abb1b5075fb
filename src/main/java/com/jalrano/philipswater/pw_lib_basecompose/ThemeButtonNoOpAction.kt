/*
 * Empty click handler passed to PWThemeButton in its preview.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object ThemeButtonNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
