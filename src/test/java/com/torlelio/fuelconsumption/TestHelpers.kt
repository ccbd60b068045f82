package com.torlelio.fuelconsumption

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.data.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/** Idles the main looper until the condition holds; the app's database work runs on other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

private val launched = mutableListOf<ActivityController<*>>()

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
    val controller = Robolectric.buildActivity(cls, intent).setup()
    launched += controller
    shadowOf(Looper.getMainLooper()).idle()
    return controller.get()
}

/** Starts the app, opens a screen from MainActivity as a person would, and launches that screen. */
fun <T : Activity> fromMain(cls: Class<T>, open: (MainActivity) -> Unit): T {
    val main = launch(MainActivity::class.java)
    open(main)
    return launch(cls, shadowOf(main).nextStartedActivity)
}

/**
 * Every test's activities are destroyed when it ends, as leaving the app would, so that none of
 * them lives on into the next test (AppCompat recreates every live activity on a night-mode change).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun closeActivities() {
        launched.forEach { it.pause().stop().destroy() }
        launched.clear()
    }
}

/** Waits until the latest dialog is showing, and returns it. */
fun shownDialog(): Dialog {
    waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

/** All views of a type below root, in layout order. */
inline fun <reified T : View> View.allOf(): List<T> = allViews(this).filterIsInstance<T>()

fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else listOf()

/** Lays the list out on a tall area so that every row is bound, and returns the rows. */
fun RecyclerView.rows(): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Types digits and dots as key presses, as a keyboard would. */
fun EditText.typeKeys(text: String) {
    text.forEach { c ->
        val code = if (c == '.') KeyEvent.KEYCODE_PERIOD else KeyEvent.KEYCODE_0 + (c - '0')
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }
}

/** Enters text as an on-screen keyboard does: through the input connection, with no key events. */
fun EditText.typeSoft(text: String) {
    onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
}

/** Runs database work off the main thread, as Room requires, and returns its result. */
fun <T> withDatabase(block: (MainDatabase) -> T): T =
    runBlocking(Dispatchers.IO) {
        val database = MainDatabase.getDatabase(RuntimeEnvironment.getApplication())
        try { block(database) } finally { database.close() }
    }

fun addCar(name: String, sortNo: Int = 1, manufacturer: String = "Suzuki", modelYear: Int? = 2018): Int =
    withDatabase {
        it.getCarDao().insert(CarData(0, sortNo, manufacturer, modelYear, name, "GL", "Regular", "MT")).toInt()
    }

fun addRecord(carId: Int, date: Date, amount: Float?, odometer: Float?, distance: Float?, price: Int? = 1500, oilType: String = "Regular") {
    val efficiency = if (amount != null && distance != null) distance / amount else null
    withDatabase {
        it.getFuelConsumptionDao().insert(FuelConsumptionData(0, date, carId, oilType, price, amount, odometer, distance, efficiency))
    }
}

/** Midnight of a day in this month, moved by whole years and months. */
fun day(dayOfMonth: Int, yearsBack: Int = 0, monthsBack: Int = 0): Date = Calendar.getInstance().run {
    set(get(Calendar.YEAR), get(Calendar.MONTH), 1, 0, 0, 0)
    set(Calendar.MILLISECOND, 0)
    add(Calendar.YEAR, -yearsBack)
    add(Calendar.MONTH, -monthsBack)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
    time
}
