/*
 * Forwards both date strings unchanged to getProfitSummary; its return type is inferred from that
 * repository call.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.domain.repository.InvestmentRepository

class GetProfitSummaryUseCase(private val repository: InvestmentRepository) {
    suspend operator fun invoke(startDate: String, endDate: String) =
        repository.getProfitSummary(startDate, endDate)
}
