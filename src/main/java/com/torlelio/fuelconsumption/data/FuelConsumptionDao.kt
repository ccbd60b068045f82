package com.torlelio.fuelconsumption.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import java.util.Calendar
import java.util.Date

/**
 * 燃費記録
 */
@Dao
interface FuelConsumptionDao {
    @Query("SELECT * FROM FUEL_CONSUMPTION ORDER BY DATE")
    fun getAll(): List<FuelConsumptionData>

    @Query("SELECT * FROM FUEL_CONSUMPTION WHERE ID = :id")
    fun getOneById(id: Int): FuelConsumptionData?

    @Query("SELECT MAX(ID) FROM FUEL_CONSUMPTION WHERE DATE < (SELECT DATE FROM FUEL_CONSUMPTION WHERE ID = :upperId) AND CAR_ID = :carId")
    fun getMaxId(carId: Int, upperId: Int): Int?

    // upperId の記録より前で直近の記録
    fun getOneByLastTime(carId: Int, upperId: Int): FuelConsumptionData? {
        // Null when upperId is unknown or the car has no record dated strictly before it; records
        // on the same date are skipped. The largest such ID is taken, not the latest date.
        val maxId = getMaxId(carId, upperId)
        return if (maxId == null) null else getOneById(maxId)
    }

    @Insert
    fun insert(data: FuelConsumptionData)

    @Update
    fun update(data: FuelConsumptionData)

    @Delete
    fun delete(data: FuelConsumptionData)

    @Query("DELETE FROM FUEL_CONSUMPTION")
    fun deleteAll()

    @Query("SELECT DISTINCT ODOMETER FROM FUEL_CONSUMPTION WHERE ODOMETER IS NOT NULL AND CAR_ID = :carId ORDER BY DATE DESC")
    fun getOdometerList(carId: Int): List<Float>

    @Query("SELECT * FROM FUEL_CONSUMPTION WHERE CAR_ID = :carId ORDER BY DATE DESC")
    fun getListByCarId(carId: Int): List<FuelConsumptionData>

    @Query("SELECT * FROM FUEL_CONSUMPTION WHERE DATE BETWEEN :from AND :to ORDER BY DATE DESC")
    fun getListByBetween(from: Date, to: Date): List<FuelConsumptionData>

    /**
     * month is zero-based as in Calendar, so 0 is January; BETWEEN includes both bounds. Records are
     * dated at midnight with any millisecond, so the bounds take that whole second of each end day.
     */
    fun getListByMonth(year: Int, month: Int): List<FuelConsumptionData> {
        val from = Calendar.getInstance().also {
            // 指定月の1日
            it.set(year, month, 1, 0, 0, 0)
            it.set(Calendar.MILLISECOND, 0)
        }
        // Example: month 1 moves to March 1st, then one day back to the last day of February, leap
        // years included.
        val to = Calendar.getInstance().also {
            // 指定月の1日
            it.set(year, month, 1, 0, 0, 0)
            it.set(Calendar.MILLISECOND, 999)

            // 指定月+1
            it.add(Calendar.MONTH, +1)

            // 指定月+1の1日-1 = 指定月の末日
            it.add(Calendar.DATE, -1)
        }
        return getListByBetween(from.time, to.time)
    }

    /**
     * Covers January 1st through December 31st of year, with the same whole-second bounds.
     */
    fun getListByYear(year: Int): List<FuelConsumptionData> {
        val from = Calendar.getInstance().also {
            // 指定年の1月1日
            it.set(year, 0, 1, 0, 0, 0)
            it.set(Calendar.MILLISECOND, 0)
        }
        val to = Calendar.getInstance().also {
            // 指定年の12月1日
            it.set(year, 11, 1, 0, 0, 0)
            it.set(Calendar.MILLISECOND, 999)

            // 指定年の12月1日+1ヶ月 = 翌年の1月1日
            it.add(Calendar.MONTH, +1)

            // 翌年の1月1日-1 = 指定年の12月末日
            it.add(Calendar.DATE, -1)
        }
        return getListByBetween(from.time, to.time)
    }
}
