/*
 * Defines the four named states a contract can be in.
 */
package com.welnorio.investment.domain.model

enum class ContractStatus {
    ACTIVE, COMPLETED, CANCELLED, RENEWED
}
