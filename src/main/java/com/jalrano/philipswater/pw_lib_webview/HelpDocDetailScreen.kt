/*
 * Shows one help document as a single scrollable block of styled text under an action bar with a
 * back button. HelpDocDetailScreen reads the bar title from the view model's UI state and passes
 * it on. It also passes the document bean and the navigator's navigateUp as the back action to
 * AppHelpDocContent. AppHelpDocContent joins the title, a line break and the body into one
 * annotated string. It then renders that string in a shadowed, vertically scrolling Text inside a
 * padded column.
 */
package com.jalrano.philipswater.pw_lib_webview

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_lib_base.bean.base.PWAppHelpDocBean
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun HelpDocDetailScreen(
    navigator: DestinationsNavigator,
    helpDocVM: HelpDocVM,
    appHelpDoc: PWAppHelpDocBean
) {
    // collectAsState subscribes to helpDocUiState, so each new pageTitle it emits recomposes this
    // screen and updates the bar title; the document itself is fixed by the parameter.
    AppHelpDocContent(
        appHelpDoc,
        helpDocVM.helpDocUiState.collectAsState().value.pageTitle,
        navigator::navigateUp
    )
}

/**
 * Takes plain values and a callback rather than the navigator or view model, so it can be rendered
 * without either.
 */
@Composable
fun AppHelpDocContent(
    appHelpDoc: PWAppHelpDocBean,
    pageTitle: String,
    onBackClick: () -> Unit,
) {
    // Inside the content, verticalScroll is applied before the inner padding, so that padding
    // scrolls with the text, while the outer column padding and the shadow stay in place.
    PWActionBarScaffold(
        snackbarHostState = remember {
            // remember keeps one SnackbarHostState across recompositions instead of creating a new
            // one each time.
            SnackbarHostState()
        },
        title = pageTitle,
        onBack = onBackClick,
        content = {
            val text = buildAnnotatedString {
                // The title span uses 16sp with weight 500. Its color comes from the theme's color
                // pair, read here because this lambda runs during composition.
                withStyle(
                    SpanStyle(
                        fontSize = 16.sp,
                        fontFamily = PWFontFamily,
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontWeight = FontWeight(500),
                    ),
                    block = {
                        append(appHelpDoc.title)
                    })
                // The line break gets its own span so it stays at title size rather than taking
                // the default style; the Text's 32sp lineHeight still applies to every line.
                withStyle(
                    SpanStyle(
                        fontSize = 16.sp,
                    ),
                    block = {
                        append("\n")
                    })
                // The body span uses 14sp with weight 400 and a lighter color pair, so the content
                // reads as secondary to the title.
                withStyle(
                    SpanStyle(
                        fontSize = 14.sp,
                        fontFamily = PWFontFamily,
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontWeight = FontWeight(400),
                    ),
                    block = {
                        append(appHelpDoc.content)
                    })
            }
            PWColumn(
                modifier = Modifier
                    .padding(startEndPaddingValues17)
                    .padding(top = 12.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                content = {
                    val scrollState = rememberScrollState()
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .coloredShadow()
                            .verticalScroll(scrollState)
                            .padding(startEndPaddingValues17)
                            .padding(top = 18.dp, bottom = 20.dp),
                        text = text,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            textAlign = TextAlign.Start,
                            lineHeight = 32.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                    )
                }
            )
        }
    )
}
