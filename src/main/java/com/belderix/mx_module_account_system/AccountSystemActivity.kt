package com.belderix.mx_module_account_system

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_account_system.compose.NavGraphs
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint

/**
 * 账号系统: hosts the log-in screen and the screens it leads to (register, forgotten password,
 * country code, account and security, deleting the account). A token expiry opens it.
 */
@MXRouter(path = "/mx_module_account_system/AccountSystemActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class AccountSystemActivity : Hilt_AccountSystemActivity() {
    /**
     * Scoped to this activity: every screen of the graph gets this same instance through
     * dependency.
     */
    val accountSystemVM by viewModels<AccountSystemViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // collectAsState recomposes the surface when the dark-theme flow changes. A missing or
            // unknown "page" falls back to the graph's start route.
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                // the "page" extra may name the screen to open at (the mine tab opens account and security)
                DestinationsNavHost(navGraph = NavGraphs.root, startRoute = NavGraphs.root.destinationsByRoute[intent.getStringExtra("page")]
                    ?: NavGraphs.root.startRoute, dependenciesContainerBuilder = {
                    dependency(accountSystemVM)
                })
            }
        }
    }
}
