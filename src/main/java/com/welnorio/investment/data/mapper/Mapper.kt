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
 * Each DTO field maps onto the domain property of the same name; only method and status change
 * type, from strings to enums.
 */
fun InvestorDto.toDomain(): Investor = Investor(
    code = code,
    amount = amount,
    contractStartDate = contractStartDate,
    contractEndDate = contractEndDate,
    profitRate = profitRate,
    totalPaidProfit = totalPaidProfit,
    totalExpectedProfit = totalExpectedProfit,
    totalRate = totalRate
)

/**
 * uppercase() uses an invariant locale, so the server may send any letter case. A value whose
 * uppercased form names no enum constant makes valueOf throw IllegalArgumentException, and the
 * whole payment then fails to map.
 */
fun PaymentDto.toDomain(): Payment = Payment(
    amount = amount,
    profitRate = profitRate,
    method = PaymentMethod.valueOf(method.uppercase()), // converts JSON string to enum
    status = PaymentStatus.valueOf(status.uppercase()),
    date = date,
    reference = reference
)

/**
 * The token passes through unchecked, so an empty string still becomes a Token here.
 */
fun LoginResponseDto.toDomain(): Token = Token(
    token = token,
    hasPasscode = hasPasscode
)

fun ProfitSummaryDto.toDomain(): ProfitSummary = ProfitSummary(
    profitValue = profitValue,
    profitRate = profitRate
)
