/*
 * Pairs a profit rate with its value, both held as doubles.
 */
package com.welnorio.investment.domain.model

data class ProfitSummary(
  val profitRate: Double,
  val profitValue: Double
)
