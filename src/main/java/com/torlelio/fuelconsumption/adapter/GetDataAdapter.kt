/*
 * Shows fuel records in a RecyclerView, one row per Data entry. onCreateViewHolder inflates the
 * row layout, and ViewHolder keeps its text views through view binding. onBindViewHolder converts
 * the stored distance and amount into the units chosen in Com.Setting. It then derives efficiency
 * as distance per amount and writes the formatted row text. setList swaps the backing list and
 * redraws every row.
 */
package com.torlelio.fuelconsumption.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlelio.fuelconsumption.Com
import com.torlelio.fuelconsumption.R
import com.torlelio.fuelconsumption.databinding.ListItemGetDataBinding

class GetDataAdapter (
    private val context: Context,
    private var list: List<Data>
) : RecyclerView.Adapter<GetDataAdapter.ViewHolder>() {
    /**
     * Distance and amount may be null, and a null in either leaves the row without a distance or
     * efficiency value.
     */
    data class Data (
        val carName: String,
        val grade: String,
        val modelYear: String,
        val missionType: String,
        val oilType: String,
        val distance: Double?,
        val amount: Double?,
        val date: String
    )

    /**
     * The units are read from this setting on each bind rather than stored in the adapter.
     */
    private val setting = Com.Setting(context)

    class ViewHolder (view : View) : RecyclerView.ViewHolder(view) {
        val binding: ListItemGetDataBinding = ListItemGetDataBinding.bind(view)

        val txvCarName: TextView = binding.txvCarName
        val txvGrade: TextView = binding.txvGrade
        val txvModelYear: TextView = binding.txvModelYear
        val txvMissionType: TextView = binding.txvMissionType
        val txvOilType: TextView = binding.txvOilType

        val txvDistance: TextView = binding.txvDistance
        val txvEfficiency: TextView = binding.txvEfficiency
        val txvDate: TextView = binding.txvDate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_get_data, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // The unit is matched against localized resource strings. A value matching neither km nor
        // mi gives a null distance even when a distance is stored.
        val distanceUnit = setting.distanceUnit
        // Stored distance is in km; convert to the selected unit
        val distance: Double? =
            if(distanceUnit == context.getString(R.string.unit_km)) {
                list[pos].distance
            } else if(distanceUnit == context.getString(R.string.unit_mi) && list[pos].distance != null) {
                list[pos].distance!! / Com.UNIT_KM_PER_MILE
            } else {
                null
            }

        val amountUnit = setting.liquidFullUnit
        // Stored amount is in liters; convert to the selected unit
        val amount: Double? =
            if(amountUnit == context.getString(R.string.unit_liter)) {
                list[pos].amount
            } else if(amountUnit == context.getString(R.string.unit_us_gallon)) {
                if(list[pos].amount != null) {
                    list[pos].amount!! / Com.UNIT_LITER_PER_US_GAL
                } else {
                    null
                }
            } else if(amountUnit == context.getString(R.string.unit_imp_gallon) && list[pos].amount != null) {
                list[pos].amount!! / Com.UNIT_LITER_PER_IMP_GAL
            } else {
                null
            }

        val efficiency: Double? =
            if(distance != null && amount != null) {
                // Traced: 400 distance over 40 amount gives 10 distance per volume. An amount of
                // 0.0 gives Infinity, or NaN for 0/0, because this is Double division.
                distance / amount
            } else {
                null
            }

        val format = context.getString(R.string.format_decimal)

        holder.txvCarName.text = list[pos].carName
        holder.txvGrade.text = list[pos].grade
        holder.txvModelYear.text = list[pos].modelYear
        holder.txvMissionType.text = list[pos].missionType
        holder.txvOilType.text = list[pos].oilType
        holder.txvDistance.text = String.format(format, distance) + " ${setting.distanceUnit}"
        // The unit label uses setting.liquidUnit, while the conversion above is chosen by
        // setting.liquidFullUnit.
        holder.txvEfficiency.text = String.format(format, efficiency) + " ${setting.distanceUnit}/${setting.liquidUnit}"
        holder.txvDate.text = list[pos].date
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    /**
     * This replaces the list by reference and rebinds every visible row, because no per-item
     * change is computed.
     */
    fun setList(list: List<Data>) {
        this.list = list
        notifyDataSetChanged()
    }
}
