package com.jalrano.philipswater.pw_lib_basecompose

import android.os.Trace
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun PWSVGImage(modifier: Modifier, svgFileName: String) {
    // Example: "icon_close.svg" becomes "icon_close_dark.svg". A name without ".svg", such as
    // "logo", becomes "logo_dark.svg".
    val modifySvgFileName = if (localPWAppConfig.current.isDarkTheme) {
        "${svgFileName.removeSuffix(".svg")}_dark.svg"
    } else {
        svgFileName
    }
    // This trace section covers only building the request and composing AsyncImage. The decode
    // runs asynchronously afterward. beginSection and endSection must stay paired on this thread.
    Trace.beginSection("PWSVGImage: themeFileName $modifySvgFileName")
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .data("file:///android_asset/$modifySvgFileName")
            .build(),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
    Trace.endSection()
}

/**
 * In this overload the name comes from a lambda, which is called once per composition in whichever
 * theme branch runs.
 */
@Composable
fun PWSVGImage(modifier: Modifier, svgFileName: () -> String) {
    val modifySvgFileName = if (localPWAppConfig.current.isDarkTheme) {
        "${svgFileName().removeSuffix(".svg")}_dark.svg"
    } else {
        svgFileName()
    }
    Trace.beginSection("PWSVGImage: themeFileName $modifySvgFileName")
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .data("file:///android_asset/$modifySvgFileName")
            .build(),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
    Trace.endSection()
}

@Preview
@Composable
fun PWLogoImage() {
    PWSVGImage(
        modifier = Modifier
            .width(47.dp)
            .height(60.dp), "pw_logo.svg"
    )
}

/**
 * This version always loads the exact name given, whatever the theme, and adds no trace section.
 */
@Composable
fun PWSVGImageNoTheme(modifier: Modifier, svgFileName: String) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .data("file:///android_asset/$svgFileName")
            .build(),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}

/**
 * The placeholder is painted until loading finishes, and onSuccess receives Coil's success state
 * once the SVG is drawn.
 */
@Composable
fun PWSVGImageWithHolder(
    modifier: Modifier,
    svgFileName: String,
    placeholder: Painter?,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null
) {
    val modifySvgFileName = if (localPWAppConfig.current.isDarkTheme) {
        "${svgFileName.removeSuffix(".svg")}_dark.svg"
    } else {
        svgFileName
    }
    Trace.beginSection("PWSVGImage: themeFileName $modifySvgFileName")
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .data("file:///android_asset/$modifySvgFileName")
            .build(),
        contentDescription = "",
        modifier = modifier,
        placeholder = placeholder,
        onSuccess = onSuccess,
        contentScale = ContentScale.Fit
    )
    Trace.endSection()
}

@Preview
@Composable
fun PreviewPWSVGImage() {
    PWSVGImage(
        modifier = Modifier
            .width(100.dp)
            .height(80.dp), "icon_close.svg"
    )
}

/** A local drawable resource as an image. */
@Composable
fun PWImage(modifier: Modifier, @DrawableRes drawableRes: Int, contentDescription: String?) {
    // painterResource loads the drawable synchronously during composition, so the resource id must
    // refer to a drawable.
    Image(painter = painterResource(drawableRes), contentDescription = contentDescription, modifier = modifier)
}
