/*
 * Shows a screen that lists open-source libraries, and tapping an entry opens that library's URL
 * in a browser custom tab. OpenSourceScreen places a rounded card inside an action-bar scaffold
 * whose back action pops the navigator. The card holds a fixed heading and thanks text above a
 * lazy list built from allLibraryList, and OpenSourceItemCard draws each row. The Context captured
 * during composition is reused later inside the row click lambdas to launch the tabs.
 */
package com.belderix.mx_module_home.compose.opensource

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrano.philipswater.pw_lib_basecompose.PWActionBarScaffold
import com.jalrano.philipswater.pw_lib_basecompose.PWColumn
import com.jalrano.philipswater.pw_lib_basecompose.PWFontFamily
import com.jalrano.philipswater.pw_lib_basecompose.PWText
import com.jalrano.philipswater.pw_lib_basecompose.disableRippleClickable
import com.jalrano.philipswater.pw_lib_basecompose.pwAppColors
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPadding16
import com.belderix.mx_lib_base.bean.base.PWOpenSourceBean
import com.belderix.mx_lib_base.bean.base.allLibraryList
import com.belderix.mx_module_home.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Destination
@Composable
fun OpenSourceScreen(destinationsNavigator: DestinationsNavigator) {
    // Remembered so that recompositions keep the same host instead of making a new
    // SnackbarHostState; this screen only passes it to the scaffold and never shows a message
    // itself.
    val snackbarHostState by remember { mutableStateOf(SnackbarHostState()) }
    // Read here because composition locals can only be read inside composable scope; the onClick
    // lambdas below run outside composition and capture this value instead.
    val context= LocalContext.current
    // The back action calls navigateUp, so leaving the screen returns to whatever destination
    // pushed it.
    PWActionBarScaffold(
        snackbarHostState = snackbarHostState,
        title = stringResource(id = R.string.open_source),
        onBack = {
            destinationsNavigator.navigateUp()
        }, content = {
        PWColumn(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 12.dp + 8.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(roundedCornerShape12)
                .padding(startEndPadding16)
                .background(MaterialTheme.colorScheme.onBackground, roundedCornerShape12)
        ) {
            // Header block with 16dp side padding inside the card; it sits above the list and does
            // not scroll with it.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(startEndPadding16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(18.dp))
                PWText(
                    text = stringResource(id = R.string.app_open_source),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color333333ToFFFFFF,
                        fontSize = 17.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = PWFontFamily
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))

                PWText(
                    text = stringResource(id = R.string.app_thanks),
                    style = TextStyle(
                        color = MaterialTheme.pwAppColors.color666666To999999,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = PWFontFamily,
                        textAlign = TextAlign.Start
                    ),
                    textAlign = TextAlign.Start,
                    alignment = Alignment.CenterStart
                )
            }
            // The 44dp start padding indents the rows past the header text, and spacedBy puts 17dp
            // between consecutive items.
            LazyColumn(modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .padding(start = 44.dp),
                verticalArrangement = Arrangement.spacedBy(17.dp)
            ) {

                // Each bean is its own key, so keys depend on the bean's equality; Compose rejects
                // a key used twice, so allLibraryList must not contain two equal entries.
                itemsIndexed(allLibraryList, key = { _, item -> item }) { _, bean ->
                    OpenSourceItemCard(Modifier.wrapContentHeight().disableRippleClickable(
                        onClick = {
                        // Open the library's page in a custom tab
                        CustomTabsIntent.Builder().build().apply {
                            // Builds a fresh CustomTabsIntent on every tap; Uri.parse does not
                            // validate the string, so a malformed libraryUrl is only detected when
                            // the launch runs.
                            launchUrl(context,Uri.parse(bean.libraryUrl))
                        }
                    }

                    ), bean)
                }
                // Trailing spacer item: spacedBy still adds 17dp before it, so the last row ends
                // up with 17 + 4 = 21dp of space below it.
                item {
                    Spacer(modifier = Modifier.height(4.dp))
                }

            }
        }
    })
}

/**
 * Draws one row as plain text. The caller passes in the click and size modifier, so this
 * composable has no knowledge of URLs or navigation.
 */
@Composable
fun OpenSourceItemCard(modifier: Modifier, pwOpenSourceBean: PWOpenSourceBean) {
    // Adds a bullet and three spaces in front of the name, and uses the theme color so rows stand
    // out from the grey thanks text.
    PWText(
        modifier = modifier,
        text = "•   " + pwOpenSourceBean.libraryName,
        style = TextStyle(
            color = MaterialTheme.pwAppColors.themeColor,
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
            fontFamily = PWFontFamily
        )
    )
}
