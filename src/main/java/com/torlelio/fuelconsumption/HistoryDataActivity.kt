/*
 * Shows saved fuel consumption records in a RecyclerView for one month or one year, and lets the
 * user page between periods, delete records, open a record for editing and upload a record to
 * Firestore. onCreate sets the calendar to today at midnight. It then loads the cars into two
 * id-keyed maps and all records into a POST-mode adapter on a background coroutine, and attaches
 * that adapter on the main thread. refreshRecyclerview re-queries the DAO by the calendar's year
 * or month, chosen by the saved show unit, and hands the new list to the adapter. It runs after
 * paging, after a unit change, after delete-all and after an edit returns RESULT_OK. The lists,
 * maps and adapter are lateinit and are first set inside that coroutine, so menu actions and taps
 * that read them depend on the initial load having finished.
 */
package com.torlelio.fuelconsumption

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlelio.fuelconsumption.Com.Setting
import com.torlelio.fuelconsumption.adapter.FuelConsumptionAdapter
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.data.FuelConsumptionDao
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivityHistoryDataBinding
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HistoryDataActivity : AppCompatActivity(), FuelConsumptionAdapter.OnListItemClickListener {
    companion object {
        /**
         * Sent with startActivityForResult in listItemClicked and checked in onActivityResult to
         * decide whether the list is reloaded.
         */
        const val REQUEST_CD_FUEL_CONSUMPTION = 1
    }

    lateinit var mainDatabase: MainDatabase
    lateinit var fuelConsDao: FuelConsumptionDao
    lateinit var calendar: Calendar
    private lateinit var binding: ActivityHistoryDataBinding
    private lateinit var fuelConsList: MutableList<FuelConsumptionData>
    private lateinit var carIdToName: MutableMap<Int, String>
    private lateinit var fuelConsAdapter: FuelConsumptionAdapter
    /**
     * Full car records by id, read by btnPostClicked for the manufacturer and model details that
     * are uploaded.
     */
    private lateinit var carIdToData: MutableMap<Int, CarData>
    private lateinit var setting: Setting

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the positive button deletes anything; it removes every row through the DAO and
            // then reloads the current period, while cancel does nothing.
            R.id.menuDeleteAll -> {
                val builder = AlertDialog.Builder(this)
                builder.run {
                    setTitle(getString(R.string.title_warning))
                    setMessage(getString(R.string.message_delete_all))
                    setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                        GlobalScope.launch {
                            fuelConsDao.deleteAll()
                            refreshRecyclerview()
                        }
                    }
                    setNegativeButton(getString(R.string.btn_cancel)) { _, _ -> }
                    show()
                }
                return true
            }
            // Builds a new adapter over the same list, names and settings in DELETE mode, so item
            // delete taps arrive in btnDeleteClicked.
            R.id.menuDeleteSelect -> {
                fuelConsAdapter = FuelConsumptionAdapter(
                    fuelConsList,
                    carIdToName,
                    setting,
                    FuelConsumptionAdapter.DisplayMode.DELETE
                )
                fuelConsAdapter.setOnListItemClickListener(this)
                with(binding.rcvHistory) {
                    adapter = fuelConsAdapter
                }
                return true
            }
            R.id.menuShowMonthly -> {
                // The unit is saved first because displayMonth and refreshRecyclerview both read
                // setting.historyShowUnit to pick the label format and the query.
                setting.saveHistoryShowUnit(Setting.HistoryShowUnit.MONTHLY)
                displayMonth()
                refreshRecyclerview()
                return true
            }
            R.id.menuShowYearly -> {
                setting.saveHistoryShowUnit(Setting.HistoryShowUnit.YEARLY)
                displayMonth()
                refreshRecyclerview()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStyle.apply(this)
        binding = ActivityHistoryDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_history)
        ComIMobile(this)
        setting = Setting(this)

        // Keeps today's date with hour, minute and second zeroed; later code reads only the year
        // and month.
        calendar = Calendar.getInstance().apply {
            set(
                get(Calendar.YEAR),
                get(Calendar.MONTH),
                get(Calendar.DAY_OF_MONTH),
                0,
                0,
                0
            )
        }

        mainDatabase = MainDatabase.getDatabase(this)
        fuelConsDao = mainDatabase.getFuelConsumptionDao()

        with(binding.rcvHistory) {
            layoutManager = LinearLayoutManager(this@HistoryDataActivity)
        }
        displayMonth()

        // DAO queries run on a background coroutine, and the adapter is attached through MainScope
        // because views must be changed on the UI thread.
        GlobalScope.launch {
            // data for creating adapter
            mainDatabase.getCarDao().getAll().let {
                carIdToName = mutableMapOf()
                carIdToData = mutableMapOf()
                it.forEach { car ->
                    carIdToName[car.id] = car.name
                    carIdToData[car.id] = car
                }
            }
            // The first list holds every record from getAll; filtering by period starts with the
            // first refresh.
            fuelConsList = fuelConsDao.getAll().toMutableList()
            fuelConsAdapter = FuelConsumptionAdapter(
                fuelConsList,
                carIdToName,
                setting,
                FuelConsumptionAdapter.DisplayMode.POST
            )
            fuelConsAdapter.setOnListItemClickListener(this@HistoryDataActivity)

            // display recyclerview
            MainScope().launch {
                with(binding.rcvHistory) {
                    adapter = fuelConsAdapter
                }
            }
        }

        // Click Listener
        binding.btnPrev.setOnClickListener {
            // The step is a year or a month, depending on the saved unit, and Calendar.add rolls
            // over, e.g. January 2024 minus one month becomes December 2023.
            if (setting.historyShowUnit == Setting.HistoryShowUnit.YEARLY) {
                calendar.add(Calendar.YEAR, -1)
            } else {
                calendar.add(Calendar.MONTH, -1)
            }
            displayMonth()
            refreshRecyclerview()
        }

        binding.btnNext.setOnClickListener {
            if (setting.historyShowUnit == Setting.HistoryShowUnit.YEARLY) {
                calendar.add(Calendar.YEAR, 1)
            } else {
                calendar.add(Calendar.MONTH, 1)
            }
            displayMonth()
            refreshRecyclerview()
        }

        binding.fabBack.setOnClickListener {
            // Tells the starting activity that the user backed out; fabOk reports RESULT_OK
            // instead.
            setResult(AppCompatActivity.RESULT_CANCELED)
            finish()
        }

        binding.fabOk.setOnClickListener {
            setResult(AppCompatActivity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the edit screen started by listItemClicked triggers a reload; a
        // cancelled edit leaves the list as it is.
        if (requestCode == REQUEST_CD_FUEL_CONSUMPTION) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                refreshRecyclerview()
            }
        }
    }

    /**
     * year and month of calendar is displayed on txv_month.
     *
     * example: 'month' is displayed 'year.month'
     *          'year' is displayed 'year'
     *
     */
    private fun displayMonth() {
        with(binding) {
            // Calendar.MONTH is zero-based, hence the +1: March 2024 shows "2024.3" and yearly
            // mode shows "2024"; any unit other than YEARLY uses the monthly form.
            txvMonth.text = when (setting.historyShowUnit) {
                Setting.HistoryShowUnit.YEARLY -> {
                    "${calendar.get(Calendar.YEAR)}"
                }
                else -> {
                    "${calendar.get(Calendar.YEAR)}.${calendar.get(Calendar.MONTH) + 1}"
                }
            }
        }
    }


    /**
     * refresh recyclerview according to year/month of calendar
     *
     */
    internal fun refreshRecyclerview() {
        GlobalScope.launch {
            // getListByMonth receives the zero-based Calendar.MONTH value unchanged, so March is
            // passed as 2.
            fuelConsList = if (setting.historyShowUnit == Setting.HistoryShowUnit.YEARLY) {
                fuelConsDao.getListByYear(calendar.get(Calendar.YEAR))
            } else {
                fuelConsDao.getListByMonth(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)
                )
            }.toMutableList()

            // The field is replaced with the fresh list first, then the adapter is given it on the
            // main thread.
            MainScope().launch {
                fuelConsAdapter.setList(fuelConsList)
            }
        }
    }

    /**
     * When an item is clicked, call
     * an add/update activity with an id of the clicked.
     *
     */
    override fun listItemClicked(fuelConsumptionData: FuelConsumptionData) {
        // Passes the record id and its car id so the edit screen can load that record; the result
        // comes back to onActivityResult with this request code.
        startActivityForResult(
            Intent(this, FuelConsumptionActivity::class.java).apply {
                putExtra(FuelConsumptionActivity.EXTRA_ID, fuelConsumptionData.id)
                putExtra(FuelConsumptionActivity.EXTRA_CAR_ID, fuelConsumptionData.carId)
            },
            REQUEST_CD_FUEL_CONSUMPTION
        )
    }

    /**
     * Post button is clicked.
     * (uploading fuel consumption data)
     *
     */
    override fun btnPostClicked(fuelConsumptionData: FuelConsumptionData, postButton: Button) {
        // If the car id has no entry, manufacturer and name become empty and the check below
        // reports them as missing.
        val carData = carIdToData[fuelConsumptionData.carId]
        val manufacturer = carData?.manufacturer ?: ""
        val carName = carData?.name ?: ""

        // disable the 'post' button while posting
        postButton.isEnabled = false

        // if required items are missing, a message listing them
        // is shown, and this function returns
        var tempMsg = ""
        // Each missing item appends its label plus ", "; with only amount and distance missing the
        // text is "A, D, " and the substring cuts the last two characters to "A, D". The button is
        // re-enabled only when the dialog's OK is pressed.
        if (manufacturer == "") tempMsg += "${getString(R.string.txv_manufacturer)}, "
        if (carName == "") tempMsg += "${getString(R.string.txv_car_name)}, "
        if (fuelConsumptionData.amount == null) tempMsg += "${getString(R.string.txt_amount)}, "
        if (fuelConsumptionData.distance == null) tempMsg += "${getString(R.string.txt_distance)}, "
        if (tempMsg != "") {
            // remove last ", " in the tempMsg
            tempMsg = tempMsg.substring(0, tempMsg.length - 2)
            AlertDialog.Builder(this).run {
                setTitle(getString(R.string.message_required))
                setMessage(tempMsg)
                setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                    postButton.isEnabled = true
                }
                show()
            }
            return
        }

        // The car_names document id is "manufacturer.carName", so posting the same car again
        // overwrites one document instead of adding another; the result of set is not awaited.
        val db = FirebaseFirestore.getInstance()
        // add car name data
        if (manufacturer.isNotBlank() && carName.isNotBlank()) {
            val carNameDoc = db.collection("car_names").document("$manufacturer.$carName")
            val carNameData = hashMapOf(
                "manufacturer" to manufacturer,
                "car_name" to carName
            )
            carNameDoc.set(carNameData)
        }

        // add fuel consumption data
        val fuelConsumptionDoc = db.collection("fuel_consumption")
        if (carData != null) {
            // cal amount as liter unit
            val liquidAmount = when (setting.liquidFullUnit) {
                getString(R.string.unit_liter) -> {
                    fuelConsumptionData.amount
                }
                getString(R.string.unit_us_gallon) -> {
                    fuelConsumptionData.amount?.times(Com.UNIT_LITER_PER_US_GAL)
                }
                getString(R.string.unit_imp_gallon) -> {
                    fuelConsumptionData.amount?.times(Com.UNIT_LITER_PER_IMP_GAL)
                }
                else -> null
            }
            // cal distance as km unit
            val distance = when (setting.distanceUnit) {
                getString(R.string.unit_km) -> {
                    fuelConsumptionData.distance
                }
                getString(R.string.unit_mi) -> {
                    fuelConsumptionData.distance?.times(Com.UNIT_KM_PER_MILE)
                }
                else -> null
            }

            // Distance and amount are uploaded in km and liters, but efficiency is stored as text
            // formatted with R.string.format_decimal and followed by the user's own distance and
            // liquid units. post_date is the device time at upload.
            val fuelConsumptionMap = hashMapOf<String, Any?>(
                "manufacturer" to carData.manufacturer,
                "car_name" to carData.name,
                "model_year" to carData.modelYear,
                "grade" to carData.grade,
                "mission_type" to carData.missionType,
                "oil type" to fuelConsumptionData.oilType,
                "distance" to distance,
                "amount" to liquidAmount,
                "efficiency" to "${
                    String.format(
                        getString(R.string.format_decimal),
                        fuelConsumptionData.efficiency
                    )
                } ${setting.distanceUnit}/${setting.liquidUnit}",
                "post_date" to Calendar.getInstance().time
            )

            // document() with no id creates an auto-id document, so each post adds a new entry;
            // the button is re-enabled on both success and failure.
            fuelConsumptionDoc.document().set(fuelConsumptionMap)
                .addOnSuccessListener {
                    Toast.makeText(this, getString(R.string.message_post_success), Toast.LENGTH_LONG)
                        .show()
                    postButton.isEnabled = true
                }
                .addOnFailureListener {
                    Toast.makeText(this, getString(R.string.message_post_failer), Toast.LENGTH_LONG)
                        .show()
                    // The post can be tried again.
                    postButton.isEnabled = true
                }
        }
    }

    /**
     * 'delete' button is clicked in list item
     *
     */
    override fun btnDeleteClicked(fuelConsumptionData: FuelConsumptionData) {
        // The record is deleted from the database and from the local list off the main thread, and
        // the updated list is then handed to the adapter on the main thread.
        GlobalScope.launch {
            fuelConsDao.delete(fuelConsumptionData)
            fuelConsList.remove(fuelConsumptionData)
            // refresh recycler view
            MainScope().launch {
                fuelConsAdapter.setList(fuelConsList)
            }
        }
    }
}
