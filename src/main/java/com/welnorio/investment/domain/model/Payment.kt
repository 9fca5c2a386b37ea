/*
 * Holds one payment's amount, method and status; reference may be null.
 */
package com.welnorio.investment.domain.model

data class Payment(
  val amount: Double,
  val profitRate: String,
  val method: PaymentMethod,
  val status: PaymentStatus,
  val date: String,
  val reference: String?
)
