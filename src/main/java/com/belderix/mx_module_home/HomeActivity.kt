/*
 * Hosts the home navigation graph and gives one HomeViewModel to every destination as a
 * dependency. It keeps that model's isActivityStopped flag in step with visibility: false from
 * onStart, true from onStop. Hilt injects the image request builder, the image loader and an IO
 * dispatcher, and the loader is installed as Coil's default in onCreate.
 */
package com.belderix.mx_module_home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.belderix.mx_lib_annotation.MXRouter
import com.belderix.mx_lib_base.activity.PWBaseActivity
import com.belderix.mx_lib_utils.util.PWFlowUtils
import com.belderix.mx_module_home.compose.NavGraphs
import com.jalrano.philipswater.pw_lib_basecompose.PWMainSurface
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The Compose home: the home, filters, shop and mine tabs and the settings screens, all sharing
 * one HomeViewModel.
 */
@MXRouter(path = "/mx_module_home/HomeActivity")
@AndroidEntryPoint(PWBaseActivity::class)
class HomeActivity : Hilt_HomeActivity() {
    @Inject
    lateinit var mImageRequestBuilder: ImageRequest.Builder

    @Inject
    lateinit var mImageLoader: ImageLoader

    @Inject
    lateinit var mIODispatcher: CoroutineDispatcher

    val homeViewModel by viewModels<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first, because the Hilt base class injects the fields there and
        // mImageLoader is read right after.
        super.onCreate(savedInstanceState)
        // The app-wide loader decodes the SVG icons that the screens load by name
        Coil.setImageLoader(mImageLoader)
        setContent {
            PWMainSurface(PWFlowUtils.mPWAppThemeDark.collectAsState().value) {
                DestinationsNavHost(navGraph = NavGraphs.root, dependenciesContainerBuilder = {
                    dependency(homeViewModel)
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        homeViewModel.isActivityStopped = false
    }

    override fun onStop() {
        super.onStop()
        // Set on each stop, so the shared model can check whether the activity is in the
        // background.
        homeViewModel.isActivityStopped = true
    }
}
