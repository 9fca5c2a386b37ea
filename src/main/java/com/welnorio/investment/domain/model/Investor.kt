/*
 * Holds one investor's record as a serializable value, with amounts, rates and profit totals kept
 * as strings.
 */
package com.welnorio.investment.domain.model

import kotlinx.serialization.Serializable

/**
 * Only the two contract dates are nullable.
 */
@Serializable
data class Investor(
    val code: String,
    val amount: String,
    val contractStartDate: String?,
    val contractEndDate: String?,
    val profitRate: String,
    val totalPaidProfit: String,
    val totalExpectedProfit: String,
    val totalRate: String
)
