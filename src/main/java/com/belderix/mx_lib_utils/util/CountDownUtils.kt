package com.belderix.mx_lib_utils.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

object CountDownUtils {
    /**
     * Counts down from total to 0, one tick each interval (ms), in the given scope; onFinish runs when it
     * reaches its end, not when the returned job is cancelled (callers cancel it on success).
     */
    fun countDownCoroutines(
        lifecycleScope: CoroutineScope,
        total: Int,
        onTick: suspend (Int) -> Unit,
        interval: Long = 1000L,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job = flow {
        // Emits total + 1 values: total 3 gives 3, 2, 1, 0 over three intervals. A negative total
        // emits nothing, and onFinish runs at once.
        for (i in total downTo 0) {
            // emit suspends until onTick returns, so a slow onTick lengthens each tick.
            emit(i)
            // There is no delay after 0, so onFinish follows the last tick at once.
            if (i > 0) delay(interval)
        }
    }.onStart { onStart?.invoke() }
        .onEach { onTick(it) }
        .onCompletion { cause -> if (cause == null) onFinish?.invoke() }
        .launchIn(lifecycleScope)

    /**
     * The same countdown on the main thread.
     */
    fun countDownCoroutines(
        total: Int,
        onTick: suspend (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job = countDownCoroutines(CoroutineScope(Dispatchers.Main), total, onTick, onStart = onStart, onFinish = onFinish)
}
