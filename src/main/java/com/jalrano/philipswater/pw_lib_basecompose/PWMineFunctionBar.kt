/*
 * Compose building blocks for list-style entry rows on menu and settings screens. Each composable
 * lays out a label on the left and some mix of info text, icon, red dot, checkbox or switch on the
 * right. Each one forwards taps or value changes to a callback the caller supplies. Texts, icons
 * and checked flags all come in as parameters, so the caller owns the state and recomposes with
 * new values. The Row-based variants push their right-hand group to the end with a weighted Spacer
 * or a weighted child. The settings variants instead use ConstraintLayout references to pin the
 * title to the start and chain the info text to the arrow or switch.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

// A row with a tappable title, an info text, an optional red dot and an optional arrow.
@Composable
fun PWFunctionBar(modifier: Modifier = Modifier, functionName: String, infoText: String, onItemClick: () -> Unit, showArrow: Boolean = true, showRedDot: Boolean = false) {
    // Height is set before clickable and padding, so the tappable area spans the full 60dp and the
    // padded edges; putting padding ahead of clickable would shrink the touch target to the inner
    // content.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = { onItemClick() })
            .padding(startEndPaddingValues17),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        PWText(
            modifier = Modifier
                .fillMaxHeight(),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontFamily = PWFontFamily,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
            )
        )
        // The weighted spacer takes all width left over by the title and the right group, so the
        // info text and arrow sit against the end edge.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .height(60.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The dot is a 5dp circle followed by a 6dp gap, both added only when showRedDot is
            // true. Because the group is end-aligned, showing the dot grows it leftward by 11dp.
            if(showRedDot){
                Box(modifier = Modifier
                    .size(5.dp)
                    .clip(CircleShape)
                    .background(Color.Red, CircleShape),
                    contentAlignment = Alignment.TopStart){
                }
                Spacer(modifier = Modifier.width(6.dp))
            }
            PWText(
                alignment = Alignment.Center,
                modifier = Modifier
                    .wrapContentHeight(),
                text = infoText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontFamily = PWFontFamily,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                )
            )
            // With showArrow false, the arrow and its 8dp start padding both drop out, so the info
            // text ends at the padded edge.
            if (showArrow)
                PWSVGImage(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(14.dp),
                    svgFileName = "icon_next_arrow.svg"
                )
        }
    }
}

// Function entry row with a label on the left and an info text (wrapped to 150dp when longer
// than 12 characters) plus an optional next arrow on the right.
@Composable
fun PWFunctionBarWithLongText(modifier: Modifier = Modifier, functionName: String, infoText: String, onItemClick: () -> Unit, showNextArrow: Boolean = true) {
    // Uses the same 60dp layout and modifier order as PWFunctionBar, but passes onItemClick
    // straight to clickable instead of wrapping it in a lambda.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = onItemClick)
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PWText(
            modifier = Modifier.fillMaxHeight(),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Left
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.height(60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Info text of 12 characters or fewer wraps its content. Longer text, for example 13
            // characters, gets a fixed 150dp box aligned CenterEnd, where it can wrap to at most 2
            // lines. The length counts UTF-16 chars, not rendered width.
            PWText(
                modifier = if (infoText.length > 12) Modifier.width(150.dp).wrapContentHeight()
                            else Modifier.wrapContentHeight(),
                text = infoText,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Right,
                alignment = Alignment.CenterEnd,
                maxLines = 2
            )

            if (showNextArrow) {
                PWSVGImage(
                    modifier = Modifier.padding(start = 8.dp).size(14.dp), svgFileName = "icon_next_arrow.svg"
                )
            }
        }
    }
}

// Function entry row with a label, a QR code icon and a next arrow.
@Composable
fun PWFunctionBarWithQRCode(modifier: Modifier = Modifier, functionName: String, onItemClick: () -> Unit) {
    // Takes no info text: the right side is always a 24dp QR icon, an 8dp gap, then the 14dp
    // arrow.
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable(onClick = onItemClick)
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PWText(
            modifier = Modifier.wrapContentHeight(),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily
            )
        )
        // The weighted spacer pushes both icons to the end while the label keeps its natural
        // width.
        Spacer(modifier = Modifier.weight(1f))
        PWSVGImage(
            modifier = Modifier.padding(end = 8.dp).size(24.dp),
            svgFileName = "icon_qr_code_default.svg"
        )
        PWSVGImage(
            modifier = Modifier.size(14.dp),
            svgFileName = "icon_next_arrow.svg"
        )
    }
}

/**
 * Title-only row whose label is limited to one line and can hide its arrow.
 */
@Composable
fun PWFunctionTitleBar(
    modifier: Modifier = Modifier,
    functionName: String,
    onItemClick: () -> Unit,
    showArrow: Boolean = true
) {
    Row(
        modifier = modifier
            .height(60.dp)
            .clickable { onItemClick.invoke() }
            .padding(paddingValues = startEndPaddingValues17),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // Because the text carries weight(1f), it absorbs all free space and the row's
        // Arrangement.End has no visible effect. Without the arrow, the text fills the whole
        // padded width.
        PWText(
            modifier = Modifier.weight(1f),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart,
            maxLines = 1
        )
        if (showArrow) {
            PWSVGImage(
                modifier = Modifier
                    .size(14.dp),
                svgFileName = "icon_next_arrow.svg"
            )
        }
    }
}

/**
 * A 50dp menu row with a leading 20dp icon named by svgFileName, a label and an arrow that has no
 * flag to hide it.
 */
@Composable
fun PWMineFunctionBar(
    modifier: Modifier = Modifier,
    functionName: String,
    svgFileName: String,
    onItemClick: () -> Unit
) {
    Row(
        modifier = modifier
            .height(50.dp)
            .clickable { onItemClick.invoke() }
            .padding(paddingValues = startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 17dp end padding comes before size in the chain, so the icon takes 37dp of row
        // width: 20dp drawn plus a 17dp gap.
        PWSVGImage(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 17.dp,
                    bottom = 0.dp
                )
                .size(20.dp),
            svgFileName = svgFileName
        )
        // The weighted label fills the space between icon and arrow, and CenterStart is passed to
        // PWText as its alignment.
        PWText(
            modifier = Modifier.weight(1f),
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                fontFamily = PWFontFamily,
                textAlign = TextAlign.Center
            ),
            alignment = Alignment.CenterStart
        )
        PWSVGImage(
            modifier = Modifier.size(14.dp),
            svgFileName = "icon_next_arrow.svg"
        )
    }
}


@Composable
@Preview
fun PWMineFunctionBarPreview() {
    // The sample name mixes wide and descending glyphs at full width.
    PWMineFunctionBar(
        modifier = Modifier.fillMaxWidth(),
        functionName = "MMMYYYyyygggffffmmmnnn",
        svgFileName = "icon_service_order.svg",
        onItemClick = {}
    )
}

/**
 * 菜单单项
 */
@Composable
fun PWMineFunctionBarWithInfo(
    modifier: Modifier = Modifier,
    functionName: String,
    functionInfo: String,
    svgFileName: String,
    onItemClick: () -> Unit
) {
    // Like PWMineFunctionBar, but adds a grey info text between the label and the arrow.
    Row(
        modifier = modifier
            .height(50.dp)
            .clickable { onItemClick() }
            .padding(startEndPaddingValues17),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PWSVGImage(
            Modifier
                .padding(end = 17.dp)
                .size(20.dp),
            svgFileName
        )
        // This inner Row takes the width between the icon and the 8dp arrow gap. Its own weighted
        // Spacer then pushes functionInfo to its end while functionName stays at its start.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PWText(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                text = functionName,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center
                ),
                alignment = Alignment.CenterStart,
            )
            Spacer(Modifier.weight(1f))
            PWText(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                text = functionInfo,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color999999To999999,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PWFontFamily,
                    textAlign = TextAlign.Center
                ),
                alignment = Alignment.CenterStart,
            )
        }
        // The fixed 8dp gap keeps the info text off the arrow, the same spacing the 60dp rows get
        // from the arrow's start padding.
        Spacer(Modifier.width(8.dp))
        //右箭头
        PWSVGImage(Modifier.size(14.dp), "icon_next_arrow.svg")
    }
}

/**
 * The checked value comes only from the caller. The checkbox callback ignores whatever value it
 * receives and reports productCategory, so the caller decides which category becomes checked.
 */
@Composable
fun PWProductCategoryBar(
    modifier: Modifier,
    productCategory: String,
    checked: Boolean,
    onItemSelected: (String) -> Unit
) {
    // PWLeftMiddleRightRow hands each slot a contentModifier: the text applies it through then(),
    // and the checkbox takes it directly. No middle content is passed in this call.
    PWLeftMiddleRightRow(
        modifier = modifier,
        leftContent = { contentModifier ->
            PWText(
                modifier = Modifier.then(contentModifier),
                text = productCategory,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        },
        rightContent = { contentModifier ->
            PWProductCheckBox(
                modifier = contentModifier,
                checked = checked,
                onChecked = { onItemSelected(productCategory) }
            )
        }
    )
}

@Composable
@Preview
fun PWProductCategoryBarPreview() {
    // An empty category with checked false previews the bare layout.
    PWProductCategoryBar(
        modifier = Modifier,
        productCategory = "",
        checked = false,
        onItemSelected = {}
    )
}

/**
 * Unlike the Row bars, no fixed height or padding is applied, so the caller's modifier sets the
 * size. The right text style can be overridden; its default uses color_FF999999 rather than the
 * themed color pair the title uses.
 */
@Composable
fun PWSettingsFunctionBar(
    modifier: Modifier = Modifier,
    functionName: String,
    infoText: String,
    rightTextStyle: TextStyle = TextStyle(
        color = color_FF999999,
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        fontFamily = PWFontFamily),
    onItemClick: () -> Unit,
) {
    // clickable is the only modifier added, so the click area matches whatever size the caller's
    // modifier gives.
    ConstraintLayout(
        modifier = modifier
            .clickable { onItemClick() }
    ){
        // Destructuring createRefs yields the three references that the constrainAs blocks below
        // link together.
        val (title, info, arrow) = createRefs()
        PWText(
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(title) {
                    start.linkTo(parent.start)
                },
            text = functionName,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center))
        PWText(
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(info) {
                    // The info text is linked to the arrow's start with a 7dp margin, so it
                    // follows the arrow instead of the parent edge.
                    end.linkTo(arrow.start, 7.dp)
                },
            text = infoText,
            style = rightTextStyle)
        PWSVGImage(
            modifier = Modifier
                .size(14.dp)
                .constrainAs(arrow) {
                    // Pinning the arrow to the parent end anchors the whole right-hand chain, info
                    // text included.
                    end.linkTo(parent.end)
                },
            svgFileName = "icon_next_arrow.svg"
        )
    }
}

@Composable
@Preview
fun PWSettingsFunctionBarPreview() {
    // stringResource resolves the app's string resources, so the preview shows the resource text
    // for both sides.
    PWSettingsFunctionBar(
        modifier = Modifier.fillMaxWidth(),
        functionName = stringResource(id = R.string.language_change),
        infoText = stringResource(id = R.string.chinese_simplified),
        onItemClick = {})
}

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
    // Uses the same ConstraintLayout pattern as PWSettingsFunctionBar, but with no clickable:
    // interaction happens only through the switch.
    ConstraintLayout(
        modifier = modifier
    ) {
        val (title, info ,switch) = createRefs()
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
        PWText(
           modifier = Modifier
               .wrapContentHeight()
               .constrainAs(info){
                   // The info text is chained to the switch's start with a 5dp margin, so it moves
                   // with the switch Box.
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
            // Each reported value is stored in the local state and then forwarded to
            // onValueChange. The switch itself receives the isChecked parameter, so its input
            // follows the caller's value.
            PWSwitchBar(
                isChecked= isChecked,
                onValueChange = {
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
    // The white background and empty info text preview the title and switch on their own.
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
    // The positional arguments after the named modifier bind to functionName, infoText and
    // onItemClick in declaration order. showArrow and showRedDot keep their defaults of true and
    // false.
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
    // The positional values bind to functionName and onItemClick in declaration order.
    PWFunctionBarWithQRCode(
        modifier = Modifier.fillMaxWidth(),
        "SN",
        {}
    )
}
