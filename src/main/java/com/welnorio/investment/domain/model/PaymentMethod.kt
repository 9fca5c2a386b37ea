/*
 * Fixed set of the two ways a payment is made.
 */
package com.welnorio.investment.domain.model

enum class PaymentMethod {
    CASH, BANK
}
