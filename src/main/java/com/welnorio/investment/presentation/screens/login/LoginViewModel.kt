/*
 * Drives the QR-code login screen: startScan moves the UI to Scanning, then onQrScanned sends the
 * scanned text through LoginUseCase, which is built on ApiService and InvestmentRepositoryImpl
 * over a client created without a token, and maps the ApiResult onto loginUiState. A successful
 * result with a non-empty token stores the token and the logged-in flag in SettingsManager and
 * also flips the in-memory isLoggedIn. logout clears settings and returns the screen to Idle. The
 * observed properties have private setters, so only these methods change what the screen sees.
 */
package com.welnorio.investment.presentation.screens.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.local.SettingsManager
import com.welnorio.investment.data.remote.ApiService
import com.welnorio.investment.data.remote.createHttpClient
import com.welnorio.investment.data.repository.InvestmentRepositoryImpl
import com.welnorio.investment.domain.model.LoginUiState
import com.welnorio.investment.domain.usecase.LoginUseCase
import kotlinx.coroutines.launch

class LoginViewModel(
    private val settings: SettingsManager
) : ViewModel() {
    /**
     * A plain field rather than Compose state, so the UI is not recomposed when it changes; it is
     * assigned only from a successful login response.
     */
    var hasPasscode: Boolean = false
    val httpClient = createHttpClient()
    private val apiService = ApiService(httpClient)
    val authRepository = InvestmentRepositoryImpl(apiService)
    private val loginUseCase = LoginUseCase(authRepository)

    var loginUiState by mutableStateOf<LoginUiState>(LoginUiState.Idle)
        private set

    /**
     * Both flags are read from settings once, at construction, and afterwards change only when
     * this class assigns them.
     */
    var isLoggedIn by mutableStateOf(settings.isLoggedIn)
        private set
    var isPasscodeCreated by mutableStateOf(settings.hasPasscode())
        private set
    private val TAG = "Karim"
    fun startScan() {
        loginUiState = LoginUiState.Scanning
    }

    fun onQrScanned(qr: String) {
        debug("QR SCANNED")
        loginUiState = LoginUiState.Loading
        viewModelScope.launch {
            debug("Calling API...")
            // Runs in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared
            // and no state is written after that.
            val result = loginUseCase(qr)
            debug("API RESULT: ${result::class.simpleName}")
            when (result) {
                is ApiResult.Success -> {
                    val token = result.data.token
                    // A Success with an empty token counts as a failure, and the early return
                    // happens before anything is saved, so settings keep whatever they held
                    // before.
                    if (token.isEmpty()) {
                        loginUiState = LoginUiState.Error("Invalid token")
                        return@launch
                    }

                    isLoggedIn = true
                    settings.setToken(token)
                    hasPasscode = result.data.hasPasscode
                    // Saved to settings as well as the in-memory flag, so a new instance reads it
                    // back through settings.isLoggedIn.
                    settings.setLoggedIn(true)
                    // Success is set last, after the token and flag are saved, so a screen
                    // reacting to it already finds them in settings.
                    loginUiState = LoginUiState.Success
                }


                is ApiResult.Error -> {
                    loginUiState = LoginUiState.Error(result.message)
                }

                is ApiResult.Unauthorized -> {
                    // Unauthorized and Blocked carry fixed Arabic messages instead of server text:
                    // incorrect investor details, and a temporarily suspended account.
                    loginUiState =
                        LoginUiState.Unauthorized("معلومات المستثمر غير صحيحة, يرجى التأكد والمحاولة لاحقا.")
                }

                is ApiResult.Blocked -> {
                    loginUiState = LoginUiState.Blocked("لقد تم ايقاف الحساب مؤقتا")
                }
            }
        }
    }

    private fun debug(message: String) {
        // Writes to standard output with the tag prefix.
        println("$TAG | $message")
    }

    fun resetState() {
        loginUiState = LoginUiState.Idle
    }

    fun logout() {
        // Settings are wiped first, then the in-memory flag and the UI state are reset, so a new
        // scan can start from Idle.
        settings.clear()
        isLoggedIn = false
        loginUiState = LoginUiState.Idle
    }

}
