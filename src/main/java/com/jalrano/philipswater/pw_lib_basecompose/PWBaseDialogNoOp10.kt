/*
 * A shared, stateless action whose invocation does nothing and returns Unit.
 */
package com.jalrano.philipswater.pw_lib_basecompose

private object PWBaseDialogNoOp10 : () -> Unit {
    override fun invoke() = Unit
}
