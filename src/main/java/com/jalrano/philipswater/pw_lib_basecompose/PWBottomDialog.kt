/*
 * Draws a set of bottom-sheet dialogs. PWBaseBottomDialog paints a masked Scaffold that calls
 * onDismiss when tapped and pins the given content in its bottom bar. Each wrapper dialog fills
 * that slot with option rows or with DeviceQRCodeScanning or NFCScanningLayout. Visibility is a
 * MutableState<Boolean> that the caller owns: a wrapper emits nothing while it is false, and its
 * own handlers set it back to false. Row taps usually run a caller callback and clear the flag,
 * but the order varies and some rows skip one of the two, while a mask tap only clears the flag.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belderix.mx_lib_utils.util.DataStoreUtils

/**
 * 账号头像更换弹窗
 */
@Composable
fun AvatarChangeBottomDialog(
    isShowDialog: MutableState<Boolean>,
    onCancelClick: () -> Unit,
    onTakePhotos: () -> Unit, onPicturePicker: () -> Unit
) {
    // Nothing is composed while the flag is false, so clearing it from any handler below removes
    // the whole sheet on the next recomposition.
    if (isShowDialog.value) {
        // The handler is created with enabled set to false, so back presses are not intercepted
        // here and this lambda does not run while it stays disabled.
        BackHandler(false) {
            isShowDialog.value = false
        }
        // Tapping the mask only clears the flag; onCancelClick is not called on that path, only
        // from the cancel row.
        PWBaseBottomDialog(onDismiss = {
            isShowDialog.value = false
        }) {
            // The column registers an empty click action on its own area through
            // disableRippleClickable, so a tap there gets a handler that does nothing.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .background(Color.Transparent)
                    .disableRippleClickable {

                    },
            ) {
                // The header row is 40dp tall with only its top corners rounded, so it starts a
                // block that the album row's bottom-rounded corners close.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            topRoundedCornerShape12
                        ),
                    text = stringResource(id = R.string.modify_avatar),
                    style = TextStyle(
                        color = color_FF999999,
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                    )
                )
                // Dividers sit between the rows of the option block, so the header, camera and
                // album rows read as separate cells of one rounded shape.
                PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
                // The take-picture row calls onTakePhotos but, unlike the album and cancel rows,
                // leaves isShowDialog true, so the sheet stays up until the caller clears it. It
                // has no clip because its square corners sit between the header and the album row.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .clickable(onClick = {
                            onTakePhotos.invoke()
                        }),
                    text = stringResource(R.string.take_picture),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                )
                PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
                // Clip comes before background and clickable, so the fill and the press indication
                // both follow the bottom-rounded shape. The tap calls onPicturePicker first and
                // then hides the sheet.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(bottomRoundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            bottomRoundedCornerShape12
                        )
                        .clickable(onClick = {
                            onPicturePicker.invoke()
                            isShowDialog.value = false
                        }),
                    text = stringResource(R.string.album),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                )
                // A transparent gap splits the option block from the separate, fully rounded
                // cancel row.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
                // The cancel row runs onCancelClick before clearing the flag, so the callback runs
                // while the dialog is still marked visible.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(roundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            roundedCornerShape12
                        )
                        .clickable(onClick = {
                            onCancelClick.invoke()
                            isShowDialog.value = false
                        }),
                    text = stringResource(R.string.cancel),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                )

                // The bottom gap keeps the cancel row off the lower edge of the bottom bar.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            }
        }
    }
}

@Preview
@Composable
fun AvatarChangeBottomDialogPreview() {
    // The preview state starts false, so the dialog composes nothing here. Setting it to true
    // renders the sheet.
    val isShowDialogState = remember { mutableStateOf(false) }
    AvatarChangeBottomDialog(
        isShowDialog = isShowDialogState,
        onTakePhotos = {

        },
        onPicturePicker = {

        },
        onCancelClick = {

        }
    )
}

/**
 * QRcode扫描
 */
@Composable
fun DeviceQRCodeScanning(
    onDialogClose: () -> Unit,
    onPhotoPickClick: () -> Unit,
    qrCodeScanCamera: @Composable () -> Unit
) {
    // The outer box fixes the sheet at 476dp tall and leaves a 5dp transparent margin on the sides
    // and bottom around the white panel. It has no visibility flag, so a wrapper such as
    // QRCodeScanBottomDialog decides when it appears.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(476.dp)
            .clip(roundedCornerShape40)
            .background(Color.Transparent)
            .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The white panel fills the outer box's padded area and is clipped to the same 40dp-corner
        // shape, so the corners of the two layers match.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(roundedCornerShape40)
                .background(Color.White)
                .padding(startEndPaddingValues25)
        ) {
            Spacer(modifier = Modifier.height(23.dp))
            // End arrangement pushes the close icon to the right edge of the panel.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The close icon only forwards to onDialogClose. Hiding the sheet is left to the
                // lambda the caller passes.
                PWSVGImage(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(RoundedCornerShape(27.5.dp))
                        .clickable {
                            onDialogClose.invoke()
                        },
                    svgFileName = "icon_other_login_close.svg"
                )
            }

            // The title uses the same 22.4sp line height and font family as the NFC hint text, so
            // both sheets share their text metrics.
            PWText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.scan_qr_code_title),
                style = TextStyle(
                    color = color_FF333333,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = PWFontFamily,
                    lineHeight = 22.4.sp
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The camera slot is drawn inside a card with 12dp corners and a fixed 400dp by 220dp
            // size, so whatever qrCodeScanCamera composes is shaped and bounded by that card.
            Card(
                modifier = Modifier
                    .width(400.dp)
                    .height(220.dp),
                shape = RoundedCornerShape(12.dp),
            ) {
                qrCodeScanCamera()
            }
            Spacer(modifier = Modifier.height(10.dp))
            // A plain Modifier is passed, so the hint row takes its own wrapped size rather than
            // the panel's width.
            DeviceQrCodeScanningHint(Modifier)
            Spacer(modifier = Modifier.height(20.dp))
            // The album button is a 48dp rounded box whose tap only forwards to onPhotoPickClick;
            // any hiding happens in the caller's lambda.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = color_FFF0F0F0
                    )
                    .clickable {
                        onPhotoPickClick.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.scan_device_qr_code_alblum),
                    modifier = Modifier,
                    style = TextStyle(
                        color = color_FF333333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = PWFontFamily,
                    )
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

@Composable
fun DeviceQrCodeScanningHint(
    modifier: Modifier
) {
    // The row places an example image at a fixed 36dp by 48dp, then a 17dp gap, then a title and
    // an instruction text stacked in a column. The caller's modifier applies only to the whole
    // row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PWSVGImage(
            modifier = Modifier
                .width(36.dp)
                .height(48.dp),
            svgFileName = "qr_code_demo_a.svg"
        )
        Spacer(modifier = Modifier.width(17.dp))
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(R.string.scan_device_qr_code_title),
                modifier = Modifier,
                style = TextStyle(
                    color = color_FF333333,
                    fontSize = 13.sp,
                    fontWeight = FontWeight(600),
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.scan_device_qr_code_instruction),
                modifier = Modifier,
                style = TextStyle(
                    color = color_FF999999,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                )
            )
        }
    }
}

/**
 * NFC扫描
 */
@Composable
fun NFCBottomDialog(
    isShow: MutableState<Boolean>,
    onDialogClose: () -> Unit
) {
    // Two paths lead out of this dialog. The mask tap only clears isShow, while the layout's
    // cancel button clears it and also calls onDialogClose.
    if (isShow.value) {
        PWBaseBottomDialog(onDismiss = {
            isShow.value = false
        }) {
            // The flag is cleared before the caller's onDialogClose runs.
            NFCScanningLayout(onDialogClose = {
                isShow.value = false
                onDialogClose.invoke()
            })
        }
    }
}

@Composable
fun NFCScanningLayout(onDialogClose: () -> Unit) {
    // Unlike the fixed 476dp height in DeviceQRCodeScanning, this sheet wraps its content. Its
    // height is the sum of the spacers, the texts, the 107dp icon and the 48dp button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(roundedCornerShape40)
            .background(Color.Transparent)
            .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(roundedCornerShape40)
                .background(Color.White)
                .padding(startEndPaddingValues25),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(33.dp))
            PWText(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = stringResource(R.string.nfc_scan),
                style = TextStyle(
                    color = color_FF999999,
                    fontSize = 26.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                )
            )
            Spacer(modifier = Modifier.height(32.dp))
            PWSVGImage(
                modifier = Modifier.size(107.dp),
                svgFileName = "icon_nfc_scanning.svg"
            )
            Spacer(modifier = Modifier.height(30.dp))
            // The column centers its children, but this text fills the width and is start-aligned,
            // so its lines start at the left padding.
            PWText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.nfc_scan_hint),
                style = TextStyle(
                    color = color_FF333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = PWFontFamily,
                    lineHeight = 22.4.sp
                ),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(38.dp))
            // The cancel button only calls onDialogClose. In NFCBottomDialog, that lambda is what
            // clears the visibility flag.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = color_FFF0F0F0
                    )
                    .clickable {
                        onDialogClose.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier,
                    style = TextStyle(
                        color = color_FF333333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = PWFontFamily,
                    )
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

/**
 * 基础Dialog  样式
 * @param modifier  参数
 * @param onDismiss  响应事件callback
 * @param content    内容
 */
@Composable
fun PWBaseBottomDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Enabled is false, so this back handler stays inactive and back presses do not reach
    // onDismiss through it.
    BackHandler(
        false
    ) {
        onDismiss()
    }
    // The Scaffold paints the space it is given with pw_mask_color, which acts as the dim mask,
    // and a tap anywhere on it calls onDismiss. Its body lambda is empty, so everything visible
    // comes from the bottom bar.
    Scaffold(
        modifier = modifier
            .disableRippleClickable {
                onDismiss()
            },
        topBar = {},
        bottomBar = {
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
                    .disableRippleClickable(onClick = {
                        // do nothing
                    }),
                contentAlignment = Alignment.TopStart
            ) {
                // Content sits in the bottom bar, so the Scaffold places it at the bottom edge.
                // navigationBarsPadding on the surrounding box keeps it above the system
                // navigation bar. The box's no-op click gives taps on the content a handler
                // separate from the mask's dismiss.
                content()
            }
        },
        backgroundColor = pw_mask_color,
    ) {

    }

}

/**
 * 账号退出确认弹窗
 */
@Composable
fun AccountLogOutDialog(
    isShow: MutableState<Boolean>,
    hintText: String,
    sureText: String, style: TextStyle = TextStyle(
        color = color_FF148CE8,
        fontSize = 20.sp,
        fontWeight = FontWeight(400),
    ),
    cancelText: String,
    onLogOutClick: () -> Unit,
) {
    // The dialog composes only while isShow is true. The mask tap and both rows clear it.
    if (isShow.value) {
        PWBaseBottomDialog(onDismiss = {
            isShow.value = false
        }) {
            Column(
                Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .background(Color.Transparent),
            ) {
                // hintText appears in the 40dp top-rounded header with fixed grey styling. The
                // style parameter applies only to the confirm row.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            topRoundedCornerShape12
                        ),
                    text = hintText,
                    style = TextStyle(
                        color = color_FF999999,
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                    )
                )
                PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
                // The confirm row uses the caller's style, runs onLogOutClick, then clears isShow.
                // It is bottom-rounded so it closes the block that the header opens.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(bottomRoundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            bottomRoundedCornerShape12
                        )
                        .clickable {
                            onLogOutClick.invoke()
                            isShow.value = false
                        },
                    text = sureText,
                    style = style,
                )

                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
                // The cancel row only clears isShow and sends no callback to the caller, the same
                // as a mask tap.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(roundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            roundedCornerShape12
                        )
                        .clickable {
                            isShow.value = false
                        },
                    text = cancelText,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                )

                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            }
        }

    }
}

@Preview
@Composable
fun AccountLogOutDialogPreview() {
    // The state is remembered as false, so the preview draws nothing until the flag is flipped.
    AccountLogOutDialog(isShow = remember {
        mutableStateOf(false)
    },
        hintText = stringResource(id = R.string.logout_confirm_hint),
        sureText = stringResource(id = R.string.exit),
        style = TextStyle(
            color = color_FFFF3B30,
            fontSize = 20.sp,
            fontWeight = FontWeight(400),
            lineHeight = 28.sp
        ),
        cancelText = stringResource(id = R.string.cancel),
        onLogOutClick = {

        })
}

@Composable
fun RegionSelectionDialog(
    isShow: MutableState<Boolean>,
    regionText: State<String>,
    onCancelClick: () -> Unit,
    onRegionSelected: () -> Unit
) {
    if (isShow.value) {
        // This value is read on each composition while the dialog is visible. A null or empty
        // stored region picks region_selection_hint_question, and any other value picks
        // region_selection_hint_question_2.
        val isRegionEmpty = DataStoreUtils.selectedRegion.isNullOrEmpty()
        PWBaseBottomDialog(onDismiss = {
            isShow.value = false
        }) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp)
                    .background(Color.Transparent),
                horizontalAlignment = Alignment.Start
            ) {
                // The header is 56dp here, against 40dp in the other sheets, and both the text and
                // the box alignment are centered.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            topRoundedCornerShape12
                        ),
                    text = if (isRegionEmpty) stringResource(R.string.region_selection_hint_question) else stringResource(
                        R.string.region_selection_hint_question_2
                    ),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color999999To999999,
                        fontSize = 13.sp,
                        fontWeight = FontWeight(400),
                    ),
                    textAlign = TextAlign.Center,
                    alignment = Alignment.Center
                )
                PWHorizontalDivider(modifier = Modifier.fillMaxWidth())
                // The row shows regionText.value. Because that value is read during composition, a
                // new value in the State recomposes the row. The testTag lets UI tests find this
                // row.
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(bottomRoundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            bottomRoundedCornerShape12
                        )
                        .testTag("region_selected")
                        .clickable {
                            // Here the flag is cleared before onRegionSelected runs, the reverse
                            // of the album row in AvatarChangeBottomDialog.
                            isShow.value = false
                            onRegionSelected.invoke()
                        },
                    text = regionText.value,
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.themeColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                    textAlign = TextAlign.Center,
                    alignment = Alignment.Center
                )

                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
                PWText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clip(roundedCornerShape12)
                        .background(
                            MaterialTheme.colorScheme.surfaceVariant,
                            roundedCornerShape12
                        )
                        .clickable {
                            // Cancel also clears the flag first and then calls onCancelClick. A
                            // mask tap clears the flag without calling it.
                            isShow.value = false
                            onCancelClick.invoke()
                        },
                    text = stringResource(R.string.cancel),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(400),
                    ),
                    textAlign = TextAlign.Center,
                    alignment = Alignment.Center
                )

                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            }
        }

    }
}

@Composable
fun ProductCategoryDialog(
    isShow: MutableState<Boolean>,
    onDialogClose: () -> Unit,
    ProductCategoryList: @Composable () -> Unit
) {
    // The caller's composable is handed straight to PWBaseBottomDialog as its content, so it sits
    // in the bottom bar. Within this function only the mask tap clears isShow, so any other way
    // out has to come from that composable or from the caller.
    if (isShow.value) {
        PWBaseBottomDialog(
            onDismiss = {
                isShow.value = false
            },
            content = ProductCategoryList
        )
    }
}

@Preview
@Composable
fun PreviewRegionSelectionDialog() {
    // Visibility starts false and the region text starts empty. With the flag false, nothing
    // renders.
    RegionSelectionDialog(isShow = remember {
        mutableStateOf(false)
    },
        regionText = remember {
            mutableStateOf("")
        }, onCancelClick = {
        },
        onRegionSelected = {

        })
}

@Composable
fun QRCodeScanBottomDialog(
    isShow: MutableState<Boolean>,
    onDialogClose: () -> Unit,
    onPhotoPickClick: () -> Unit,
    qrCodeScanCamera: @Composable () -> Unit,
) {
    // This wraps the fixed-height scanning layout in the base sheet. The mask tap only clears
    // isShow, while the close icon clears it and then calls onDialogClose.
    if (isShow.value) {
        PWBaseBottomDialog(onDismiss = {
            isShow.value = false
        }) {
            // Photo pick runs the caller's callback first and then hides the sheet, the reverse
            // order of the close path. The camera slot is passed on through a lambda that simply
            // invokes qrCodeScanCamera.
            DeviceQRCodeScanning(
                onDialogClose = {
                    isShow.value = false
                    onDialogClose.invoke()
                },
                onPhotoPickClick = {
                    onPhotoPickClick.invoke()
                    isShow.value = false
                }, qrCodeScanCamera = {
                    qrCodeScanCamera()
                }
            )
        }
    }
}
