/*
 * An activity that starts loading the message list, then hosts the message navigation graph and
 * hands its view model to the destinations as a dependency.
 */
package com.jalrano.philipswater.pw_lib_message

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.jalrano.philipswater.pw_lib_message.compose.NavGraphs
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint

/**
 * 消息中心: hosts the message list and detail screens.
 */
@MXRouter(path = "/pw_lib_message/MessageSystemActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class MessageSystemActivity : Hilt_MessageSystemActivity() {
    /**
     * Scoped to the activity, so every destination that receives it through the dependency
     * container shares the same list state.
     */
    val messageSystemVM by viewModels<MessageSystemVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so loading starts on creation; a recreated activity calls it
        // again because onCreate runs again.
        messageSystemVM.getMessageList()
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                DestinationsNavHost(navGraph = NavGraphs.root, dependenciesContainerBuilder = {
                    dependency(messageSystemVM)
                })
            }
        }
    }
}
