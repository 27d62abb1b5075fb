/*
 * Pairs a shared Boolean flow with a countdown helper that ticks in a global coroutine, and adds a
 * hex formatter for byte arrays.
 */
package com.belderix.mx_module_link.connectnet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object Utils {

    const val TAG = "ParseByteData"
    /**
     * Has no replay, so collectors only see values emitted after they subscribe.
     */
    val sysBtOrLocationState = MutableSharedFlow<Boolean>()

    // Emits total, total - 1, ..., 0 with delayTime between ticks; onFinish runs on the 0 tick.
    fun countDownCoroutines(
        total: Int,
        onTick: (time: Int) -> Unit,
        delayTime: Long = 1000L,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // Cancelling the returned Job stops later ticks, and onFinish then never runs.
        return GlobalScope.launch {
            flow {
                for (i in total downTo 0) {
                    emit(i)
                    delay(delayTime)
                }
            }.flowOn(Dispatchers.Main)
                .onStart { onStart?.invoke() }
                .onCompletion { }
                .onEach {
                    onTick.invoke(it)
                    if (it == 0) {
                        onFinish?.invoke()
                    }
                }
                .launchIn(this)
        }
    }
}

/**
 * Each byte becomes two lowercase hex digits, so [0x0A, -1] gives "0aff".
 */
fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }
