/*
 * Fetches the payment list through the repository's getPayments and returns its ApiResult
 * unchanged, adding no filtering or sorting.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.repository.InvestmentRepository

class GetPaymentsUseCase(private val repo: InvestmentRepository) {
    suspend operator fun invoke(): ApiResult<List<Payment>> {
        return repo.getPayments()
    }
}
