/*
 * Lets the user look up fuel-consumption records in Firestore by manufacturer, car name and a
 * model-year range, and lists the matches. onCreate reads the car_names collection into the
 * carNames map, which links each manufacturer to its car names, and fills the manufacturer spinner
 * from it. That spinner's selection listener then refills the car-name spinner from the same map.
 * The Find button builds a query from the current choices and sends the resulting rows to the
 * adapter. It also saves those choices to SharedPreferences, and onCreate reads them back on the
 * next launch to restore the fields and spinners.
 */
package com.torlelio.fuelconsumption

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlelio.fuelconsumption.adapter.GetDataAdapter
import com.torlelio.fuelconsumption.databinding.ActivityGetDataBinding
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.Locale

class GetDataActivity : AppCompatActivity() {
    // overall variables
    lateinit var binding: ActivityGetDataBinding

    lateinit var fireStore: FirebaseFirestore
    lateinit var sharedPreferences: SharedPreferences

    // manufacturers_list
    private lateinit var carNames: MutableMap<String, MutableList<String>>
    /**
     * The adapter is built around this empty list, but search results reach it later through
     * setList with a new list.
     */
    private lateinit var getDataList: MutableList<GetDataAdapter.Data>
    lateinit var getDataAdapter: GetDataAdapter

    /**
     * The manufacturer and car_name keys are used to read the car_names documents and also to
     * filter the fuel_consumption query, so both collections must store them under these names.
     */
    companion object {
        // Firestore
        const val FIRE_STORE_COL_CAR_NAMES = "car_names"
        const val FIRE_STORE_DOC_MANUFACTURER = "manufacturer"
        const val FIRE_STORE_DOC_CAR_NAME = "car_name"

        const val FIRE_STORE_COLLECTION_FUEL_CONSUMPTION = "fuel_consumption"
        const val FIRE_STORE_DOC_POST_DATE = "post_date"
        const val FIRE_STORE_DOC_DISTANCE = "distance"
        const val FIRE_STORE_DOC_AMOUNT = "amount"
        const val FIRE_STORE_DOC_GRADE = "grade"
        const val FIRE_STORE_DOC_MODEL_YEAR = "model_year"
        const val FIRE_STORE_DOC_MISSION_TYPE = "mission_type"
        const val FIRE_STORE_DOC_OIL_TYPE = "oil type"
        const val FIRE_STORE_DOC_EFFICIENCY = "efficiency"

        // shared preferences
        const val SHARED_PREFERENCE_NAME = "get_data_activity"
        /**
         * Model years are stored as Int, and -1 marks a field that was left empty.
         */
        const val SP_MANUFACTURER = "manufacturer"
        const val SP_MODEL_YEAR_FROM = "model year from"
        const val SP_MODEL_YEAR_TO = "model year to"
        const val SP_CAR_NAME = "car name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // apply style
        MyStyle.apply(this)

        binding = ActivityGetDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.title = getString(R.string.title_find_data)

        ComIMobile(this)

        // Find stays hidden until the manufacturer spinner has been filled in the car_names
        // success listener, so a search cannot run before any manufacturer can be chosen.
        binding.fabFind.visibility = View.GONE

        fireStore = FirebaseFirestore.getInstance()
        sharedPreferences = getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE)

        carNames = mutableMapOf()
        getDataList = mutableListOf()
        getDataAdapter = GetDataAdapter(this, getDataList)
        binding.rcvGetData.layoutManager = LinearLayoutManager(this)
        binding.rcvGetData.adapter = getDataAdapter

        // set saved values
        val modelYearFrom = sharedPreferences.getInt(SP_MODEL_YEAR_FROM, -1)
        // Only values of 0 or more are shown. For example, a stored 2015 shows "2015", while the
        // -1 default shows an empty field.
        binding.edtModelYearFrom.setText(if (modelYearFrom > -1) modelYearFrom.toString() else "")
        val modelYearTo = sharedPreferences.getInt(SP_MODEL_YEAR_TO, -1)
        binding.edtModelYearTo.setText(if (modelYearTo > -1) modelYearTo.toString() else "")

        // manufacturers spinner
        val colCarNames = fireStore.collection(FIRE_STORE_COL_CAR_NAMES)
        // Each manufacturer is added once, in the order it first appears in the snapshot.
        val manufacturers: MutableList<String> = mutableListOf()
        colCarNames.get().addOnSuccessListener { snapshot ->
            for (doc in snapshot) {
                // manufacturers spinner
                val manufacturer = doc.getString(FIRE_STORE_DOC_MANUFACTURER) ?: ""
                if (!manufacturers.contains(manufacturer)) {
                    manufacturers.add(manufacturer)
                }

                // set car names
                if (!carNames.containsKey(manufacturer)) {
                    carNames[manufacturer] = mutableListOf<String>()
                        .apply {
                            // Each car-name list starts with a blank entry. Choosing it leaves the
                            // car-name filter off, because a blank selection skips the
                            // car-name whereEqualTo in the find handler.
                            add("")
                        }
                }
                // Every document adds its car name, even if that name is already listed. Two
                // documents for manufacturer A with car name X give A the list ["", X, X].
                val carName = doc.getString(FIRE_STORE_DOC_CAR_NAME) ?: ""
                carNames[manufacturer]?.add(carName)
            }

            // set manufacturers spinner
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, manufacturers)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spnManufacturer.adapter = adapter
            binding.fabFind.visibility = View.VISIBLE

            // set selected item
            val savedItem = sharedPreferences.getString(SP_MANUFACTURER, "") ?: ""
            // If getSpinnerPosition returns null, no selection is set and the spinner keeps its
            // default item.
            val index = Com.getSpinnerPosition(binding.spnManufacturer, savedItem)
            index?.let { binding.spnManufacturer.setSelection(index) }
        }

        // This fires again after the restored selection above. Each time it rebuilds the car-name
        // spinner for the chosen manufacturer and reselects the saved car name, if that name is in
        // the list.
        binding.spnManufacturer.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (parent as Spinner).apply {
                    // car name spinner sets here
                    val selectedManufacturer = this.selectedItem.toString()
                    // A manufacturer missing from the map gets an empty list, which leaves the
                    // car-name spinner with no items.
                    val manufacturerCarNames = carNames[selectedManufacturer] ?: mutableListOf()
                    val carNameAdapter = ArrayAdapter(parent.context, android.R.layout.simple_spinner_item, manufacturerCarNames)
                    carNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.spnCarName.adapter = carNameAdapter

                    // get name from sharedPreference and set
                    val savedItem = sharedPreferences.getString(SP_CAR_NAME, "") ?: ""
                    // The saved car name is reselected only if it is in this manufacturer's list.
                    // Otherwise the spinner keeps its default item.
                    val index = Com.getSpinnerPosition(binding.spnCarName, savedItem)
                    index?.let { binding.spnCarName.setSelection(it) }
                }
            }

            // Nothing is done here, so the car-name spinner keeps whatever adapter it last had.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.fabBack.setOnClickListener {
            finish()
        }

        binding.fabFind.setOnClickListener {
            // set query
            val colFuelConsumption = fireStore.collection(FIRE_STORE_COLLECTION_FUEL_CONSUMPTION)
            val selectedManufacturer = binding.spnManufacturer.selectedItem.toString()
            // The manufacturer filter is always applied. The other filters are added only when
            // they have a value.
            var query = colFuelConsumption.whereEqualTo(FIRE_STORE_DOC_MANUFACTURER, selectedManufacturer)

            // selected model year from and to
            val strModelYearFrom = binding.edtModelYearFrom.text.toString()
            val strModelYearTo = binding.edtModelYearTo.text.toString()
            // Empty or non-numeric year fields add no bound. From 2015 with To left empty gives
            // model_year >= 2015 only, and From 2020 with To 2015 matches nothing.
            strModelYearFrom.toIntOrNull()?.let {
                query = query.whereGreaterThanOrEqualTo(FIRE_STORE_DOC_MODEL_YEAR, it)
            }
            strModelYearTo.toIntOrNull()?.let {
                query = query.whereLessThanOrEqualTo(FIRE_STORE_DOC_MODEL_YEAR, it)
            }

            // selected car name
            val selectedItem = binding.spnCarName.selectedItem.toString()
            if (selectedItem.isNotBlank()) query = query.whereEqualTo(FIRE_STORE_DOC_CAR_NAME, selectedItem)

            // get data
            query = query.limit(1000)
            query.get()
                .addOnSuccessListener { snapshot ->
                    val dataList: MutableList<GetDataAdapter.Data> = mutableListOf()
                    snapshot.forEach { document ->
                        val postDate = document.getDate(FIRE_STORE_DOC_POST_DATE)
                        val strPostDate = if (postDate != null) {
                            // The date is formatted with the pattern from the string resource and
                            // the device locale. A missing post_date gives an empty string.
                            val sdf = SimpleDateFormat(getString(R.string.format_date), Locale.getDefault())
                            sdf.format(postDate)
                        } else ""

                        // Distance and amount stay nullable and are passed to Data unchanged.
                        val distance = document.getDouble(FIRE_STORE_DOC_DISTANCE) // distance
                        val amount = document.getDouble(FIRE_STORE_DOC_AMOUNT) // fuel_amount
                        val carName = document.getString(FIRE_STORE_DOC_CAR_NAME) ?: ""
                        val grade = document.getString(FIRE_STORE_DOC_GRADE) ?: ""
                        // The model year is read as a number, so the range filters above compare
                        // numeric values.
                        val modelYear = document.getLong(FIRE_STORE_DOC_MODEL_YEAR)?.toString() ?: ""
                        val missionType = document.getString(FIRE_STORE_DOC_MISSION_TYPE) ?: ""
                        val oilType = document.getString(FIRE_STORE_DOC_OIL_TYPE) ?: ""

                        dataList.add(GetDataAdapter.Data(
                            carName, grade, modelYear, missionType, oilType, distance, amount, strPostDate
                        ))
                    }
                    // sort by post date
                    if (dataList.size > 1) dataList.sortByDescending { it.date }

                    // This replaces what the adapter shows, so a search with no matches clears the
                    // list.
                    getDataAdapter.setList(dataList)
                }
                .addOnFailureListener { exception ->
                    Log.d("ttt", "error:$exception", exception)
                }

            // save selected value to sharedPreference
            val sharedPreferencesEditor = sharedPreferences.edit()
            // This apply is Kotlin's scope function and only stages the values. The
            // SharedPreferences apply() below writes them.
            sharedPreferencesEditor.apply {
                putString(SP_MANUFACTURER, binding.spnManufacturer.selectedItem.toString()) // manufacturer
                // A year that cannot be parsed is saved as -1, which onCreate turns back into an
                // empty field.
                putInt(SP_MODEL_YEAR_FROM, binding.edtModelYearFrom.text.toString().toIntOrNull() ?: -1) // model year
                putInt(SP_MODEL_YEAR_TO, binding.edtModelYearTo.text.toString().toIntOrNull() ?: -1)
                putString(SP_CAR_NAME, binding.spnCarName.selectedItem.toString()) // car name
            }
            // apply() writes the staged values asynchronously and does not report whether the
            // write succeeded.
            sharedPreferencesEditor.apply()

        }
    }
}
