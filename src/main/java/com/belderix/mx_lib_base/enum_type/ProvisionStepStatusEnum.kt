/*
 * Gives each provisioning step status an integer code from 0 to 4, read back through getStepValue.
 */
package com.belderix.mx_lib_base.enum_type

enum class ProvisionStepStatusEnum(val code: Int) {
    STEP_NOT_STARTED(0),
    STEP_SUCCESS(1),
    STEP_LOADING(2),
    STEP_FAILED(3),
    STEP_COMPLETED(4);

    fun getStepValue(): Int = code
}
