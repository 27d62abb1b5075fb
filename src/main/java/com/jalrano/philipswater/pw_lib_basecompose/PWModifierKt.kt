/*
 * Compose modifier and drawing helpers for the UI library. The autofill modifier registers an
 * element in the platform autofill tree, keeps its window bounds current on each layout and
 * requests or cancels autofill as focus comes and goes. Other helpers give click handling without
 * a ripple, a shadow, border, background and clip chain shaped like a surface, an elevation-tinted
 * surface colour, a notched outline path and a soft coloured shadow drawn behind content. Each
 * helper stands alone; the only state is what the composed blocks remember per element.
 */
@file:JvmName("PWModifierKt")

package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * Default autofill types for account fields: phone number only.
 */
@OptIn(ExperimentalComposeUiApi::class)
val pwAccountAutofillTypes = listOf(AutofillType.PhoneNumber)

@OptIn(ExperimentalComposeUiApi::class)
val pwPasswordAutofillTypes = listOf(AutofillType.Password)

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.autofill(
    autofillTypes: List<AutofillType> = pwAccountAutofillTypes,
    onFill: ((String) -> Unit),
) = composed {

    val autofill = LocalAutofill.current
    // rememberUpdatedState keeps the latest onFill reachable from the node's lambda, so a
    // recomposition with a new callback does not rebuild the node.
    val currentOnFill = rememberUpdatedState(onFill)
    // Keyed on autofillTypes: a list with different contents creates a new node, and the effect
    // below then removes the old node and adds the new one.
    val autofillNode = remember(autofillTypes) {
        AutofillNode(autofillTypes = autofillTypes, onFill = { currentOnFill.value(it) })
    }
    val autofillTree = LocalAutofillTree.current
    // The node is added once while this modifier is in composition and removed when it leaves.
    DisposableEffect(autofillTree, autofillNode) {
        autofillTree += autofillNode
        // Removal goes by the node's id, the key under which the tree's children map holds it.
        onDispose { autofillTree.children.remove(autofillNode.id) }
    }

    // The bounding box is refreshed on every global layout so the autofill service gets the
    // element's current window position.
    this.onGloballyPositioned {
        autofillNode.boundingBox = it.boundsInWindow()
    }.onFocusChanged { focusState ->
        autofill?.run {
            // Gaining focus asks the service to offer values for this node; losing focus cancels
            // that request.
            if (focusState.isFocused) {
                requestAutofillForNode(autofillNode)
            } else {
                cancelAutofillForNode(autofillNode)
            }
        }
    }
}

/**
 * Behaves like clickable but with indication set to null, so taps show no ripple; the inspector
 * info still reports it under the name clickable.
 */
fun Modifier.disableRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // This clickable overload needs an interaction source; remembering it keeps one source for the
    // element across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}

/**
 * The shadow is left unclipped so it shows outside the shape; the border, being outer to the
 * background, is drawn over it; the final clip confines the element's content to the shape. A null
 * border adds an empty Modifier.
 */
fun Modifier.surface(
    shape: Shape,
    backgroundColor: Color,
    border: BorderStroke?,
    elevation: Dp,
): Modifier = this.shadow(elevation, shape, clip = false)
    .then(if (border != null) Modifier.border(border, shape) else Modifier)
    .background(color = backgroundColor, shape = shape)
    .clip(shape)

@Composable
fun surfaceColorAtElevation(
    color: Color,
    overlay: ElevationOverlay?,
    elevation: Dp
): Color = when {
    // The overlay is applied for the elevation only when the colour equals the theme's surface
    // colour and an overlay exists; any other colour, or a null overlay, returns the colour
    // unchanged.
    color == MaterialTheme.colors.surface && overlay != null -> overlay.apply(color, elevation)
    else -> color
}

// Rectangle outline with a square notch of depth fabRadius cut into the top edge's center.
fun Path.roundedRectanglePathSecond(
    size: Size,
    fabRadius: Float,
) {
    // Example: width 100 and fabRadius 10 give a notch from x 40 to x 60, 10 deep, so the top edge
    // runs 0 to 40, drops to y 10, crosses to 60, rises and goes on to 100.
    val halfWidth = size.width / 2

    // lineTo starts from the path's current point, so a path that already has points gets a
    // segment from its last point to the origin.
    lineTo(0f, 0f)
    lineTo(halfWidth - fabRadius, 0f)
    lineTo(halfWidth - fabRadius, 0f + fabRadius)
    lineTo(halfWidth + fabRadius, 0f + fabRadius)
    lineTo(halfWidth + fabRadius, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    lineTo(0f, 0f)
    close()
}

/**
 * Soft shadow behind the element: a rounded rectangle of the element's size drawn with a blurred
 * shadow layer. blurRadius and cornerRadius default to shadowRadius and borderRadius.
 */
fun Modifier.coloredShadow(
    color: Color = Color.Black,
    alpha: Float = 0.08f,
    borderRadius: Dp = 12.dp,
    shadowRadius: Dp = 5.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    blurRadius: Dp = shadowRadius,
    cornerRadius: Dp = borderRadius,
): Modifier = drawBehind {
    // alpha replaces the colour's own alpha; for example Black with 0.08 yields a shadow at 8
    // percent opacity.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    // The paint's own colour is fully transparent, so the rounded rectangle itself is invisible
    // and only its shadow layer shows.
    frameworkPaint.color = color.copy(alpha = 0f).toArgb()
    // setShadowLayer takes pixels, so each Dp is converted with this draw scope's density.
    frameworkPaint.setShadowLayer(blurRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
    drawIntoCanvas {
        // The rectangle covers the element's full draw size from its top-left corner; the offsets
        // move only the shadow.
        it.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
    }
}

/** The theme's shadow settings applied as a coloured shadow. */
fun Modifier.coloredShadow(shadow: PWAppThemeShadow): Modifier = coloredShadow(
    color = shadow.color,
    alpha = shadow.alpha,
    borderRadius = shadow.borderRadius,
    shadowRadius = shadow.shadowRadius,
    offsetY = shadow.offsetY,
    offsetX = shadow.offsetX
)

/** The device card's shadow, drawn only while the state is true. */
fun Modifier.coloredDeviceCardShadow(shadowState: State<Boolean>): Modifier =
    if (shadowState.value) coloredShadow(alpha = 0.05f, borderRadius = 16.dp, shadowRadius = 15.dp) else this

/** Clickable without ripple, with vertical padding so a zero-height target still takes taps. */
fun Modifier.clickableSpecPadding(onClick: () -> Unit): Modifier = composed {
    // Padding comes after clickable in the chain, so the 10 dp above and below lies inside the tap
    // area and adds 20 dp to the measured height.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
        .padding(vertical = 10.dp)
}
