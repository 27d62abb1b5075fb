package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belderix.mx_lib_res.R

/**
 * Every way out of the dialog sets isShow to false before calling back, so a dismiss counts as a
 * denial and the callback never sees the dialog still shown.
 */
@Composable
fun AppBluetoothPermissionDialog(
    isShow: MutableState<Boolean>,
    onDeniedClick: () -> Unit,
    onAcceptedClick: () -> Unit
) {
    if (isShow.value) {
        // Dismissing outside the buttons follows the same path as the deny button, so a dismiss
        // always reaches onDeniedClick.
        PWBaseDialog(
            onDismiss = {
                isShow.value = false
                onDeniedClick.invoke()
            }
        ) {
            DisplayMsgContentDialogLayout(
                title = stringResource(id = R.string.bluetooth_permission_title),
                content = stringResource(id = R.string.bluetooth_permission_content),
                leftClickText = stringResource(id = R.string.disallow),
                rightClickText = stringResource(id = R.string.allow),
                onLeftClick = {
                    isShow.value = false
                    onDeniedClick.invoke()
                },
                onRightClick = {
                    isShow.value = false
                    onAcceptedClick.invoke()
                }
            )
        }
    }
}


@Composable
fun AppLoadingAnimationLayout(modifier: Modifier.Companion) {
    val durationMillis = 2000
    // 帧动画：线性地循环播放加载图片列表
    val spec = remember { tween<Int>(durationMillis = durationMillis, easing = LinearEasing) }
    // The transition is remembered across recompositions, so the animation keeps running instead
    // of restarting on each recomposition.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The frame index runs linearly from 0 to the last list index over 2000 ms, then restarts at
    // 0; with 8 images each frame shows for about 286 ms. An empty list makes the target -1 and
    // the indexing below fails.
    val frame by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = appLoadingImageList.size - 1,
        Int.Companion.VectorConverter,
        animationSpec = infiniteRepeatable(
            spec,
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // The animated frame is used directly as a list index, so it stays within 0..size-1 only
    // because the target is size - 1.
    Image(
        painter = painterResource(id = appLoadingImageList[frame]),
        contentDescription = "",
        modifier = modifier.size(26.dp)
    )
}


@Composable
fun AppLoadingDialog(isShow: State<Boolean>) {
    if (isShow.value) {
        // The full-size transparent box centres the 42 dp card over the whole screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // 内色白色/3b3b3e，阴影0.1
            Box(
                Modifier
                    .size(42.dp)
                    .coloredShadow(
                        alpha = 0.1f,
                        shadowRadius = 16.dp,
                        cornerRadius = 10.dp
                    )
                    .clip(roundedCornerShape16)
                    .background(
                        color = MaterialTheme.pwAppColors.colorFFFFFFFFToFF3B3B3E,
                        shape = roundedCornerShape16
                    )
            ,contentAlignment = Alignment.Center) {
                // The 26 dp animation sits centred inside the 42 dp card, leaving 8 dp on each
                // side.
                AppLoadingAnimationLayout(Modifier)
            }
        }
    }
}
