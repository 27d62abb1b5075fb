package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.snapshotFlow

/** The same, with the host state as the first argument. */
fun showPWSnackbar(snackbarHostState: SnackbarHostState, message: String?) = snackbarHostState.showPWSnackbar(message)

/**
 * Shows an indefinite snackbar and dismisses it after [durationMillis],
 * then calls [onShowFinishedCallback]. Does nothing for a null or empty message.
 */
fun SnackbarHostState.showPWSnackbar(
    message: String?,     // message to show
    actionLabel: String? = null,    // action label 
    durationMillis: Long = 1500,    // show for millis
    onShowFinishedCallback: () -> Unit = {}    // after showing finished
) {
    if (message.isNullOrEmpty()) return
    GlobalScope.launch(Dispatchers.Main) {
        // A child job is needed because showSnackbar suspends until dismissed, so the parent can
        // time it and cancel it.
        val showSnackbarJob = launch(Dispatchers.Main) {
            showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Indefinite
            )
        }
        // The timer starts only once this message is the one on screen, not while it is queued.
        val timerJob = launch(Dispatchers.Main) {
            snapshotFlow { currentSnackbarData }.first { it?.message == message }
            delay(durationMillis)
            // Cancelling the suspended showSnackbar call dismisses the snackbar; without it an
            // Indefinite snackbar would stay until another dismissal.
            showSnackbarJob.cancel()
        }
        showSnackbarJob.join()
        timerJob.cancel()
        // Runs on the main thread after the snackbar has been dismissed.
        onShowFinishedCallback()
    }
}
