/*
 * Provides date and money helpers for investment profit: counting whole months between ISO dates,
 * flat profit totals, shifting dates, days left until an end date, and display formatting.
 * calculateMonths and calculateTotalProfit throw on unparseable dates. addMonths,
 * calculateRemainingDays, parseDate and formatDateUi instead fall back to the input, zero, null or
 * "--".
 */
package com.welnorio.investment.domain

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlinx.datetime.toLocalDateTime

object ProfitCalculator {

    private fun parse(date: String): LocalDate {
        return LocalDate.parse(date)
    }

    fun calculateMonths(start: String, end: String): Int {
        val s = parse(start)
        val e = parse(end)

        val monthsDiff =
            (e.year - s.year) * 12 + (e.monthNumber - s.monthNumber)

        // نفس دروب قبل ما يوصل تمام الشهر
        return if (e.day >= s.day) {
            monthsDiff
        } else {
            // For example, 2024-01-31 to 2024-03-15 gives 2 minus 1, so 1 month.
            maxOf(0, monthsDiff - 1)
        }
    }

    fun calculateMonthlyProfit(
        investedAmount: Double,
        profitRate: Double
    ): Double {
        return investedAmount * profitRate
    }

    fun calculateTotalProfit(
        investedAmount: Double,
        profitRate: Double,
        start: String,
        end: String
    ): Double {
        val months = calculateMonths(start, end)
        val monthly = calculateMonthlyProfit(investedAmount, profitRate)
        // For example, 10000 at rate 0.02 over 3 whole months gives 200 times 3, which is 600;
        // partial months add nothing.
        return monthly * months
    }

    fun addMonths(date: String, months: Int): String {
        // A shift past a month's end clamps to that month's last day, so 2024-01-31 plus 1 gives
        // 2024-02-29; the output is always a plain date, even when the input held a time.
        val start = parseDate(date) ?: return date

        return start
            .plus(DatePeriod(months = months))
            .toString()
    }

    fun calculateRemainingDays(endDate: String?): Int {
        if (endDate.isNullOrBlank()) return 0

        return try {
            val today = Clock.System
                .todayIn(TimeZone.currentSystemDefault())

            // Only the first ten characters are read, so "2024-05-01T10:00:00Z" counts as
            // 2024-05-01 against today in the device zone.
            val end = LocalDate.parse(
                endDate.take(10)
            )

            today
                .daysUntil(end)
                .coerceAtLeast(0)
        } catch (e: Exception) {
            0
        }
    }

    fun parseDate(date: String): LocalDate? {

        return try {
            Instant.parse(date)
                .toLocalDateTime(TimeZone.UTC)
                .date
        } catch (e: Exception) {
            try {
                LocalDate.parse(date)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun formatDateUi(date: String): String {

        if (date.isBlank()) return "--"

        return try {

            val cleanDate =
                date.substringBefore("T")

            val date =
                LocalDate.parse(cleanDate)

            "${date.day}/${date.month.number}/${date.year}"

        } catch (e: Exception) {
            "--"
        }
    }

    fun formatMoney(value: Double): String {
        // The fraction is cut by toLong, then the digits are grouped from the right, so 1234567.89
        // becomes 1,234,567.
        return value.toLong().toString().reversed().chunked(3).joinToString(",").reversed()
    }

    fun formatNumber(value: Double): String {
        return if (value % 1.0 == 0.0) {
            value.toInt().toString()
        } else {
            (kotlin.math.round(value * 100.0) / 100.0).toString()
        }
    }
}
