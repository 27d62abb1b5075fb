/*
 * Empty click handler passed to PWTextBaseButton in PreviewPWButton.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object PreviewNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
