package com.belderix.philips

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper
import com.belderix.mx_lib_link.config_network.utils.BaseUtils
import com.belderix.mx_lib_router_api.device_list_card_data_handler.DeviceListCardDataHandlerManager
import com.belderix.mx_lib_utils.util.DataStoreUtils
import com.belderix.philips.ui.main.WelcomeActivity
import com.belderix.stubs.hosts.StandInHosts
import com.google.gson.JsonObject
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn test -Dtest=StartApp`): the stand-in hosts on loopback, then the
 * app from its launcher; each screen it reaches is printed and saved under target/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // start returns the hosts themselves, so the call chains into the declaration.
        val hosts = StandInHosts().start(0, 0)
        // the state a purifier of the series reports: connection, outlet TDS, filter lives and resets, status, error
        hosts.addDevice("DEV0001", "Suez", "WaterPurifier", mapOf("ConnectType" to "online", "ProductId" to "p-Suez",
            "WifiVersion" to "2.0", "OutTDS" to 42, "Suez51l" to 70, "SuezROl" to 90, "Suez51rs" to 0, "SuezROrs" to 0,
            "Fl" to false, "St" to "W", "Err" to 0))
        println("stand-ins: cloud ${hosts.cloud.baseUrl}, mqtt ${hosts.broker.uri}")
        DataStoreUtils.setAppBaseHost(hosts.cloud.baseUrl)
        BaseUtils.reachabilityHost = "127.0.0.1"
        // a signed-in account; it binds the device when the classic list can draw its series' card
        // (the panel modules bring the cards), so the main screen lists it
        val token = MainScreenTest.signUp(hosts.cloud, "start@mail.example")
        // A null handler means the series has no list card, and binding is skipped.
        if (DeviceListCardDataHandlerManager.getInstance().getDeviceListCardDataHandler("Suez") != null) {
            hosts.cloud.dispatch(hosts.cloud.request("PUT", "/api/app/device/DEV0001/user", null, JsonObject(), token))
        } else {
            println("no list card for series Suez in this build: the device stays unbound")
        }
        SharedPreferencesHelper.getInstance().putSP("token", token)
        DataStoreUtils.setPWAccessToken(token)
        try {
            var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            // Each step pumps the looper 40 times with 50 ms sleeps (about 2 s), shows the screen,
            // and advances 3 s of looper time. It then waits up to 80 rounds of 100 ms (about 8 s)
            // for the next started activity.
            for (step in 1..4) {
                repeat(40) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
                show(activity, step)
                // the splash waits 3 s of looper time, the ad counts 5 s of real time (Rx interval)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                var next = shadowOf(activity).nextStartedActivity
                repeat(80) {
                    // Once an activity has been started, the remaining rounds do nothing.
                    if (next == null) {
                        Thread.sleep(100)
                        shadowOf(Looper.getMainLooper()).idle()
                        next = shadowOf(activity).nextStartedActivity
                    }
                }
                // No started activity ends the walk early, before step 4.
                if (next == null) break
                // The class comes from the intent's component name; asSubclass fails if it is not
                // an Activity.
                val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
        } finally {
            hosts.stop()
        }
    }

    private fun show(activity: Activity, step: Int) {
        val root = activity.window.decorView
        println("screen $step: ${activity.javaClass.name}")
        printTree(root, "  ")
        // 720x1280 px at xhdpi (2x) matches the 360x640 dp qualifiers; the exact measure specs
        // force that size whatever the window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory the tests run in.
        val file = File("target/start-screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    private fun printTree(view: View, indent: String) {
        // Skipping a non-visible view also skips its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Only TextViews with non-empty text get a quoted suffix; everything else prints just its
        // class name.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
