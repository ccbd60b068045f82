/*
 * Checks the main screen: the first-start dialog that asks for a car name, cancelling that dialog,
 * switching cars with the spinner, and saving colour and night mode. Several of these actions
 * finish the activity and start a new one, so each test launches the recorded next intent to see
 * the restarted screen.
 */
package com.torlelio.fuelconsumption

import android.content.DialogInterface
import android.content.res.Configuration
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {
    /**
     * The default night mode is process-wide AppCompat state, so it is reset after each test to
     * keep forced dark from carrying into the next test.
     */
    @After
    fun releaseNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun firstStartAsksForTheFirstCarName() {
        val activity = launch(MainActivity::class.java)
        val dialog = shownDialog() as AlertDialog
        dialog.window!!.decorView.allOf<EditText>().single().setText("Swift")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Saving the first car finishes the main screen so that it restarts.
        waitFor { activity.isFinishing }
        val restarted = launch(MainActivity::class.java, shadowOf(activity).nextStartedActivity)
        waitFor { restarted.binding.txvCarName.text.toString() == "Swift" }
        assertEquals(1, restarted.binding.spnCar.adapter.count)
        // A car added from this dialog gets Regular and AT.
        assertEquals("Regular", restarted.binding.txvOilType.text.toString())
        assertEquals("AT", restarted.binding.txvMissionType.text.toString())
        assertEquals("Swift", withDatabase { it.getCarDao().getAll() }.single().name)
    }

    @Test
    fun cancellingTheFirstCarNameAddsNothing() {
        val activity = launch(MainActivity::class.java)
        (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        assertFalse(activity.isFinishing)
        assertEquals(0, withDatabase { it.getCarDao().getAll() }.size)
        // With no car saved, the spinner is empty.
        assertEquals(0, activity.binding.spnCar.adapter.count)
    }

    @Test
    fun choosingACarShowsItsDetailsRecordsAndAverage() {
        val alto = addCar("Alto", sortNo = 1)
        val jimny = addCar("Jimny", sortNo = 2, manufacturer = "Suzuki Motor", modelYear = null)
        addRecord(alto, day(3), 40f, 1000f, 500f)
        addRecord(jimny, day(5), 30f, 2000f, 300f)
        addRecord(jimny, day(9), 20f, 2150f, 150f)
        // A record with no amount or distance counts as zero in the average.
        addRecord(jimny, day(12), null, null, null)

        val activity = launch(MainActivity::class.java)
        // Alto has the lowest sort number and is shown first: 500 / 40 = 12.50 km/L.
        waitFor { activity.binding.txvAverage.text.toString() == "12.50 km/L" }
        // Robolectric's setSelection(position) calls the listener itself and the layout calls it
        // again; setSelection(position, false) calls it once, as on a device.
        activity.binding.spnCar.setSelection(1, false)
        waitFor { activity.binding.rcvHistory.rows().size == 3 }

        with(activity.binding) {
            assertEquals("Suzuki Motor", txvManufacturer.text.toString())
            // A null model year shows as empty text.
            assertEquals("", txvModelYear.text.toString())
            assertEquals("Jimny", txvCarName.text.toString())
            assertEquals("GL", txvGrade.text.toString())
            assertEquals("MT", txvMissionType.text.toString())
            assertEquals("Regular", txvOilType.text.toString())
            // Jimny's average is (300 + 150 + 0) / (30 + 20 + 0) = 450 / 50 = 9.00 km/L.
            assertEquals("9.00 km/L", txvAverage.text.toString())
            // Newest first: the blank record, then 150 / 20 and 300 / 30.
            assertEquals(listOf(" km/L", "7.50 km/L", "10.00 km/L"),
                rcvHistory.rows().map { it.allOf<TextView>().single().text.toString() })
        }
    }

    @Test
    fun colourAndNightModeAreSavedAndAppliedOnRestart() {
        addCar("Alto")
        val activity = launch(MainActivity::class.java)
        shadowOf(activity).clickMenuItem(R.id.menu_color_lime)
        // Choosing a colour finishes the screen so that it restarts with the new theme.
        assertTrue(activity.isFinishing)
        val lime = launch(MainActivity::class.java, shadowOf(activity).nextStartedActivity)
        assertEquals(MyStyle.Companion.Styles.Lime, MyStyle.getStyle(lime))
        val primary = TypedValue()
        lime.theme.resolveAttribute(R.attr.colorPrimary, primary, true)
        // The restarted screen's theme resolves colorPrimary to the lime style's colour.
        assertEquals(0xFF827717.toInt(), primary.data)

        shadowOf(lime).clickMenuItem(R.id.menu_forced_dark)
        // Forced dark restarts the screen again, and the chosen colour is kept.
        val dark = launch(MainActivity::class.java, shadowOf(lime).nextStartedActivity)
        assertTrue(MyStyle.getIsDarkTheme(dark))
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(MyStyle.Companion.Styles.Lime, MyStyle.getStyle(dark))
    }
}
