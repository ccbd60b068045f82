package com.torlelio.fuelconsumption

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.torlelio.fuelconsumption.data.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Idles the main looper until the condition holds; the app's database work runs on other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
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

/** Runs database work off the main thread, as Room requires, and returns its result. */
fun <T> withDatabase(block: (MainDatabase) -> T): T =
    runBlocking(Dispatchers.IO) { block(MainDatabase.getDatabase(RuntimeEnvironment.getApplication())) }
