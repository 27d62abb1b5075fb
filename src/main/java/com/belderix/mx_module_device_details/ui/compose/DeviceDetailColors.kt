package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.jalrano.philipswater.pw_lib_basecompose.PWBigButton
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors

/** Section titles, dividers and secondary text of the device details screens. */
val Gray353535 = Color(0xFF353535)
/**
 * These fixed colours stay the same in the dark theme; only colorTextPrimary follows the theme.
 */
val Gray_E4E7ED = Color(0xFFE4E7ED)
val Gray626366 = Color(0xFF626366)

object PWColorUtil {
    /** The main text colour of the app's theme (dark text in the light theme, white in the dark). */
    val colorTextPrimary: Color
        // Reads the theme, so it can only be read from composable code.
        @Composable get() = MaterialTheme.pwAppColors.color222222ToFFFFFF
}

/** The red button at the end of the details that unbinds the device. */
@Composable
fun PWUnbindDeviceButton(onUnbindClick: () -> Unit, title: String) {
    PWBigButton(buttonText = title, onBtnClick = onUnbindClick)
}
