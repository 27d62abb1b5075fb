/*
 * Starts the app under Robolectric against a CloudStandIn and follows the splash screen. By the
 * time the test runs, the application's onCreate has stored the environment and built the Hilt
 * component. WelcomeActivity is then set up to RESUMED. After the cloud's answer and a
 * three-second idle, the splash starts AdActivity and finishes. The cloud is started before each
 * test, with its base URL stored so the app's requests reach it, and stopped after.
 */
package com.belderix.philips

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.philips.ui.main.AdActivity
import com.belderix.philips.ui.main.WelcomeActivity
import com.belderix.stubs.hosts.CloudStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    private val cloud = CloudStandIn()

    @Before
    fun pointAtCloud() {
        // This must run before the activity is built, so the stored host is in place when the
        // splash calls the cloud.
        cloud.start(0)
        DataStoreUtils.setAppBaseHost(cloud.baseUrl)
    }

    @After
    fun stop() = cloud.stop()

    @Test
    fun applicationStartsAndSplashLeadsToTheAd() {
        val app = ApplicationProvider.getApplicationContext<PhilipsApplication>()
        // onCreate ran: the environment is stored and the Hilt graph is built
        assertEquals("app_config_production", SharedPreferencesHelper.getInstance().getSP("app_config_content"))
        assertNotNull(app.generatedComponent())

        // setup() runs create, start, post-create, resume and visible, hence RESUMED below.
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val splash = controller.get()
        assertEquals(Lifecycle.State.RESUMED, splash.lifecycle.currentState)
        assertTrue(splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) is FrameLayout)

        // the gallery answer (one splash image) arrives, then the three seconds pass: the ad opens
        repeat(40) {
            // Forty rounds of idling the main looper and then sleeping 50 ms give a reply arriving
            // off the main thread up to about 2 s of real time to be posted and handled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // idleFor advances the paused main looper's clock by 3 s, running the delayed task that
        // opens the ad without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(AdActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        // Ends the splash's lifecycle before stop() shuts the cloud down.
        controller.pause().stop().destroy()
    }
}
