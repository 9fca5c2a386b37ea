/*
 * Declares the suspend calls the domain layer makes to the investment backend, each wrapped in
 * ApiResult; the two passcode calls hand back the data-layer PasscodeRequest type instead of a
 * domain model.
 */
package com.welnorio.investment.domain.repository

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.remote.dto.PasscodeRequest
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.model.ProfitSummary
import com.welnorio.investment.domain.model.Token

interface InvestmentRepository {
    /**
     * The QR content is sent as one raw string.
     */
    suspend fun login(qr: String): ApiResult<Token>
    suspend fun getInvestor(): ApiResult<Investor>
    suspend fun getProfitSummary(startDate: String, endDate: String): ApiResult<ProfitSummary>
    suspend fun getPayments(): ApiResult<List<Payment>>
    suspend fun createPasscode(passcode: String): ApiResult<PasscodeRequest>
    suspend fun verifyPasscode(passcode: String): ApiResult<PasscodeRequest>
}
