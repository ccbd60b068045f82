package com.torlelio.fuelconsumption

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun firstStartAsksForTheFirstCarName() {
        val activity = launch(MainActivity::class.java)
        val dialog = shownDialog() as AlertDialog
        dialog.window!!.decorView.allOf<EditText>().single().setText("Swift")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { activity.isFinishing }
        val restarted = launch(MainActivity::class.java, shadowOf(activity).nextStartedActivity)
        waitFor { restarted.binding.txvCarName.text.toString() == "Swift" }
        assertEquals(1, restarted.binding.spnCar.adapter.count)
        assertEquals("Regular", restarted.binding.txvOilType.text.toString())
        assertEquals("AT", restarted.binding.txvMissionType.text.toString())
        val car = withDatabase { it.getCarDao().getAll() }.single()
        assertEquals("Swift", car.name)
    }
}
