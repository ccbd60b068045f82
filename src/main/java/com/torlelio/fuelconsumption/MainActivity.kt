/*
 * Main screen of the app: it loads the saved cars from the Room database on a background coroutine
 * and fills a car spinner, keeping two maps between spinner positions and car ids. Picking a car
 * shows its details and reloads its fuel records, and the average distance per unit of fuel is
 * computed from their sums. The menu and buttons open other screens; results from car settings
 * rebuild the activity, and results from fuel entry or history reload the list. A style choice is
 * saved and the activity restarted, so onCreate applies it before inflating the layout.
 */
package com.torlelio.fuelconsumption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlelio.fuelconsumption.adapter.FuelConsumptionShortAdapter
import com.torlelio.fuelconsumption.data.CarDao
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.FuelConsumptionDao
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivityMainBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var carDao: CarDao
    private lateinit var mainDatabase: MainDatabase
    /**
     * Assigned inside the background coroutine; the spinner listener reads it only after the
     * adapter is attached, which happens after this assignment.
     */
    lateinit var carList: List<CarData>
    lateinit var carNames: MutableList<String>
    lateinit var carIndexToId: MutableMap<Int, Int> //Indexの配列からcarIdへ変換する連想配列
    lateinit var carIdToIndex: MutableMap<Int, Int> //carIdからIndexの配列へ変換する連想配列
    lateinit var fuelConsDao: FuelConsumptionDao
    lateinit var fuelConsList: List<FuelConsumptionData>
    lateinit var fuelConsAdapter: FuelConsumptionShortAdapter

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saves the chosen style and restarts this activity so onCreate applies it; finish drops
        // the old instance so Back does not return to the screen in the old style.
        val applyStyle = fun(styleId: MyStyle.Companion.Styles): Boolean {
            MyStyle.save(this, styleId)
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            return true
        }
        return when (item.itemId) {
            // Release Styles
            R.id.menu_color_brown -> applyStyle(MyStyle.Companion.Styles.Brown)
            R.id.menu_color_charcoal -> applyStyle(MyStyle.Companion.Styles.Charcoal)
            R.id.menu_color_chocolate -> applyStyle(MyStyle.Companion.Styles.Chocolate)
            R.id.menu_color_navy -> applyStyle(MyStyle.Companion.Styles.Navy)
            R.id.menu_color_pink -> applyStyle(MyStyle.Companion.Styles.Pink)
            R.id.menu_color_purple -> applyStyle(MyStyle.Companion.Styles.Purple)
            R.id.menu_color_blue -> applyStyle(MyStyle.Companion.Styles.Blue)
            R.id.menu_color_lime -> applyStyle(MyStyle.Companion.Styles.Lime)
            R.id.menu_forced_release -> applyStyle(MyStyle.Companion.Styles.ForcedRelease)
            R.id.menu_forced_light -> applyStyle(MyStyle.Companion.Styles.ForcedLight)
            R.id.menu_forced_dark -> applyStyle(MyStyle.Companion.Styles.ForcedDark)
            R.id.menuSendData -> {
                val intent = Intent(this, TransportDataActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.menuShowHistory -> {
                val intent = Intent(this, HistoryDataActivity::class.java)
                // Launched for a result so onActivityResult can reload the list after records are
                // edited in history.
                startActivityForResult(intent, REQUEST_ID_HISTORY)
                true
            }
            R.id.menuSettingCars -> {
                val intent = Intent(this, SettingCarActivity::class.java)
                startActivityForResult(intent, REQUEST_ID_SETTING_CARS)
                true
            }
            R.id.menuFindOnline -> {
                val intent = Intent(this, GetDataActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.menuSetting -> {
                val intent = Intent(this, SettingActivity::class.java)
                startActivity(intent)
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context = this
        // Must run before the binding is inflated so the inflated views take the chosen style.
        MyStyle.apply(context)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ComIMobile(this)

        // 車のリストを読み込む
        mainDatabase = MainDatabase.getDatabase(context)
        carDao = mainDatabase.getCarDao()
        carNames = mutableListOf()
        carIndexToId = mutableMapOf()
        carIdToIndex = mutableMapOf()

        fuelConsDao = mainDatabase.getFuelConsumptionDao()
        // Starts empty; refreshView replaces it with the selected car's records.
        fuelConsList = mutableListOf()
        fuelConsAdapter = FuelConsumptionShortAdapter(fuelConsList, context)
        binding.rcvHistory.layoutManager = LinearLayoutManager(context)
        binding.rcvHistory.adapter = fuelConsAdapter

        // Runs the database query off the main thread; all view work inside is posted back through
        // MainScope.
        GlobalScope.launch {
            carList = carDao.getAll()
            if(carList.size == 0) {
                // Shown only when no car exists yet, asking for a first car name.
                val newCarNameText = EditText(context)
                val dlg = AlertDialog.Builder(context)
                dlg.setTitle(getString(R.string.title_new_car_name))
                dlg.setView(newCarNameText)
                dlg.setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                    val name: String = newCarNameText.text.toString()
                    val oilType = getString(R.string.def_oil_type)
                    val missionType = getString(R.string.def_mission_type)
                    // The new car gets the entered name plus the default oil and mission types
                    // read from resources.
                    val car = CarData(0, Com.CAR_SORT_NO_MAX, "", null, name, "", oilType, missionType)
                    // After the insert the activity is restarted so the query in onCreate finds
                    // the new car and fills the spinner.
                    GlobalScope.launch {
                        carDao.insert(car)
                        val intent = Intent(context, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
                // Cancel leaves the car list empty, so the spinner stays empty and nothing else is
                // loaded.
                dlg.setNegativeButton(getString(R.string.btn_cancel)) { _, _ -> }
                MainScope().launch {
                    dlg.show()
                }
            }

            // Runs even for an empty list; the maps then stay empty and lookups by spinner
            // position yield null. Example: cars with ids 5 and 9 give carIndexToId {0:5, 1:9} and
            // carIdToIndex {5:0, 9:1}.
            MainScope().launch {
                var index = 0
                carList.forEach {
                    carIndexToId[index] = it.id
                    carIdToIndex[it.id] = index
                    carNames.add(it.name)
                    index++
                }

                val adapter = ArrayAdapter(
                    context, android.R.layout.simple_spinner_item, carNames
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Attaching the adapter makes the spinner select position 0, which fires
                // onItemSelected and loads that car's records.
                binding.spnCar.adapter = adapter
            }
        }

        binding.spnCar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // carNames was built from carList in the same order, so a spinner position is also
                // an index into carList.
                val car = carList[position]
                binding.txvManufacturer.text = car.manufacturer
                binding.txvModelYear.text =
                    if(car.modelYear != null) car.modelYear.toString() else ""
                binding.txvCarName.text = car.name
                binding.txvGrade.text = car.grade
                binding.txvMissionType.text = car.missionType
                binding.txvOilType.text = car.oilType
                refreshView()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        binding.fabRegister.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 燃費入力画面へ遷移
                val intent = Intent(this@MainActivity, FuelConsumptionActivity::class.java)
                // With no car selected the position has no entry in carIndexToId, so the lookup
                // gives null.
                intent.putExtra(FuelConsumptionActivity.EXTRA_CAR_ID, carIndexToId[binding.spnCar.selectedItemPosition])
                startActivityForResult(intent, REQUEST_ID_FUEL_CONSUMPTION)
            }
        })
        binding.btnCarSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MainActivity, SettingCarActivity::class.java)
                startActivityForResult(intent, REQUEST_ID_SETTING_CARS)
            }
        })
        binding.btnShowHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MainActivity, HistoryDataActivity::class.java)
                startActivityForResult(intent, REQUEST_ID_HISTORY)
            }
        })
        binding.btnFindOnline.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@MainActivity, GetDataActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes are the companion constants passed to startActivityForResult.
        when (requestCode) {
            REQUEST_ID_FUEL_CONSUMPTION -> {
                refreshView()
            }
            REQUEST_ID_SETTING_CARS -> {
                // The spinner and both maps are built only in onCreate, so a changed car list
                // needs a new activity; other result codes leave the screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    // Activityの再生成
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            REQUEST_ID_HISTORY -> {
                refreshView()
            }
        }
    }

    /**
     * Reloads the fuel records of the car selected in the spinner and recomputes the average shown
     * below it.
     */
    private fun refreshView() {
        val carId = carIndexToId[binding.spnCar.selectedItemPosition]
        // Cleared first so a car with no fuel amount recorded shows a blank average.
        binding.txvAverage.text = ""
        if (carId != null) {
            GlobalScope.launch {
                val list = fuelConsDao.getListByCarId(carId)
                // The list adapter and text views are updated back on the main thread.
                MainScope().launch {
                    // A query that ends after another car was chosen is dropped.
                    if (carIndexToId[binding.spnCar.selectedItemPosition] != carId) return@launch
                    fuelConsList = list
                    fuelConsAdapter.setList(fuelConsList)
                    // Null distances or amounts count as zero. Example: records of 300 and 200
                    // distance with 20 and 15 fuel give 500 / 35 ≈ 14.29, printed with
                    // format_decimal and the units from the settings.
                    var fuelAmount = 0.0f
                    var distance = 0.0f
                    fuelConsList.forEach {
                        distance += it.distance ?: 0.0f
                        fuelAmount += it.amount ?: 0.0f
                    }
                    // Avoids dividing by zero when no fuel amount was recorded.
                    if (fuelAmount > 0) {
                        val setting = Com.Setting(applicationContext)
                        val resultString = getString(R.string.format_decimal).format(distance / fuelAmount) +
                                " ${setting.distanceUnit}/${setting.liquidUnit}"
                        binding.txvAverage.text = resultString
                    }
                }
            }
        }
    }

    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    companion object {
        const val REQUEST_ID_FUEL_CONSUMPTION = 1
        const val REQUEST_ID_SETTING_CARS = 2
        const val REQUEST_ID_HISTORY = 3
    }
}
