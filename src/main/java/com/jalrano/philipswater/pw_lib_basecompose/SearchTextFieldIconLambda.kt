/*
 * Draws the search icon from an SVG file at 18 dp, with the caller's modifier added after the
 * size.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Composable for the search icon used in the search text field.
 */
internal object SearchTextFieldIconLambda {
    /**
     * As an invoke extension on ConstraintLayoutScope, this can only be called inside a
     * ConstraintLayout.
     */
    @Composable
    operator fun ConstraintLayoutScope.invoke(contentModifier: Modifier) {
        // The fixed size comes before then(contentModifier) in the chain.
        PWSVGImage(Modifier
            .size(18.dp)
            .then(contentModifier),
            "icon_search.svg"
        )
    }
}
