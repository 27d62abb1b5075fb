/*
 * Builds the app's button composables. Each one takes display text or SVG file names plus a click
 * lambda, assembles a Modifier chain of size, clip, background and padding, and sends the click
 * through clickable, IconButton or TextButton. PWThemeButton and PWThemeVariantButton only add a
 * height or background before handing off to PWTextBaseButton. StaggeredGrid passes its children
 * to StaggeredGridMeasurePolicy, which wraps them into rows. The only state is the interaction
 * source that each PWPressedEffectButton call remembers.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
* 主要用于定义各种按钮样式及无功能的方法块
* */

@Preview
@Composable
fun LogOutButtonPreview() {
    // The default modifier is kept here, so the preview shows the full-width 60 dp shape with the
    // default text style.
    PWBigButton(
        buttonText = stringResource(id = R.string.exit),
        onBtnClick = NoOpAction
    )
}

//添加房间按钮Text部分
@Composable
fun PWAddRoomTextButton(roomName: String, onItemClick: () -> Unit) {
    // Clip comes before background so the white fill follows roundedCornerShape12. Padding comes
    // last, so the 17 dp inset sits inside the white area rather than around it.
    IconButton(
        onClick = { onItemClick.invoke() },//与点击有关的方法
        modifier = Modifier
            .wrapContentWidth()
            .height(40.dp)  // 设置组件高度
            .clip(roundedCornerShape12)//设置裁剪形状
            .background(Color.White, shape = roundedCornerShape12)  // 设置背景颜色和圆角
            .padding(start = 17.dp, end = 17.dp)  // 设置内边距
    ) {
        Row(
            horizontalArrangement = Arrangement.Center, // 设置内容水平居中
            verticalAlignment = Alignment.CenterVertically  // 设置内容垂直居中
        ) {
            // The icon file name is fixed, so every instance shows the same 14 dp icon whatever
            // roomName is.
            PWSVGImage(
                modifier = Modifier.size(14.dp),
                svgFileName = "icon_add_room.svg"
            )
            Spacer(modifier = Modifier.width(6.dp))  // 设置图标和文字之间的水平间距
            Text(
                text = roomName,
                style = TextStyle(
                    color = Color.Black, fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Preview
@Composable
fun PWAddRoomTextButtonPreview() {
    // AddRoomNoOpAction does nothing, so tapping the preview has no effect.
    PWAddRoomTextButton(roomName = stringResource(id = R.string.add_new_room), onItemClick = AddRoomNoOpAction)
}

/**
 * A caller-supplied modifier replaces this whole default. A custom one therefore loses the 60 dp
 * height, shadow, clip and background unless it adds them itself.
 */
@Composable
fun PWBigButton(
    modifier: Modifier = Modifier.fillMaxWidth().height(60.dp).coloredShadow(Color.White, blurRadius = 5.dp)
        .clip(roundedCornerShape12)
        .background(MaterialTheme.colorScheme.onBackground),
    buttonText: String,
    style: TextStyle = TextStyle(
        color = color_FFFF3B30,
        fontSize = 16.sp,
        fontWeight = FontWeight(500)
    ),
    onBtnClick: () -> Unit
) {
    // Clickable is appended after the caller's chain, so the touch area and ripple are bounded by
    // any clip already set. In the default chain that clip is roundedCornerShape12.
    val bigButtonModifier = modifier
        .clickable {
            //加点击事件
            onBtnClick.invoke()
        }
    Box(modifier = bigButtonModifier, contentAlignment = Alignment.Center) {
        Text(
            text = buttonText, style = style
        )
    }
}

/**
 * The column gets a white background after the caller's modifier but no click handling; any tap
 * behaviour must come from the modifier that is passed in.
 */
@Composable
fun PWImageButton(modifier: Modifier, svgFileName: String, btnText: String) {
    Column(
        modifier = modifier.background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PWSVGImage(modifier = Modifier.size(22.dp), svgFileName = svgFileName)
        Spacer(modifier = Modifier.height(4.dp))
        PWText(
            text = btnText, style = TextStyle(
                color = color_FF333333, fontSize = 12.sp
            )
        )
    }
}

@Preview
@Composable
fun PWImageButtonPreview() {
    PWImageButton(
        modifier = Modifier,
        svgFileName = "icon_add_new_room.svg",
        btnText = stringResource(id = R.string.add_new)
    )
}

//按下有效果的按钮，根据按钮的点击状态进行视觉反馈
@Composable
fun PWPressedEffectButton(
    pressedSvgFile: String,
    unpressedSvgFile: String,
    onBtnPressed: () -> Unit,
) {
    // 用于记录按钮的状态（按下或松开）
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    // 收集当前状态
    val isPressed by interactionSource.collectIsPressedAsState()

    // The same interactionSource is given to clickable and observed above. While a press is
    // active, isPressed is true and the image switches to pressedSvgFile, then back to
    // unpressedSvgFile on release or cancel. Clipping to CircleShape before clickable keeps the
    // ripple inside the circle.
    PWSVGImage(
        modifier = Modifier
            .size(55.dp)  // 设置按钮图标的大小
            .clip(CircleShape)  // 将按钮的形状裁剪为圆形
            .clickable(
                interactionSource = interactionSource,  // 绑定交互源,显示点击涟漪效果
                indication = ripple(),
                onClick = { onBtnPressed.invoke() }
            ),
        svgFileName = if (isPressed) pressedSvgFile else unpressedSvgFile
    )
}

@Preview
@Composable
fun PWPressedEffectButtonPreview() {
    PWPressedEffectButton(
        pressedSvgFile = "icon_wechat_pressed.svg",
        unpressedSvgFile = "icon_wechat_unpressed.svg", onBtnPressed = PressedEffectNoOpAction
    )
}

//text文本按钮基类，大部分类型的按钮都可以由这个组装出来
@Composable
fun PWTextBaseButton(
    modifier: Modifier, btnText: String, values: PaddingValues = PaddingValues(
        start = 16.dp, end = 16.dp
    ), style: TextStyle = TextStyle(
        color = Color.White, fontSize = 17.sp, fontWeight = FontWeight(400)
    ),
    OnClick: () -> Unit
) {
    // The caller's modifier decides size and background. TextButton adds the roundedCornerShape12
    // shape and the content padding, which defaults to 16 dp on each side.
    TextButton(
        onClick = OnClick,
        modifier = modifier,
        shape = roundedCornerShape12,
        contentPadding = values
    ) {
        PWText(text = btnText, style = style)
    }
}

//加阴影效果的按钮
@Composable
fun PWTextButton(
    modifier: Modifier = Modifier,
    roomName: String,//房间类型名称
    select: Boolean,//是否被选中
    onItemClick: () -> Unit
) {
    // The select flag changes only the fill colour: color_FFE0EAF1 when selected, white otherwise.
    val bgColor = if (select) color_FFE0EAF1 else Color.White
    // coloredShadow sits before clip, so that clip does not apply to what it draws. The background
    // then fills the clipped rounded shape.
    val buttonModifier = modifier
        .wrapContentWidth()
        .height(40.dp)  // 设置组件高度
        //添加阴影效果
        .coloredShadow()
        .clip(roundedCornerShape12)//设置裁剪形状
        .background(bgColor, shape = roundedCornerShape12)  // 设置背景颜色和圆角
    // Padding is appended after the shared chain, so the 17 dp inset lands inside the filled
    // background.
    IconButton(
        onClick = onItemClick,
        modifier = buttonModifier
            .padding(start = 17.dp, end = 17.dp)  // 设置内边距
    ) {
        // maxLines = 1 with Ellipsis trims a name wider than the parent allows instead of wrapping
        // it inside the fixed 40 dp height.
        Text(
            text = roomName,
            style = TextStyle(
                color = Color.Black, fontSize = 14.sp,
                textAlign = TextAlign.Center
            ), overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

//指定了主题色的圆角按钮，如登录按钮
@Composable
fun PWThemeButton(
    modifier: Modifier,
    themeColor: Color = MaterialTheme.pwAppColors.themeColor,
    btnText: String,
    style: TextStyle = TextStyle(
        color = Color.White, fontSize = 17.sp, fontWeight = FontWeight(400)
    ),
    onBtnClick: () -> Unit
) {
    // The height is forced to 48 dp after the caller's modifier. The theme colour is drawn with
    // roundedCornerShape12 so the fill matches the TextButton shape.
    val usedModifier = modifier.height(48.dp)
        .background(themeColor, roundedCornerShape12)
    PWTextBaseButton(
        modifier = usedModifier, btnText = btnText, style = style,
        OnClick = onBtnClick
    )
}

@Preview
@Composable
fun PWThemeButtonPreview() {
    PWThemeButton(
        modifier = Modifier,
        btnText = stringResource(id = R.string.vt_login),
        onBtnClick = ThemeButtonNoOpAction
    )
}

//指定了背景色的圆角按钮
@Composable
fun PWThemeVariantButton(
    modifier: Modifier, themeColor: Color = MaterialTheme.colorScheme.onBackground,
    btnText: String,
    onBtnClick: () -> Unit
) {
    // Unlike PWThemeButton, no height is set here, so sizing is left to the caller. The colours
    // are reversed: the background defaults to onBackground and the text uses the theme colour.
    val usedModifier = modifier.background(themeColor, roundedCornerShape12)
    PWTextBaseButton(
        modifier = usedModifier, btnText = btnText,
        style = TextStyle(
            color = MaterialTheme.pwAppColors.themeColor, fontSize = 17.sp, fontWeight = FontWeight(500)
        ), OnClick = onBtnClick
    )
}

//一个base按钮模板
@Preview
@Composable
fun PreviewPWButton() {
    PWTextBaseButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(MaterialTheme.pwAppColors.themeColor, roundedCornerShape12),
        btnText = stringResource(id = R.string.vt_login),
        OnClick = PreviewNoOpAction
    )
}

//瀑布流布局
@Composable
fun StaggeredGrid(
    modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    // Children are measured and placed by StaggeredGridMeasurePolicy, which wraps them using the
    // incoming maximum width.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = StaggeredGridMeasurePolicy
    )
}

@Preview
@Composable
fun StaggeredGridPreview() {
    val rooms = mutableListOf(
        "新增房间",
        "厨房",
        "客厅",
        "阳台",
        "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称",
        "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称",
        "请选择或输入房间名称",
        "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称",
        "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称",
        "请选择或输入房间名称请选择或输入房间名称请选择或输入房间名称",
        "请选择或输入房间名称", "客厅", "阳台", "客厅", "阳台"
    )
    StaggeredGrid {
        //item 用for循环来做
        for (room in rooms) {
            // The 15 dp padding is outermost, so it spaces the buttons apart and counts toward
            // each child's width in the wrap test.
            PWTextButton(modifier = Modifier.padding(15.dp), roomName = room, select = true, onItemClick = StaggeredGridNoOpAction)
        }
    }
}
