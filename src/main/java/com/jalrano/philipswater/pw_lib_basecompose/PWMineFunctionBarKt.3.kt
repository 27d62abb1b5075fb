package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Preview
@Composable
fun PreviewPWSettingsFunctionNewVersion() {
    PWSettingsFunctionNewVersion(
        modifier = Modifier.fillMaxWidth(),
        remember { mutableStateOf(true) },
        "版本更新",
        "有新版本"
    ) { }
}

@Composable
fun RoomInfoBar(
    modifier: Modifier,
    infoText: String,
    isChecked: Boolean,
    iconName: String? = "icon_checked.svg",
    onItemClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clip(roundedCornerShape12)
            .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
            .clickable {
                onItemClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        PWText(
            modifier = Modifier
                .weight(1f)
                .padding(start = 17.dp),
            text = infoText,
            style = TextStyle(
                color = if (isChecked) MaterialTheme.pwAppColors.themeColor else MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            ),
            alignment = Alignment.CenterStart,
            maxLines = 1
        )
        // The inner row fills the full height, so the icon is centred vertically against the whole
        // bar.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .background(Color.Transparent),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon and its trailing spacer appear only when checked, so an unchecked row has
            // no trailing content and the text takes the whole width.
            if (isChecked) {
                PWSVGImage(
                    modifier = Modifier.size(21.dp),
                    resourceName = iconName,
                )
                Spacer(modifier = Modifier.width(14.dp))
            }
        }
    }
}
