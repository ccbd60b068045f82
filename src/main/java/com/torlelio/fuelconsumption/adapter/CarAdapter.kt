/*
 * Shows a list of CarData in a RecyclerView, inflating one list_item_car row per entry and filling
 * it with manufacturer, model year, name, grade and oil type. The ViewMode passed at construction
 * decides which controls each row keeps. Sort mode hides both buttons and leaves the handle. Edit
 * and delete modes hide the handle and the other button, and wire the remaining button to the
 * matching OnButtonClickListener callback. setList swaps in a new list and redraws every row.
 */
package com.torlelio.fuelconsumption.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torlelio.fuelconsumption.R
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.databinding.ListItemCarBinding

class CarAdapter(
    private var carList: List<CarData>,
    private val viewMode: ViewMode,
    private val buttonClickListener: OnButtonClickListener
) : RecyclerView.Adapter<CarAdapter.ViewHolder>() {

    enum class ViewMode {
        MODE_EDIT, MODE_DELETE, MODE_SORT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_car, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txvManufacturer.text = carList[position].manufacturer
        // A null modelYear is shown as empty text rather than the string "null".
        holder.txvModelYear.text = carList[position].modelYear?.toString() ?: ""
        holder.txvCarName.text = carList[position].name
        holder.txvGrade.text = carList[position].grade
        holder.txvOilType.text = carList[position].oilType

        // viewMode never changes after construction, so every recycled holder gets the same views
        // hidden and no branch has to restore visibility.
        when (viewMode) {
            ViewMode.MODE_SORT -> {
                holder.btnEdit.visibility = View.GONE
                holder.btnDelete.visibility = View.GONE
            }
            ViewMode.MODE_EDIT -> {
                holder.txvHandle.visibility = View.GONE
                holder.btnDelete.visibility = View.GONE
                holder.btnEdit.setOnClickListener {
                    // The lambda captures the position this holder was bound at, so the callback
                    // receives the CarData at that index of the current carList.
                    buttonClickListener.onButtonEditClickListener(carList[position])
                }
            }
            ViewMode.MODE_DELETE -> {
                holder.txvHandle.visibility = View.GONE
                holder.btnEdit.visibility= View.GONE
                holder.btnDelete.setOnClickListener {
                    buttonClickListener.onButtonDeleteClickListener(carList[position])
                }
            }
        }
    }

    override fun getItemCount(): Int = carList.size

    /**
     * notifyDataSetChanged rebinds every visible row, with no per-item change detection.
     */
    fun setList(carList: List<CarData>) {
        this.carList = carList
        notifyDataSetChanged()
    }

    interface OnButtonClickListener {
        fun onButtonEditClickListener(carData: CarData)
        fun onButtonDeleteClickListener(carData: CarData)
    }

    /**
     * The binding is made once when the holder is created, so onBindViewHolder only reads these
     * cached views.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ListItemCarBinding.bind(view)
        val txvManufacturer = binding.txvManufacturer
        val txvModelYear = binding.txvModelYear
        val txvCarName = binding.txvCarName
        val txvGrade = binding.txvGrade
        val txvOilType = binding.txvOilType
        val btnEdit = binding.btnEdit
        val btnDelete = binding.btnDelete
        val txvHandle = binding.txvHandle
    }
}
