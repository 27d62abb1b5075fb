/*
 * Defines two sample provisioning sequences as lists of ProvisionStepBean. Each bean has a step
 * number, a Chinese description and a ProvisionStepStatusEnum status. In both lists the steps run
 * from 0 upward in list order. Each sequence shows a run part-way through: earlier steps
 * succeeded, one is loading, and later steps are not started or failed. A single list therefore
 * covers every status value used here.
 */
package com.belderix.mx_lib_base.mockdata

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum

/**
 * First sequence: connect to the device hotspot, send Wi-Fi credentials, join home Wi-Fi, find the
 * device on home Wi-Fi, then bind. In MockProvisionStepList, step equals the list index.
 */
val provisionStepBean0= ProvisionStepBean(
    step = 0,
    stepDesc = "连接至设备热点",
    stepStatus =  ProvisionStepStatusEnum.STEP_SUCCESS
)
val provisionStepBean1= ProvisionStepBean(
    step = 1,
    stepDesc = "发送Wi-Fi认证至设备",
    stepStatus =  ProvisionStepStatusEnum.STEP_SUCCESS
)
val provisionStepBean2= ProvisionStepBean(
    step = 2,
    stepDesc = "连接至家庭Wi-Fi",
    stepStatus =  ProvisionStepStatusEnum.STEP_LOADING
)
val provisionStepBean3= ProvisionStepBean(
    step = 3,
    stepDesc = "在家庭Wi-Fi搜索设备",
    stepStatus =  ProvisionStepStatusEnum.STEP_NOT_STARTED
)
/**
 * Marked failed even though step 3 has not started, so the list shows a failure after a pending
 * step.
 */
val provisionStepBean4= ProvisionStepBean(
    step = 4,
    stepDesc = "绑定设备",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)

val MockProvisionStepList= mutableListOf<ProvisionStepBean>(
    provisionStepBean0,
provisionStepBean1,
provisionStepBean2,
provisionStepBean3,
provisionStepBean4,
)

/**
 * Second sequence: connect to the device, verify it, send Wi-Fi data, then router connection,
 * authentication, activation, binding, certificate download and server connection.
 */
val btProvisionStepBean0= ProvisionStepBean(
    step = 0,
    stepDesc = "连接设备(Mac:123456789012",
    stepStatus =  ProvisionStepStatusEnum.STEP_SUCCESS
)
val btProvisionStepBean1= ProvisionStepBean(
    step = 1,
    stepDesc = "验证设备",
    stepStatus =  ProvisionStepStatusEnum.STEP_SUCCESS
)
val btProvisionStepBean2= ProvisionStepBean(
    step = 2,
    stepDesc = "发送Wi-Fi信息",
    stepStatus =  ProvisionStepStatusEnum.STEP_LOADING
)
val btProvisionStepBean3= ProvisionStepBean(
    step = 3,
    stepDesc = "设备开始连接路由器",
    stepStatus =  ProvisionStepStatusEnum.STEP_NOT_STARTED
)
/**
 * Steps 4 to 8 are all failed after a not-started step 3, which gives five failed rows in a row.
 */
val btProvisionStepBean4= ProvisionStepBean(
    step = 4,
    stepDesc = "设备开始认证",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)
val btProvisionStepBean5= ProvisionStepBean(
    step = 5,
    stepDesc = "设备开始激活",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)
val btProvisionStepBean6= ProvisionStepBean(
    step = 6,
    stepDesc = "设备开始绑定",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)
val btProvisionStepBean7= ProvisionStepBean(
    step = 7,
    stepDesc = "设备开始下载证书",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)
val btProvisionStepBean8= ProvisionStepBean(
    step = 8,
    stepDesc = "设备开始连接服务器",
    stepStatus =  ProvisionStepStatusEnum.STEP_FAILED
)

/**
 * Nine entries, steps 0 to 8 in order. The list reads the beans declared above it, which
 * file-order initialization has already created.
 */
val BTMockProvisionStepList= mutableListOf<ProvisionStepBean>(
    btProvisionStepBean0,
    btProvisionStepBean1,
    btProvisionStepBean2,
    btProvisionStepBean3,
    btProvisionStepBean4,
    btProvisionStepBean5,
    btProvisionStepBean6,
    btProvisionStepBean7,
    btProvisionStepBean8,
)
