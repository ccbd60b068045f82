/*
 * Room entity for one fuel-consumption record in FUEL_CONSUMPTION, linked to a car through CAR_ID;
 * its date goes through MainDatabase's Date converter as epoch milliseconds.
 */
package com.torlelio.fuelconsumption.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "FUEL_CONSUMPTION",
    indices = [
        Index("CAR_ID"),
    ]
)
/**
 * Price, amount, odometer, distance and efficiency are all nullable, so a record may hold only
 * some of them.
 */
data class FuelConsumptionData(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    val id: Int,

    @ColumnInfo(name = "DATE")
    var date: Date,

    @ColumnInfo(name = "CAR_ID")
    var carId: Int,

    @ColumnInfo(name = "OIL")
    var oilType: String,

    @ColumnInfo(name = "PRICE")
    var price: Int?,

    @ColumnInfo(name = "AMOUNT")
    var amount: Float?,

    @ColumnInfo(name = "ODOMETER")
    var odometer: Float?,

    @ColumnInfo(name = "DISTANCE")
    var distance: Float?,

    @ColumnInfo(name = "EFFICIENCY")
    var efficiency: Float?,
)
