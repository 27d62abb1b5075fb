/*
 * Renders a tappable service entry with a 26 dp SVG icon above a full-width label, separated by 9
 * dp. Both sit in one clickable Column, so a tap on the icon, the gap or the text calls
 * onItemClick. The caller's modifier decides the unit's size and placement.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PWUserServiceUnit(modifier: Modifier, serviceIconName: String, serviceName: String, onItemClick: () -> Unit) {
  // clickable is chained after the caller's modifier, so the touch area covers whatever size and
  // padding the caller applied.
  Column(
    modifier = modifier.clickable {
      onItemClick()
    },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    PWSVGImage(
      modifier = Modifier.size(26.dp),
      svgFileName = serviceIconName,
    )
    Spacer(modifier = Modifier.height(9.dp))
    // fillMaxWidth gives the label the Column's full width, and wrapContentHeight lets a long name
    // make the unit taller.
    PWText(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
      text = serviceName,
      style = TextStyle(
        color = MaterialTheme.pwAppColors.color333333ToCCCCCC,
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
      ),
    )
  }
}

/**
 * The preview uses a no-op click handler and takes its label from a string resource.
 */
@Preview
@Composable
fun UserServiceUnitPreview() =
  PWUserServiceUnit(
    modifier = Modifier,
    serviceIconName = "",
    serviceName = stringResource(id = R.string.service_unit_maintain_booking),
    onItemClick = {},
  )
