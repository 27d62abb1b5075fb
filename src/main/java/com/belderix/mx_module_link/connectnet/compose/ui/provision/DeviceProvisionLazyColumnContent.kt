/*
 * Fills a lazy list with the provisioning screen. The list holds a fixed-size header, then one
 * item per provisioning step, then bottom padding. The header shows either the failure picture
 * with its message or the animation with the progress percentage, chosen by isProvisionFailed.
 * That flag is read through State.value while the list is built, so the header branch and the
 * extra spacer follow the value current at each rebuild. Each shown step is drawn by
 * ProvisionStepBar.
 */
package com.belderix.mx_module_link.connectnet.compose.ui.provision

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors

import com.belderix.mx_lib_base.bean.base.ProvisionStepBean
import com.belderix.mx_lib_base.enum_type.ProvisionStepStatusEnum
import com.belderix.mx_module_link.R

/**
 * Being a LazyListScope extension, this must be called inside a lazy list's content block. The
 * steps are drawn in stepList order.
 */
internal fun LazyListScope.DeviceProvisionLazyColumnContent(
    isProvisionFailed: State<Boolean>,
    stepList: List<ProvisionStepBean>,
    provisionProgress: Int,
) {
    item {
        if (isProvisionFailed.value == true) {
            // Both header branches use the same 220 by 265 dp box, so switching between failure
            // and progress does not change the header height.
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .height(265.dp),
                contentAlignment = Alignment.Center
            ) {
                // Read here in composable scope, then handed to PWAsyncImage through the
                // getImagePath lambda.
                val deviceProvisionFailedRes = PWAppTheme.themeImage.deviceProvisionFailedRes
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The failure column's heights add up to the box height: 43 + 116 + 51 + 31 +
                    // 24 = 265 dp.
                    Spacer(modifier = Modifier.height(43.dp))
                    PWAsyncImage(
                        modifier = Modifier
                        .width(170.dp)
                        .height(116.dp),
                        getImagePath = {deviceProvisionFailedRes})
                    Spacer(modifier = Modifier.height(51.dp))
                    PWText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(31.dp),
                        text = stringResource(id = R.string.add_failed),
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                            fontSize = 22.sp,
                            fontWeight = FontWeight(500),
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
        else {
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .height(265.dp),
                contentAlignment = Alignment.Center
            ) {
                //加网动画
                DeviceProvisionAnimation(
                    modifier = Modifier
                        .size(220.dp)
                )
                //百分比
                ProvisionPercent(
                    modifier = Modifier
                        .wrapContentWidth()
                        .fillMaxHeight()
                        .zIndex(0.9f),
                    textPercent = provisionProgress
                )
            }
        }
    }
    // The 29 dp gap is added only while provisioning has not failed, so a failure header is
    // followed directly by the steps.
    if (isProvisionFailed.value == false) {
        item {
            Spacer(modifier = Modifier.height(29.dp))
        }
    }

    // One item per step, with it as the index from 0 to stepList.size - 1.
    items(stepList.size) {
        val provisionStep = stepList[it]
        // With exactly nine steps, a step is drawn only if it has left STEP_NOT_STARTED and
        // isNeedShow is true. A skipped step still takes an item slot but emits nothing, not even
        // its spacer. With any other count, every step is drawn regardless of status or
        // isNeedShow.
        if (stepList.size == 9){
            if (provisionStep.stepStatus != ProvisionStepStatusEnum.STEP_NOT_STARTED && provisionStep.isNeedShow){
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //加网小圆点
                    ProvisionStepBar(provisionStep = provisionStep)
                    // 14 dp below each drawn step bar, so steps are 14 dp apart.
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
        }else{
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //加网小圆点
                ProvisionStepBar(provisionStep = provisionStep)
                Spacer(modifier = Modifier.height(14.dp))
            }
        }
    }

    item {
        // Fixed 134 dp of padding after the last step item.
        Spacer(modifier = Modifier.height(134.dp))
    }
}
