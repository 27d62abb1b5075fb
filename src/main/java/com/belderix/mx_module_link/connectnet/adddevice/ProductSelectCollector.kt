/*
 * Takes pairs of a category list and a model string, and sets each product whose provisioning
 * model or model name matches as the provision requester's product.
 */
package com.belderix.mx_module_link.connectnet.adddevice

import com.belderix.mx_lib_base.bean.base.PWProductCategoryBean
import kotlinx.coroutines.flow.FlowCollector

class ProductSelectCollector(
    val vm: DeviceLinkVM
) : FlowCollector<Pair<List<PWProductCategoryBean>, String>> {
    override suspend fun emit(value: Pair<List<PWProductCategoryBean>, String>) {
        for (pwProductCategoryBean in value.first) {
            for (productBean in pwProductCategoryBean.pwProductList) {
                // When several products match, each one posts a value.
                if (productBean.modelForProvision != value.second && productBean.modelName != value.second) {
                    continue
                }
                // Posts a copy instead of changing the requester in place. If no requester is
                // held, it posts null.
                vm.mProvisionRequester.postValue(
                    vm.mProvisionRequester.value?.copy()
                        ?.apply { provisionProduct = productBean }
                )
            }
        }
    }
}
