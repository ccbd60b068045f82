/*
 * Edits one car record. The activity reads a record id from its intent and loads that record on a
 * background coroutine, or builds a blank one when the id is 0. It then copies the fields into the
 * text fields and two spinners on the main thread. The OK button writes the views back into the
 * same carData object, inserts or updates it and finishes with RESULT_OK, while Cancel finishes
 * with RESULT_CANCELED.
 */
package com.torlelio.fuelconsumption

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivitySettingCarDetailBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SettingCarDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra key for the record id; an absent extra reads as 0, which means a new
         * record.
         */
        const val EXTRA_CAR_DATA_ID = "car data id"
    }

    private lateinit var binding: ActivitySettingCarDetailBinding
    /**
     * Assigned by the load coroutine and shared with the OK handler, which edits and saves this
     * same object.
     */
    private lateinit var carData: CarData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 設定美化
        MyStyle.apply(this)

        // View Binding
        binding = ActivitySettingCarDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 顯示標題列
        title = getString(R.string.title_setting_car_detail)

        // 載入廣告
        ComIMobile(this)

        // 打開資料庫
        val carDao = MainDatabase.getDatabase(this).getCarDao()
        // 設定各Spinner的下拉內容
        initSpinner()

        // 讀取油車資料
        GlobalScope.launch {
            // 取得記錄Id
            val carDataId = intent.getIntExtra(EXTRA_CAR_DATA_ID, 0)
            // 取得記錄資料
            carData = if (carDataId == 0) {
                val oilType = getString(R.string.def_oil_type)
                val missionType = getString(R.string.def_mission_type)
                // A new record keeps id 0, so the OK handler later inserts it rather than updating
                // it; its oil and mission types start from default strings so the spinners can
                // preselect them.
                CarData(carDataId, Com.CAR_SORT_NO_MAX, "", null, "", "", oilType, missionType)
            } else {
                carDao.getOneById(carDataId)
            }

            // Views are filled on the main thread.
            MainScope().launch {
                binding.edtManufacuturer.setText(carData.manufacturer)
                // A null model year shows as an empty field.
                binding.edtModelYear.setText(carData.modelYear?.toString() ?: "")
                binding.edtCarName.setText(carData.name)
                binding.edtGrade.setText(carData.grade)
                binding.spnOilType.let {
                    // When getSpinnerPosition returns null, the spinner keeps its current
                    // selection.
                    val pos = Com.getSpinnerPosition(it, carData.oilType)
                    if (pos != null) binding.spnOilType.setSelection(pos)
                }
                binding.spnMissionType.let {
                    val pos = Com.getSpinnerPosition(it, carData.missionType)
                    if (pos != null) binding.spnMissionType.setSelection(pos)
                }
            }
        }

        // 按確定鈕儲存車型資料後結束
        binding.fabOk.setOnClickListener {
            // The record is still loading.
            if (!::carData.isInitialized) return@setOnClickListener
            carData.manufacturer = binding.edtManufacuturer.text.toString()
            // An empty field stores null; otherwise the text is parsed as an integer, so "2018"
            // becomes 2018.
            carData.modelYear = with(binding.edtModelYear) {
                if (text.isNullOrEmpty()) null
                else text.toString().toInt()
            }
            carData.name = binding.edtCarName.text.toString()
            carData.grade = binding.edtGrade.text.toString()
            // Stores the text of the selected entry, the same kind of value that
            // getSpinnerPosition looks up when the record is shown.
            carData.oilType = binding.spnOilType.selectedItem.toString()
            carData.missionType = binding.spnMissionType.selectedItem.toString()

            // 將車型資料寫入資料庫
            GlobalScope.launch {
                // Id 0 means the record was built as blank above and is not yet stored.
                if (carData.id == 0) {
                    carDao.insert(carData)
                } else {
                    carDao.update(carData)
                }

                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // 按取消鈕直接結束
        binding.fabCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * 初始化各個 Spinner 的下拉內容
     */
    private fun initSpinner() {
        // 初始化油品 Spinner
        val oilTypeAdapter =
            ArrayAdapter.createFromResource(
                this,
                R.array.data_oil_type, android.R.layout.simple_spinner_item
            )
        oilTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The adapters must be in place before the load coroutine looks up positions, which is why
        // initSpinner runs before it starts.
        binding.spnOilType.adapter = oilTypeAdapter

        // 初始化變速箱 Spinner
        val missionTypeAdapter =
            ArrayAdapter.createFromResource(
                this,
                R.array.mission_type,
                android.R.layout.simple_spinner_item
            )
        missionTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnMissionType.adapter = missionTypeAdapter
    }
}
