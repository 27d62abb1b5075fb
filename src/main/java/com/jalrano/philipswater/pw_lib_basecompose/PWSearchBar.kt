/*
 * Composable function registered for device previews whose body draws nothing.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.runtime.Composable

@PWDevicePreviews
@Composable
fun PWSearchBar() {
}
