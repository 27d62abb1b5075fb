/*
 * Places a dropdown popup next to its anchor and shows it while a flag is on. For each axis,
 * calculatePosition builds an ordered list of candidate offsets in pixels. It takes the first
 * candidate that fits inside the window, or a fixed fallback when none fits. It then reports the
 * anchor and menu rectangles through a callback. PWDropdownMenu composes a focusable Popup with
 * this provider only while its state is true.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Least distance kept between the menu and the window's top and bottom edges. */
private val menuVerticalMargin = 48.dp

/**
 * contentOffset is a dp gap applied away from the anchor on both axes, and density turns dp into
 * pixels.
 */
@Immutable
data class PWDropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // All of the arithmetic below is done in whole pixels, so the dp values are rounded once
        // here.
        val verticalMargin = with(density) { menuVerticalMargin.roundToPx() }
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        // toRight aligns the menu's left edge with the anchor's left edge, and toLeft aligns the
        // menu's right edge with the anchor's right edge.
        val toRight = anchorBounds.left + contentOffsetX
        val toLeft = anchorBounds.right - contentOffsetX - popupContentSize.width
        // These two pin the menu to the right or left window edge when neither anchor alignment
        // fits.
        val toDisplayRight = windowSize.width - popupContentSize.width
        val toDisplayLeft = 0
        val x =
            if (layoutDirection == LayoutDirection.Ltr) {
                // In left-to-right layouts, left alignment is tried first; right-to-left layouts
                // reverse the order.
                sequenceOf(
                    toRight,
                    toLeft,
                    // If the anchor gets outside of the window on the left, we want to position
                    // toDisplayLeft for proximity to the anchor. Otherwise, toDisplayRight.
                    if (anchorBounds.left < 0) toDisplayLeft else toDisplayRight,
                )
            } else {
                sequenceOf(
                    toLeft,
                    toRight,
                    // If the anchor gets outside of the window on the right, we want to position
                    // toDisplayRight for proximity to the anchor. Otherwise, toDisplayLeft.
                    if (anchorBounds.right <= windowSize.width) toDisplayLeft else toDisplayRight,
                )
            }.firstOrNull {
                // A candidate fits when the whole menu width lies in the window. Example: window
                // 1000, menu 300, anchor 800..900, offset 0 gives toRight 800, which overflows at
                // 1100, so toLeft 600 wins. A menu wider than the window fits nowhere, so toLeft
                // is used.
                it >= 0 && it + popupContentSize.width <= windowSize.width
            } ?: toLeft

        // Below the anchor is tried first, and it is clamped to at least the margin.
        val topToBottom = maxOf(anchorBounds.bottom + contentOffsetY, verticalMargin)
        val bottomToTop = anchorBounds.top - contentOffsetY - popupContentSize.height
        // This centers the menu on the anchor's top edge.
        val centerToTop = anchorBounds.top - popupContentSize.height / 2
        // This puts the menu's bottom one margin above the window bottom.
        val bottomToDisplayTop = windowSize.height - popupContentSize.height - verticalMargin
        val y =
            sequenceOf(
                topToBottom,
                bottomToTop,
                centerToTop,
                bottomToDisplayTop,
            )
                .firstOrNull {
                    // Example: margin 144px, window 2000, menu 600, anchor 1500..1600 gives 1600,
                    // which ends at 2200 and is too low. Above gives 900, which fits.
                    it >= verticalMargin &&
                            it + popupContentSize.height <= windowSize.height - verticalMargin
                } ?: bottomToTop

        // The menu rectangle is in window pixels and matches the returned offset.
        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height),
        )
        return IntOffset(x, y)
    }
}

/** A dropdown popup shown while [state] is true, placed by [PWDropdownMenuPositionProvider]. */
@Composable
fun PWDropdownMenu(
    state: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: @Composable () -> Unit,
) {
    // With state false nothing is composed, so the popup disappears. onDismissRequest should set
    // state to false.
    if (!state) return
    Popup(
        onDismissRequest = onDismissRequest,
        popupPositionProvider = PWDropdownMenuPositionProvider(offset, LocalDensity.current),
        properties = PopupProperties(focusable = true),
    ) {
        // The modifier goes on this Box around the content, not on the Popup.
        Box(modifier = modifier) { content() }
    }
}
