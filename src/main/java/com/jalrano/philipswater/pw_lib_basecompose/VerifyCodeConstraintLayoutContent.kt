/*
 * Builds the body of a ConstraintLayout for a verification-code row: a focus-tracking code field,
 * a thin vertical divider and a tappable send label, each placed through scope.constrainAs with
 * its own reference. Focus events flow through FocusChangedAction into hasFocus, which the
 * trailing clear icon also reads, and the code text lives in msmCode, which is shared with that
 * icon. The scope must be reset before references are created, and any change to its helpers is
 * reported only after all three children are composed.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class VerifyCodeConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val hasFocus: MutableState<Boolean>,
    private val msmCode: MutableState<String>,
    private val onMsmCodeInput: (String) -> Unit,
    private val dirty: Int,
    private val getMsmCode: () -> Unit,
    private val sendText: String,
    private val textStyle: TextStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Records the helper hash before any constraints are built; it is compared at the end to
        // detect whether this pass changed the layout's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers left from the previous composition, so each pass declares
        // the constraint set anew instead of piling onto the old one.
        scope.reset()
        // Three references, destructured in order: the code field, the divider and the send label.
        // The divider is constrained against sendCodeRef so the two stay aligned.
        val refs = scope.createRefs()
        val verifyCodeRef = refs.component1()
        val bottomViewRef = refs.component2()
        val sendCodeRef = refs.component3()
        val verifyCodeModifier =
            scope.constrainAs(
                Modifier.onFocusChanged(FocusChangedAction(hasFocus)).width(200.dp),
                verifyCodeRef,
                VerifyCodeStartConstraints
            )
        // The field uses a numeric password keyboard, and its changes go through
        // TrimmedTextCallback to onMsmCodeInput. The trailing clear icon shares msmCode and
        // hasFocus with this field, so it follows the field's text and focus.
        PWBaseTextField(
            modifier = verifyCodeModifier,
            state = msmCode,
            hint = stringResource(id = R.string.verify_code),
            inputType = KeyboardType.NumberPassword,
            maxLimit = 6,
            onValueChange = TrimmedTextCallback(onMsmCodeInput),
            backgroundColor = Color.Transparent,
            enabledTrailingIcon = ClearIconButton(msmCode, onMsmCodeInput, dirty, hasFocus)
        )
        // The divider's constraints reference sendCodeRef, so its position follows the send label.
        scope.constrainAs(
            Modifier
                .height(19.dp)
                .width(1.dp),
            bottomViewRef,
            InputEndToReferenceConstraints(sendCodeRef)
        ).PWVerticalDivider()
        // Tapping the label calls getMsmCode. wrapContentWidth lets the label size itself to
        // sendText, while its height stays fixed at 20.dp.
        PWText(
            text = sendText,
            style = textStyle,
            modifier = scope.constrainAs(
                Modifier
                    .wrapContentWidth()
                    .height(20.dp),
                sendCodeRef,
                InputEndToParentConstraints
            ).disableRippleClickable(onClick = { getMsmCode() })
        )
        // If this pass added or changed constraint helpers, the owner is notified so the layout
        // can be measured again with the new helper set.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
