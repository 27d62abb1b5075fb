/*
 * Marks composables for an English-locale phone preview of 411×914 dp at 560 dpi.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.tooling.preview.Preview

@Preview(
    name = "phone",
    locale = "en",
    device = "spec:shape=Normal,width=411,height=914,unit=dp,dpi=560",
    widthDp = 411,
    heightDp = 914,
)
annotation class PWEnXiaoMi11DevicePreviews
