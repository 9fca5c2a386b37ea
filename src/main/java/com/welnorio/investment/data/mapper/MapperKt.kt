@file:JvmName("MapperKt")

package com.welnorio.investment.data.mapper

import com.welnorio.investment.data.remote.dto.InvestorDto
import com.welnorio.investment.data.remote.dto.LoginResponseDto
import com.welnorio.investment.data.remote.dto.PaymentDto
import com.welnorio.investment.data.remote.dto.ProfitSummaryDto
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.model.PaymentMethod
import com.welnorio.investment.domain.model.PaymentStatus
import com.welnorio.investment.domain.model.ProfitSummary
import com.welnorio.investment.domain.model.Token

/**
 * Names differ between layers: code becomes nationalId, totalExpectedProfit becomes
 * totalDueProfit, and totalRate becomes currentProfitValue.
 */
fun InvestorDto.toDomain(): Investor = Investor(
    nationalId = code,
    totalInvested = amount,
    startDate = contractStartDate,
    endDate = contractEndDate,
    yearlyRate = profitRate,
    totalPaidProfit = totalPaidProfit,
    totalDueProfit = totalExpectedProfit,
    currentProfitValue = totalRate
)

fun PaymentDto.toDomain(): Payment = Payment(
    value = amount,
    rate = profitRate,
    method = PaymentMethod.valueOf(method.uppercase()), // converts JSON string to enum
    status = PaymentStatus.valueOf(status.uppercase()),
    paymentDate = date,
    description = reference
)

fun LoginResponseDto.toDomain(): Token = Token(
    value = token,
    hasPasscode = hasPasscode
)

fun ProfitSummaryDto.toDomain(): ProfitSummary = ProfitSummary(
    totalProfit = profitValue,
    profitRate = profitRate
)
