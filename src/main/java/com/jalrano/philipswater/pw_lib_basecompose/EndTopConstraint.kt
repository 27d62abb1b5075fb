/*
 * Pins a ConstraintLayout child to its parent's top-end corner as a ConstrainScope block, with the
 * caller supplying both the top and end margins.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class EndTopConstraint(
  private val topMargin: Dp,
  private val endMargin: Dp,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.top.linkTo(
      anchor = constrainScope.parent.top,
      margin = topMargin,
    )
    constrainScope.end.linkTo(
      anchor = constrainScope.parent.end,
      margin = endMargin,
    )
  }
}
