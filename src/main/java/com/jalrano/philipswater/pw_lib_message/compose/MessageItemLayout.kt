/*
 * Composables for one message row and its type label; the row takes read state, colour and short
 * type text from the message through extension functions and reports clicks with the whole
 * message.
 */
package com.jalrano.philipswater.pw_lib_message.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belderix.mx_lib_base.bean.base.DeviceMessageBean
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape10
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.jalrano.philipswater.pw_lib_message.ext.messageColor
import com.jalrano.philipswater.pw_lib_message.ext.messageTypeShortDesc

/**
 * One row of the message list: a dot while unread, the title and body, the time and the type.
 */
@Composable
fun MessageSummaryItemLayout(bean: DeviceMessageBean, modifier: Modifier, onClick: (DeviceMessageBean) -> Unit) {
    // clickable comes before padding, so the horizontal padding is part of the tappable area.
    Row(
        modifier = modifier.clickable { onClick(bean) }.padding(startEndPadding16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 5 dp dot keeps its size when read and only turns transparent, so read and unread
        // titles stay aligned.
        Box(Modifier.size(5.dp).clip(CircleShape).background(if (bean.isRead()) Color.Transparent else bean.messageColor()))
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives the text column the width left after the dot, spacer and time column,
        // which are measured first.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            // A null title shows as empty text.
            PWText(text = bean.title ?: "")
            PWText(text = bean.messageBody, style = TextStyle(fontSize = 13.sp, color = MaterialTheme.pwAppColors.color999999To999999))
        }
        // Its width follows the wider of the time and the type label, both aligned to the end.
        Column(horizontalAlignment = Alignment.End) {
            PWText(text = bean.getDisplayMessageTime(), style = TextStyle(fontSize = 11.sp, color = MaterialTheme.pwAppColors.color999999To999999))
            // The fixed 20 dp height keeps the label height independent of its text; it uses the
            // same messageColor as the unread dot.
            MessageTypeBtnLayout(Modifier.height(20.dp), bean.messageColor(), bean.messageTypeShortDesc())
        }
    }
}

/** The message type as a small outlined label in the type's colour. */
@Composable
fun MessageTypeBtnLayout(modifier: Modifier, color: Color, text: String) {
    // The border comes before the padding, so the outline encloses the 6 dp horizontal inset
    // around the text.
    Box(
        modifier = modifier.border(1.dp, color, roundedCornerShape10).padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        PWText(text = text, style = TextStyle(color = color, fontSize = 11.sp, fontWeight = FontWeight(400)))
    }
}
