/*
 * Checks the month and year queries at their edges. Seven records sit on first and last days
 * around February 2024 and the year 2024, and each carries its day number as its distance, so the
 * query results can be compared by distance.
 */
package com.torlelio.fuelconsumption

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.GregorianCalendar

class FuelConsumptionDaoTest : AppTest() {
    @Test
    fun monthAndYearListsIncludeTheirFirstAndLastDaysOnly() {
        val car = addCar("Alto")
        // Months are zero-based, so 2024 to 1 is February, and its day 29 is the leap day.
        listOf(2023 to 11 to 31, 2024 to 0 to 1, 2024 to 1 to 1, 2024 to 1 to 29, 2024 to 2 to 1, 2024 to 11 to 31, 2025 to 0 to 1)
            .forEach { (yearMonth, day) ->
                // Records keep the milliseconds of their entry time: first days at the earliest,
                // last days at the latest.
                val date = GregorianCalendar(yearMonth.first, yearMonth.second, day).time.time + if (day == 1) 0 else 999
                addRecord(car, Date(date), 1f, null, day.toFloat())
            }
        val (february, year) = withDatabase {
            it.getFuelConsumptionDao().getListByMonth(2024, 1) to it.getFuelConsumptionDao().getListByYear(2024)
        }
        // February holds only Feb 29 and Feb 1, newest first, while Jan 1 and Mar 1 fall outside
        // it.
        assertEquals(listOf(29f, 1f), february.map { it.distance })
        // 2024 holds Dec 31, Mar 1, Feb 29, Feb 1 and Jan 1, newest first, and the 2023 and 2025
        // days are left out.
        assertEquals(listOf(31f, 1f, 29f, 1f, 1f), year.map { it.distance })
    }
}
