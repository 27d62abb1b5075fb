/*
 * Empty click handler given to each PWTextButton in StaggeredGridPreview.
 */
package com.jalrano.philipswater.pw_lib_basecompose

object StaggeredGridNoOpAction: () -> Unit {
    override fun invoke() {

    }
}
