package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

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
    // The whole row is the click target, so tapping the title, the info text or the empty space
    // between them all calls onItemClick.
    ConstraintLayout(
        modifier = modifier
            .clickable { onItemClick() }
    ){
        // Three refs: the title on the left, then the info text and arrow pinned together on the
        // right, so a long info text grows leftward from the arrow.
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
                    // Info is anchored only to the arrow's start with a 7.dp gap, not to the
                    // title, so very long text on either side can overlap.
                    end.linkTo(arrow.start, 7.dp)
                },
            text = infoText,
            style = rightTextStyle)
        PWSVGImage(
            modifier = Modifier
                .size(14.dp)
                .constrainAs(arrow) {
                    // The arrow has no vertical link either, so it sits at the parent's top; only
                    // the start/end chains set horizontal placement.
                    end.linkTo(parent.end)
                },
            assetFileName = "icon_next_arrow.svg"
        )
    }
}

@Composable
@Preview
fun PWSettingsFunctionBarPreview() {
    PWSettingsFunctionBar(
        modifier = Modifier.fillMaxWidth(),
        functionName = stringResource(id = R.string.language_change),
        infoText = stringResource(id = R.string.chinese_simplified),
        onItemClick = {})
}
