/*
 * Wraps six investor endpoints under ApiConfig.BASE_URL in suspend calls on an injected Ktor
 * HttpClient, each returning an ApiResult. Every method follows the same path: send the request,
 * try to parse the body as a BaseResponse of the expected type, then pick a result from the status
 * code, using fixed messages when the body could not be parsed. No state is kept between calls
 * apart from the client, and no headers are added here, so any the server needs must already be
 * set on the client.
 */
package com.welnorio.investment.data.remote

import com.welnorio.investment.common.ApiConfig
import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.remote.dto.InvestorDto
import com.welnorio.investment.data.remote.dto.LoginResponseDto
import com.welnorio.investment.data.remote.dto.PasscodeRequest
import com.welnorio.investment.data.remote.dto.PaymentDto
import com.welnorio.investment.data.remote.dto.ProfitSummaryDto
import com.welnorio.investment.domain.model.LoginRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CancellationException

/**
 * Each call maps an HTTP response onto ApiResult and throws only when its caller is cancelled, so
 * the cancelled caller stops instead of going on with an error. Other request failures become
 * ApiResult.Error, and 401 and 403 get their own variants so callers can react to them apart from
 * other errors.
 */
class ApiService(private val client: HttpClient) {
    /**
     * Sends a plain GET with no parameters or body and expects a single InvestorDto inside the
     * BaseResponse wrapper.
     */
    suspend fun getInvestor():ApiResult<InvestorDto> {
        return try {
            val response: HttpResponse =
                client.get("${ApiConfig.BASE_URL}/investor/me")
            // The body is read for every status so error messages can come from it.
            val body =
                try {
                    // Any parse failure, such as an HTML error page or a shape mismatch, becomes
                    // null here, so the status code below still decides the result instead of the
                    // outer catch.
                    response.body<BaseResponse<InvestorDto>>()
                } catch (_: Exception) {
                    null
                }
            // The status picks the variant: for example, a 404 with an unparsable page gives
            // Error("Unknown error"), while a 400 whose body parses gives an Error carrying the
            // server's message.
            when (response.status.value) {
                // A 200 or 201 whose body failed to parse yields Error("Empty response"), not
                // success; only a parsed body reaches toApiResult.
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                // A 500 ignores any server message and always reports "Server error".
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            // The catch on Exception also matches cancellation, so this check must run before any
            // mapping.
            if (e is CancellationException) throw e
            // Connection and timeout failures from the request land here; an exception with a null
            // message falls back to "Network error" even if the cause was not the network.
            ApiResult.Error(e.message ?: "Network error")
        }
    }

    /**
     * Same flow as getInvestor, but the wrapper's data is expected to be a list of PaymentDto.
     */
    suspend fun getPayments(): ApiResult<List<PaymentDto>> {
        return try {
            val response: HttpResponse =
                client.get("${ApiConfig.BASE_URL}/investor/payments")
            val body =
                try {
                    response.body<BaseResponse<List<PaymentDto>>>()
                } catch (_: Exception) {
                    null
                }
            when (response.status.value) {
                // A parsed body holding an empty list is still non-null here, so it goes to
                // toApiResult rather than becoming "Empty response".
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Error(e.message ?: "Network error")
        }
    }

    suspend fun login(qr: String):ApiResult<LoginResponseDto> {
        return try {
            val response: HttpResponse =
                client.post("${ApiConfig.BASE_URL}/investor/login") {
                    // The body is a LoginRequest built from the qr string; no content type is set
                    // here, so its encoding depends on how the client is set up.
                    setBody(LoginRequest(qr))
                }
            val body =
                try {
                    response.body<BaseResponse<LoginResponseDto>>()
                } catch (_: Exception) {
                    null
                }
            when (response.status.value) {
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                // A 401 on login returns Unauthorized with the server's message when the body
                // parsed.
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Error(e.message ?: "Network error")
        }
    }

    suspend fun createPasscode(passcode:String):ApiResult<PasscodeRequest> {
        return try {
            val response: HttpResponse =
                client.post("${ApiConfig.BASE_URL}/investor/create") {
                    // The passcode is sent wrapped in PasscodeRequest, and the response data is
                    // parsed back into the same type.
                    setBody(PasscodeRequest(passcode))
                }
            val body =
                try {
                    response.body<BaseResponse<PasscodeRequest>>()
                } catch (_: Exception) {
                    null
                }
            when (response.status.value) {
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Error(e.message ?: "Network error")
        }
    }

    suspend fun verifyPasscode(passcode:String):ApiResult<PasscodeRequest> {
        return try {
            val response: HttpResponse =
                client.post("${ApiConfig.BASE_URL}/investor/verify") {
                    setBody(PasscodeRequest(passcode))
                }
            val body =
                try {
                    response.body<BaseResponse<PasscodeRequest>>()
                } catch (_: Exception) {
                    null
                }
            when (response.status.value) {
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Error(e.message ?: "Network error")
        }
    }

    suspend fun getProfitSummary(
        startDate: String,
        endDate: String,
    ): ApiResult<ProfitSummaryDto> {
        return try {
            val response: HttpResponse =
                client.get("${ApiConfig.BASE_URL}/investor/profit-summary") {
                    // Start and end dates are sent as query parameters exactly as given; their
                    // format and order are not checked here, so an end before the start is left to
                    // the server.
                    parameter("start_date", startDate)
                    parameter("end_date", endDate)
                }

            val body =
                try {
                    response.body<BaseResponse<ProfitSummaryDto>>()
                } catch (_: Exception) {
                    null
                }
            when (response.status.value) {
                200, 201 -> body?.toApiResult() ?: ApiResult.Error("Empty response")
                401 -> ApiResult.Unauthorized(body?.message ?: "Unauthorized")
                403 -> ApiResult.Blocked(body?.message ?: "Blocked")
                // As in the other calls, a 500 here discards the body even if it parsed.
                500 -> ApiResult.Error("Server error")
                else -> ApiResult.Error(body?.message ?: "Unknown error")
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            ApiResult.Error(e.message ?: "Network error")
        }
    }
}
