/*
 * Semantics block that sets no properties, for callers that must supply one.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object NoOpSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
