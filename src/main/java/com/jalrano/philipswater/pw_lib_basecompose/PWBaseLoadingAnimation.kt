/*
 * Pairs the given start value with Int.VectorConverter to produce an Animatable that animates
 * integer values, alongside a loading-animation composable that accepts a Modifier.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private const val SCANNING_ANIMATION_TAG = "ScanningAnimation"

/**
 * 创建 Int 类型的 Animatable
 *
 */
fun Animatable(initialValue: Int): Animatable<Int, AnimationVector1D> =
    Animatable(initialValue, Int.VectorConverter)

@Composable
fun PWBaseLoadingAnimation(
    modifier: Modifier = Modifier,
) {
}
