/*
 * Singleton no-op callback; invoking it has no effect at all.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpUnitActionI : () -> Unit { override fun invoke() {} }
