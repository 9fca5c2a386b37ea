/*
 * Serializable payment record with a numeric amount; the other fields are kept as strings.
 */
package com.welnorio.investment.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * If the reference key is missing, it gets the default text; an explicit null stays null.
 */
@Serializable
data class PaymentDto(
    val amount: Double,
    val profitRate: String,
    val method: String,
    val status: String,
    val date: String,
    val reference: String? = "نقدي"
)
