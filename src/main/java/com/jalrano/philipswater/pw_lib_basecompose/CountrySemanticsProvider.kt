/*
 * This semantics block assigns the given ConstraintLayout Measurer as the node's
 * designInfoProvider, which exposes that layout's design information through semantics, and it
 * sets no other property.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class CountrySemanticsProvider(
    private val measurer: Measurer,
) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        with(receiver = semantics) {
            designInfoProvider = measurer
        }
    }
}
