/*
 * Lets the user reorder, edit, delete and add cars stored in the car table. The rows live in
 * carList, which the adapter, the drag callback and the OK button all share. Each menu choice
 * rebuilds the adapter over that same list in sort, edit or delete mode. Add and edit open the
 * detail screen for a result, and a returned RESULT_OK reloads the list from the database. OK
 * saves row positions as sort numbers if sort mode was ever chosen, then finishes with RESULT_OK.
 */
package com.torlelio.fuelconsumption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.torlelio.fuelconsumption.adapter.CarAdapter
import com.torlelio.fuelconsumption.data.CarDao
import com.torlelio.fuelconsumption.data.CarData
import com.torlelio.fuelconsumption.data.MainDatabase
import com.torlelio.fuelconsumption.databinding.ActivitySettingCarBinding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SettingCarActivity : AppCompatActivity(), CarAdapter.OnButtonClickListener {
    private lateinit var binding: ActivitySettingCarBinding
    private lateinit var mainDatabase: MainDatabase
    lateinit var carDao: CarDao
    lateinit var carList: MutableList<CarData>
    lateinit var carAdapter: CarAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Set when sort mode is chosen and never cleared, so OK still rewrites sort numbers after the
     * user switches on to edit or delete mode.
     */
    var isItemSorted = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_setting_car, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // detach the drag helper left over from an earlier sort mode
        if (::itemTouchHelper.isInitialized) {
            itemTouchHelper.attachToRecyclerView(null)
        }
        // A fresh helper is built on every menu choice; its callback moves rows within carList.
        itemTouchHelper = ItemTouchHelper(MyItemTouchCallback.getCallback(carList))
        // Only sort mode leaves the new helper attached, so rows can be dragged only there; edit
        // and delete detach it, and unknown items go to the superclass.
        return when (item.itemId) {
            R.id.menu_sort -> {
                isItemSorted = true
                carAdapter = CarAdapter(carList, CarAdapter.ViewMode.MODE_SORT, this)
                binding.rcvCarList.adapter = carAdapter
                itemTouchHelper.attachToRecyclerView(binding.rcvCarList)
                true
            }
            R.id.menu_edit -> {
                carAdapter = CarAdapter(carList, CarAdapter.ViewMode.MODE_EDIT, this)
                binding.rcvCarList.adapter = carAdapter
                itemTouchHelper.attachToRecyclerView(null)
                true
            }
            R.id.menu_delete -> {
                carAdapter = CarAdapter(carList, CarAdapter.ViewMode.MODE_DELETE, this)
                binding.rcvCarList.adapter = carAdapter
                itemTouchHelper.attachToRecyclerView(null)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStyle.apply(this)
        binding = ActivitySettingCarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_setting_car)
        ComIMobile(this)

        mainDatabase = MainDatabase.getDatabase(this)
        carDao = mainDatabase.getCarDao()
        // Starts empty, and refreshRecyclerview fills it asynchronously, so the list shows no rows
        // until the query returns.
        carList = arrayListOf()
        carAdapter = CarAdapter(carList, CarAdapter.ViewMode.MODE_EDIT, this)
        binding.rcvCarList.layoutManager = LinearLayoutManager(this)
        binding.rcvCarList.adapter = carAdapter
        refreshRecyclerview()

        binding.fabOk.setOnClickListener {
            // save new sort order
            if (isItemSorted) {
                // Sort numbers are 1-based from the current list order, so the third row gets
                // sortNo 3; the activity finishes without waiting for these updates.
                GlobalScope.launch {
                    carList.forEachIndexed { index, carData ->
                        carData.sortNo = index + 1
                        carDao.update(carData)
                    }
                }
            }
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.fabAdd.setOnClickListener {
            val intent = Intent(this,SettingCarDetailActivity::class.java)
            // The add button passes id 0, while edit passes the car's own id; both come back
            // through REQUEST_CAR_DETAIL.
            intent.putExtra(SettingCarDetailActivity.EXTRA_CAR_DATA_ID,0)
            startActivityForResult(intent, REQUEST_CAR_DETAIL)
        }
    }


    private fun refreshRecyclerview() {
        GlobalScope.launch {
            val cars = carDao.getAll()
            // The list is filled in place on the main thread, because the query runs in the
            // background and the adapter and the drag callback hold this same list.
            MainScope().launch {
                carList.clear()
                carList.addAll(cars)
                carAdapter.setList(carList)
            }
        }
    }

    override fun onButtonEditClickListener(carData: CarData) {
        val intent = Intent(applicationContext, SettingCarDetailActivity::class.java)
        intent.putExtra(SettingCarDetailActivity.EXTRA_CAR_DATA_ID, carData.id)
        startActivityForResult(intent, REQUEST_CAR_DETAIL)
    }

    override fun onButtonDeleteClickListener(carData: CarData) {
        // The row leaves the list and adapter at once, without waiting for the database delete to
        // finish.
        GlobalScope.launch {
            carDao.delete(carData)
        }
        carList.remove(carData)
        carAdapter.setList(carList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the detail screen triggers a reload; any other result leaves the
        // shown list unchanged.
        when (requestCode) {
            REQUEST_CAR_DETAIL -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshRecyclerview()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by the add and edit launches, so onActivityResult handles both the same way.
         */
        private const val REQUEST_CAR_DETAIL = 1
    }
}
