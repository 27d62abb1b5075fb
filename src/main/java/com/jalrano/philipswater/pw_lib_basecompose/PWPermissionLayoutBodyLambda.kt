/*
 * Draws a left-aligned column of two resource strings inside a ConstraintLayout. The first is a
 * heading in 18 sp, weight 500 text. The second is a reason line in 14 sp, weight 400 text. Both
 * use PWFontFamily, with colors taken from MaterialTheme.pwAppColors. The caller supplies
 * placement through constraintModifier, which is applied both to the column and to the reason
 * line.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.belderix.mx_lib_res.R

@Suppress("LambdaParameterEventTrailing")
internal object PWPermissionLayoutBodyLambda {
    /**
     * Declared as an extension on ConstraintLayoutScope, so it needs that scope as receiver, as
     * found in a ConstraintLayout content block where the caller builds constraintModifier.
     */
    @Suppress("UnusedBoxWithConstraintsScope", "LABEL_NAME_CLASH")
    @Composable
    operator fun ConstraintLayoutScope.invoke(
        constraintModifier: Modifier,
    ) {
        // Full width and the 12 dp start padding come before constraintModifier, so the caller's
        // modifier acts on the already padded, full-width column; the transparent background
        // paints nothing visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
                .then(constraintModifier)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PWText(
                text = stringResource(id = R.string.switch_on_bt_please),
                modifier = Modifier
                    .fillMaxWidth(),
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontFamily = PWFontFamily,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                ),

                alignment = Alignment.CenterStart,
            )
            // Unlike the heading, this line also appends constraintModifier after fillMaxWidth and
            // sets TextAlign.Start, which keeps wrapped lines flush left.
            PWText(
                text = stringResource(id = R.string.switch_on_bt_please_reason),
                modifier = Modifier
                    .fillMaxWidth()
                    .then(constraintModifier),

                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color666666ToC0C0C0,
                    fontFamily = PWFontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                ),
                textAlign = TextAlign.Start,

                alignment = Alignment.CenterStart,
            )
        }
    }
}
