/*
 * Annotation bundling one phone preview spec, 360×640 dp at 480 dpi, for reuse on composables.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.tooling.preview.Preview

//测试设备尺寸，设备大小
@Preview(
    name = "phone",
    device = "spec:shape=Normal,width=360,height=640,unit=dp,dpi=480"
)

annotation class PWDevicePreviews
