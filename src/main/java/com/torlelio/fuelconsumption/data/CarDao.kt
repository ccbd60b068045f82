/*
 * Room data-access interface for the CAR table: lists cars in SORT_NO order, looks one up by ID or
 * SQLite rowid, and inserts, updates and deletes rows.
 */
package com.torlelio.fuelconsumption.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * 車種とエンジン
 */
@Dao
interface CarDao {
    @Query("SELECT * FROM CAR ORDER BY SORT_NO")
    fun getAll(): List<CarData>

    @Query("SELECT * FROM CAR WHERE ID = :id")
    fun getOneById(id: Int): CarData

    /**
     * insert returns the new row's rowid, which this query turns back into the stored row with its
     * generated ID.
     */
    @Query("SELECT * FROM CAR WHERE ID = (SELECT ID FROM CAR WHERE ROWID = :rowId)")
    fun getOneByRowId(rowId: Long): CarData

    @Insert
    fun insert(data: CarData): Long

    @Update
    fun update(data: CarData)

    @Delete
    fun delete(data: CarData)
}
