/*
 * Empties the view model's country search result list when the disposable effect using this result
 * is disposed.
 */
package com.belderix.mx_module_account_system.compose

import androidx.compose.runtime.DisposableEffectResult

import com.belderix.mx_module_account_system.AccountSystemViewModel

class ClearCountrySearchResultsOnDispose(
    private val accountSystemVM: AccountSystemViewModel
) : DisposableEffectResult {
    /**
     * Compose calls this once, when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        accountSystemVM.mCountrySearchResultList.clear()
    }
}
