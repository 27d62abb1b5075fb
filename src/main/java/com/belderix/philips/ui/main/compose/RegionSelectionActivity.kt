package com.belderix.philips.ui.main.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.ramcosta.composedestinations.DestinationsNavHost

/**
 * Hosts the region selection graph; the screen sets the server host, area code and country and
 * opens the home.
 */
class RegionSelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes the surface whenever the dark-theme flow changes, so the
            // theme switches without recreating the activity.
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                DestinationsNavHost(navGraph = NavGraphs.root)
            }
        }
    }
}
