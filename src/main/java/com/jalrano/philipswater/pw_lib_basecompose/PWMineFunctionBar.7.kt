package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

//设置开关项
@Composable
fun PWSettingsFunctionSwitchBar(
    modifier: Modifier = Modifier,
    isChecked:Boolean =false,
    functionName: String,
    infoText: String,
    onValueChange:(Boolean)->Unit)
{
    // Holds the last value reported by the switch; the switch itself shows isChecked
    var checked by remember { mutableStateOf(isChecked) }
    ConstraintLayout(
        modifier = modifier
    ) {
        // Only horizontal links are set, so each child sits at the top of the layout rather than
        // being centred vertically.
        val (title, info ,switch) = createRefs()
        // The title pins only to the parent's start and has no end constraint, so it is not kept
        // clear of the info text.
        PWText(
            text = functionName,
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(title) {
                    start.linkTo(parent.start)
                },
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color181818ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center
                )
        )
        // With no start link, long infoText grows leftward and can overlap the title.
        PWText(
           modifier = Modifier
               .wrapContentHeight()
               .constrainAs(info){
                   // The info text is anchored to the switch's start with a 5dp gap, so it stays
                   // beside the switch whatever the switch's width.
                   end.linkTo(switch.start, margin = 5.dp)
               },
            text =infoText,
            style = TextStyle(
                color = color_FF999999,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            )
        )
        Box(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(switch) {
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.Center
        ) {
            // The switch is driven by isChecked, not by the local checked state, so a toggle only
            // shows once the caller passes the new value back through onValueChange.
            PWSwitchBar(
                checked= isChecked,
                onCheckedChange = {
                    checked = it
                    onValueChange(it)
                }
            )
        }
    }
}
@Preview
@Composable
fun PWSettingsFunctionSwitchBarPreview()
{
    // An empty infoText still places a text item, so the 5dp gap before the switch remains.
    PWSettingsFunctionSwitchBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        isChecked = false,
        functionName = "消息通知",
        infoText ="",
        onValueChange = {
        }
    )
}

//Preview
@Preview
@Composable
fun PreviewPWFunctionBar() {
    // Label and value are passed by position after the named modifier.
    PWFunctionBar(
        modifier = Modifier.fillMaxWidth(),
        "手机号",
        "12345678901",
        {}
    )
}

@Preview
@Composable
fun PreviewPWFunctionBarWithQRCode() {
    PWFunctionBarWithQRCode(
        modifier = Modifier.fillMaxWidth(),
        "SN",
        {}
    )
}
