/*
 * Shows a compact list where each list_item_one_text row holds only a record's fuel efficiency.
 * The efficiency is formatted with the format_decimal resource and followed by distance-per-liquid
 * units. Those units come from a Com.Setting built from the constructor's context. setList
 * replaces the list and redraws all rows.
 */
package com.torlelio.fuelconsumption.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torlelio.fuelconsumption.Com
import com.torlelio.fuelconsumption.R
import com.torlelio.fuelconsumption.data.FuelConsumptionData
import com.torlelio.fuelconsumption.databinding.ListItemOneTextBinding

class FuelConsumptionShortAdapter(
    private var fuelConsList: List<FuelConsumptionData>,
    private val context: Context
) : RecyclerView.Adapter<FuelConsumptionShortAdapter.ViewHolder>() {
    private val setting = Com.Setting(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_one_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With units "u" and "v", a null efficiency shows " u/v", keeping the leading space;
        // otherwise the formatted number precedes it.
        holder.txvFuelEfficient.text =  "${fuelConsList[position].efficiency?.let { String.format(context.getString(R.string.format_decimal), it) } ?: ""} " +
                "${setting.distanceUnit}/${setting.liquidUnit}"
    }

    override fun getItemCount(): Int = fuelConsList.size

    fun setList(list: List<FuelConsumptionData>) {
        fuelConsList = list
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ListItemOneTextBinding.bind(view)
        /**
         * txv01 is the row's only text view and receives the efficiency text.
         */
        val txvFuelEfficient = binding.txv01
    }
}
