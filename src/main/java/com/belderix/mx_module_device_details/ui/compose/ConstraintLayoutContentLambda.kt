/*
 * Draws the device header inside a ConstraintLayout scope: a 75dp device image, the single-line
 * alias, the bind-time line and an 18dp edit icon. Each is placed by a constraint object that
 * receives the refs it anchors to. The scope is reset before drawing, so refs and helpers are
 * rebuilt on every composition. The helpers hash taken before the reset is compared with the new
 * one afterwards, and a difference is reported through onHelpersChanged. Tapping the edit icon
 * calls onAvatarModify.
 */
package com.belderix.mx_module_device_details.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.jalrano.philipswater.pw_lib_basecompose.PWAsyncImage
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWSVGImage
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.belderix.mx_lib_base.bean.base.BoundedDeviceStatusBean
import com.belderix.mx_module_device_details.R

internal class ConstraintLayoutContentLambda(
     private val scope: ConstraintLayoutScope,
     private val onHelpersChanged: () -> Unit,
     private val deviceAlias: String,
     private val boundDevice: BoundedDeviceStatusBean,
    private val onAvatarModify: () -> Unit
) : Function0<Unit> {

    @Composable
    override fun invoke() {
        // Read before reset(), which clears the scope's helper state, so this holds the previous
        // pass's value for the comparison at the end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
        // The refs are assigned by position, so this order decides which name gets which ref and
        // must stay in step with the constrainAs calls below.
        val ( deviceIcon , deviceName, bindTimeText,devicePen ) = createRefs()
        PWAsyncImage(
            modifier = Modifier
                .size(75.dp)
                .constrainAs(deviceIcon, DeviceNameImageConstraint),
            contentScale = ContentScale.FillBounds,
            imageContent = DeviceNameImageContent(boundDevice)
        )
         // The alias is held to one line, and its constraint receives both the icon and edit-icon
         // refs, so the horizontal room it gets can depend on both neighbours.
         PWText(
             modifier = Modifier
                 .wrapContentHeight()
                 .constrainAs(deviceName, DeviceNameRefConstraint(deviceIcon, devicePen)),
             text = deviceAlias,
             textStyle = TextStyle(
                 fontFamily = PWFontFamily,
                 fontWeight = FontWeight(500),
                 fontSize = 22.sp,
                 lineHeight = 31.sp,
                 color = MaterialTheme.pwAppColors.color333333ToFFFFFF
             ),
             textAlign = TextAlign.Start,
             alignment = Alignment.CenterStart,
             maxLines = 1
         )
        // The label is built from the localized bind_time string, then a colon and a space, then
        // boundDevice.displayBindingAt.
        PWText(
            modifier = Modifier
                .constrainAs(bindTimeText,BindTimeConstraint(deviceIcon,deviceName))
                ,
            text = "${stringResource(R.string.bind_time)}: ${boundDevice.displayBindingAt}",
            textStyle = TextStyle(
                lineHeight = 20.sp,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = MaterialTheme.pwAppColors.color999999To999999
            ),
            textAlign = TextAlign.Start,
            alignment = Alignment.CenterStart
        )
        // The edit icon is pinned to the parent's top end by DeviceEditConstraint. Because
        // clickable comes after size, the tap area is the 18dp icon.
        PWSVGImage(
            modifier = Modifier
                .size(18.dp)
                .constrainAs(devicePen, DeviceEditConstraint)
                .clickable {
                    onAvatarModify()
                },
            assetName = "icon_edit.svg"
        )
        }
        // Notify when the helpers created in this pass differ from the previous ones
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
