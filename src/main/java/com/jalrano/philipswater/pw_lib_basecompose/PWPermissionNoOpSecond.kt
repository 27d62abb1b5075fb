/*
 * A second stored instance of a zero-argument callback that does nothing.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private class PWPermissionNoOpSecond : () -> Unit {
    override fun invoke() { /* 默认不执行任何操作 */ }
    companion object {
        val instance = PWPermissionNoOpSecond()
    }
}
