package com.belderix.mx_lib_base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the app's view models; as a CoroutineScope it runs in viewModelScope, so its jobs end
 * when the view model is cleared.
 */
abstract class PWBaseViewModel : ViewModel(), CoroutineScope {
    /**
     * Jobs launched without a dispatcher run on viewModelScope's main dispatcher and are cancelled
     * in onCleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
