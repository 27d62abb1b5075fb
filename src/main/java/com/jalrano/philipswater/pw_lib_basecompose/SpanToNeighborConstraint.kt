/*
 * Lays a child along the parent's bottom as a ConstrainScope block. The child stretches from the
 * parent's start edge to 12 dp before a given neighbor.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SpanToNeighborConstraint(
  private val startMargin: Dp,
  private val neighbor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.start.linkTo(
      anchor = constrainScope.parent.start,
      margin = startMargin,
    )
    constrainScope.end.linkTo(
      anchor = neighbor.start,
      margin = 12.dp,
    )
    constrainScope.bottom.linkTo(
      anchor = constrainScope.parent.bottom,
      margin = 14.dp,
    )
    // fillToConstraints sets the width to the gap between the start and end anchors; otherwise the
    // child keeps its own width and centers between them.
    constrainScope.width = Dimension.fillToConstraints
  }
}
