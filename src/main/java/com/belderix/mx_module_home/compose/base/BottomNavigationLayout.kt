/*
 * Draws a bottom navigation bar in Compose. It is a row of equal-width tab items with a fixed gap
 * for the curved-shape entry, plus two center images stacked above it by zIndex: a background icon
 * and an add icon that rotates. The caller owns the selected route and the float-action flag as
 * MutableState, and receives every click through onNavigationItemClick. Each tab item picks one
 * frame from a light or dark image list, chosen from the theme flow. It plays those frames once
 * while selected and then rests on the last frame.
 */
package com.belderix.mx_module_home.compose.base

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.jalrano.philipswater.pw_lib_basecompose.PWAppTheme
import com.jalrano.philipswater.pw_lib_basecompose.PWSelectedIndicator
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_lib_utils.util.PWUtils
import com.belderix.mx_module_home.NavigationItem
import com.belderix.mx_module_home.R
import com.belderix.mx_module_home.bottomNavigationBarNonChinaItemList

/**
 * Shows the bar inside a 100dp-high box, with Home selected and the float action off.
 */
@Composable
@Preview
fun BottomNavigationLayoutPreview() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(100.dp)
      .background(MaterialTheme.colorScheme.background),
    contentAlignment = Alignment.TopStart
  ) {
    BottomNavigationLayout(
      Modifier,
      remember {
        mutableStateOf(NavigationItem.Home.name)
      },
      remember {
        mutableStateOf(false)
      },
      {}
    )
  }
}

@Composable
fun BottomNavigationLayout(
  modifier: Modifier,
  selectedState: MutableState<String>,
  isShowFloatAction: MutableState<Boolean>,
  onNavigationItemClick: (NavigationItem) -> Unit
) {
  // Both regions currently use the same item list
  val list =
    if (PWUtils.isMainland()) bottomNavigationBarNonChinaItemList()
    else bottomNavigationBarNonChinaItemList()
  val configuration = LocalConfiguration.current
  val screenWidthPx = configuration.screenWidthDp // 获取屏幕宽度
  // The bar is 56dp tall on screens of at least 800dp height and 54dp otherwise, so a 780dp screen
  // gets 54dp.
  val height = if (configuration.screenHeightDp >= 800) 56.dp else 54.dp
  Row(
    modifier = modifier
      .zIndex(0.5f)
      .height(height),
    horizontalArrangement = Arrangement.spacedBy(0.dp),
    verticalAlignment = Alignment.Bottom
  ) {
    // An item whose route equals the CurvedShape route becomes an empty 108dp box that leaves room
    // for the center images. Each other item takes an equal share of the remaining width through
    // weight(1f). For example, four items in 400dp get (400-108)/4 = 73dp each. An item counts as
    // selected when its route equals selectedState.value.
    list.forEach { item ->
      if (item.route == NavigationItem.CurvedShape.route)
        Box(
          modifier = Modifier.width(108.dp)
        ) {}
      else
        PWBottomNavigationItem(
          modifier = Modifier
            .height(height)
            .weight(1f)
            .background(MaterialTheme.colorScheme.onBackground)
            .testTag("home:${item.name}"),
          navigationItem = item,
          isSelected = item.route == selectedState.value,
          onItemClick = onNavigationItemClick
        )
    }
  }
  // These center boxes are emitted into the caller's layout, not into the Row, so the caller
  // decides where they sit. The zIndex values stack them as row 0.5, background icon 0.7 and add
  // icon 0.9.
  val centerFabIconRes = PWAppTheme.themeImage.centerFabIconRes
  Box(
    modifier = Modifier
      .width(110.dp)
      .height(110.dp)
      .zIndex(0.7f)
      .pointerInput(Unit) {
        // A tap anywhere in the 110dp box reports the CurvedShape item rather than any tab.
        detectTapGestures { onNavigationItemClick(NavigationItem.CurvedShape) }
      }
      .background(Color.Transparent),
    contentAlignment = Alignment.Center
  ) {
    Image(
      painter = painterResource(id = centerFabIconRes),
      contentDescription = "center_layer",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Fit
    )
  }
  // Animates to 45 degrees while the float action is shown and back to 0 when it is hidden.
  val animatedRotation by animateFloatAsState(
    targetValue = if (isShowFloatAction.value) 45f else 0f,
    label = "rotation"
  )
  Box(
    modifier = Modifier
      .width(100.dp)
      .height(100.dp)
      .zIndex(0.9f),
    contentAlignment = Alignment.Center
  ) {
    Image(
      painter = painterResource(id = R.mipmap.icon_center_add),
      contentDescription = "center_add",
      modifier = Modifier
        .size(100.dp)
        .rotate(animatedRotation),
      contentScale = ContentScale.Fit
    )
  }
}

/**
 * Previews a single selected Home item at 100dp width.
 */
@Composable
@Preview
fun BottomNavigationItemPreview() {
  PWBottomNavigationItem(
    modifier = Modifier.width(100.dp),
    navigationItem = NavigationItem.Home,
    isSelected = true,
    onItemClick = {}
  )
}

@Composable
fun PWBottomNavigationItem(
  modifier: Modifier,
  navigationItem: NavigationItem,
  isSelected: Boolean,
  onItemClick: (NavigationItem) -> Unit
) {
  // This remember has no keys, so the block runs only on the first composition of this item. It
  // copies the selection state at that moment into both the shared navigationItem.isAnimation
  // field and the local flag.
  val isStartedAnimation: MutableState<Boolean> = remember {
    // 设置是否播放动画的时候保证和是否选中的状态是一样的
    navigationItem.isAnimation = isSelected
    mutableStateOf(isSelected)
  }

  // collectAsState subscribes to the theme flow, so changing the dark-mode value recomposes the
  // item with the matching frame list.
  val imgRes = if (PWFlowUtils.mPWAppThemeDark.collectAsState().value)
    navigationItem.imgAnimationDarkList else navigationItem.imgAnimationList
  val animationSpec = remember {
    // One sweep through all the frames takes 1150ms at constant speed.
    tween<Int>(
      durationMillis = 1150,
      delayMillis = 0,
      easing = LinearEasing
    )
  }
  val infiniteTransition = rememberInfiniteTransition("")
  // While the flag is set, the value counts from 0 to size-1 and restarts. Otherwise it is held at
  // 0, so animateValue.value is always a valid index into imgRes.
  val animateValue = if (isStartedAnimation.value)
    infiniteTransition.animateValue(
      initialValue = 0,
      targetValue = imgRes.size - 1,
      typeConverter = Int.Companion.VectorConverter,
      animationSpec = infiniteRepeatable(animationSpec, RepeatMode.Restart),
      label = ""
    ) else
    animateValueAsState(
      targetValue = 0,
      typeConverter = Int.Companion.VectorConverter,
      animationSpec = infiniteRepeatable(animationSpec, RepeatMode.Restart),
      visibilityThreshold = 0,
      label = "",
    )
  val interactionSource = remember {
    MutableInteractionSource()
  }

  // indication = null removes the press ripple, while the click still reports this item.
  val clickMod = modifier
    .clickable(indication = null, interactionSource = interactionSource) {
      onItemClick(navigationItem)
    }
  Box(
    modifier = clickMod,
    contentAlignment = Alignment.TopCenter
  ) {
    if (isSelected) { // 被选中绘制的图片
      PWSelectedIndicator(
        Modifier.wrapContentSize()
      )
    }
    // A selected item plays frames until the index reaches size-2. At that point both flags are
    // cleared and that frame is still drawn. With 10 frames, index 8 is drawn and then cleared,
    // and the next recomposition takes the else branch and shows frame 9. A selected item that is
    // not animating shows the last frame. An unselected item shows frame 0.
    val resId = if (isSelected) {
      if (navigationItem.isAnimation && isStartedAnimation.value) {
        if (animateValue.value == imgRes.size - 2) {
          navigationItem.isAnimation = false
          // Writing this state during composition schedules another recomposition, which is what
          // switches the item to the last frame.
          isStartedAnimation.value = false
        }
        imgRes[animateValue.value]
      } else imgRes[imgRes.size - 1]
    } else imgRes[0] // 不被选中绘制普通的按钮

    // The two top paddings add up to 14dp, matching the 14dp bottom padding around the 28dp icon.
    // That makes 56dp in total, the taller bar height.
    Image(
      modifier = Modifier
        .padding(top = 13.dp, bottom = 14.dp)
        .padding(top = 1.dp)
        .size(28.dp)
        .background(MaterialTheme.colorScheme.onBackground),
      painter = painterResource(id = resId),
      contentDescription = "",
      colorFilter = null
    )
  }
}

/**
 * Uses the same frame-selection rules as PWBottomNavigationItem. The difference is that the
 * infinite transition always runs here, so only the two flags decide whether frames play.
 */
@Composable
fun PWBottomNavigationCenterItem(
  modifier: Modifier,
  navigationItem: NavigationItem,
  isSelected: Boolean,
  onItemClick: (NavigationItem) -> Unit
) {
  // As in the tab item, this runs once per composition of the item and fixes both flags to the
  // selection state at that time.
  val isStartedAnimation: MutableState<Boolean> = remember {
    // 设置是否播放动画的时候保证和是否选中的状态是一样的
    navigationItem.isAnimation = isSelected
    mutableStateOf(isSelected)
  }

  val imgRes = if (PWFlowUtils.mPWAppThemeDark.collectAsState().value)
    navigationItem.imgAnimationDarkList else navigationItem.imgAnimationList
  val animationSpec = remember {
    tween<Int>(
      durationMillis = 1150,
      delayMillis = 0,
      easing = LinearEasing
    )
  }
  val infiniteTransition = rememberInfiniteTransition("")
  // Unlike the tab item, this value keeps cycling even when the item is unselected or finished. It
  // is only read while both flags are true.
  val animateValue = infiniteTransition.animateValue(
    initialValue = 0,
    targetValue = imgRes.size - 1,
    typeConverter = Int.Companion.VectorConverter,
    animationSpec = infiniteRepeatable(animationSpec, RepeatMode.Restart),
    label = ""
  )
  val interactionSource = remember {
    MutableInteractionSource()
  }

  val clickMod = modifier
    .clickable(indication = null, interactionSource = interactionSource) {
      onItemClick(navigationItem)
    }
  Box(
    modifier = clickMod,
    contentAlignment = Alignment.TopCenter
  ) {
    if (isSelected) { // 被选中绘制的图片
      PWSelectedIndicator(
        Modifier.wrapContentSize()
      )
    }
    val resId = if (isSelected) {
      if (navigationItem.isAnimation && isStartedAnimation.value) {
        // Same stop rule as the tab item. Reaching size-2 clears both flags, and later passes show
        // the final frame.
        if (animateValue.value == imgRes.size - 2) {
          navigationItem.isAnimation = false
          isStartedAnimation.value = false
        }
        imgRes[animateValue.value]
      } else imgRes[imgRes.size - 1]
    } else imgRes[0] // 不被选中绘制普通的按钮

    Image(
      modifier = Modifier
        .padding(top = 13.dp, bottom = 14.dp)
        .padding(top = 1.dp)
        .size(28.dp)
        .background(MaterialTheme.colorScheme.onBackground),
      painter = painterResource(id = resId),
      contentDescription = "",
      colorFilter = null
    )
  }
}
