package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun PWDeviceBoundUserInfoBar(
    modifier: Modifier = Modifier,
    functionName: String,
    infoText: String,
    style: TextStyle = TextStyle(
        color = MaterialTheme.pwAppColors.themeColor,
        fontSize = 16.sp,
        fontFamily = PWFontFamily,
        fontWeight = FontWeight(400)
    ),
    onItemClick: () -> Unit
) {
    Row(
        modifier = modifier.padding(startEndPaddingValues17),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PWText(
            modifier = Modifier.fillMaxHeight(),
            text = functionName, style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(500)
            )
        )

        // The weighted spacer takes all free width, pushing the info text to the end of the row.
        Spacer(modifier = Modifier.weight(1.0f))
        // With empty info text nothing is drawn on the right, so there is no click target at all.
        if (infoText.isNotEmpty()) {
            PWText(
                modifier = Modifier
                    .wrapContentHeight()
                    .clickable {
                        onItemClick.invoke()
                    },
                text = infoText,
                style = style,
            )

        }
    }
}

@Composable
fun PWFunctionBarWithCopy(
    modifier: Modifier = Modifier,
    functionName: String,
    infoText: String,
    onItemClick: () -> Unit
) {
    // The bar height is fixed at 60.dp, so two lines of info text must fit inside it.
    ConstraintLayout(
        modifier = modifier
            .height(60.dp)
    ) {
        // The info text and the copy icon are chained by reference: the text's end is tied to the
        // icon's start, so the icon ref must keep its own end constraint.
        val (txtFunctionName, tvInfo, ivCopy) = createRefs()
        PWText(
            text = functionName,
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(txtFunctionName) {
                    ConstrainStartToParentStartSecond
                },
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(500)
            )
        )

        // Long info text gets a fixed width so it wraps onto a second line
        val infoModifier = if (infoText.length>20)
        {
            // Past 20 characters the info text is held to 150.dp so that, with maxLines = 2, it
            // wraps instead of pushing into the function name.
            Modifier
                .width(150.dp)
                .wrapContentHeight()
                .constrainAs(tvInfo) {
                    ConstrainEndToStartOf7dpSecond(ivCopy)
                }
        }else
        {
            // Up to 20 characters the text keeps its natural width and sits just left of the copy
            // icon.
            Modifier
                .wrapContentHeight()
                .constrainAs(tvInfo) {
                    ConstrainEndToStartOf7dpThird(ivCopy)
                }
        }
        PWText(
            text = infoText,
            modifier = infoModifier,
            style = TextStyle(
                color = color_FF999999,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Right, alignment = Alignment.CenterEnd, maxLines = 2
        )
        // The copy icon is the only click target in this bar, and its tap area is just 14.dp
        // square.
        PWSVGImage(
            modifier = Modifier
                .size(14.dp)
                .constrainAs(ivCopy) {
                    ConstrainEndToParentEndSecond
                }
                .clickable {
                    println("ivCopy Click")
                    onItemClick.invoke()
                },
            path = "icon_copy.svg"
        )
    }
}
