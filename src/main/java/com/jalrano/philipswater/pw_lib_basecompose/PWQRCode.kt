/*
 * Builds a Compose QR-code card from two stacked rounded cards: a dark back card and a narrower
 * white front card, ordered by zIndex so the white one draws on top. The front card holds the
 * framed QR bitmap and the first title. The back card starts lower and reaches further down, so
 * its bottom strip stays visible and carries the second title. A separate composable draws a
 * rounded corner mark on a canvas, and a preview renders the card with sample titles.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalrano.philipswater.pw_lib_basecompose.R

/**
 * 二维码模块
 */
@Composable
fun PWQRCode(
    modifier: Modifier,
    qrCodeFirstTitle: String,
    qrCodeSecondTitle: String,
    bitmap: Bitmap?
) {
    // Children align TopCenter, so both cards start at the top edge; only the back card's 56dp top
    // padding moves it down.
    Box(
        modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .background(Color.Transparent), contentAlignment = Alignment.TopCenter) {

        // Dark card behind the white one; its bottom part shows the second title
        Box(
            modifier = Modifier
                .padding(top = 56.dp)
                .fillMaxWidth()
                .height(373.dp)
                .zIndex(0.3f)
                .clip(RoundedCornerShape(32.dp))
                .background(color_FF333333),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The back card spans 56dp to 429dp and the front card spans 0dp to 357dp, so a 72dp
            // dark strip shows below the front card; this text sits 30dp above the strip's bottom
            // edge.
            Text(
                text = qrCodeSecondTitle,
                modifier = Modifier
                    .padding(bottom = 30.dp),
                style = TextStyle(color = Color.White)
            )
        }

        // The extra 10dp side padding makes this card narrower than the back card, so dark edges
        // show on both sides; zIndex 0.8 above 0.3 draws it in front.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)
                .height(357.dp)
                .zIndex(0.8f)
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .padding(top = 24.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                PWQRCodeFrame(modifier = Modifier, bitmap = bitmap)
            }

            // The 20dp gap plus the 24dp top padding and the 270dp frame puts the first title
            // about 314dp down, inside the 357dp card.
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = qrCodeFirstTitle)
        }
    }
}

@Composable
@Preview
fun PWQRCodeCornerFrame(modifier: Modifier = Modifier) {
    val strokeWidth = 1.5.dp
    val color = Color(0xFFE5E5E5)
    Box(
        modifier = modifier
            .wrapContentSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        val iconSize: Dp = 22.dp
        // Lines and the arc meet to form one rounded top-right corner: a top line runs from x 0 to
        // 11dp, then a quarter arc on the 22dp inscribed circle sweeps clockwise from 12 to 3
        // o'clock, and a right line runs from y 11dp to 22dp.
        Canvas(modifier = Modifier.size(iconSize), onDraw = {
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset((iconSize / 2).toPx(), 0.dp.toPx()),
                strokeWidth = strokeWidth.toPx()
            )
            drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = 90f,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx())
            )
            drawLine(
                color = color,
                start = Offset(iconSize.toPx(), (iconSize / 2).toPx()),
                end = Offset(iconSize.toPx(), iconSize.toPx()),
                strokeWidth = strokeWidth.toPx()
            )
        })
    }
}

/**
 * Centers the 210dp bitmap over a 270dp background image, which leaves a 30dp margin on each side.
 */
@Composable
fun PWQRCodeFrame(modifier: Modifier = Modifier, bitmap: Bitmap?) {
    Box(
        modifier = Modifier
            .size(270.dp)
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the background image to fill its bounds, and zIndex 0.5 keeps it
        // under the bitmap.
        PWAsyncImage(
            modifier = Modifier
                .height(270.dp)
                .background(Color.White)
                .zIndex(0.5f),
            scale = ContentScale.FillBounds,
            loadImageUrl = { R.mipmap.qr_code_background },
        )
        // The click handler is empty, so tapping the QR image does nothing.
        PWAsyncImageBitmapNoBorder(
            modifier = Modifier
                .size(210.dp)
                .background(Color.White)
                .zIndex(0.8f),
            bitmap = bitmap,
            onAvatarClick = {}
        )
    }
}

@Composable
@Preview
fun PWQRCodePreview() {
    // Uses a fixed sample first title, a string resource as the second title, and no bitmap.
    PWQRCode(
        modifier = Modifier,
        qrCodeFirstTitle = "PO222061800022206200000010C",
        qrCodeSecondTitle = stringResource(id = R.string.show_qrcode_to_after_sales_service),
        bitmap = null
    )
}
