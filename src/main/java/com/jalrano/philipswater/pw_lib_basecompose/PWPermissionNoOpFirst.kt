/*
 * Keeps one reusable zero-argument callback that does nothing when invoked.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private class PWPermissionNoOpFirst : () -> Unit {
    override fun invoke() { /* 默认不执行任何操作 */ }
    companion object {
        val instance = PWPermissionNoOpFirst()
    }
}
