package com.jalrano.philipswater.pw_lib_basecompose

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Message dialog with a title, content text and two buttons; clicking either button
// hides the dialog before calling its callback.
@Composable
fun MsgContentDialogLayout(
    isShow: MutableState<Boolean>,
    dialogTitle: String,
    dialogContent: String,
    leftBtnText: String,
    rightBtnText: String,
    textAlign: TextAlign = TextAlign.Center,
    onRightBtnClick: () -> Unit,
    onLeftBtnClick: () -> Unit,
) {

    // Nothing is composed while isShow is false, so the caller opens and closes the dialog only by
    // writing to this shared state.
    if (isShow.value) {
        // With enabled set to false, this handler does not take the back press, so the lambda does
        // not run while it stays disabled.
        BackHandler(false) {
            isShow.value = false
        }

        // Padding comes before clip and background, so the 25-padding margin stays outside the
        // rounded, filled surface. Swapping the order would paint the background into that margin.
        val layoutModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(startEndPaddingValues25)
            .clip(roundedCornerShape14)
            .background(color = MaterialTheme.colorScheme.surfaceVariant)

        // The column sizes itself to its content, so a long dialogContent makes the dialog taller
        // rather than scrolling.
        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These spacers set the vertical rhythm: 18 above the title, 12 between title and
            // content, and 20 above the divider.
            Spacer(modifier = Modifier.height(18.dp))

            PWText(
                text = dialogTitle,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600)
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // 内容
            PWText(
                modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                text = dialogContent,
                style = TextStyle(
                    color = MaterialTheme.pwAppColors.color666666To999999,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily
                ),
                textAlign = TextAlign.Start,
                alignment = Alignment.Center
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 分割线
            PWHorizontalDivider(modifier = Modifier.fillMaxWidth())

            // SpaceEvenly places its three children (button, divider, button) with equal gaps,
            // which keeps both 88-wide buttons symmetric around the centre divider.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左边
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(88.dp)
                        .disableRippleClickable {
                            // The dialog is hidden before the callback runs, so a callback that
                            // sets isShow back to true can reopen it.
                            isShow.value = false
                            onLeftBtnClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        text = leftBtnText,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.color666666To999999,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(400)
                        )
                    )
                }

                // fillMaxHeight takes the row's 42 height, so the divider is taller than the
                // 36-high buttons beside it.
                PWVerticalDivider(modifier = Modifier.fillMaxHeight())

                // 右边
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(88.dp)
                        .disableRippleClickable {
                            // This uses the same hide-then-call order as the left button.
                            isShow.value = false
                            onRightBtnClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    PWText(
                        text = rightBtnText,
                        style = TextStyle(
                            color = MaterialTheme.pwAppColors.themeColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight(400)
                        )
                    )
                }
            }
        }
    }
}
