/*
 * One shared zero-argument callback object for the home module.
 */
package com.belderix.mx_module_home

/**
 * No-op callback; invoking it has no effect.
 */
object AppSettingFetchedNoOp: () -> Unit {
    override fun invoke() {
        return
    }
}
