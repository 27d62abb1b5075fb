package com.belderix.mx_module_link.connectnet.compose.ui.productlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.color_FF666666
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


private fun contentLayoutFlag(state: State<Boolean>): Boolean {
    return state.value
}


private fun contentLayoutProgress(state: State<Double>): Double {
    return state.value
}


private fun resetScanStatus(
    scope: CoroutineScope,
    isStartScanAnimation: MutableState<Boolean>,
    isScanAnimationFinished: MutableState<Boolean>,
    animatableInt: Animatable<Int, AnimationVector1D>,
    isScaleAnimationFinished: MutableState<Boolean>
) {
    // Runs in the given scope so the delays do not block the caller; each call starts its own
    // coroutine.
    scope.launch {
        if (isStartScanAnimation.value) {
            // Rewind the counter to 0 before restarting so the new run does not begin mid-way.
            animatableInt.snapTo(0)
            delay(300L)
            // 重置动画参数
            isStartScanAnimation.value = false
            // The 30 ms gap lets observers see false before true, so the animation restarts
            // instead of the value appearing unchanged.
            delay(30)
            // 再次触发动画
            isStartScanAnimation.value = true
            isScanAnimationFinished.value = false
            isScaleAnimationFinished.value = false
        } else {
            // Clear the finished flag before starting, so a stale true is not read when the new
            // run begins.
            isScanAnimationFinished.value = false
            delay(10L)
            isStartScanAnimation.value = true
        }
    }
}


@Composable
fun DeviceFoundOrNotText(modifier: Modifier, text: String) {
    PWText(
        modifier = modifier,
        text = text,
        style = TextStyle(
            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            lineHeight = 22.sp
        ),
        alignment = Alignment.CenterStart
    )
}


@Composable
private fun ProductCategoryBar(
    modifier: Modifier,
    isVisibleSelectionBtn: Boolean,
    categoryName: String,
    onCategorySelectionClick: () -> Unit
) {

    // Keyed on the parameter: a new value from the caller replaces any local change made through
    // CategorySelectionButton; otherwise that change survives recomposition.
    val state = remember(isVisibleSelectionBtn) {
        mutableStateOf(isVisibleSelectionBtn)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Top gap is 20 dp while the state is true and 17 dp while it is false.
        Spacer(modifier = Modifier.height(if (state.value) 20.dp else 17.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            PWText(
                text = categoryName,
                modifier = Modifier.padding(bottom = 2.dp),
                style = TextStyle(
                    color = color_FF666666,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500)
                )
            )
            // Takes the leftover width so the button sits at the row's end.
            Spacer(modifier = Modifier.weight(1F))
            CategorySelectionButton(
                state,
                Modifier.wrapContentWidth(),
                { onCategorySelectionClick() }
            )
        }

        Spacer(modifier = Modifier.height(15.dp))
    }
}
