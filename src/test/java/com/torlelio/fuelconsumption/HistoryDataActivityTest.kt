/*
 * Exercises the history list screen: stepping by year and by month, the delete-all confirmation,
 * single-row delete mode, and posting records online. open launches the screen from the main
 * screen and waits until the given number of rows appear. rowTexts reads a row's labels without
 * its buttons, so index 3 is always the distance text. Posting is checked by querying Firestore
 * for the documents the screen wrote.
 */
package com.torlelio.fuelconsumption

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class HistoryDataActivityTest : AppTest() {
    /**
     * Set by open, and read by list and by every test step.
     */
    private lateinit var activity: HistoryDataActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.rcvHistory)

    private fun open(records: Int, via: (MainActivity) -> Unit = { it.binding.btnShowHistory.performClick() }) {
        activity = fromMain(HistoryDataActivity::class.java, via)
        waitFor { list.rows().size == records }
    }

    /**
     * Buttons are TextViews too, so they are filtered out to keep the label indexes fixed.
     */
    private fun rowTexts(row: View) = row.allOf<TextView>().filter { it !is Button }.map { it.text.toString() }

    @Test
    fun historyMovesByYearAndByMonth() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val car = addCar("Alto")
        addRecord(car, day(15), 20f, 1300f, 300f)
        // Another month of this year, not the one before this month.
        addRecord(car, day(15, monthsBack = if (month < 11) -1 else 2), 20f, 1000f, 200f)
        // Last year's record is the only one that the first step back reaches.
        addRecord(car, day(15, yearsBack = 1), 10f, 500f, 100f)
        open(3)
        val label = activity.findViewById<TextView>(R.id.txvMonth)
        assertEquals("$year", label.text.toString())

        // Each step waits for its own list before the next click.
        activity.findViewById<View>(R.id.btnPrev).performClick()
        waitFor { list.rows().size == 1 && label.text.toString() == "${year - 1}" }
        assertEquals("100.0 km", rowTexts(list.rows()[0])[3])
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitFor { list.rows().size == 2 && label.text.toString() == "$year" }

        shadowOf(activity).clickMenuItem(R.id.menuShowMonthly)
        assertEquals(Com.Setting.HistoryShowUnit.MONTHLY, Com.Setting(activity).historyShowUnit)
        // Calendar months are zero-based, so the label adds one: MONTH 0 shows as year.1.
        assertEquals("$year.${month + 1}", label.text.toString())
        waitFor { list.rows().size == 1 }
        assertEquals("300.0 km", rowTexts(list.rows()[0])[3])
        activity.findViewById<View>(R.id.btnPrev).performClick()
        now.add(Calendar.MONTH, -1)
        // The month before holds no records, because of the date choice above.
        waitFor { list.rows().isEmpty() }
        // Stepping back from January moves the label to December of the year before, which the
        // calendar arithmetic here follows.
        assertEquals("${now.get(Calendar.YEAR)}.${now.get(Calendar.MONTH) + 1}", label.text.toString())
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitFor { list.rows().size == 1 }

        shadowOf(activity).clickMenuItem(R.id.menuShowYearly)
        assertEquals(Com.Setting.HistoryShowUnit.YEARLY, Com.Setting(activity).historyShowUnit)
        // The yearly view again shows this year's two records.
        waitFor { list.rows().size == 2 }
    }

    @Test
    fun deleteAllAsksFirst() {
        val car = addCar("Alto")
        addRecord(car, day(3), 20f, 1300f, 300f)
        addRecord(car, day(4), 20f, 1600f, 300f)
        // Opened from the main screen's menu instead of its button.
        open(2) { shadowOf(it).clickMenuItem(R.id.menuShowHistory) }
        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll)
        val warning = shownDialog() as AlertDialog
        // Declining the warning leaves both records in place.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !warning.isShowing }
        assertEquals(2, withDatabase { it.getFuelConsumptionDao().getAll() }.size)

        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll)
        (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.rows().isEmpty() }
        assertEquals(0, withDatabase { it.getFuelConsumptionDao().getAll() }.size)
    }

    @Test
    fun deleteModeRemovesTheChosenRecordOnly() {
        val car = addCar("Alto")
        addRecord(car, day(3), 20f, 1300f, 111f)
        addRecord(car, day(4), 20f, 1600f, 222f)
        open(2)
        assertEquals(View.VISIBLE, list.rows()[0].findViewById<View>(R.id.btnSend).visibility)
        // In normal mode a row offers send and hides delete.
        assertEquals(View.GONE, list.rows()[0].findViewById<View>(R.id.btnDelete).visibility)

        shadowOf(activity).clickMenuItem(R.id.menuDeleteSelect)
        val first = list.rows()[0]
        assertEquals(View.GONE, first.findViewById<View>(R.id.btnSend).visibility)
        // Only the first row, with distance 111, is removed.
        first.findViewById<View>(R.id.btnDelete).performClick()
        waitFor { list.rows().size == 1 }
        assertEquals("222.0 km", rowTexts(list.rows()[0])[3])
        assertEquals(listOf(222f), withDatabase { it.getFuelConsumptionDao().getAll() }.map { it.distance })
    }

    @Test
    fun postingSendsCompleteRecordsInKilometresAndLitres() {
        // With this setting, the figures of the records below are read as miles and US gallons.
        Com.Setting(RuntimeEnvironment.getApplication()).saveSetting("mi", "US gallon")
        val complete = addCar("Poster", manufacturer = "Posting Motors", modelYear = 2019)
        val nameless = addCar("Unbranded", manufacturer = "")
        // A missing amount and an empty manufacturer make this record incomplete.
        addRecord(nameless, day(3), null, 1300f, 300f)
        addRecord(complete, day(4), 10f, 1600f, 100f)
        open(2)

        list.rows()[0].findViewById<Button>(R.id.btnSend).performClick()
        val dialog = shownDialog() as AlertDialog
        val message = dialog.window!!.decorView.findViewById<TextView>(android.R.id.message).text.toString()
        // Instead of posting, the dialog lists the missing fields.
        assertEquals("Manufacturer, Amount", message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The send button is enabled again once the dialog is dismissed.
        waitFor { list.rows()[0].findViewById<Button>(R.id.btnSend).isEnabled }

        list.rows()[1].findViewById<Button>(R.id.btnSend).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Posted." }
        val store = FirebaseFirestore.getInstance()
        // Posting also stores the car's name under its manufacturer.
        val names = store.collection("car_names").whereEqualTo("manufacturer", "Posting Motors").get().result.toList()
        assertEquals(listOf("Poster"), names.map { it.getString("car_name") })
        val posts = store.collection("fuel_consumption").whereEqualTo("manufacturer", "Posting Motors").get().result.toList()
        assertEquals(1, posts.size)
        with(posts[0]) {
            // 100 mi is 160.9344 km and 10 US gallons is about 37.854 L. Efficiency is stored as
            // the shown text, 100 / 10 = 10.00 mi/gal.
            assertEquals(160.9344, getDouble("distance")!!, 0.001)
            assertEquals(37.854, getDouble("amount")!!, 0.001)
            assertEquals("10.00 mi/gal", getString("efficiency"))
            assertEquals(2019L, getLong("model_year"))
            // The post date is the time of posting, within the last minute.
            assertTrue(getDate("post_date")!!.time > System.currentTimeMillis() - 60_000)
        }
        // The incomplete record's car was never sent.
        assertTrue(store.collection("car_names").whereEqualTo("car_name", "Unbranded").get().result.toList().isEmpty())
    }
}
