package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 显示信息内容布局，没有按钮（title + message）
 */
@Composable
fun DisplayMsgContentDialogLayout1(dialogTitle: String, dialogContent: String) {
    // Padding is applied before clip and background, so the rounded surface is inset from the
    // screen edges and the padded margin stays transparent. Reordering would paint the background
    // into the margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Title
        Spacer(Modifier.height(18.dp))
        // This title sets no fontFamily, unlike the content text and the title of the notice
        // layout, so it renders in the default family.
        PWText(text = dialogTitle, style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 18.sp, fontWeight = FontWeight(600)))
        // Content
        Spacer(Modifier.height(12.dp))
        // The content is start-aligned inside 22dp side insets, so long messages wrap as
        // left-aligned paragraphs while the title stays centred.
        PWText(modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            text = dialogContent, style = TextStyle(color = MaterialTheme.pwAppColors.color666666To999999, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = PWFontFamily), textAlign = TextAlign.Start,
            alignment = Alignment.Center)
        // With no button row, this bottom spacer is what keeps the last text line clear of the
        // rounded bottom edge.
        Spacer(Modifier.height(20.dp))
    }
}

@Preview
@Composable
fun DisplayMsgContentDialogLayoutPreview() {
    PWBaseDialog({}) {
        DisplayMsgContentDialogLayout1(dialogTitle = "Title", dialogContent = "Content")
    }
}

/**
 * 显示单按钮信息确定对话框，没有取消按钮（title + message + onAccepted）
 */
@Composable
fun DisplayMsgContentNoticeLayout(dialogTitle: String, dialogContent: String, btnText: String,
                                  onAcceptedClick: () -> Unit) {
    // Here padding also precedes clip and background, so the 20dp side margins stay outside the
    // rounded card. This card uses onBackground, while the title-only layout uses surfaceVariant.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .wrapContentHeight()
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.onBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Title
        Spacer(Modifier.height(18.dp))
        PWText(text = dialogTitle, style = TextStyle(color = MaterialTheme.pwAppColors.color333333ToFFFFFF, fontSize = 18.sp, fontWeight = FontWeight(600), fontFamily = PWFontFamily))
        // Content
        Spacer(Modifier.height(12.dp))
        PWText(modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            text = dialogContent, style = TextStyle(color = MaterialTheme.pwAppColors.color666666To999999, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = PWFontFamily), textAlign = TextAlign.Center,
            alignment = Alignment.Center)
        // Button
        Spacer(Modifier.height(22.dp))
        // The divider spans the full card width and separates the message from the tappable button
        // row.
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
        // The click area is the whole 42dp-high full-width row, not just the label, and every tap
        // calls onAcceptedClick.
        PWText(modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clickable { onAcceptedClick() },
            text = btnText, style = TextStyle(color = MaterialTheme.pwAppColors.themeColor, fontSize = 17.sp, fontWeight = FontWeight(500)))
    }
}
