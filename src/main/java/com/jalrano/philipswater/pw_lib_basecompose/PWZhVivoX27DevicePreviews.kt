/*
 * Multipreview annotation that renders the composable it marks on a 360×780 dp, 480 dpi phone with
 * the Chinese locale and a white background.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.ui.tooling.preview.Preview

@Preview(
  name = "phone",
  showBackground = true,
  backgroundColor = 0xFFFFFFFF,
  device = "spec:shape=Normal,width=360,height=780,unit=dp,dpi=480",
  widthDp = 360,
  heightDp = 780,
  locale = "zh",
)
annotation class PWZhVivoX27DevicePreviews
