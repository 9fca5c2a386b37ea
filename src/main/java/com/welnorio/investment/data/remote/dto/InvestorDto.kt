/*
 * Describes one investor record decoded by kotlinx.serialization from a remote payload, mapping
 * its snake_case keys onto camelCase properties.
 */
package com.welnorio.investment.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts, rates and profits stay strings exactly as received, and only the two contract dates
 * accept null.
 */
@Serializable
data class InvestorDto(
    val code: String,
    val amount: String,
    @SerialName("contract_start_date") val contractStartDate: String?,
    @SerialName("contract_end_date") val contractEndDate: String?,
    @SerialName("profit_rate") val profitRate: String,
    @SerialName("total_paid_profit") val totalPaidProfit: String,
    @SerialName("total_expected_profit") val totalExpectedProfit: String,
    @SerialName("total_rate") val totalRate: String,
)
