/*
 * Checks the CSV export from end to end. It seeds three cars with one record each, deletes one car
 * and sets miles and US gallons as units. It then opens the transport screen from the main menu,
 * taps the CSV button, and checks both the share chooser and the written file.
 */
package com.torlelio.fuelconsumption

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

class TransportDataActivityTest : AppTest() {
    @Test
    fun recordsAreExportedAsCsvAndShared() {
        // A name with a comma and quotes must be quoted in the CSV, with its inner quotes doubled,
        // as the expected row shows.
        val alto = addCar("Alto, \"Works\"", modelYear = 2018)
        val jimny = addCar("Jimny", sortNo = 2, modelYear = null)
        val gone = addCar("Gone", sortNo = 3)
        addRecord(alto, day(3, yearsBack = 1), 20f, 1300f, 300f)
        // Null odometer and price come out as empty fields; efficiency is still 150 / 10 = 15.0.
        addRecord(jimny, day(5, yearsBack = 1), 10f, null, 150f, price = null)
        addRecord(gone, day(7, yearsBack = 1), 10f, 900f, 100f)
        // The record outlives its deleted car, so the last row has empty car columns but keeps its
        // own oil type.
        withDatabase { it.getCarDao().delete(it.getCarDao().getOneById(gone)) }
        // These units name the headers as gal and mi.
        Com.Setting(RuntimeEnvironment.getApplication()).saveSetting("mi", "US gallon")

        val main = launch(MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.menuSendData)
        val activity = launch(TransportDataActivity::class.java, shadowOf(main).nextStartedActivity)
        activity.findViewById<View>(R.id.btnSendCsv).performClick()
        // The export runs off the main thread, so the test polls until a started activity is
        // recorded.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.torlelio.fuelconsumption.fileprovider", uri.authority)

        val file = File(File(activity.filesDir, "csv"), "fuelConsumption.csv")
        // The shared uri must read back, through the content resolver, the same text as the file.
        assertEquals(file.readText(), activity.contentResolver.openInputStream(uri)!!.reader().readText())
        // All records fall a year back in this month, on days 3, 5 and 7.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 1
        val month = "%02d".format(Calendar.getInstance().get(Calendar.MONTH) + 1)
        assertEquals(listOf(
            "date,car_name,car_grade,car_model_year,oil_type,mission_type,price,amount(gal),odometer(mi),distance(mi),efficiency(mi/gal)",
            "$year/$month/03,\"Alto, \"\"Works\"\"\",GL,2018,Regular,MT,1500,20.0,1300.0,300.0,15.0",
            "$year/$month/05,Jimny,GL,,Regular,MT,,10.0,,150.0,15.0",
            "$year/$month/07,,,,Regular,,1500,10.0,900.0,100.0,10.0"
        ), file.readLines())
    }
}
