/*
 * Outcome of an API call: a success carries data plus a message, and each of the three failure
 * kinds carries only a message.
 */
package com.welnorio.investment.common

sealed class ApiResult<out T> {
    data class Success<T>(val data: T, val message: String) : ApiResult<T>()
    /**
     * Failures extend ApiResult<Nothing>, so with out T they fit any ApiResult type.
     */
    data class Error(val message: String) : ApiResult<Nothing>()
    data class Blocked(val message: String) : ApiResult<Nothing>()
    data class Unauthorized(val message: String) : ApiResult<Nothing>()
}
