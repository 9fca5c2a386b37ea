/*
 * Sends the entered passcode to the repository's verifyPasscode and returns its ApiResult
 * unchanged; deciding what success means is left to callers.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.remote.dto.PasscodeRequest
import com.welnorio.investment.domain.repository.InvestmentRepository

class VerifyPasscodeUseCase(private val repo: InvestmentRepository) {
    suspend operator fun invoke(passcode: String): ApiResult<PasscodeRequest> {
        return repo.verifyPasscode(passcode)
    }
}
