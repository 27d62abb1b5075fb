/*
 * Gathers the constraint layout slot lambdas under one object so code can pick a slot by name.
 */
package com.jalrano.philipswater.pw_lib_basecompose

/**
 * The object is public, but every member is internal.
 */
object PWConstraintLayoutSlots {
    internal val mainStage = ConstraintLayoutContent.instance
    internal val emptySlot = PWConstraintLayoutEmptySlot.instance
    internal val redBoxSlot = PWConstraintLayoutRedBoxSlot.instance
    internal val placeholderSlot = PWConstraintLayoutPlaceholderSlot.instance
}
