/*
 * Serializable profit summary holding rate and value as Doubles, unlike PaymentDto's string rate.
 */
package com.welnorio.investment.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfitSummaryDto(
    val profitRate: Double,
    val profitValue: Double
)
