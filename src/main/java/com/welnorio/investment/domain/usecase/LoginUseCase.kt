/*
 * Passes the string as the QR argument to repository login, returning whatever that call returns.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.domain.repository.InvestmentRepository

class LoginUseCase(val repo: InvestmentRepository) {
    suspend operator fun invoke(loginRequest: String) =
        repo.login(loginRequest)
}
