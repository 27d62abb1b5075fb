/*
 * Multipreview annotation that renders the composable it marks on a 411×914 dp, 560 dpi phone
 * under the Chinese locale.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.tooling.preview.Preview

@Preview(
  name = "phone",
  locale = "zh",
  device = "spec:shape=Normal,width=411,height=914,unit=dp,dpi=560",
  widthDp = 411,
  heightDp = 914,
)
annotation class PWZhXiaoMi11DevicePreviews
