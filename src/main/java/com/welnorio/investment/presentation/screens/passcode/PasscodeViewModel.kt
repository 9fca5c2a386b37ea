/*
 * Backs the passcode screen. createPasscode and verifyPasscode each send the PIN through a use
 * case built on a client created with the token saved in settings, then map the ApiResult onto the
 * shared passcodeUiState. Both set Loading first, then Success, Error or Unauthorized. A Blocked
 * result is shown as Error with a fixed suspension message, and any exception from the call also
 * becomes Error. Only a successful create writes to settings, and resetPasscodeState returns the
 * screen to Idle for another attempt.
 */
package com.welnorio.investment.presentation.screens.passcode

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
import com.welnorio.investment.domain.usecase.CreatePasscodeUseCase
import com.welnorio.investment.domain.usecase.VerifyPasscodeUseCase
import kotlinx.coroutines.launch

class PasscodeViewModel(
    private val settings: SettingsManager
) : ViewModel() {

    // HTTP client
    val httpClient = createHttpClient(settings.token)

    // API service
    private val apiService = ApiService(httpClient)

    // Repository
    val authRepository = InvestmentRepositoryImpl(apiService)

    // UseCases
    private val createUseCase = CreatePasscodeUseCase(authRepository)
    private val verifyUseCase = VerifyPasscodeUseCase(authRepository)

    // UI state
    var passcodeUiState by mutableStateOf<LoginUiState>(LoginUiState.Idle)
        /**
         * LoginUiState is reused for passcode outcomes; the private setter leaves every change to
         * the methods below.
         */
        private set
    private val TAG = "Karim"


    fun createPasscode(pin: String) {
        passcodeUiState = LoginUiState.Loading
        debug("Calling Passcode API...")
        viewModelScope.launch {
            // Catching here turns exceptions from the call, such as network failures, into an
            // Error state instead of letting them escape the coroutine.
            try {
                val result = createUseCase(pin)

                when (result) {
                    is ApiResult.Success -> {
                        // The flag is persisted before Success is published, so observers of
                        // Success already see it in settings.
                        settings.setHasPasscode(true)
                        passcodeUiState = LoginUiState.Success
                    }

                    is ApiResult.Error -> {
                        passcodeUiState = LoginUiState.Error(result.message)

                    }

                    is ApiResult.Unauthorized -> {
                        // Fixed message meaning the passcode is incorrect.
                        passcodeUiState = LoginUiState.Unauthorized("رمز المرور غير صحيح")

                    }

                    is ApiResult.Blocked -> {
                        passcodeUiState = LoginUiState.Error("لقد تم ايقاف الحساب مؤقتا")
                    }
                }

                // Logged only after the state is set; if the call throws, the catch runs and this
                // line is skipped.
                debug("Passcode res ${result::class.simpleName}")
            } catch (e: Exception) {
                passcodeUiState = LoginUiState.Error(
                    "حدث خطأ أثناء حفظ رمز المرور"
                )
            }
        }
    }

    fun verifyPasscode(pin: String) {
        passcodeUiState = LoginUiState.Loading
        viewModelScope.launch {
            try {
                // Unlike create, a successful verify changes no settings, only the UI state.
                val result = verifyUseCase(pin)
                when (result) {
                    is ApiResult.Success -> {
                        passcodeUiState = LoginUiState.Success
                    }

                    is ApiResult.Error -> {
                        passcodeUiState = LoginUiState.Error(result.message)
                    }

                    is ApiResult.Unauthorized -> {
                        passcodeUiState = LoginUiState.Unauthorized("رمز المرور غير صحيح")

                    }

                    is ApiResult.Blocked -> {
                        passcodeUiState = LoginUiState.Error("لقد تم ايقاف الحساب مؤقتا")
                    }
                }

                debug("Passcode res ${result::class.simpleName}")
            } catch (e: Exception) {
                // Every exception gets the same server-connection message, whatever its cause.
                passcodeUiState = LoginUiState.Error(
                    "حدث خطأ في الاتصال بالخادم"
                )
            }
        }
    }

    private fun debug(message: String) {
        println("$TAG | $message")
    }

    /**
     * Without this call the last Success or Error stays in passcodeUiState and is seen again by
     * the screen.
     */
    fun resetPasscodeState() {
        passcodeUiState = LoginUiState.Idle
    }
}
