/*
 * Shows remote or in-memory images in Compose by handing a model to Coil's AsyncImage, and plays a
 * frame-by-frame drawable animation. The lambda overloads wrap the model in an ImageRequest built
 * from LocalContext, while the String and Bitmap variants pass it straight to AsyncImage. Variants
 * differ only in placeholder, clip shape, border, background and cache policy. Parameters typed
 * ContentScale? or Shape? are force-unwrapped with !!, so callers must pass non-null values; the
 * avatar overload alone falls back to RectangleShape for a null shape.
 */
package com.jalrano.philipswater.pw_lib_basecompose

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Trace
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * 异步加载图片
 * @param modifier 需要传入Modifier，可设置宽高如：Modifier.height(80.dp)
 * @param loadImageUrl 图片链接
 * @param scale 缩放类型:内容全部铺满,部分显示 | 默认
 */
@Composable
fun PWAsyncImage(
    modifier: Modifier,
    scale: ContentScale? = ContentScale.Fit,
    loadImageUrl: () -> Any
) {

    // loadImageUrl is invoked on every composition of this call, and its result becomes the
    // request data. Memory, network and disk caching are each set to ENABLED explicitly rather
    // than left to the loader's defaults.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(loadImageUrl())
            .memoryCachePolicy(CachePolicy.ENABLED).networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED).build(),
        contentDescription = "",
        modifier = modifier,
        contentScale = scale!!
    )
}

/**
 * The URL string is the model itself, so Coil builds its own request with default cache settings
 * and no placeholder.
 */
@Composable
fun PWAsyncImage(
    modifier: Modifier,
    scale: ContentScale? = ContentScale.Fit,
    loadImageUrl: String
) {

    AsyncImage(
        model = loadImageUrl,
        contentDescription = "",
        modifier = modifier,
        contentScale = scale!!
    )
}

/**
 * 异步加载图片
 * @param modifier 需要传入Modifier，可设置宽高如：Modifier.height(80.dp)
 * @param imageRes 本地占位图
 * @param loadImageUrl 图片链接
 * @param scale 缩放类型:内容全部铺满,部分显示 | 默认
 */
@Composable
fun PWAsyncImage(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    scale: ContentScale? = ContentScale.FillBounds,
    loadImageUrl: () -> Any,
) {

    // Unlike the first overload, this request sets no cache policies, and the default scale is
    // FillBounds rather than Fit. The painter for imageRes is drawn only until the load completes.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(loadImageUrl())
            .build(),
        contentDescription = "",
        modifier = modifier,
        placeholder = painterResource(id = imageRes),
        contentScale = scale!!
    )
}

/**
 *
 * 用户头像
 * @param modifier 需要传入Modifier，可设置宽高如：Modifier.height(80.dp)
 * @param placeholderRes 本地占位图，不大于0时不显示占位图
 * @param loadImageUrl 图片链接
 * @param scale 缩放类型:内容全部铺满,部分显示 | 默认
 * @param onAvatarClick 点击事件
 */
@Composable
fun PWAsyncImage(
    modifier: Modifier,
    @DrawableRes placeholderRes: Int,
    onAvatarClick: () -> Unit,
    scale: ContentScale? = ContentScale.FillBounds,
    shape: Shape? = CircleShape,
    loadImageUrl: () -> Any,
) {
    // Placeholder is dropped when placeholderRes is 0 or negative, because painterResource would
    // throw for an invalid id; the image is clipped to shape. onAvatarClick is not applied here, so
    // a tap reaches the caller's own clickable (a product row takes taps on its icon).
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(loadImageUrl())
            .memoryCachePolicy(CachePolicy.ENABLED).networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .crossfade(true).build(),
        contentDescription = "",
        modifier = modifier
            .clip(shape ?: RectangleShape),
        placeholder = if (placeholderRes > 0) painterResource(id = placeholderRes) else null,
        contentScale = scale!!,
    )
}

// 加载apng图片(带透明)
@Composable
fun PWAsyncApngImage(
    modifier: Modifier,
    imageRes: () -> Drawable,
    scale: ContentScale? = ContentScale.FillBounds
) {
    // The begin and end trace calls must pair on the same thread, so the image call sits between
    // them and appears under this label in a system trace. With no imageRes or placeholderRes
    // argument, the call resolves to the first overload, and the Drawable becomes the request
    // data.
    Trace.beginSection("PWGlideAsyncApngImage")
    PWAsyncImage(
        modifier = modifier.background(color = Color.Transparent),
        scale = scale,
        loadImageUrl = { imageRes() }
    )
    Trace.endSection()
}

/**
 *
 * 图片链接（下载值原始尺寸）
 * @param modifier 需要传入Modifier，可设置宽高如：Modifier.height(80.dp)
 * @param bitmap 图片
 * @param placeholderRes 本地占位图
 * @param scale 缩放类型:内容全部铺满,部分显示 | 默认
 * @param onAvatarClick 点击事件
 */

@Composable
fun PWAsyncImageBitmap(
    modifier: Modifier,
    bitmap: Bitmap?,
    @DrawableRes placeholderRes: Int,
    onAvatarClick: () -> Unit,
    scale: ContentScale? = ContentScale.Fit,
    shape: Shape? = RectangleShape,
) {
    // Modifier order matters here: clip comes first, so the 2 dp white border, the themed
    // background and the click ripple are all confined to shape. The background is also drawn with
    // shape, which keeps its corners matching the clip.
    AsyncImage(
        model = bitmap,
        contentDescription = "",
        modifier = modifier
            .clip(shape!!)
            .border(
                2.dp,
                Color.White
            )
            .background(MaterialTheme.colorScheme.background, shape)
            .clickable(onClick = onAvatarClick),
        contentScale = scale!!,
    )
}

/**
 * This has the same clip and background as the bordered variant, but no border and no clickable.
 */
@Composable
fun PWAsyncImageBitmapNoBorder(
    modifier: Modifier, bitmap: Bitmap?, onAvatarClick: () -> Unit,
    scale: ContentScale? = ContentScale.Fit, shape: Shape? = RectangleShape
) {
    AsyncImage(
        model = bitmap,
        contentDescription = "",
        modifier = modifier
            .clip(shape!!)
            .background(MaterialTheme.colorScheme.background, shape),
        contentScale = scale!!,
    )
}

/**
 * Previews the avatar overload at 60 dp with a grey logo placeholder and a fixed sample URL.
 */
@Composable
@Preview
fun PWAsyncImagePreview() {
    PWAsyncImage(
        modifier = Modifier.size(60.dp),
        placeholderRes = R.mipmap.icon_company_logo_grey,
        onAvatarClick = {},
        loadImageUrl = { "https://files.example/file/png/732862166663356416_20220922173926.png" }
    )
}

/**
 * The current frame index is animated from 0 toward the last index while isStartAnimation is true,
 * and back toward 0 when it is false. For example, with 5 frames the index climbs 0→4 over 3000 ms
 * with linear easing, so each frame shows for roughly 750 ms. The run repeats 3 times with
 * Restart, about 9 s in all, and then function is called. listDrawable keeps the list from the
 * first composition, while targetValue reads the current list's size.
 */
@Composable
// 自定义扫描动画
fun PWBluetoothScanning(
    modifier: Modifier = Modifier,
    isStartAnimation: MutableState<Boolean>,
    list: List<Int> = ArrayList(),
    function: () -> Unit = {}
) {
    // 存入扫描动画的图片列表
    val listDrawable = remember { list }
    // remember 不会每次重组都会初始化,重新动画
    val animation = remember {
        // The tween is remembered so every recomposition hands animateIntAsState the same spec
        // instance.
        tween<Int>(
            durationMillis = 3000,
            delayMillis = 0,
            easing = LinearEasing
        )
    }

    // 当前播放到第几帧
    val currentPosition by animateIntAsState(
        // 设为 true 时，进行列表最后一位参数(最后一张图片)
        targetValue = if (isStartAnimation.value) list.size - 1 else 0,
        animationSpec = repeatable(
            3,animation,RepeatMode.Restart
        ),
        finishedListener = { function() }
    )
    // 图片
    Image(
        painter = painterResource(listDrawable[currentPosition]),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Renders the same avatar preview at 64 dp.
 */
@Composable
@Preview
fun PWUserAvatar() {
    PWAsyncImage(
        modifier = Modifier.size(64.dp),
        placeholderRes = R.mipmap.icon_company_logo_grey,
        onAvatarClick = {},
        loadImageUrl = { "https://files.example/file/png/732862166663356416_20220922173926.png" }
    )
}

@Composable
@Preview
fun PreviewPWGlideAsyncImage() {
}
