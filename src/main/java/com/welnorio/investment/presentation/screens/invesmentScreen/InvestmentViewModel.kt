/*
 * Holds the state of the investment screen: one investor record, a payment list and a profit
 * summary for a date range, each exposed as a StateFlow of UiState. It builds its own HTTP client,
 * API service, repository and use cases from the settings token, so every request here uses that
 * one client. Building the ViewModel starts the investor and payment loads, while the profit
 * summary loads only when asked for a range. Each loader sets Loading, calls its use case in
 * viewModelScope and maps the ApiResult to Success, Error, Unauthorized or Blocked. resetState
 * puts all three flows back to Idle.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.local.SettingsManager
import com.welnorio.investment.data.remote.ApiService
import com.welnorio.investment.data.remote.createHttpClient
import com.welnorio.investment.data.repository.InvestmentRepositoryImpl
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.model.ProfitSummary
import com.welnorio.investment.domain.model.UiState
import com.welnorio.investment.domain.usecase.GetInvestorsUseCase
import com.welnorio.investment.domain.usecase.GetPaymentsUseCase
import com.welnorio.investment.domain.usecase.GetProfitSummaryUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InvestmentViewModel(settings: SettingsManager):ViewModel() {
    var totalProfit= "0.0"
    var expectTotalProfit= "0.0"
    /**
     * settings.token is read once, when the ViewModel is built, and every request below goes
     * through this client.
     */
    val httpClient = createHttpClient(settings.token)

    private val apiService = ApiService(httpClient)
    val investmentRepository = InvestmentRepositoryImpl(apiService)

    // UseCases
    private val getProfitSummaryUseCase = GetProfitSummaryUseCase(investmentRepository)

    private val getInvestors= GetInvestorsUseCase(investmentRepository)
    private val getPayments= GetPaymentsUseCase(investmentRepository)

    // states
    private val _investorsState = MutableStateFlow<UiState<Investor>>(UiState.Idle)
    /**
     * Read-only view of the investor state; only this class writes to the mutable flow.
     */
    val investorsState: StateFlow<UiState<Investor>> = _investorsState

    private val _paymentsState = MutableStateFlow<UiState<List<Payment>>>(UiState.Idle)
    val paymentsState: StateFlow<UiState<List<Payment>>> = _paymentsState

    /**
     * Init blocks and property initializers run in declaration order, so this block may only use
     * fields declared above it; _profitSummaryState is not yet set at this point, so
     * loadProfitSummary must not be called here.
     */
    init {

        loadInvestors()
        loadPayments()
    }

    private val _profitSummaryState = MutableStateFlow<UiState<ProfitSummary>>(
        UiState.Idle)
    val profitSummaryState = _profitSummaryState.asStateFlow()
    private var profitSummaryJob: Job? = null

    fun loadInvestors() {
        val state=_investorsState.value
        // A successful investor load is kept and not fetched again until resetState sets it back
        // to Idle. Loading, Error, Unauthorized and Blocked all fall through and fetch again.
        if ( state is UiState.Success)return
        viewModelScope.launch {
            // Loading is set inside the coroutine, so an earlier Error or Unauthorized is replaced
            // before the request runs.
            _investorsState.value = UiState.Loading

            when (val result = getInvestors.invoke() ) {

                is ApiResult.Success -> {
                    _investorsState.value = UiState.Success(result.data)
                }

                is ApiResult.Error -> {
                    _investorsState.value = UiState.Error(result.message)
                }

                is ApiResult.Unauthorized -> {
                     // Unauthorized and Blocked carry fixed messages instead of any text from the
                     // result; this message is also used by the payments loader, while the profit
                     // summary uses a different one.
                     _investorsState.value= UiState.Unauthorized("معلومات المستثمر غير صحيحة, يرجى التأكد والمحاولة لاحقا.")
                }
                is ApiResult.Blocked ->{
                    _investorsState.value= UiState.Blocked("لقد تم ايقاف الحساب مؤقتا")

                }
            }
                println("Tracer"+" ${_investorsState.value}")

        }
    }
    fun loadPayments() {
        val state=_paymentsState.value
        // Skip reloading only when payments were already loaded and are not empty
        if ( state is UiState.Success && state.data.isNotEmpty())return
        viewModelScope.launch {

            _paymentsState.value = UiState.Loading

            when (val result = getPayments.invoke() ) {
                is ApiResult.Success -> {
                    _paymentsState.value = UiState.Success(result.data)
                }

                is ApiResult.Error -> {
                    _paymentsState.value = UiState.Error(result.message)
                }
                is ApiResult.Unauthorized -> {
                    _paymentsState.value= UiState.Unauthorized("معلومات المستثمر غير صحيحة, يرجى التأكد والمحاولة لاحقا.")
                }
                is ApiResult.Blocked ->{
                    _paymentsState.value= UiState.Blocked("لقد تم ايقاف الحساب مؤقتا")
                }
            }
                println("Tracer Payments: ${_paymentsState.value}")

        }
    }


    fun loadProfitSummary(
        startDate: String,
        endDate: String
    ) {
        // Unlike the loaders above, this has no skip check. Every call fetches again for the given
        // date range, and cancels the previous range's request, whose result is then never written.
        profitSummaryJob?.cancel()
        profitSummaryJob = viewModelScope.launch {
            // Each new date range shows Loading first, replacing the previous range's summary.
            _profitSummaryState.value = UiState.Loading

            when (val result = getProfitSummaryUseCase(startDate, endDate)) {
                is ApiResult.Success -> {
                    _profitSummaryState.value = UiState.Success(result.data)
                }

                is ApiResult.Error -> {
                    _profitSummaryState.value = UiState.Error(result.message)
                }

                is ApiResult.Unauthorized -> _profitSummaryState.value = UiState.Unauthorized("لقد انتهت صلاحية الجلسة")

                is ApiResult.Blocked -> {
                    _profitSummaryState.value= UiState.Blocked("لقد تم ايقاف الحساب مؤقتا")
                }
            }
                println("Tracer Profit: ${_profitSummaryState.value}")

        }
    }

    /**
     * After this call the skip checks in loadInvestors and loadPayments no longer match Success,
     * so their next calls fetch again.
     */
    fun resetState(){
        _paymentsState.value= UiState.Idle
        _investorsState.value= UiState.Idle
        _profitSummaryState.value= UiState.Idle
    }
}
