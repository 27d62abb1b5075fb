/*
 * Draws a pull-to-refresh loading indicator: a small image that steps through the frames from
 * localAppRefreshLoadingImageList, with a caption below it. PWLoadingLayout watches pullState, and
 * once it reads "REFRESH" a remembered flag turns on. An infinite transition then drives a frame
 * index from 0 to the last frame every two seconds, restarting each cycle. Until then the index
 * target is 0, so the first frame stays still. Two previews show a tap-driven scale animation and
 * the layout with the loading string.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val loadingLayoutTag = "PWLoadingLayout"

@Preview
@Composable
fun MyUI() {
    var targetScale by remember { mutableStateOf(0.5f) }
    val animatedScale = animateFloatAsState(
        targetValue = targetScale,
        animationSpec = tween(3000)
    )

    Box(
        modifier = Modifier
            .scale(animatedScale.value)
            .size(56.dp)
            .background(Color.Magenta)
            .clickable {
                // Each tap flips the target between 0.5 and 2, and animateFloatAsState eases the
                // scale toward it over 3000 ms; a tap during the animation retargets it from the
                // current scale.
                targetScale = if (targetScale == 2f) 0.5f else 2f
            },
        contentAlignment = Alignment.TopStart
    ) {

    }
}

@Composable
fun PWLoadingLayout(modifier: Modifier = Modifier,pullState: State<String>,vertical: Arrangement.Vertical = Arrangement.Center,textState: State<String> = remember { mutableStateOf("") }) {
    // The list needs at least one frame, because frame 0 is drawn even before any refresh.
    val imageList = localAppRefreshLoadingImageList.current
    // Remembered so recompositions reuse the same two-second linear spec.
    val spec = remember { tween<Int>(durationMillis = 2000, easing = LinearEasing) }
    // Held only for this composition; leaving and re-entering composition starts it as false
    // again.
    val isRefreshing = remember { mutableStateOf(false) }
    // Once a refresh starts, the frame animation keeps cycling through the image list
    LaunchedEffect(pullState.value) {
       // Any value other than "REFRESH" matches no branch and leaves the flag unchanged.
       when(pullState.value){
           "REFRESH" -> {
               isRefreshing.value = true
           }
       }
    }
    val transition = rememberInfiniteTransition(label = "")
    // With 8 frames the index runs 0 to 7 over 2000 ms, so each frame shows for about 2000/7 ≈ 286
    // ms.
    val intSizeAnimationFrame: State<Int> = transition.animateValue(
        0,
        if (isRefreshing.value) { imageList.size - 1 } else {
            0
        },
        Int.VectorConverter,
        infiniteRepeatable(
            animation = spec,
            repeatMode = RepeatMode.Restart
        ), label = ""
    )
    Column(modifier = modifier, verticalArrangement = vertical,horizontalAlignment = Alignment.CenterHorizontally) {
        // The animated index stays within 0 to size - 1, so it always selects an existing frame.
        Image(
            painter = painterResource(id = imageList[intSizeAnimationFrame.value]),
            contentDescription = "",
            modifier = Modifier
                .size(22.dp))
        PWText(
            text = textState.value,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 11.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Preview
@Composable
fun PreviewPWLoadingLayout() {
    // The empty pullState never triggers a refresh, so the preview shows the static first frame
    // above the loading text.
    val text = stringResource(id = R.string.loading)
    PWLoadingLayout(modifier = Modifier, pullState = remember { mutableStateOf("") },
        textState = remember { mutableStateOf(text) } )
}
