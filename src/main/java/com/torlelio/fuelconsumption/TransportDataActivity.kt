/*
 * Exports every fuel-consumption record as a CSV file and hands it to the system share chooser.
 * When the CSV button is clicked, a background coroutine first loads all cars into carIdToData. It
 * then writes a header row with the unit settings, followed by one line per record joined to its
 * car, into filesDir/csv/fuelConsumption.csv. Finally it switches to the main thread to get a
 * FileProvider URI and start an ACTION_SEND chooser. The car map must be filled before the records
 * are written, because each line looks up its car by carId.
 */
package com.torlelio.fuelconsumption

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.torlelio.fuelconsumption.data.CarDao
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.FuelConsumptionDao
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivityTransportDataBinding
import java.io.File
import java.io.FileWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TransportDataActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTransportDataBinding
    private lateinit var db: MainDatabase
    private lateinit var dao: FuelConsumptionDao
    private lateinit var carDao: CarDao
    /**
     * Maps car id to car row so each record is joined to its car without a query per record; each
     * export overwrites entries but never removes them.
     */
    private lateinit var carIdToData: MutableMap<Int, CarData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStyle.apply(this)
        binding = ActivityTransportDataBinding.inflate(layoutInflater)

        setContentView(binding.root)
        title = getString(R.string.title_export_data)

        ComIMobile(this)

        db = MainDatabase.getDatabase(this)
        dao = db.getFuelConsumptionDao()
        carDao = db.getCarDao()
        carIdToData = mutableMapOf()


        binding.fabBack.setOnClickListener { finish() }

        binding.btnSendCsv.setOnClickListener {
            val activity = this@TransportDataActivity
            val setting = Com.Setting(this)
            // The column order here must match the order of fields in the line built for each
            // record below.
            val header =
                "date,car_name,car_grade,car_model_year,oil_type,mission_type,price,amount(${setting.liquidUnit}),odometer(${setting.distanceUnit}),distance(${setting.distanceUnit}),efficiency(${setting.distanceUnit}/${setting.liquidUnit})"
            // Database reads and file writes run off the main thread here.
            GlobalScope.launch {
                val carList = carDao.getAll()
                carList.forEach {
                    activity.carIdToData[it.id] = it
                }

                // mkdir creates only this last directory level, which is enough because filesDir
                // already exists.
                val dir = File(filesDir, "csv")
                if (!dir.exists()) {
                    dir.mkdir()
                }

                // The file name is fixed, so FileWriter truncates the previous export on each run.
                val file = File(dir, "fuelConsumption.csv")

                FileWriter(file).use { fw ->
                    fw.run {
                        write(header)
                        write("\n")
                        val formatter: DateFormat = SimpleDateFormat(
                            activity.getString(R.string.format_date),
                            Locale.getDefault()
                        )
                        activity.dao.getAll().forEach {
                            // A record whose car is not in the map gets empty car columns instead
                            // of failing.
                            val carData = carIdToData[it.carId]
                            // Name and grade are free text, so they pass through csvField; the
                            // other fields are written as they are.
                            val carName = csvField(carData?.name ?: "")
                            val carGrade = csvField(carData?.grade ?: "")
                            val carModelYear = carData?.modelYear ?: ""
                            val carMissionType = carData?.missionType ?: ""
                            // A null price or odometer becomes an empty field, giving for example
                            // "...,oilType,missionType,,amount,..." when the price is missing.
                            val price = it.price?.toString() ?: ""
                            val odometer = it.odometer?.toString() ?: ""
                            val line =
                                "${formatter.format(it.date)},$carName,$carGrade,$carModelYear,${it.oilType},$carMissionType,$price,${it.amount},$odometer,${it.distance},${it.efficiency}"

                            fw.write(line)
                            fw.write("\n")
                        }
                    }
                }

                // By this point use has closed the writer, so the file is complete before it is
                // shared from the main thread.
                MainScope().launch {
                    // The authority string must equal the one declared for the FileProvider, or
                    // getUriForFile throws.
                    val fileUri = FileProvider.getUriForFile(
                        activity,
                        "com.torlelio.fuelconsumption.fileprovider",
                        file
                    )

                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
                        putExtra(Intent.EXTRA_TEXT, getString(R.string.email_message))
                        putExtra(Intent.EXTRA_STREAM, fileUri)
                        // Without this flag the receiving app could not read the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        setDataAndType(fileUri, contentResolver.getType(fileUri))
                    }
                    // A null title leaves the chooser with its default title.
                    val chooser = Intent.createChooser(intent, null)
                    startActivity(chooser)
                }
            }
        }

    }

    /** A field holding a comma, quote or line break is quoted, with its quotes doubled (RFC 4180). */
    private fun csvField(value: String) =
        if (value.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"${value.replace("\"", "\"\"")}\"" else value
}
