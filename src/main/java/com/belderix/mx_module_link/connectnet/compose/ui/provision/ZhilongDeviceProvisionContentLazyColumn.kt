/*
 * Fills a lazy list for the provisioning screen with three fixed leading items, one row per
 * provisioning step and one fixed trailing item. Each step row puts a ProvisionStepBar for that
 * step in a full-width column. The step list is captured at construction and read by index as rows
 * are composed.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum

internal class ZhilongDeviceProvisionContentLazyColumn(
    private val stepList: List<ProvisionStepBean>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyListScope: LazyListScope) {
    // The fixed items have null keys, so the list tracks them by position.
    lazyListScope.item(
        key = null,
        contentType = null,
        content = `ComposableSingletons$ZhilongDeviceProvisionScreenKt`.lambda_1,
    )
    lazyListScope.item(
        key = null,
        contentType = null,
        content = `ComposableSingletons$ZhilongDeviceProvisionScreenKt`.lambda_2,
    )
    lazyListScope.item(
        key = null,
        contentType = null,
        content = `ComposableSingletons$ZhilongDeviceProvisionScreenKt`.lambda_3,
    )
    // The row count always equals the list size, so a filtered-out step still takes an item slot
    // that draws nothing.
    lazyListScope.items(
        count = stepList.size,
        key = null,
        contentType = { null },
        itemContent = { index ->
          val bean: ProvisionStepBean = stepList[index]
          // With the full step list, only steps that have started and are marked visible are shown
          if (stepList.size == 22) {
            if (bean.getStepStatus() != ProvisionStepStatusEnum.STEP_NOT_STARTED &&
                bean.isNeedShow()) {
              Column(
                  modifier =
                      Modifier.fillMaxWidth()
                          .wrapContentHeight(),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start,
                  content = {
                    ProvisionStepBar(bean)
                  },
              )
            }
          } else {
            // For any list size other than 22, the status and visibility checks are skipped and
            // every step gets a bar, including unstarted ones.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                  ProvisionStepBar(bean)
                },
            )
          }
        },
    )
    // The trailing fixed item always follows every step row.
    lazyListScope.item(
        key = null,
        contentType = null,
        content = `ComposableSingletons$ZhilongDeviceProvisionScreenKt`.lambda_4,
    )
  }
}
