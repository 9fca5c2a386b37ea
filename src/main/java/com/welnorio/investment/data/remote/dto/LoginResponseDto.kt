/*
 * Holds the token and passcode flag decoded from a login response.
 */
package com.welnorio.investment.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseDto(
    val token: String,
    val hasPasscode: Boolean,
)
