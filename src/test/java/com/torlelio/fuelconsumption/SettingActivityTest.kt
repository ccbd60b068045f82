/*
 * Checks the unit settings screen. choose picks a distance unit and a liquid unit by their labels
 * and confirms, and shown reads the two spinners back. The saved units must then appear in the
 * settings object, on a reopened settings screen, in the main screen's average and in the history
 * rows.
 */
package com.torlelio.fuelconsumption

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SettingActivityTest : AppTest() {
    private fun choose(activity: SettingActivity, distanceUnit: String, liquidUnit: String) {
        listOf(R.id.spnDistanceUnit to distanceUnit, R.id.spnLiquidUnit to liquidUnit).forEach { (id, unit) ->
            val spinner = activity.findViewById<Spinner>(id)
            // The !! makes the test fail at once if a label is not found in the spinner.
            spinner.setSelection(Com.getSpinnerPosition(spinner, unit)!!)
        }
        activity.findViewById<View>(R.id.fabOk).performClick()
        assertTrue(activity.isFinishing)
    }

    private fun shown(activity: SettingActivity) =
        listOf(R.id.spnDistanceUnit, R.id.spnLiquidUnit).map { activity.findViewById<Spinner>(it).selectedItem.toString() }

    @Test
    fun savedUnitsAreShownEverywhere() {
        val car = addCar("Alto")
        addRecord(car, day(3), 10f, 1300f, 150f)
        val first = fromMain(SettingActivity::class.java) { shadowOf(it).clickMenuItem(R.id.menuSetting) }
        // These are the defaults before anything is saved.
        assertEquals(listOf("km", "liter"), shown(first))
        choose(first, "mi", "US gallon")

        with(Com.Setting(RuntimeEnvironment.getApplication())) {
            assertEquals(listOf("mi", "gal", "US gallon"), listOf(distanceUnit, liquidUnit, liquidFullUnit))
        }
        assertEquals(listOf("mi", "US gallon"), shown(launch(SettingActivity::class.java)))
        val main = launch(MainActivity::class.java)
        // 150 / 10 gives 15.00, now labelled mi/gal.
        waitFor { main.binding.txvAverage.text.toString() == "15.00 mi/gal" }
        val history = launch(HistoryDataActivity::class.java).findViewById<RecyclerView>(R.id.rcvHistory)
        waitFor { history.rows().size == 1 }
        // History rows show the stored figures with the new unit labels, not converted numbers.
        assertEquals("150.0 mi", history.rows()[0].findViewById<TextView>(R.id.txvDistance).text.toString())
        assertEquals("10.0 gal", history.rows()[0].findViewById<TextView>(R.id.txvAmount).text.toString())
    }

    @Test
    fun theShortLiquidUnitFollowsTheFullOne() {
        choose(launch(SettingActivity::class.java), "km", "Imperial gallon")
        // The Imperial gallon shortens to gal, the same as the US gallon, while liter shortens to
        // L.
        assertEquals("gal", Com.Setting(RuntimeEnvironment.getApplication()).liquidUnit)
        choose(launch(SettingActivity::class.java), "km", "liter")
        assertEquals("L", Com.Setting(RuntimeEnvironment.getApplication()).liquidUnit)
    }
}
