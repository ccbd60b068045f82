/*
 * Tests the car list screen: sorting by drag in sort mode, edit and delete modes, and adding and
 * then editing a car on its detail screen. open inserts cars, launches the main screen, opens the
 * list with the intent the main screen recorded and waits until the rows show the given names.
 * dragDown sends raw touch events to the RecyclerView so the drag goes through the list's touch
 * handling. Results passed back with receiveResult make the list or the main screen reload.
 */
package com.torlelio.fuelconsumption

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SettingCarActivityTest : AppTest() {
    /**
     * Set by open, and read by list and names.
     */
    private lateinit var activity: SettingCarActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.rcvCarList)
    private fun names() = list.rows().map { it.findViewById<TextView>(R.id.txvCarName).text.toString() }

    /** Opens the car list from MainActivity, with its button or, when asked, its menu. */
    private fun open(vararg cars: String, byMenu: Boolean = false): MainActivity {
        // Added last to first, so only the sort numbers give the shown order.
        cars.reversed().forEach { addCar(it, sortNo = cars.indexOf(it) + 1) }
        val main = launch(MainActivity::class.java)
        if (byMenu) shadowOf(main).clickMenuItem(R.id.menuSettingCars) else main.binding.btnCarSetting.performClick()
        // The list screen is started for a result, so its intent is taken from what the main
        // screen recorded.
        activity = launch(SettingCarActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        // The cars were inserted in reverse, so this order can only come from sorting by sort
        // number.
        waitFor { names() == cars.toList() }
        return main
    }

    /** Long-presses a row and drags it down over the next one, as a finger would. */
    private fun dragDown(row: View) {
        // The touch lands at the centre of the row.
        val x = row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holding still for a second passes the long-press timeout, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Four moves of half a row each carry the finger two rows below where it started.
        for (step in 1..4) {
            val now = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + step * row.height / 2f, 0))
            list.rows()
        }
        // The finger lifts two row heights below the start, and the looper is then idled so the
        // drop settles.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 2f * row.height, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun carsAreSortedByDragAndMainShowsTheNewOrder() {
        val main = open("Alto", "Jimny", "Swift")
        shadowOf(activity).clickMenuItem(R.id.menu_sort)
        // Sort mode shows each row's drag handle.
        assertEquals(View.VISIBLE, list.rows()[0].findViewById<View>(R.id.txvHandle).visibility)
        // A car added from sort mode reloads the list, and the drags still act on what is shown.
        activity.findViewById<View>(R.id.fabAdd).performClick()
        val added = shadowOf(activity).nextStartedActivityForResult
        // The car is inserted directly, and the result that follows makes the list reload with
        // four rows.
        addCar("Hustler", sortNo = 999)
        shadowOf(activity).receiveResult(added.intent, Activity.RESULT_OK, null)
        waitFor { names().size == 4 }
        dragDown(list.rows()[0])
        // Only the first two rows trade places, and the added car stays last.
        assertEquals(listOf("Jimny", "Alto", "Swift", "Hustler"), names())

        activity.findViewById<View>(R.id.fabOk).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // OK writes the new order back, so the database lists the cars in that order.
        waitFor { withDatabase { it.getCarDao().getAll() }.map { it.name } == listOf("Jimny", "Alto", "Swift", "Hustler") }
        // The main screen restarts on this result, and its new spinner follows the saved order.
        shadowOf(main).receiveResult(Intent(main, SettingCarActivity::class.java), Activity.RESULT_OK, null)
        val restarted = launch(MainActivity::class.java, shadowOf(main).nextStartedActivity)
        waitFor { restarted.binding.spnCar.count == 4 }
        assertEquals(listOf("Jimny", "Alto", "Swift", "Hustler"), (0 until 4).map { restarted.binding.spnCar.getItemAtPosition(it) })
    }

    @Test
    fun editOpensTheCarAndDeleteRemovesIt() {
        open("Alto", "Jimny", byMenu = true)
        // Delete buttons stay hidden outside delete mode.
        assertEquals(View.GONE, list.rows()[0].findViewById<View>(R.id.btnDelete).visibility)
        list.rows()[1].findViewById<View>(R.id.btnEdit).performClick()
        val jimny = withDatabase { it.getCarDao().getAll() }[1]
        // The detail screen receives the car's id, and 0 is returned only if the extra is absent.
        assertEquals(jimny.id, shadowOf(activity).nextStartedActivityForResult.intent
            .getIntExtra(SettingCarDetailActivity.EXTRA_CAR_DATA_ID, 0))

        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        // Delete mode hides the edit buttons.
        assertEquals(View.GONE, list.rows()[0].findViewById<View>(R.id.btnEdit).visibility)
        list.rows()[0].findViewById<View>(R.id.btnDelete).performClick()
        // The row leaves the list at once, while the database delete is waited for separately.
        assertEquals(listOf("Jimny"), names())
        waitFor { withDatabase { it.getCarDao().getAll() }.map { it.name } == listOf("Jimny") }
    }

    @Test
    fun aCarIsAddedThenEditedFromItsDetailScreen() {
        open("Alto")
        activity.findViewById<View>(R.id.fabAdd).performClick()
        val added = shadowOf(activity).nextStartedActivityForResult
        val detail = launch(SettingCarDetailActivity::class.java, added.intent)
        // A new car starts with AT, Regular and an empty name.
        waitFor { spinner(detail, R.id.spnMissionType).selectedItem == "AT" }
        assertEquals("Regular", spinner(detail, R.id.spnOilType).selectedItem)
        assertEquals("", field(detail, R.id.edtCarName).text.toString())
        field(detail, R.id.edtManufacuturer).setText("Daihatsu")
        field(detail, R.id.edtModelYear).setText("2021")
        field(detail, R.id.edtCarName).setText("Copen")
        field(detail, R.id.edtGrade).setText("Robe")
        // Position 1 in these spinners is Premium and MT, as the saved car shows below.
        spinner(detail, R.id.spnOilType).setSelection(1)
        spinner(detail, R.id.spnMissionType).setSelection(1)
        detail.findViewById<View>(R.id.fabOk).performClick()
        waitFor { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(activity).receiveResult(added.intent, Activity.RESULT_OK, null)
        waitFor { names() == listOf("Alto", "Copen") }
        val copen = withDatabase { it.getCarDao().getAll() }[1]
        assertEquals(listOf("Daihatsu", 2021, "Copen", "Robe", "Premium", "MT"),
            listOf(copen.manufacturer, copen.modelYear, copen.name, copen.grade, copen.oilType, copen.missionType))

        val edit = launch(SettingCarDetailActivity::class.java,
            Intent().putExtra(SettingCarDetailActivity.EXTRA_CAR_DATA_ID, copen.id))
        waitFor { field(edit, R.id.edtCarName).text.toString() == "Copen" }
        assertEquals("2021", field(edit, R.id.edtModelYear).text.toString())
        assertEquals("Premium", spinner(edit, R.id.spnOilType).selectedItem)
        assertEquals("MT", spinner(edit, R.id.spnMissionType).selectedItem)
        // An empty model year is saved as null.
        field(edit, R.id.edtModelYear).setText("")
        field(edit, R.id.edtGrade).setText("Cero")
        edit.findViewById<View>(R.id.fabOk).performClick()
        waitFor { edit.isFinishing }
        val edited = withDatabase { it.getCarDao().getOneById(copen.id) }
        assertNull(edited.modelYear)
        assertEquals("Cero", edited.grade)

        val cancelled = launch(SettingCarDetailActivity::class.java,
            Intent().putExtra(SettingCarDetailActivity.EXTRA_CAR_DATA_ID, copen.id))
        waitFor { field(cancelled, R.id.edtCarName).text.toString() == "Copen" }
        field(cancelled, R.id.edtCarName).setText("Changed")
        cancelled.findViewById<View>(R.id.fabCancel).performClick()
        // Cancelling returns RESULT_CANCELED and keeps the stored name.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertEquals("Copen", withDatabase { it.getCarDao().getOneById(copen.id) }.name)
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)
    private fun spinner(activity: Activity, id: Int) = activity.findViewById<Spinner>(id)
}
