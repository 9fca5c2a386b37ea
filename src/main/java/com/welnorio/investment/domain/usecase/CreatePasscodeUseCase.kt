/*
 * Passes the passcode straight to the repository's createPasscode and returns its ApiResult
 * unchanged, with no checks or mapping of its own.
 */
package com.welnorio.investment.domain.usecase

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.remote.dto.PasscodeRequest
import com.welnorio.investment.domain.repository.InvestmentRepository

class CreatePasscodeUseCase(private val repo: InvestmentRepository) {
    suspend operator fun invoke(passcode: String): ApiResult<PasscodeRequest> {
        return repo.createPasscode(passcode)
    }
}
