/*
 * Pins a ConstraintLayout child to its parent's bottom-end corner and can be passed wherever a
 * ConstrainScope block is expected.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class EndBottomConstraint(
  private val endMargin: Dp,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.end.linkTo(
      anchor = constrainScope.parent.end,
      margin = endMargin,
    )
    // The bottom margin is fixed at 22 dp, and only the end margin comes from the caller.
    constrainScope.bottom.linkTo(
      anchor = constrainScope.parent.bottom,
      margin = 22.dp,
    )
  }
}
