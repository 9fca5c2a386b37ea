package com.welnorio.investment.data.remote

import kotlinx.serialization.Serializable

/**
 * data defaults to null so error bodies without a data field still deserialize.
 */
@Serializable
data class BaseResponse<T>(
    val success: Boolean,
    val message: String,
    val data: T? = null
)
