/*
 * Room database holding the fuel-consumption and car tables, built from the application context,
 * with a converter pair that stores Date values as epoch-millisecond longs and reads them back.
 */
package com.torlelio.fuelconsumption.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import java.util.Date

@Database(
    entities = [FuelConsumptionData::class, CarData::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(MainDatabase.Companion.Converters::class)
abstract class MainDatabase : RoomDatabase() {
    abstract fun getFuelConsumptionDao(): FuelConsumptionDao
    abstract fun getCarDao(): CarDao

    companion object {
        private const val DATABASE_NAME = "FuelConsumption.db"

        /**
         * Each call builds a separate instance without allowMainThreadQueries, so the non-suspend
         * DAO methods must be called off the main thread.
         */
        fun getDatabase(context: Context): MainDatabase {
            return Room.databaseBuilder(context.applicationContext, MainDatabase::class.java, DATABASE_NAME).build()
        }

        class Converters {

            /**
             * Null passes through both converters unchanged, so an absent Date is stored as NULL.
             */
            @TypeConverter
            fun dateToLong(date: Date?): Long? {
                return date?.time
            }

            @TypeConverter
            fun longToDate(l: Long?): Date? {
                return l?.let { Date(it) }
            }
        }
    }
}
