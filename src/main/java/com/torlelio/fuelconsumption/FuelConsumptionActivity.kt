/*
 * Edits one fuel-consumption record for a car, either loading an existing record by id or building
 * a new one, and then saves it back. onCreate inflates the layout and reads the two intent extras.
 * It then loads the cars, the record and a reference odometer reading in a background coroutine
 * and passes the view updates to main-thread coroutines. While the user types, text watchers
 * recompute distance from the reference reading and efficiency as distance divided by amount. The
 * OK button copies the form into the record, inserts it when its id is 0 or updates it otherwise,
 * and finishes with RESULT_OK.
 */
package com.torlelio.fuelconsumption

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.torlelio.fuelconsumption.data.CarDao
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.FuelConsumptionDao
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivityFuelConsumptionBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FuelConsumptionActivity : AppCompatActivity() {
    /**
     * Intent extra keys: an id of 0 (the default) means a new record, and the car id defaults to 1
     * when absent.
     */
    companion object{
        const val EXTRA_ID = "id"
        const val EXTRA_CAR_ID = "car id"
    }

    private lateinit var binding: ActivityFuelConsumptionBinding

    private lateinit var mainDatabase: MainDatabase
    private lateinit var carDao: CarDao
    private lateinit var carList: List<CarData>
    /**
     * Lookup from car id to car, filled from carList inside the background coroutine before any
     * view reads it.
     */
    private lateinit var carIdToData: MutableMap<Int, CarData>
    private lateinit var fuelConsumptionDao: FuelConsumptionDao
    /**
     * Assigned only inside the background coroutine, so the save button checks isInitialized
     * before touching it.
     */
    private lateinit var fuelConsumptionData: FuelConsumptionData
    /**
     * Reading subtracted from the typed odometer to get distance; while null, distance stays blank
     * unless entered through the direct-input dialog.
     */
    private var odometerLastTime: Float? = null

    /**
     * Holds the date that gets saved: starts as today at midnight, is replaced by the record's
     * date once loaded, and is changed by the date picker.
     */
    private lateinit var calendar: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStyle.apply(this)

        binding = ActivityFuelConsumptionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        title = getString(R.string.title_fuel_consumption)

        ComIMobile(this)
        mainDatabase = MainDatabase.getDatabase(this)
        carDao = mainDatabase.getCarDao()
        carList = ArrayList()
        carIdToData = mutableMapOf()
        fuelConsumptionDao = mainDatabase.getFuelConsumptionDao()
        calendar = Calendar.getInstance()
        // Zeroes hours, minutes and seconds so a new record's date falls at midnight of today.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),0,0,0)
        // fcId of 0 selects the new-record branches below, both when loading and when saving.
        val fcId = intent.getIntExtra(EXTRA_ID, 0)
        val carId = intent.getIntExtra(EXTRA_CAR_ID,1)

        // Database calls run off the main thread, and every view change is launched back onto
        // MainScope.
        GlobalScope.launch{
            //Car data
            carList = carDao.getAll()
            carList.forEach { carIdToData[it.id] = it }
            // Launched before the block at 100, so the spinner has its adapter when the oil-type
            // position is looked up there.
            MainScope().launch{
                initSpinner()
            }

            //FuelConsumption data
            fuelConsumptionData = if(fcId == 0){
                // A new record takes the id 0, today's date, the car from the extra and the
                // default oil type, with every measured field null.
                FuelConsumptionData(fcId,calendar.time,carId,
                    getString(R.string.def_oil_type),null,null,
                    null,null,null)
            } else{
                // The !! throws if no row matches the given id.
                fuelConsumptionDao.getOneById(fcId)!!
            }

            //Odometer
            val odometerList = fuelConsumptionDao.getOdometerList(carId)
            // For a new record the reference is the first element of the car's list, e.g.
            // [12000.0, …] gives 12000.0. For an existing one it comes from getOneByLastTime, and
            // is null if that finds nothing.
            odometerLastTime = if(odometerList.isNotEmpty()){
                if(fcId == 0){
                    odometerList[0]
                } else{
                    fuelConsumptionDao.getOneByLastTime(carId,fcId)?.odometer
                }
            } else{
                null
            }

            //Setting
            val setting = Com.Setting(this@FuelConsumptionActivity)

            MainScope().launch{
                //Date
                calendar.time = fuelConsumptionData.date
                // Shown here in the format_date pattern, whereas the date picker writes its own
                // year/month/day text.
                binding.txvDate.text = SimpleDateFormat(getString(R.string.format_date),
                    Locale.getDefault()).format(fuelConsumptionData.date)

                //Car
                binding.txvCarName.text = carIdToData[fuelConsumptionData.carId]!!.name

                //Oil type: a new record starts on the car's oil type, a saved one shows its own
                Com.getSpinnerPosition(binding.spnOilType,
                    if(fcId == 0) carIdToData[carId]!!.oilType else fuelConsumptionData.oilType)?.let{
                    binding.spnOilType.setSelection(it)
                }

                //Price
                binding.edtPrice.setText(fuelConsumptionData.price?.toString() ?: "")
                binding.txvPriceUnit.text = getString(R.string.def_currency_unit)

                //Amount
                binding.edtAmount.setText(fuelConsumptionData.amount?.toString() ?: "")
                binding.txvAmountUnit.text = setting.liquidUnit

                //Odometer
                binding.edtOdometer.setText(fuelConsumptionData.odometer?.toString() ?: "")
                binding.txvOdometerUnit.text = setting.distanceUnit

                //Distance
                binding.txvDistance.text = fuelConsumptionData.distance?.toString() ?: ""
                binding.txvDistanceUnit.text = setting.distanceUnit

                //Fuel Efficiency
                binding.txvFEfficiency.text = fuelConsumptionData.efficiency?.toString() ?: ""
                binding.txvFEfficiencyUnit.text = setting.distanceUnit + "/" + setting.liquidUnit
            }
        }

        //Function
        val showFuelEfficiency = {
            val distance = binding.txvDistance.text.toString().toFloatOrNull()
            val amount = binding.edtAmount.text.toString().toFloatOrNull()
            if(distance != null && amount != null){
                // Example: distance 450 and amount 30 show 15.0. If either field does not parse,
                // the previous efficiency text is left as it was.
                binding.txvFEfficiency.text = (distance / amount).toString()
            }
        }

        //Listener
        binding.txvDate.setOnClickListener{
            val cal = Calendar.getInstance()
            // The picker opens on today rather than on the record's date. Its month is zero-based,
            // hence the +1 for display.
            DatePickerDialog(this,{ _: DatePicker, year: Int, month: Int, day: Int ->
                binding.txvDate.text = "$year/${month + 1}/$day"
                // Also resets the time to midnight, matching the date set in onCreate.
                calendar.set(year,month,day,0,0,0)
            },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        // Text watchers see every change, from hardware keys and on-screen keyboards alike.
        binding.edtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showFuelEfficiency()
            }
        })
        binding.edtOdometer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val odometer = binding.edtOdometer.text.toString().toFloatOrNull()
                // Example: reference 12000 and typed 12450 give 450.0. If either value is missing,
                // distance is blanked.
                val distance = if(odometerLastTime == null || odometer == null){
                    null
                } else{
                    odometer - odometerLastTime!!
                }
                binding.txvDistance.text = distance?.toString() ?: ""
                showFuelEfficiency()
            }
        })
        binding.btnDistance.setOnClickListener{
            val edt = EditText(this).apply{
                // Numeric keyboard that allows a decimal point.
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            }
            AlertDialog.Builder(this).apply{
                setTitle(getString(R.string.title_direct_input))
                setView(edt)
                setPositiveButton(getString(R.string.btn_ok)){ _: DialogInterface, _: Int ->
                    binding.txvDistance.text = edt.text.toString()
                    showFuelEfficiency()
                }
                setNegativeButton(getString(R.string.btn_cancel)){ _: DialogInterface, _: Int -> }
            }.show()
        }
        binding.fabOk.setOnClickListener{
            // The record is still loading.
            if(!::fuelConsumptionData.isInitialized) return@setOnClickListener
            with(fuelConsumptionData){
                date = calendar.time
                oilType = binding.spnOilType.selectedItem.toString()
                // A blank price is stored as null, and any other text is parsed as a whole number.
                price = if(binding.edtPrice.text.toString() == ""){
                    null
                } else{
                    binding.edtPrice.text.toString().toInt()
                }
                amount = binding.edtAmount.text.toString().toFloatOrNull()
                odometer = binding.edtOdometer.text.toString().toFloatOrNull()
                // Distance and efficiency are read back from the displayed text, so whatever the
                // watchers or the dialog last showed is what gets saved.
                distance = binding.txvDistance.text.toString().toFloatOrNull()
                efficiency = binding.txvFEfficiency.text.toString().toFloatOrNull()

                GlobalScope.launch{
                    // The same id-0 rule as in loading decides between insert and update.
                    if(id == 0){
                        fuelConsumptionDao.insert(this@with)
                    } else{
                        fuelConsumptionDao.update(this@with)
                    }
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        binding.fabCancel.setOnClickListener{
            finish()
        }

        // Puts the cursor in the price field when the screen opens.
        binding.edtPrice.requestFocus()
    }

    /**
     * Binds the oil-type spinner to the data_oil_type string array. It is called on the main
     * thread after the cars load, before the saved or default oil type is selected.
     */
    fun initSpinner(){
        val adapter = ArrayAdapter.createFromResource(this,R.array.data_oil_type,
            android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        with(binding.spnOilType){
            this.adapter = adapter
        }
    }
}
