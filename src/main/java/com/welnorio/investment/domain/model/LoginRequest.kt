/*
 * Wraps a login request's single code value so it can be serialized.
 */
package com.welnorio.investment.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val code: String
)
