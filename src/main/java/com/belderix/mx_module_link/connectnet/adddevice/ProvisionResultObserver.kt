/*
 * Suspends while collecting the view model's provisioning result stream with a
 * ProvisionResultCollector.
 */
package com.belderix.mx_module_link.connectnet.adddevice

/**
 * 配网结果观察器：订阅配网结果并按结果更新步骤
 */
internal class ProvisionResultObserver(
    private val vm: DeviceLinkVM,
) {
    suspend fun observe() {
        vm.mProvisionResult.collect(ProvisionResultCollector(vm))
    }
}
