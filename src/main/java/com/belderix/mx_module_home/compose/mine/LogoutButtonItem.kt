/*
 * Logout button drawn as one lazy list item, with the click forwarded unchanged to the supplied
 * lambda.
 */
package com.belderix.mx_module_home.compose.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jalrano.philipswater.pw_lib_basecompose.PWBigButton
import com.jalrano.philipswater.pw_lib_basecompose.coloredShadow
import com.jalrano.philipswater.pw_lib_basecompose.roundedCornerShape12
import com.jalrano.philipswater.pw_lib_basecompose.startEndPaddingValues17
import com.belderix.mx_module_home.R

internal class LogoutButtonItem(private val onLogoutClick: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PWBigButton(
            modifier = Modifier
                .padding(startEndPaddingValues17)
                .fillMaxWidth()
                .height(60.dp)
                .coloredShadow(blurRadius = 12.dp, offsetY = 2.dp)
                .clip(roundedCornerShape12)
                .background(MaterialTheme.colorScheme.onBackground),
            buttonText = stringResource(id = R.string.exit),
            onBtnClick = onLogoutClick,
        )
    }
}
