/*
 * Covers the online search screen. Local records are first posted through the history list's send
 * buttons, and a second post is written straight to Firestore. The search is then narrowed by
 * manufacturer, car name and model-year range. Results are read as the eight texts of each row, in
 * miles and US gallons because the settings change before the search, and a reopened search screen
 * must show the last criteria again. A second test binds one GetDataAdapter row directly to check
 * the Imperial-gallon conversion.
 */
package com.torlelio.fuelconsumption

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.torlelio.fuelconsumption.adapter.GetDataAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class GetDataActivityTest : AppTest() {
    @Test
    fun postedFiguresAreFoundByManufacturerModelYearAndName() {
        val vista = addCar("Vista", manufacturer = "Finder Motors", modelYear = 2020)
        val breeze = addCar("Breeze", manufacturer = "Finder Motors", modelYear = 2015)
        addRecord(vista, day(3), 20f, 1300f, 300f)
        addRecord(breeze, day(4), 10f, 1600f, 100f)
        val history = fromMain(HistoryDataActivity::class.java) { it.binding.btnShowHistory.performClick() }
        val historyList = history.findViewById<RecyclerView>(R.id.rcvHistory)
        waitFor { historyList.rows().size == 2 }
        // Each row's send posts its car and figures, and the reset clears the previous toast so
        // the wait sees this row's own message.
        historyList.rows().forEach { row ->
            ShadowToast.reset()
            row.findViewById<Button>(R.id.btnSend).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "Posted." }
        }
        // Another driver's older post of the same car.
        FirebaseFirestore.getInstance().collection("fuel_consumption").document().set(mapOf(
            "manufacturer" to "Finder Motors", "car_name" to "Vista", "model_year" to 2021, "grade" to "X",
            "mission_type" to "AT", "oil type" to "Premium", "distance" to 500.0, "amount" to 50.0,
            "efficiency" to "10.00 km/L", "post_date" to GregorianCalendar(2020, 0, 5).time))
        // The unit setting changes before the search, so the results are converted when shown.
        Com.Setting(RuntimeEnvironment.getApplication()).saveSetting("mi", "US gallon")

        val activity = fromMain(GetDataActivity::class.java) { it.binding.btnFindOnline.performClick() }
        val manufacturers = activity.findViewById<Spinner>(R.id.spnManufacturer)
        val carNames = activity.findViewById<Spinner>(R.id.spnCarName)
        waitFor { activity.findViewById<View>(R.id.fabFind).visibility == View.VISIBLE }
        // One listener call, as on a device (see MainActivityTest).
        manufacturers.setSelection(Com.getSpinnerPosition(manufacturers, "Finder Motors")!!, false)
        // The car-name spinner lists a blank entry first, then the posted names for the chosen
        // manufacturer.
        waitFor { carNames.count == 3 }
        assertEquals(listOf("", "Breeze", "Vista"), (0 until 3).map { carNames.getItemAtPosition(it) })
        carNames.setSelection(2)
        activity.findViewById<EditText>(R.id.edtModelYearFrom).setText("2018")
        activity.findViewById<EditText>(R.id.edtModelYearTo).setText("2022")
        // Breeze is excluded both by its name and by its 2015 model year, which lies outside
        // 2018–2022.
        activity.findViewById<View>(R.id.fabFind).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.rcvGetData)
        waitFor { list.rows().size == 2 }
        val today = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date())
        // In the first row, 300 km is 186.41 mi and 15 km/L is 35.28 mi per US gallon. In the
        // second row, 500 km is 310.69 mi, and 500 / 50 = 10 km/L is 23.52 mi/gal, worked from
        // distance and amount rather than from the stored efficiency text.
        assertEquals(listOf(
            listOf(today, "Vista", "GL", "2020", "MT", "Regular", "186.41 mi", "35.28 mi/gal"),
            listOf("2020/01/05", "Vista", "X", "2021", "AT", "Premium", "310.69 mi", "23.52 mi/gal")
        ), list.rows().map { row -> rowText(row) })

        // Opening the screen again from the menu restores the last search criteria.
        val again = fromMain(GetDataActivity::class.java) { shadowOf(it).clickMenuItem(R.id.menuFindOnline) }
        waitFor { again.findViewById<Spinner>(R.id.spnCarName).selectedItem == "Vista" }
        assertEquals("Finder Motors", again.findViewById<Spinner>(R.id.spnManufacturer).selectedItem)
        assertEquals("2018", again.findViewById<EditText>(R.id.edtModelYearFrom).text.toString())
        assertEquals("2022", again.findViewById<EditText>(R.id.edtModelYearTo).text.toString())
    }

    @Test
    fun figuresAreConvertedToImperialGallons() {
        // 160.9344 km is 100 mi and 45.4609 L is 10 Imperial gallons, so the row shows 100.00 mi
        // and 10.00 mi/gal.
        val data = GetDataAdapter.Data("Vista", "X", "2021", "AT", "Premium", 160.9344, 45.4609, "2020/01/05")
        Com.Setting(RuntimeEnvironment.getApplication()).saveSetting("mi", "Imperial gallon")
        assertEquals(listOf("100.00 mi", "10.00 mi/gal"), shownRow(data).takeLast(2))
    }

    /**
     * Creates one view holder inside a plain FrameLayout and binds position 0, so a row can be
     * checked without the activity.
     */
    private fun shownRow(data: GetDataAdapter.Data): List<String> {
        val adapter = GetDataAdapter(RuntimeEnvironment.getApplication(), listOf(data))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        return rowText(holder.itemView)
    }

    /**
     * The ids are listed in the same order as the expected lists above.
     */
    private fun rowText(row: View) = listOf(R.id.txvDate, R.id.txvCarName, R.id.txvGrade, R.id.txvModelYear,
        R.id.txvMissionType, R.id.txvOilType, R.id.txvDistance, R.id.txvEfficiency)
        .map { row.findViewById<TextView>(it).text.toString() }
}
