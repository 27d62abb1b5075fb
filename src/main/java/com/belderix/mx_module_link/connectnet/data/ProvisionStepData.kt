/*
 * Builds the fixed, ordered set of 22 provisioning steps shown during device network setup,
 * numbered 0 to 21. Each step is created once per instance, with its label resolved at that moment
 * and its status set to not started. The zhilongData getter builds a new list on every read. Every
 * such list holds the same step objects as the fields, so a change made to a step object is seen
 * through the fields and every list. Adding, removing or reordering entries in one list does not
 * affect the others.
 */
package com.belderix.mx_module_link.connectnet.data

import android.app.Application
import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_module_link.R

/**
 * The Application is used only to resolve string resources while the fields are initialised.
 * Labels therefore follow the locale in effect at construction, and a later language change needs
 * a new instance.
 */
class ProvisionStepData(val applicationContext: Application) {
    /**
     * The first argument equals the step's position in zhilongData, for example step 5 sits at
     * index 5. Every step passes the same last three values: STEP_NOT_STARTED, 0 and true.
     */
    val provisionZhilongStep0: ProvisionStepBean = ProvisionStepBean(
        0, applicationContext.getString(R.string.connect_device),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep1: ProvisionStepBean = ProvisionStepBean(
        1, applicationContext.getString(R.string.valid_router),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    /**
     * Steps 2, 3 and 4 use literal Chinese labels instead of string resources, so their text stays
     * the same whatever the locale.
     */
    val provisionZhilongStep2: ProvisionStepBean = ProvisionStepBean(
        2, "设备校验成功",
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep3: ProvisionStepBean = ProvisionStepBean(
        3, "app校验成功",
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep4: ProvisionStepBean = ProvisionStepBean(
        4, "发送Wi-Fi信息",
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep5: ProvisionStepBean = ProvisionStepBean(
        5, applicationContext.getString(R.string.wifi_ssid),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep6: ProvisionStepBean = ProvisionStepBean(
        6, applicationContext.getString(R.string.wifi_pwd),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep7: ProvisionStepBean = ProvisionStepBean(
        7, applicationContext.getString(R.string.token),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep8: ProvisionStepBean = ProvisionStepBean(
        8, applicationContext.getString(R.string.bindcode),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep9: ProvisionStepBean = ProvisionStepBean(
        9, applicationContext.getString(R.string.productid),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep10: ProvisionStepBean = ProvisionStepBean(
        10, applicationContext.getString(R.string.modelid),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep11: ProvisionStepBean = ProvisionStepBean(
        11, applicationContext.getString(R.string.certification_url),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep12: ProvisionStepBean = ProvisionStepBean(
        12, applicationContext.getString(R.string.activation_url),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep13: ProvisionStepBean = ProvisionStepBean(
        13, applicationContext.getString(R.string.bind_device),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep14: ProvisionStepBean = ProvisionStepBean(
        14, applicationContext.getString(R.string.ota_url),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep15: ProvisionStepBean = ProvisionStepBean(
        15, applicationContext.getString(R.string.connect_wifi),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep16: ProvisionStepBean = ProvisionStepBean(
        16, applicationContext.getString(R.string.device_certification),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep17: ProvisionStepBean = ProvisionStepBean(
        17, applicationContext.getString(R.string.device_activate),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep18: ProvisionStepBean = ProvisionStepBean(
        18, applicationContext.getString(R.string.device_bind),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )

    val provisionZhilongStep19: ProvisionStepBean = ProvisionStepBean(
        19, applicationContext.getString(R.string.device_download_certification),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    val provisionZhilongStep20: ProvisionStepBean = ProvisionStepBean(
        20, applicationContext.getString(R.string.connect_router),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )
    /**
     * Step 21 is the last step. A new step needs both its own field and an entry in the
     * zhilongData list to appear in the flow.
     */
    val provisionZhilongStep21: ProvisionStepBean = ProvisionStepBean(
        21, applicationContext.getString(R.string.querying_bind),
        ProvisionStepStatusEnum.STEP_NOT_STARTED, 0, true
    )

    /**
     * Returns a fresh list of the 22 step objects in index order, so the entry at index i is step
     * i. A caller can add to or remove from its copy without touching this instance's other lists.
     */
    val zhilongData: MutableList<ProvisionStepBean>
        get() = mutableListOf(
            provisionZhilongStep0,provisionZhilongStep1,provisionZhilongStep2,
            provisionZhilongStep3,provisionZhilongStep4,provisionZhilongStep5,provisionZhilongStep6,provisionZhilongStep7,provisionZhilongStep8,
            provisionZhilongStep9,provisionZhilongStep10,
            provisionZhilongStep11,provisionZhilongStep12,provisionZhilongStep13,provisionZhilongStep14,provisionZhilongStep15,provisionZhilongStep16,provisionZhilongStep17,provisionZhilongStep18,provisionZhilongStep19,provisionZhilongStep20,provisionZhilongStep21)
}
