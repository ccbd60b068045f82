package com.torlelio.fuelconsumption

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag support for the car list's sort mode. A row dragged up or down moves within the list it was
 * given, and the adapter is told of the move, so the list order is the order on screen.
 */
class MyItemTouchCallback {
    companion object {
        fun <T> getCallback(list: MutableList<T>): ItemTouchHelper.Callback {
            return object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val from = viewHolder.adapterPosition
                    val to = target.adapterPosition
                    list.add(to, list.removeAt(from))
                    recyclerView.adapter?.notifyItemMoved(from, to)
                    return true
                }

                // Rows are only dragged, never swiped.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }
            }
        }
    }
}
