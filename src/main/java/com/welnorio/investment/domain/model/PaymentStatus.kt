/*
 * Fixed set of the three states a payment can be in.
 */
package com.welnorio.investment.domain.model

enum class PaymentStatus {
    DUE, PAID, SCHEDULED
}
