/*
 * Renders fuel-consumption records as list_item_history_data rows showing date, car name,
 * odometer, distance, amount and efficiency, with each number followed by a unit string from
 * setting. Taps on the row, the post button and the delete button are forwarded to the optional
 * listener. If no listener is set, the safe calls make those taps do nothing. DisplayMode hides
 * the delete button in POST mode and the post button in DELETE mode. setList replaces the list and
 * redraws all rows.
 */
package com.torlelio.fuelconsumption.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlelio.fuelconsumption.Com
import com.torlelio.fuelconsumption.R
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.databinding.ListItemHistoryDataBinding

import java.text.SimpleDateFormat
import java.util.Locale

class FuelConsumptionAdapter(
    private var fuelConsList: List<FuelConsumptionData>,
    private val carIdToName: Map<Int, String>,
    private val setting: Com.Setting,
    private val mode: DisplayMode
) : RecyclerView.Adapter<FuelConsumptionAdapter.ViewHolder>() {

    enum class DisplayMode {
        POST, DELETE
    }

    /**
     * Public and nullable, and can also be set through setOnListItemClickListener; it is read on
     * each click, so it may be assigned after rows are bound.
     */
    var listener: OnListItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_history_data, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The date pattern comes from the format_date string resource and uses the device's
        // default locale. A new formatter is built on every bind.
        val sdf = SimpleDateFormat(
            holder.txvDate.context.getString(R.string.format_date), Locale.getDefault()
        )
        holder.txvDate.text = sdf.format(fuelConsList[position].date)
        // carId is looked up in the map; an id with no entry yields null, which leaves the
        // TextView empty.
        holder.txvCarName.text = carIdToName[fuelConsList[position].carId]
        // With distanceUnit "u", odometer 12345 shows "12345 u". A null odometer shows only a
        // space followed by the unit.
        holder.txvOdometer.text = "${fuelConsList[position].odometer?.toString() ?: ""} ${setting.distanceUnit}"
        holder.txvDistance.text = "${fuelConsList[position].distance?.toString() ?: ""} ${setting.distanceUnit}"
        holder.txvAmount.text = "${fuelConsList[position].amount?.toString() ?: ""} ${setting.liquidUnit}"
        // format_decimal is applied to a present efficiency, and the result is labelled distance
        // unit per liquid unit.
        holder.txvEfficiency.text =
            "${fuelConsList[position].efficiency?.let { String.format(holder.txvDate.context.getString(R.string.format_decimal), it) } ?: ""} " +
                    "${setting.distanceUnit}/${setting.liquidUnit}"

        holder.itemView.setOnClickListener {
            listener?.listItemClicked(fuelConsList[position])
        }
        holder.btnPost.setOnClickListener {
            // The Button itself is passed so the listener can act on the pressed view.
            listener?.btnPostClicked(fuelConsList[position], holder.btnPost)
        }
        holder.btnDelete.setOnClickListener {
            listener?.btnDeleteClicked(fuelConsList[position])
        }

        when (mode) {
            DisplayMode.POST -> {
                holder.btnDelete.visibility = View.GONE
            }
            DisplayMode.DELETE -> {
                holder.btnPost.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = fuelConsList.size

    fun setList(fuelConsumptionList: List<FuelConsumptionData>) {
        fuelConsList = fuelConsumptionList
        notifyDataSetChanged()
    }

    fun setOnListItemClickListener(listener: OnListItemClickListener) {
        this.listener = listener
    }

    interface OnListItemClickListener {
        fun listItemClicked(fuelConsumptionData: FuelConsumptionData)
        fun btnPostClicked(fuelConsumptionData: FuelConsumptionData, postButton: Button)
        fun btnDeleteClicked(fuelConsumptionData: FuelConsumptionData)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ListItemHistoryDataBinding.bind(view)
        val txvDate: TextView = binding.txvDate
        val txvCarName: TextView = binding.txvCarName
        val txvOdometer: TextView = binding.txvOdometer
        val txvDistance: TextView = binding.txvDistance
        val txvAmount: TextView = binding.txvAmount
        val txvEfficiency: TextView = binding.txvEfficiency
        /**
         * The post action is bound to the layout's btnSend view.
         */
        val btnPost: Button = binding.btnSend
        val btnDelete: Button = binding.btnDelete
    }
}
