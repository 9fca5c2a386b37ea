/*
 * Turns Ktor HTTP responses into ApiResult values. safeApiCall runs the request, tries to decode
 * the server's success/message/data envelope, then picks a result by status code. toApiResult maps
 * a decoded envelope, and transform maps success payloads while passing failures through
 * unchanged.
 */
package com.welnorio.investment.data.remote

import com.welnorio.investment.common.ApiResult

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<T>(
    val success: Boolean,
    val message: String,
    val data: T? = null
)

// BaseResponse -> ApiResult
fun <T> BaseResponse<T>.toApiResult(): ApiResult<T> =
    if (success && data != null) ApiResult.Success(data, message)
    else ApiResult.Error(message)

// Map ApiResult<T> -> ApiResult<R>
fun <T, R> ApiResult<T>.transform(transform: (T) -> R): ApiResult<R> =
    when (this) {
        is ApiResult.Success -> ApiResult.Success(transform(data), message)
        is ApiResult.Error -> this
        is ApiResult.Unauthorized -> this
        is ApiResult.Blocked -> this
    }



// Safe wrapper for API calls
suspend inline fun <reified T> safeApiCall(
    crossinline call: suspend () -> HttpResponse
): ApiResult<T> {
    return try {
        val response = call()
        val status: HttpStatusCode = response.status

        // try parsing BaseResponse<T>, fallback null
        val apiResponse = try {
            // Decoded on its own so that an error body not in this JSON shape still yields a
            // status-based result instead of throwing.
            response.body<BaseResponse<T>>()
        } catch (e: Exception) {
            null
        }

        when (status) {
            HttpStatusCode.OK, HttpStatusCode.Created -> {
                // A 200 whose body has success true but null data, or a body that could not be
                // decoded, becomes an Error.
                apiResponse?.toApiResult() ?: ApiResult.Error("Empty response")
            }
            HttpStatusCode.Unauthorized -> {
                ApiResult.Unauthorized(apiResponse?.message ?: "Unauthorized")
            }
            HttpStatusCode.Forbidden -> {
                ApiResult.Blocked(apiResponse?.message ?: "Blocked")
            }
            HttpStatusCode.InternalServerError -> {
                // Any server message is dropped for a 500.
                ApiResult.Error("Server error")
            }
            else -> {
                ApiResult.Error(apiResponse?.message ?: "Unknown error")
            }
        }
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation propagates rather than becoming an Error result.
        if (e is CancellationException) throw e
        ApiResult.Error(e.message ?: "Network error")
    }


}
