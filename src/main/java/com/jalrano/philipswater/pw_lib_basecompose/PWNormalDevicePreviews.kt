/*
 * Multipreview annotation that renders a composable on a 360×640 dp phone at 480 dpi.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "phone", device = "spec:shape=Normal,width=360,height=640,unit=dp,dpi=480")
annotation class PWNormalDevicePreviews
