/*
 * Shows a provisioning banner: a full-width row with a small frame animation next to a line of
 * centered text. The private composable runs an infinitely repeating integer index over the shared
 * image list and draws the frame at that index. The public composable lays out that animation at
 * 30 dp beside the description text.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.deviceProvisionImageResList
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors

@Composable
private fun DeviceZhilongProvisionAnimation(modifier: Modifier) {
    // `remember` keeps the same tween spec across recompositions. Each pass from the first index
    // to the last takes 4000 ms at constant speed.
    val imageInter = remember {
        tween<Int>(4000, easing = LinearEasing)
    }
    val anim = rememberInfiniteTransition("")
    // The Int converter truncates the animated float. With 5 images, indices 0 to 3 each show for
    // about 1000 ms, and index 4 appears only as the cycle ends before it restarts at 0. The list
    // needs at least one image; with one, the index stays 0.
    val imageIndex by anim.animateValue(
        initialValue = 0,
        targetValue = deviceProvisionImageResList.size - 1,
        typeConverter = Int.Companion.VectorConverter,
        animationSpec = infiniteRepeatable(imageInter, RepeatMode.Restart), label = ""
    )
    // FillBounds stretches each frame to the exact size of the modifier and ignores the image's
    // aspect ratio.
    Image(
        painter = painterResource(id = deviceProvisionImageResList[imageIndex]),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

@Preview
@Composable
fun DeviceZhilongProvisioningAni(
    description: String? = "请确保您的Wi-Fi网络新号良好"
) {
    val infiniteTransition = rememberInfiniteTransition()
    infiniteTransition.animateFloat(
        initialValue = -90F,
        targetValue = 270f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing)
        )
    )
    // The row is 80 dp tall and spans the full width on the theme background. The animation and
    // text are centered as a group along both axes.
    Row(
        Modifier
            .height(80.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        Arrangement.Center,
        Alignment.CenterVertically
    ) {
        DeviceZhilongProvisionAnimation(modifier = Modifier.size(30.dp))
        // A null description becomes an empty string. The text is padded 10 dp on every side,
        // which keeps it apart from the animation.
        Text(
            text = description.orEmpty(),
            modifier = Modifier.padding(10.dp),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
