/*
 * Profit periods, each pairing a month count with its display label.
 */
package com.welnorio.investment.common

enum class ProfitRange(val months: Int, val label: String) {
    THREE_MONTHS(3, "3 شهور"),
    SIX_MONTHS(6, "6 اشهر"),
    ONE_YEAR(12, "سنة")
}
