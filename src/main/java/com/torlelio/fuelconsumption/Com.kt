/*
 * Gathers app-wide helpers and the stored unit settings. The companion offers a one-shot
 * first-launch check, a lookup of a spinner row by its label, conversion factors between imperial
 * or US and metric units, and the keys of the "fuel consumption" preference file. Setting reads
 * the distance, liquid and history-grouping choices from that file once, when it is constructed,
 * and keeps them in fields. Its save methods update those fields and write them back, so another
 * live instance keeps the values it loaded until it is created again.
 */
package com.torlelio.fuelconsumption

import android.content.Context
import android.widget.Spinner

class Com {
    companion object {
        /**
         * Returns true only on the first call ever. A missing flag reads as true, is overwritten
         * with false, and every later call reads false. The editor's apply() writes to disk in the
         * background, but the in-memory preferences change at once, so a second call in the same
         * process already sees false.
         */
        fun isFirstBoot(context: Context): Boolean {
            val sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE)
            if (sp.getBoolean(SHARED_PREFERENCE_FIRST_BOOT, true)) {
                val edit = sp.edit()
                edit.putBoolean(SHARED_PREFERENCE_FIRST_BOOT, false)
                edit.apply()
                return true
            }
            return false
        }

        /**
         * Scans items in adapter order and returns the index of the first one whose toString()
         * equals str. It returns null when nothing matches or the spinner has no items, and
         * SettingActivity turns that into position 0.
         */
        fun getSpinnerPosition(spinner: Spinner, str: String): Int? {
            for (i in 0 until spinner.count)
                if (spinner.getItemAtPosition(i).toString() == str)
                    return i
            return null
        }

        const val CAR_SORT_NO_MAX = 999

        /**
         * Multiply by these to convert to metric, e.g. 10 miles × 1.609344 = 16.09344 km, and 10
         * US gallons × 3.785411784 ≈ 37.854 litres.
         */
        const val UNIT_KM_PER_MILE    = 1.609344
        const val UNIT_LITER_PER_US_GAL  = 3.785411784
        const val UNIT_LITER_PER_IMP_GAL = 4.54609


        private const val SHARED_PREFERENCE = "fuel consumption"
        private const val SHARED_PREFERENCE_FIRST_BOOT = "first boot"
        private const val SHARED_PREFERENCE_DISTANCE_UNIT = "distance unit id"
        private const val SHARED_PREFERENCE_LIQUID_UNIT = "liquid unit id"
        private const val SHARED_PREFERENCE_LIQUID_FULL_UNIT = "liquid full unit"
        private const val SHARED_PREFERENCE_HISTORY_SHOW_UNIT = "history show unit"
        private const val SHARED_PREFERENCE_STYLE = "style"
    }

    class Setting(private val context: Context) {
        var        distanceUnit   : String
        var        liquidUnit     : String
        var        liquidFullUnit : String
        var        historyShowUnit: HistoryShowUnit
        /**
         * The Int value is what gets stored, so changing a number would reinterpret choices that
         * are already saved.
         */
        enum class HistoryShowUnit(val value: Int) {
            YEARLY (1),
            MONTHLY(2)
        }


        init {
            val sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE)
            if(sp == null) {
                distanceUnit    = context.getString(R.string.def_distance_unit  )
                liquidUnit      = context.getString(R.string.def_liquid_unit    )
                liquidFullUnit  = context.getString(R.string.def_liquid_full_unit)
                historyShowUnit = HistoryShowUnit.YEARLY
            }
            else {
                distanceUnit    = sp.getString(SHARED_PREFERENCE_DISTANCE_UNIT, context.getString(R.string.def_distance_unit)).toString()
                liquidUnit      = sp.getString(SHARED_PREFERENCE_LIQUID_UNIT  , context.getString(R.string.def_liquid_unit  ) ).toString()
                liquidFullUnit  = sp.getString(SHARED_PREFERENCE_LIQUID_FULL_UNIT, context.getString(R.string.def_liquid_full_unit)).toString()
                // Stored ints map back through the enum values. Any unknown number, e.g. 5, falls
                // back to YEARLY, and so does a missing key.
                historyShowUnit = when (sp.getInt(SHARED_PREFERENCE_HISTORY_SHOW_UNIT, HistoryShowUnit.YEARLY.value)) {
                    HistoryShowUnit.YEARLY .value -> HistoryShowUnit.YEARLY
                    HistoryShowUnit.MONTHLY.value -> HistoryShowUnit.MONTHLY
                    else -> HistoryShowUnit.YEARLY
                }
            }
        }

        fun saveSetting(distanceUnit: String, liquidFullUnit: String) {
            this.distanceUnit   = distanceUnit
            this.liquidFullUnit = liquidFullUnit
            // The short liquid unit is derived from the full label rather than chosen. The liter
            // label gives unit_lit, while both gallon labels and any other text give unit_gal.
            this.liquidUnit     = when(liquidFullUnit) {
                context.getString(R.string.unit_liter      ) -> context.getString(R.string.unit_lit)
                context.getString(R.string.unit_us_gallon  ) -> context.getString(R.string.unit_gal)
                context.getString(R.string.unit_imp_gallon ) -> context.getString(R.string.unit_gal)
                else                                          -> context.getString(R.string.unit_gal)
            }

            // All three strings go through one editor, so they are committed together.
            val sp   = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.putString(SHARED_PREFERENCE_DISTANCE_UNIT, this.distanceUnit)
            edit.putString(SHARED_PREFERENCE_LIQUID_UNIT  , this.liquidUnit )
            edit.putString(SHARED_PREFERENCE_LIQUID_FULL_UNIT, this.liquidFullUnit)
            edit.apply()
        }
        fun saveHistoryShowUnit(historyShowUnit: HistoryShowUnit) {
            this.historyShowUnit = historyShowUnit
            val sp   = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE)
            val edit = sp.edit()
            edit.putInt(SHARED_PREFERENCE_HISTORY_SHOW_UNIT, this.historyShowUnit.value)
            edit.apply()
        }
    }
}
