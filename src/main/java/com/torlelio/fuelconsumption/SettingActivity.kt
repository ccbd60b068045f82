/*
 * Lets the user pick distance and liquid units from two spinners and preselects the values stored
 * by Com.Setting. The OK button saves the current selections and closes the screen.
 */
package com.torlelio.fuelconsumption

import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity

import com.torlelio.fuelconsumption.databinding.ActivitySettingBinding

class SettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingBinding

    private var    distanceUnit  : String = ""
    private var    liquidFullUnit: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved theme is set before the layout is inflated so the views pick it up.
        MyStyle.apply(this)
        binding = ActivitySettingBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setTitle(getString(R.string.title_setting))

        // The adapters must exist before the lookups below, because getSpinnerPosition scans the
        // spinner's items. A saved label missing from the array selects the first entry.
        initSpinner()
        val setting    = Com.Setting(this)
        distanceUnit   = setting.distanceUnit
        liquidFullUnit = setting.liquidFullUnit
        binding.spnDistanceUnit.setSelection(Com.getSpinnerPosition(binding.spnDistanceUnit, setting.distanceUnit) ?: 0)
        binding.spnLiquidUnit.setSelection(Com.getSpinnerPosition(binding.spnLiquidUnit, setting.liquidFullUnit) ?: 0)

        binding.fabOk.setOnClickListener {
            // A fresh Setting is used here. saveSetting also derives and stores the short liquid
            // unit from the chosen full label.
            val setting = Com.Setting(this)
            setting.saveSetting(
                binding.spnDistanceUnit.selectedItem.toString(),
                binding.spnLiquidUnit.selectedItem.toString()
            )
            finish()
        }
    }

    private fun initSpinner() {
        var adapter = ArrayAdapter.createFromResource(this, R.array.data_distance_unit, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnDistanceUnit.adapter = adapter

        adapter = ArrayAdapter.createFromResource(this, R.array.data_liquid_full_unit, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnLiquidUnit.adapter = adapter

    }
}
