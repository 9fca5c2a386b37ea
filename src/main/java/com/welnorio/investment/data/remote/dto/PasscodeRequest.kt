/*
 * Serializable request body that carries a single passcode string.
 */
package com.welnorio.investment.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasscodeRequest(
    val passcode: String
)
