/*
 * Wraps app content in the app theme and a full-screen Material Surface, and keeps the system bar
 * icons in step with dark mode. PWMainSurface takes the dark flag as a parameter, defaulting to
 * the system setting, and also makes the status bar transparent. PWSurface reads the flag from the
 * shared PWFlowUtils flow and pads content below the status bar. Both enable dark bar icons only
 * for a light theme.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belderix.mx_lib_utils.util.PWFlowUtils

/**
 * app surface
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PWMainSurface(
    darkTheme: Boolean = isSystemInDarkTheme(),
    modifier: Modifier = Modifier
        .fillMaxSize()
        .semantics { testTagsAsResourceId = true },
    content: @Composable () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    Log.d(TAG, "PWMainSurface: isDarkTheme = $darkTheme")
    // Keyed on darkTheme and the controller, so bar settings are reapplied only when one of them
    // changes; onDispose restores nothing.
    DisposableEffect(darkTheme, systemUiController) {
        // update status bar color
        systemUiController.setStatusBarColor(
            color = Color.Transparent
        )
        // update status bar content color （true 只能为 black 或 dark theme’s icons）
        systemUiController.systemBarsDarkContentEnabled = !darkTheme
        onDispose {  }
    }
    PWAppTheme(darkTheme) {
        Surface(
            modifier = modifier.semantics { testTagsAsResourceId = true },
            color = MaterialTheme.colorScheme.background
        ) {
            content.invoke()
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PWSurface(content: @Composable () -> Unit) {
    // Starts as false, so the first frame is light until the flow emits.
    val isDarkTheme = PWFlowUtils.mPWAppThemeDark.collectAsState(false)
    val systemUiController = rememberSystemUiController()
    PWAppTheme(isDarkThemeOn(isDarkTheme)) {
        val backgroundColor = MaterialTheme.colorScheme.background
        DisposableEffect(isDarkThemeOn(isDarkTheme), systemUiController) {
            systemUiController.systemBarsDarkContentEnabled = !isDarkThemeOn(isDarkTheme)
            onDispose {  }
        }
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .semantics { testTagsAsResourceId = true }
                .statusBarsPadding(),
            color = backgroundColor
        ) {
            content.invoke()
        }
    }
}

private const val TAG = "PWMainSurface"

@Composable
@Preview
fun PWSurfacePreview() {
    PWSurface {}
}

/**
 * The value is read during composition, so a change recomposes the caller.
 */
private fun isDarkThemeOn(state: State<Boolean>) = state.value
