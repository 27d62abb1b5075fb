/*
 * Pins a ConstraintLayout child to its parent's top-start corner as a ConstrainScope block, with
 * caller-supplied start and top margins.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

internal class StartTopConstraint(
  private val startMargin: Dp,
  private val topMargin: Dp,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.start.linkTo(
      anchor = constrainScope.parent.start,
      margin = startMargin,
    )
    constrainScope.top.linkTo(
      anchor = constrainScope.parent.top,
      margin = topMargin,
    )
  }
}
