/*
 * Builds a JSON HttpClient with a 15-second request timeout that adds a Bearer Authorization
 * header to every request when a non-empty token is given.
 */
package com.welnorio.investment.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

fun createHttpClient(token: String? = null): HttpClient = HttpClient {
    // Non-2xx responses return normally, so safeApiCall can map them by status.
    expectSuccess = false
    install(ContentNegotiation) {
        json(Json {
            prettyPrint = true
            ignoreUnknownKeys = true
            isLenient = true
        })
    }

    install(HttpTimeout) {
        requestTimeoutMillis = 15000
    }

    install(DefaultRequest) {
        contentType(ContentType.Application.Json)
        // The token is fixed when the client is created, so a changed token needs a new client.
        if (!token.isNullOrEmpty()) header("Authorization", "Bearer $token")
    }
}
