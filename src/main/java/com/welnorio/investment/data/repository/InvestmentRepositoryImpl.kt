package com.welnorio.investment.data.repository

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.mapper.toDomain
import com.welnorio.investment.data.remote.ApiService
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.model.ProfitSummary
import com.welnorio.investment.domain.model.Token
import com.welnorio.investment.domain.repository.InvestmentRepository
import com.welnorio.investment.data.remote.dto.PasscodeRequest

class InvestmentRepositoryImpl(
    private val api: ApiService
) : InvestmentRepository {

    /**
     * The qr string is forwarded untouched, and only a Success payload is converted to Token.
     */
    override suspend fun login(qr: String): ApiResult<Token> {

        return when (val result = api.login(qr)) {

            is ApiResult.Success ->
                ApiResult.Success(result.data.toDomain(), result.message)

            is ApiResult.Error ->
                result

            is ApiResult.Unauthorized ->
                result

            is ApiResult.Blocked ->
                result
        }
    }

    override suspend fun getProfitSummary(
        startDate: String,
        endDate: String
    ): ApiResult<ProfitSummary> {

        // Both dates go to the API in the order given, with no parsing or range check here.
        return when (val result = api.getProfitSummary(startDate, endDate)) {

            is ApiResult.Success ->
                ApiResult.Success(result.data.toDomain(), result.message)

            is ApiResult.Error ->
                result

            is ApiResult.Unauthorized ->
                result

            is ApiResult.Blocked ->
                result
        }
    }

    override suspend fun getInvestor(): ApiResult<Investor> {

        return when (val result = api.getInvestor()) {

            is ApiResult.Success ->
                ApiResult.Success(result.data.toDomain(), result.message)

            is ApiResult.Error ->
                result

            is ApiResult.Unauthorized ->
                result

            is ApiResult.Blocked ->
                result
        }
    }

    override suspend fun getPayments(): ApiResult<List<Payment>> {

        // Each list element is mapped on its own, so an empty list stays an empty Success.
        return when (val result = api.getPayments()) {

            is ApiResult.Success ->
                ApiResult.Success(result.data.map { it.toDomain() }, result.message)

            is ApiResult.Error ->
                result

            is ApiResult.Unauthorized ->
                result

            is ApiResult.Blocked ->
                result
        }
    }

    /**
     * The result type is the PasscodeRequest transfer object, not a domain model, because no
     * mapper runs.
     */
    override suspend fun createPasscode(passcode: String): ApiResult<PasscodeRequest> =
        api.createPasscode(passcode)

    override suspend fun verifyPasscode(passcode: String): ApiResult<PasscodeRequest> =
        api.verifyPasscode(passcode)
}
