/*
 * Room entity for one row of the CAR table, indexed on SORT_NO to serve the ordered listing in
 * CarDao.getAll.
 */
package com.torlelio.fuelconsumption.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "CAR",
    indices = [
        Index("SORT_NO")
    ]
)
/**
 * With autoGenerate, an id of 0 marks a new row and Room assigns the key on insert; modelYear is
 * the only nullable column.
 */
data class CarData(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    val id: Int,

    @ColumnInfo(name = "SORT_NO")
    var sortNo: Int,

    @ColumnInfo(name = "MANUFACTURER")
    var manufacturer: String,

    @ColumnInfo(name = "MODEL_YEAR")
    var modelYear: Int?,

    @ColumnInfo(name = "NAME")
    var name: String,

    @ColumnInfo(name = "GRADE")
    var grade: String,

    @ColumnInfo(name = "OIL_TYPE")
    var oilType: String,

    @ColumnInfo(name = "MISSION_TYPE")
    var missionType: String
)
