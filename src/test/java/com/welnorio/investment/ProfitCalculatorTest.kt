/*
 * Unit-tests ProfitCalculator's pure date and number helpers with fixed inputs, plus
 * today-relative dates for the day count. No app or backend is started.
 */
package com.welnorio.investment

import com.welnorio.investment.domain.ProfitCalculator
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The date and number rules that the investments and earnings screens show. */
class ProfitCalculatorTest {
    @Test
    fun addMonthsClampsAtMonthEnds() {
        // January 31 plus one month clamps to February 29, since 2024 is a leap year.
        assertEquals("2024-02-29", ProfitCalculator.addMonths("2024-01-31", 1))
        assertEquals("2024-11-30", ProfitCalculator.addMonths("2025-05-30", -6))
        // Only the date part counts; 22:00Z does not roll over to the next day.
        assertEquals("2024-02-29", ProfitCalculator.addMonths("2024-01-31T22:00:00Z", 1))
        // Input that cannot be parsed comes back unchanged.
        assertEquals("soon", ProfitCalculator.addMonths("soon", 3))
    }

    @Test
    fun remainingDaysCountFromTodayAndNeverBelowZero() {
        val inTen = LocalDate.now().plusDays(10).toString()
        assertEquals(10, ProfitCalculator.calculateRemainingDays(inTen))
        // A time suffix is ignored, so the count stays 10.
        assertEquals(10, ProfitCalculator.calculateRemainingDays(inTen + "T23:59:00Z"))
        assertEquals(0, ProfitCalculator.calculateRemainingDays(LocalDate.now().minusDays(3).toString()))
        // Blank, null and unparseable inputs all give 0 instead of throwing.
        assertEquals(0, ProfitCalculator.calculateRemainingDays(" "))
        assertEquals(0, ProfitCalculator.calculateRemainingDays(null))
        assertEquals(0, ProfitCalculator.calculateRemainingDays("soon"))
    }

    @Test
    fun formatsDatesAndNumbersForTheScreens() {
        assertEquals("5/1/2025", ProfitCalculator.formatDateUi("2025-01-05T10:00:00"))
        assertEquals("--", ProfitCalculator.formatDateUi(""))
        // Slash-separated input is not parsed and gives the "--" placeholder.
        assertEquals("--", ProfitCalculator.formatDateUi("05/01/2025"))
        // The fraction is dropped: .89 does not round up.
        assertEquals("1,234,567", ProfitCalculator.formatMoney(1234567.89))
        assertEquals("999", ProfitCalculator.formatMoney(999.0))
        assertEquals("5", ProfitCalculator.formatNumber(5.0))
        assertEquals("2.5", ProfitCalculator.formatNumber(2.5))
        // Rounded to two decimals with trailing zeros removed, as 5.0 becomes "5".
        assertEquals("1.24", ProfitCalculator.formatNumber(1.239))
    }
}
