/*
 * Describes one provisioning step with mutable status, progress and visibility. The icon file
 * names for the step and its connector are derived from stepStatus on every read, so changing the
 * status changes both icons.
 */
package com.belderix.mx_lib_base.bean.base

import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum

/**
 * 当前配网步骤信息
 */
data class ProvisionStepBean(
    val step: Int,
    var stepDesc: String,
    var stepStatus: ProvisionStepStatusEnum,
    var percent: Int = 0,
    var isNeedShow: Boolean = false
) {
    /**
     * Reading this before it is assigned throws; being outside the constructor, it is left out of
     * equals and hashCode.
     */
    lateinit var command: String

    /** The connector drawn below the step in the provisioning list. */
    val lineIconFile: String
        get() = if (stepStatus == ProvisionStepStatusEnum.STEP_SUCCESS) "icon_provision_line_success.svg"
        else "icon_provision_line.svg"

    /**
     * 根据状态获取Icon resFile name
     */
    val provisionIconFile: String
        get() {
            // Any status not listed here, including STEP_SUCCESS, gets the success icon.
            return when (stepStatus) {
                ProvisionStepStatusEnum.STEP_FAILED -> {
                    "icon_provision_failed.svg"
                }
                ProvisionStepStatusEnum.STEP_NOT_STARTED -> {
                    "icon_provision_not_started.svg"
                }
                ProvisionStepStatusEnum.STEP_LOADING -> {
                    "icon_provision_loading.svg"
                }
                else -> {
                    "icon_provision_success.svg"
                }
            }
        }

    /**
     * Since every hashed field is var, changing one after the bean enters a hash set changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = step.hashCode()
        result = 31 * result + stepDesc.hashCode()
        result = 31 * result + stepStatus.hashCode()
        result = 31 * result + percent.hashCode()
        result = 31 * result + (if (isNeedShow) 1 else 0)
        return result
    }
}
