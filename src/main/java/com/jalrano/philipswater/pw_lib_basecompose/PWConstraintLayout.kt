/*
 * Builds reusable Compose rows for a room list on top of ConstraintLayout. Two generic three-slot
 * rows place optional left, middle and right content, and the bars, the editable list item and the
 * previews are assembled from them. Each slot is a composable lambda run inside the
 * ConstraintLayoutScope and handed a Modifier that carries its constraints, so a slot is only
 * positioned if it applies that modifier to what it draws. A slot passed as null is not composed,
 * and the links of the other slots change so they do not point at it. The bars only pass click
 * callbacks through to their slots and hold no state.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.jalrano.philipswater.pw_lib_basecompose.R

/** A click callback with no arguments. */
typealias Action = () -> Unit

/**
 * Lays out three optional slots: the middle slot is centred across the full width whatever its
 * neighbours are, the right slot is pinned to the end, and the left slot is placed by its end edge
 * only. Every slot is centred vertically because its top and bottom are linked to the parent.
 */
@Composable
fun PWLeftMiddleRightMiddleRow(
    modifier: Modifier,
    leftContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null,
    middleContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null,
    rightContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null
) {
    ConstraintLayout (modifier = modifier) {
        val (leftRef,middleRef,rightRef) = createRefs()

        leftContent?.invoke(
            this,
            Modifier.constrainAs(leftRef) {
                // The left part ends at the nearest following part that is present
                val endChainContainer = when {
                    middleContent != null -> middleRef.start
                    rightContent != null -> rightRef.start
                    else -> parent.end
                }
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // With an end link and no start link, the left slot's end edge is aligned to the
                // chosen anchor. With middle and right present it ends where the centred middle
                // begins. With both absent it sits flush against the parent end rather than the
                // start.
                end.linkTo(endChainContainer)

            }
        )


        middleContent?.invoke(
            this,
            Modifier.constrainAs(middleRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Because top and bottom are linked to the parent, fillToConstraints makes the
                // middle slot exactly as tall as the layout.
                height = Dimension.fillToConstraints
                // Linking both sides to the parent with the default bias centres the middle slot
                // on the whole row, so it does not move when the left or right slot changes width.
                linkTo(
                    start = parent.start,
                    end = parent.end
                )
            }
        )

        rightContent?.invoke(
            this,
            Modifier.constrainAs(rightRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        )
    }
}
/**
 * Pins the left slot to the start and the right slot to the end, and centres the middle slot in
 * the gap between them rather than across the whole width. Which side slots are null decides the
 * anchors the middle slot uses.
 */
@Composable
fun PWLeftMiddleRightRow(
    modifier: Modifier,
    leftContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null,
    middleContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null,
    rightContent: @Composable (ConstraintLayoutScope.(Modifier) -> Unit)? = null
) {
    ConstraintLayout (modifier = modifier) {
        val (leftRef,middleRef,rightRef) = createRefs()

        leftContent?.invoke(
            this,
            Modifier.constrainAs(leftRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }
        )


        middleContent?.invoke(
            this,
            Modifier.constrainAs(middleRef) {
                // startChainContainer holds the anchor for the middle slot's end side: the right
                // slot's start, or the parent end when there is no right slot.
                val startChainContainer = if (rightContent == null) {
                    parent.end
                } else {rightRef.start }
                // endChainContainer holds the anchor for the middle slot's start side. For
                // example, with no left slot the middle is centred between the parent start and
                // the right slot's start.
                val endChainContainer = if (leftContent == null) {
                    parent.start
                } else {leftRef.end }
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
                // endChainContainer is passed as start and startChainContainer as end, so the
                // middle slot is centred between whichever neighbours exist.
                linkTo(
                    start = endChainContainer,
                    end = startChainContainer
                )
            }
        )

        rightContent?.invoke(
            this,
            Modifier.constrainAs(rightRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
        )
    }
}

@Preview
@Composable
fun PWLeftRightRowPreview() {
    // The middle slot here ignores the modifier it is given and constrains its image to a fresh
    // ref linked to all four parent edges. As a result the image is centred on the whole row, not
    // in the gap between the left text and the right image.
    PWLeftMiddleRightRow(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        leftContent = {
            PWText(
                it,
                "默认房间",
                TextStyle(
                    fontSize = 18.sp,
                    lineHeight = 21.48.sp,
                    fontWeight = FontWeight(500),
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                )

            )
        },
        middleContent = {
            PWImage(
                modifier = Modifier.constrainAs(
                    createRef()
                ) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                R.drawable.ic_launcher, "图标"
            )
        },
        rightContent = {
            PWImage(
                modifier = it,
                R.drawable.ic_launcher, "图标"
            )
        }

    )
}



/**
 * 房间列表中标题、编辑按钮布局
 */
@Composable
fun PWRoomManagerBar(onLeftClick:()-> Unit,onRightClick:()-> Unit) {
    // The left slot is a 32dp clickable title and the right slot a rounded, bordered edit pill.
    // Each one calls its own callback. In the pill, clip comes before clickable so the ripple
    // stays inside the rounded shape, and clickable comes before padding so the padded area is
    // part of the touch target. The slot modifier is appended last with then. The middle slot is
    // an empty lambda: it is composed but draws nothing, and it does not change where the other
    // two slots sit.
    PWLeftMiddleRightRow(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.Transparent),
        leftContent = { modifier ->
            PWText(
                modifier = Modifier
                    .height(32.dp)
                    .then(modifier)
                    .clickable { onLeftClick() },
                text = stringResource(id = R.string.all_room_title),
                style = TextStyle(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                ),
            )

        },
        middleContent = {

        },
        rightContent = { modifier ->
            PWText(
                modifier = Modifier
                    .height(32.dp)
                    .clip(roundedCornerShape16)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outlineVariant,
                        shape = roundedCornerShape16
                    )
                    .background(
                        shape = roundedCornerShape16,
                        color = MaterialTheme.colorScheme.background
                    )
                    .clickable { onRightClick() }
                    .padding(startEndPadding16)
                    .then(modifier),
                text = stringResource(id = R.string.edit),
                style = TextStyle(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.pwAppColors.color666666To999999,
                ),
            )

        }

    )
}

@Preview
@Composable
fun PWRoomManagerBarPreview() {
    // Renders the bar with no-op callbacks.
    PWRoomManagerBar({},{})
}

/**
 * 房间列表底部导航栏
 */
@Composable
fun PWRoomManagerBottomBar(
    modifier: Modifier,
    onAddNewClick:()-> Unit,
    onEditListClick:()-> Unit,
) {

    // The 52dp horizontal padding follows the white background, so the white fills the full 60dp
    // bar while the add and edit buttons are inset 52dp from each edge. The caller's modifier
    // comes first in the chain.
    PWLeftMiddleRightRow(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.White)
            .padding(start = 52.dp, end = 52.dp),
        leftContent = { contentModifier ->
            PWImageButton(
                modifier = contentModifier.clickable { onAddNewClick() },
                svgFileName = "icon_add_new_room.svg",
                btnText = stringResource(id = R.string.add_new)
            )

        },
        middleContent = null,
        rightContent = { contentModifier ->
            PWImageButton(
                modifier = contentModifier.clickable { onEditListClick() },
                svgFileName = "icon_room_edit.svg",
                btnText = stringResource(id = R.string.edit)
            )
        }

    )
}

@Preview
@Composable
fun RoomManagerEditBottomBarPreview() {
    // Renders the edit-mode bottom bar with no-op callbacks.
    RoomManagerEditBottomBar(Modifier, {}, {})
}

@Preview
@Composable
fun RoomInfoBarEditModePreview() {
    // An empty drag modifier is passed, so the preview's move handle has no gesture attached.
    RoomInfoBarEditMode(Modifier.fillMaxWidth(), Modifier, "\u9633\u53f0", {}, {})
}

/**
 * 房间列表中的 房间信息预览组件
 */
@Composable
fun RoomInfoBarEditMode(
    modifier: Modifier,
    dragModifier: Modifier,
    infoText:String,
    onDeleteItemClick:Action,
    onItemClick:(String)-> Unit,
) {
    // A tap on the row reports infoText through onItemClick, without a ripple. The row is clipped
    // to the same 12dp shape as its background.
    Row (
        modifier = modifier
            .clip(roundedCornerShape12)
            .background(
                Color.Transparent,
                roundedCornerShape12,
            ).disableRippleClickable { onItemClick(infoText) },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 20dp delete icon is clipped to a circle, so its ripple is round. It has its own
        // clickable that calls onDeleteItemClick.
        PWSVGImage(modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .clickable { onDeleteItemClick() },
            "icon_delete.svg")

        Spacer(modifier = Modifier.width(17.dp))

        // The card is measured after the icon and the 17dp spacer, so fillMaxWidth gives it only
        // the width left in the row. Its height is fixed at 60dp.
        ConstraintLayout (
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clip(roundedCornerShape12)
                .background(
                    MaterialTheme.colorScheme.onBackground,
                    roundedCornerShape12
                )
        ){
            val (itemNameRef,endRef) = createRefs()
            // The text is linked from the card start to the handle's start with fillToConstraints
            // width, so it takes all the space before the handle. maxLines 1 keeps a long name on
            // a single line. The padding comes before constrainAs, which insets the text 17dp from
            // the card's edge.
            PWText(
                modifier = Modifier
                    .padding(start = 17.dp)
                    .constrainAs(itemNameRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        width = Dimension.fillToConstraints
                        end.linkTo(endRef.start)
                    },
                text = infoText,
                style = TextStyle(
                    fontWeight = FontWeight(500),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.pwAppColors.color333333ToFFFFFF
                ),
                alignment = Alignment.CenterStart,
                maxLines = 1
            )

            // dragModifier comes first, so any gesture the caller attaches covers the whole handle
            // area, including the 10dp start padding and the trailing spacer. The handle is as
            // wide as its content and spans the card's height.
            Row(
                modifier = dragModifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .constrainAs(endRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PWSVGImage(modifier = Modifier.size(21.dp),
                    "icon_move_handle.svg")

                // This spacer keeps the handle icon 14dp in from the card's end edge.
                Spacer(modifier = Modifier.width(14.dp))
            }
        }



    }



}

/**
 * 编辑列表底部导航栏
 */
@Composable
fun RoomManagerEditBottomBar(
    modifier: Modifier,
    onCancelClick:Action,
    onFinishClick:Action,
) {

    // Cancel sits on the left and Finish on the right. Each text applies the slot modifier first
    // and then its clickable. There is no middle slot, so in PWLeftMiddleRightMiddleRow the left
    // text ends at the right text's start.
    PWLeftMiddleRightRow(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(MaterialTheme.colorScheme.background),
        leftContent = { contentModifier ->
            PWText(
                modifier = contentModifier.clickable { onCancelClick() },
                text = stringResource(id = R.string.cancel),
            )

        },
        middleContent = null,
        rightContent = { contentModifier ->
            PWText(
                modifier = contentModifier.clickable { onFinishClick() },
                text = stringResource(id = R.string.finish),
            )
        }

    )
}

/** A ConstraintLayout with the given padding inside the modifier. */
@Composable
fun PWConstraintConstraintLayout(
    modifier: Modifier = Modifier,
    padding: PaddingValues,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    // The padding is appended after the caller's modifier, so any size or background the caller
    // sets covers the padded area and the content is inset within it.
    ConstraintLayout(modifier = modifier.padding(padding), content = content)
}
