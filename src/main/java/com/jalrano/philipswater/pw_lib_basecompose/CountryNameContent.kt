/*
 * Lays out a country row inside a caller-supplied ConstraintLayout scope, with the country name
 * text anchored near the start and a 14 by 9 dp down-arrow icon anchored near the end, both
 * vertically centred. It records the scope's helpers hash before building the constraints and
 * compares it afterwards, calling onHelpersChanged only when the two differ.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class CountryNameContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val countryName: String,
) {
    @Composable
    operator fun invoke() {
        // This is captured before reset so that the final comparison reflects only what this
        // composition changed.
        val helpersHashCode = scope.helpersHashCode
        with(scope) {
            // This clears the references and helpers left from the previous composition before
            // createRefs makes fresh ones.
            reset()
            val (countryNameRef, arrowRef) = createRefs()
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .constrainAs(countryNameRef, CountryTextConstraints.instance),
                text = countryName,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                    lineHeight = 22.4.sp
                ),
                textAlign = TextAlign.Center,
                alignment = Alignment.CenterStart
            )
            PWSVGImage(
                modifier = Modifier
                    .width(14.dp).height(9.dp)
                    .constrainAs(arrowRef, CountryArrowConstraints.instance),
                svgFileName = "icon_down_arrow.svg"
            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
