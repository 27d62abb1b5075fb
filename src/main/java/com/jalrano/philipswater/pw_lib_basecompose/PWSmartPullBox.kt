/*
 * Wraps content in a column with a pull-to-refresh header whose label follows a phase string held
 * in the caller's pullState. Drag deltas from pullRefresh go to onPull, which grows pullOffset and
 * sets PULL or POST_PULL. On release, onRelease starts a refresh only past 160dp and animates the
 * offset back to zero. A refresh calls onRefresh, shows REFRESH for two seconds, then FINISH for
 * one second before hiding the header.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "PWSmartPullBox"
/**
   * @description: 智能拉动刷新盒子
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun PWSmartPullBox(
    modifier: Modifier = Modifier.fillMaxSize(),
    underStatusBar: Boolean = false,
    pullState: MutableState<String>,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    // Stays true through the whole three-second refresh sequence, keeping the header visible and
    // making onPull and onRelease ignore input.
    var isRefreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Release threshold in pixels: 160dp, e.g. 480px at density 3.
    val pullDistance = with(LocalDensity.current) {
        160.dp.toPx()
    }
    var pullOffset by remember { mutableStateOf(0f) }
    // Pull as a fraction of the threshold, e.g. 240px of 480px gives 0.5; only its being above
    // zero is checked.
    val offset = (pullOffset / pullDistance)

    val loadingText = stringResource(id = R.string.loading)
    val releaseText = stringResource(id = R.string.release_to_refresh)
    val finishText = stringResource(id = R.string.refresh_finish)
    val pullText = stringResource(id = R.string.pull_to_refresh)
    // Recomputed whenever the phase string changes; any value other than the four phases yields an
    // empty label.
    var text = remember(pullState.value) {
        derivedStateOf {
            when(pullState.value) {
                "REFRESH" -> loadingText
                "PULL" -> pullText
                "POST_PULL" -> releaseText
                "FINISH" -> finishText
                else -> ""
            }
        }
    }

    fun startRefresh(): Job = scope.launch {
        pullState.value = "REFRESH"
        isRefreshing =  true
        onRefresh()
        // Timing is fixed, with loading for two seconds and finish for one, and does not wait on
        // anything onRefresh starts.
        delay(2 * 1000)
        pullState.value = "FINISH"
        delay(1 * 1000)
        isRefreshing =  false
    }

    // Consumes the drag while not refreshing and switches the text once pulled far enough
    fun onPull(pullDelta: Float): Float {
        if (isRefreshing) return 0f
        pullState.value = "PULL"
        // The offset never drops below zero, so an upward drag consumes only what returns it to
        // zero, e.g. offset 50 with delta -80 consumes -50.
        val newOffset = (pullOffset + pullDelta).coerceAtLeast(0f)
        val dragConsumed = newOffset - pullOffset
        pullOffset = newOffset
        // The label switches at a fixed 600 pixels, independent of the dp-based refresh threshold.
        if (newOffset > 600f) {
            pullState.value = "POST_PULL"
        }
        return dragConsumed
    }

    suspend fun onRelease(flingVelocity: Float): Float {
        if (isRefreshing) return 0f
        // Only a drag past pullDistance triggers a refresh; shorter pulls just spring back.
        if (pullOffset > pullDistance) {
            startRefresh()
        }
        // The reset animation runs in its own coroutine, so the check below still sees the
        // released offset.
        scope.launch {
            animate(initialValue = pullOffset, targetValue = 0f) { value, _ ->
                pullOffset = value
            }
        }
        // A positive fling is consumed only when the box had been pulled; otherwise it is passed
        // on.
        return if (flingVelocity > 0f && pullOffset > 0f) flingVelocity else 0f
    }

    Column(modifier = modifier.pullRefresh(::onPull, ::onRelease)) {
        AnimatedVisibility(visible = isRefreshing || offset > 0f) {
            PWLoadingLayout(
                if (underStatusBar) {
                    Modifier.fillMaxWidth().statusBarsPadding().height(69.dp)
                } else {
                    Modifier.fillMaxWidth().height(69.dp)
                },
                pullState,
                if (underStatusBar) Arrangement.Bottom else Arrangement.Center,
                text
            )
        }
        // Content sits below the header in the column, so showing the header pushes it down rather
        // than overlaying it.
        content()
    }
}
