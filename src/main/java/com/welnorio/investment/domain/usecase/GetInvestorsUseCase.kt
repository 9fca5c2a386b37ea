/*
 * Fetches the single Investor through the repository's getInvestor and returns the ApiResult
 * unchanged, despite the plural class name.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.repository.InvestmentRepository

class GetInvestorsUseCase(private val repo: InvestmentRepository) {
    suspend operator fun invoke(): ApiResult<Investor> {
        return repo.getInvestor()
    }
}
