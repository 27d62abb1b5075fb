/*
 * Reusable empty action object that returns Unit without doing anything.
 */
package com.jalrano.philipswater.pw_lib_basecompose

internal object NoOpUnitActionP : () -> Unit { override fun invoke() {} }
