/*
 * Launches the region screen with the saved region cleared, taps the North America entry and then
 * the confirm node by their test tags, and checks what DataStoreUtils holds and which activity was
 * started. waitUntil polls for up to 5 s for area code 1, since it may be written after the click
 * returns. The other values are read only after that.
 */
package com.belderix.philips.ui.main.compose

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belderix.mx_lib_base.enum_type.RegionSelectionEnum
import com.belderix.mx_lib_utils.util.DataStoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The first region choice sets the server host, area code and country and opens the home. */
@RunWith(AndroidJUnit4::class)
class RegionSelectionTest {
    /**
     * An empty compose rule starts no activity, so the test launches RegionSelectionActivity
     * itself and the rule finds its content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun firstChoiceSetsHostAreaAndCountryThenOpensHome() {
        DataStoreUtils.init(app)
        DataStoreUtils.setSelectedRegion("")
        val scenario = ActivityScenario.launch(RegionSelectionActivity::class.java)
        lateinit var activity: RegionSelectionActivity
        scenario.onActivity { activity = it }
        compose.onNodeWithTag("north_america_region").performClick()
        compose.onNodeWithTag("region_selected").performClick()
        compose.waitUntil(5000) { DataStoreUtils.getAreaCode() == "1" }

        assertEquals(RegionSelectionEnum.NORTH_AMERICA.type, DataStoreUtils.getSelectedRegion())
        assertEquals("https://iot-us.region-intl.example/", DataStoreUtils.appBaseHost)
        assertEquals("US", DataStoreUtils.getAreaAddr())
        // nextStartedActivity is the last intent this activity started, and its target is compared
        // by class name.
        assertEquals("com.belderix.mx_module_home.HomeActivity", shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
