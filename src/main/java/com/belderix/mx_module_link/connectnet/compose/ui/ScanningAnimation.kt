/*
 * Plays a Bluetooth scanning animation by stepping an integer frame index through the images in
 * localBtScanningImageList and drawing the matching drawable. One effect animates the index while
 * isStartScanAnimation is set. A second effect watches the index and calls onScanAnimationStatus
 * with "finish" when the last frame shows, then rewinds to frame 0.
 */
package com.belderix.mx_module_link.connectnet.compose.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.localBtScanningImageList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter

import kotlinx.coroutines.delay

private const val TAG = "ScanningAnimation"
@Composable
fun SelectedProductBluetoothScanningAnimationLayout(
    modifier: Modifier,
    isStartScanAnimation: MutableState<Boolean>,
    changeScanRise: MutableState<Boolean>,
    onScanAnimationStatus: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val imageList = localBtScanningImageList.current
        // Current frame index, starting at the first image; remembered so recomposition keeps its
        // progress.
        val frameIndex = remember { Animatable(0, Int.VectorConverter) }
        // One pass takes 3000 ms at a constant rate, so 30 images show for about 100 ms each.
        val animationSpec = remember { tween<Int>(3000, easing = LinearEasing) }
        //启动动画
        LaunchedEffect(isStartScanAnimation.value) {
            // Restarts whenever the flag changes, cancelling the previous run: true drives the
            // index toward the last frame, false back to 0.
            frameIndex.animateTo(
                targetValue = if (isStartScanAnimation.value) imageList.size - 1 else 0,
                animationSpec = repeatable(
                    iterations = 10, //循环次数10次
                    animation = animationSpec, //动画规格
                    repeatMode = RepeatMode.Restart //循环方式，从头开始
                )
            )
        }
        //通知调用者：蓝牙连接动画结束，开始下一步操作
        LaunchedEffect(frameIndex.asState().value) {
            if (frameIndex.asState().value == imageList.size - 1) {
                onScanAnimationStatus("finish")
                delay(10)
                // The 10 ms pause comes before the reset, and snapTo cancels any animation still
                // running on frameIndex.
                frameIndex.snapTo(0)
            }
        }
        // Reading frameIndex.value here recomposes the image on every frame change.
        Image(
            painter = painterResource(imageList[frameIndex.value]),
            contentDescription = "",
            modifier = Modifier.size(if (changeScanRise.value) 230.dp else 320.dp)
        )

    }
}
