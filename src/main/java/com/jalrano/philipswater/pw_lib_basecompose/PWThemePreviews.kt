/*
 * Lets a single annotation on a composable render two previews.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light theme", uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "Dark theme", uiMode = UI_MODE_NIGHT_YES)
annotation class PWThemePreviews
