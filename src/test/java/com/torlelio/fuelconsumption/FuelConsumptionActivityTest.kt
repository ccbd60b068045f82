/*
 * Drives the fill-up entry screen end to end in three tests. In the first, a record is created
 * from the main screen's button, filled in, saved and handed back as a result. In the second, a
 * distance is typed by hand and the entry is then cancelled. In the third, a record opened from
 * the history list is changed and saved. Each test sets up rows with addCar and addRecord,
 * launches the screen with the intent its caller started, and checks both the shown text and what
 * withDatabase reads back afterwards.
 */
package com.torlelio.fuelconsumption

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FuelConsumptionActivityTest : AppTest() {
    @Test
    fun aFillUpIsRecordedFromTheMainScreen() {
        val car = addCar("Alto")
        // The earlier reading at 12200 is the point the new odometer value is measured from.
        addRecord(car, day(1, monthsBack = 1), 30f, 12200f, null)
        val main = launch(MainActivity::class.java)
        waitFor { main.binding.rcvHistory.rows().size == 1 }

        main.binding.fabRegister.performClick()
        // Robolectric only records an intent started for a result, so the test launches the entry
        // screen itself with that intent.
        val started = shadowOf(main).nextStartedActivityForResult
        val activity = launch(FuelConsumptionActivity::class.java, started.intent)
        val screen = activity.findViewById<TextView>(R.id.txvCarName)
        waitFor { screen.text.toString() == "Alto" }
        // A new record is dated today, in the same yyyy/MM/dd form the screen shows.
        assertEquals(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date()), text(activity, R.id.txvDate))
        assertEquals("km/L", text(activity, R.id.txvFEfficiencyUnit))

        activity.findViewById<EditText>(R.id.edtPrice).typeKeys("2400")
        // Amount and odometer come from an on-screen keyboard, which sends no key events.
        activity.findViewById<EditText>(R.id.edtAmount).typeSoft("20")
        activity.findViewById<EditText>(R.id.edtOdometer).typeSoft("12500")
        // 12500 − 12200 gives a distance of 300.0, and 300 / 20 litres gives 15.0 km/L.
        assertEquals("300.0", text(activity, R.id.txvDistance))
        assertEquals("15.0", text(activity, R.id.txvFEfficiency))

        activity.findViewById<View>(R.id.fabOk).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = withDatabase { it.getFuelConsumptionDao().getListByCarId(car) }.first()
        // The price is compared as the whole number 2400, and the other figures as floats.
        assertEquals(listOf(2400, 20f, 12500f, 300f, 15f), listOf(saved.price, saved.amount, saved.odometer, saved.distance, saved.efficiency))

        // Handing RESULT_OK back to the main screen makes it reload, so its history grows to two
        // rows.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { main.binding.rcvHistory.rows().size == 2 }
        // 300 km over 30 + 20 litres.
        assertEquals("6.00 km/L", main.binding.txvAverage.text.toString())
    }

    @Test
    fun aTypedDistanceIsTakenAndCancelSavesNothing() {
        val car = addCar("Alto")
        val activity = launch(FuelConsumptionActivity::class.java,
            Intent().putExtra(FuelConsumptionActivity.EXTRA_CAR_ID, car))
        waitFor { text(activity, R.id.txvCarName) == "Alto" }
        // With no earlier odometer reading there is no distance to compute.
        activity.findViewById<EditText>(R.id.edtOdometer).typeKeys("500")
        assertEquals("", text(activity, R.id.txvDistance))

        activity.findViewById<View>(R.id.btnDistance).performClick()
        val dialog = shownDialog() as AlertDialog
        dialog.window!!.decorView.allOf<EditText>().single().setText("250")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing }
        activity.findViewById<EditText>(R.id.edtAmount).typeKeys("10")
        // A distance typed in the dialog is shown as entered, with no decimal, and 250 / 10 gives
        // 25.0.
        assertEquals("250", text(activity, R.id.txvDistance))
        assertEquals("25.0", text(activity, R.id.txvFEfficiency))

        activity.findViewById<View>(R.id.fabCancel).performClick()
        assertEquals(true, activity.isFinishing)
        // Cancelling finishes the screen without writing anything.
        assertEquals(0, withDatabase { it.getFuelConsumptionDao().getAll() }.size)
    }

    @Test
    fun aRecordOpenedFromHistoryIsUpdated() {
        val car = addCar("Alto")
        addRecord(car, day(2), 30f, 12000f, null)
        // This record has no price and carries its own oil type, so the test can check that both
        // survive the edit.
        addRecord(car, day(9), 20f, 12300f, 300f, price = null, oilType = "Premium")
        val history = fromMain(HistoryDataActivity::class.java) { it.binding.btnShowHistory.performClick() }
        val rows = history.findViewById<RecyclerView>(R.id.rcvHistory)
        waitFor { rows.rows().size == 2 }
        rows.rows()[1].performClick()

        val started = shadowOf(history).nextStartedActivityForResult
        val activity = launch(FuelConsumptionActivity::class.java, started.intent)
        // While the record loads, the screen shows its stored distance of 300, which is 12300 −
        // 12000.
        waitFor { text(activity, R.id.txvDistance) == "300.0" }
        assertEquals("", text(activity, R.id.edtPrice))
        assertEquals("20.0", text(activity, R.id.edtAmount))
        assertEquals("12300.0", text(activity, R.id.edtOdometer))
        // The record's own oil type, not the car's.
        assertEquals("Premium", activity.findViewById<Spinner>(R.id.spnOilType).selectedItem)

        // The distance is computed from the record before this one, not from this record itself.
        val odometer = activity.findViewById<EditText>(R.id.edtOdometer)
        // Clearing the field first makes the typed keys the whole value instead of text appended
        // to 12300.0.
        odometer.setText("")
        odometer.typeKeys("12400")
        // 12400 − 12000 gives 400.0.
        assertEquals("400.0", text(activity, R.id.txvDistance))
        activity.findViewById<View>(R.id.fabOk).performClick()
        waitFor { activity.isFinishing }

        val records = withDatabase { it.getFuelConsumptionDao().getAll() }
        // Saving an opened record updates it in place, so there are still two rows.
        assertEquals(2, records.size)
        assertEquals(400f, records[1].distance)
        assertNull(records[1].price)
        assertEquals("Premium", records[1].oilType)
        shadowOf(history).receiveResult(started.intent, Activity.RESULT_OK, null)
        // The history shows the new distance only after it receives the result and reloads.
        waitFor { rows.rows().firstOrNull()?.allOf<TextView>()?.any { it.text.toString() == "400.0 km" } == true }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}
