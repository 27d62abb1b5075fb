package com.jalrano.philipswater.pw_lib_basecompose

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws only the dialog body with a title, a message and two buttons. It holds no visibility
 * state; each tap just invokes the matching callback, so the caller decides whether the dialog
 * closes.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun DisplayMsgContentDialogLayout(
    dialogTitle:String,dialogContent:String,leftBtnText:String,rightBtnText:String,textAlign: TextAlign = TextAlign.Center,onRightBtnClick:()->Unit,onLeftBtnClick:()->Unit){
    // Padding comes before clip and background, so the 25dp side inset stays transparent outside
    // the rounded card. Clip comes before background, so the fill takes the 14dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Spacer(Modifier.height(18.dp))
        PWText(text = dialogTitle,
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
            )
        )
        Spacer(Modifier.height(12.dp))
        // The message box is centred under the title, but its lines stay start-aligned with 22dp
        // side insets, so multi-line text reads left to right.
        PWText(text = dialogContent,
            modifier = Modifier.padding(start = 22.dp, end = 22.dp),
            style = TextStyle(
                color = MaterialTheme.pwAppColors.color666666To999999,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = PWFontFamily
            ),
            textAlign = TextAlign.Start,
            contentAlignment = Alignment.Center
        )
        Spacer(Modifier.height(20.dp))
        // 按钮
        PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
        // SpaceEvenly spreads three children here: the two button boxes and the divider between
        // them, so the divider sits in the middle of the 42dp row.
        Row(
            Modifier
                .fillMaxWidth()
                .height(42.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically){
            // Only this fixed 88x36dp box is clickable, not the whole half of the row. The click
            // has no ripple.
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .disableRippleClickable(onClick = { onLeftBtnClick() }),
                contentAlignment = Alignment.Center
            ) {
                PWText(text = leftBtnText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
            // fillMaxHeight makes the divider span the full 42dp row height.
            PWVerticalDivider(modifier = Modifier.fillMaxHeight())
            Box(
                Modifier
                    .height(36.dp)
                    .width(88.dp)
                    .disableRippleClickable(onClick = {onRightBtnClick()}),
                contentAlignment = Alignment.Center) {
                // The right button uses the theme colour and the left uses grey, which marks the
                // right one as the main action.
                PWText(text = rightBtnText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                    )
                )
            }
        }
    }
}
