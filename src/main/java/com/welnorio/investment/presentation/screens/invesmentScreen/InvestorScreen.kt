/*
 * Shows an investor's holdings once the view model's investor state loads, with a loading view, a
 * retry screen on error, and a modal for blocked or unauthorized states. InvestorScreen collects
 * investorsState and passes Success data into DatedProfitCalculatorScreen. That screen keeps a
 * selected profit range and a start/end date window in remembered state. Changing the range or
 * stepping the window updates those dates, and an effect keyed on them asks the view model for a
 * profit summary, whose state then drives the profit input card.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welnorio.investment.common.ProfitRange
import com.welnorio.investment.domain.ProfitCalculator
import com.welnorio.investment.domain.model.Investor
import com.welnorio.investment.domain.model.UiState
import com.welnorio.investment.presentation.screens.AppTopBar
import com.welnorio.investment.presentation.screens.component.ConfirmationModal
import com.welnorio.investment.presentation.screens.component.NetworkErrorScreen
import com.welnorio.investment.presentation.screens.invesmentScreen.component.ProfitInputCard
import com.welnorio.investment.presentation.screens.invesmentScreen.component.DatesRow
import com.welnorio.investment.presentation.screens.invesmentScreen.component.ProfitCalculatorCard
import com.welnorio.investment.presentation.screens.invesmentScreen.component.TotalInvestmentCard

@Composable
fun InvestorScreen(
    viewModel: InvestmentViewModel,
    onLogout: () -> Unit
) {
    // Each new emission of investorsState recomposes the screen, which picks the matching branch
    // below.
    val investorsState by viewModel.investorsState.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        AppTopBar(
            title = "مؤسسة المثال",
            subtitle = "نحو مستقبل استثماري عالمي مستدام"
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 110.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Binding the subject to state lets the smart cast reach state.data and state.message
            // inside each branch.
            when (val state = investorsState) {

                is UiState.Loading -> {
                    InvestmentLoadingScreen()
                }

                is UiState.Success -> {
                    DatedProfitCalculatorScreen(
                        investmentViewModel = viewModel,
                        investor = state.data
                    )
                }

                is UiState.Error -> {
                    NetworkErrorScreen(
                        onRetry = {
                            viewModel.loadInvestors()
                        }
                    )
                }

                is UiState.Blocked -> Unit

                is UiState.Unauthorized -> Unit

                UiState.Idle -> Unit
            }

            // The message comes from whichever state carries one; any other state gives an empty
            // string.
            val modalMessage = when (val state = investorsState) {
                is UiState.Error -> state.message
                is UiState.Blocked -> state.message
                is UiState.Unauthorized -> state.message
                else -> ""
            }

            // Blocked or unauthorized users are sent out once they confirm
            val shouldLogout = investorsState is UiState.Blocked || investorsState is UiState.Unauthorized

            // The modal is visible only for Blocked and Unauthorized, and on confirm it either
            // calls onLogout or resets the view model state, depending on shouldLogout.
            ConfirmationModal(
                visible = investorsState is UiState.Blocked || investorsState is UiState.Unauthorized,
                title = "لقد حدثت مشكلة",
                message = modalMessage,
                confirmText = "حسناً",
                onConfirm = {
                    if (shouldLogout) {
                        onLogout()
                    } else {
                        viewModel.resetState()
                    }
                }
            )
        }
    }
}

@Composable
fun DatedProfitCalculatorScreen(
    investmentViewModel: InvestmentViewModel,
    investor: Investor
) {
    // remember has no keys, so these values are set once when this composable enters composition;
    // a later change to investor does not reset the range or dates.
    val selectedRange = remember { mutableStateOf(ProfitRange.THREE_MONTHS) }

    val selectedStartDate = remember {
        // Without a contract start date, the window starts from a fixed yyyy-MM-dd date string,
        // the same format addMonths receives.
        mutableStateOf(investor.contractStartDate ?: "2026-01-01")
    }

    // The end date is the start date moved forward by the selected range's month count.
    val selectedEndDate = remember {
        mutableStateOf(
            ProfitCalculator.addMonths(
                selectedStartDate.value,
                selectedRange.value.months
            )
        )
    }

    // Unparsable or empty strings fall back to 0.0, so the cards show zero values instead of
    // failing.
    val amount = investor.amount.toDoubleOrNull() ?: 0.0

    val profitRate = investor.profitRate.toDoubleOrNull() ?: 0.0

    val paidProfit = investor.totalPaidProfit.toDoubleOrNull() ?: 0.0

    // A percentage of the principal, e.g. 10000 at 5 gives 500.
    val monthlyProfit = amount * profitRate / 100

    // These fields are written on every recomposition, as a side effect of composing, not inside
    // an effect.
    investmentViewModel.totalProfit =  ProfitCalculator.formatMoney(paidProfit)
    investmentViewModel.expectTotalProfit = investor.totalExpectedProfit

    // Changing the range keeps the start date and recomputes only the end date from it.
    fun updateRange(range: ProfitRange) {
        selectedRange.value = range

        selectedEndDate.value = ProfitCalculator.addMonths(
            selectedStartDate.value,
            range.months
        )
    }

    // The window slides forward by one range length. The end date must be computed after the start
    // is updated: with a range of m months, a window start..start+m becomes start+m..start+2m.
    fun moveNext() {
        selectedStartDate.value = ProfitCalculator.addMonths(
            selectedStartDate.value,
            selectedRange.value.months
        )

        selectedEndDate.value = ProfitCalculator.addMonths(
            selectedStartDate.value,
            selectedRange.value.months
        )
    }

    // Mirrors moveNext by stepping the start back by the range length, then placing the end one
    // range after the new start.
    fun movePrev() {
        selectedStartDate.value = ProfitCalculator.addMonths(
            selectedStartDate.value,
            -selectedRange.value.months
        )

        selectedEndDate.value = ProfitCalculator.addMonths(
            selectedStartDate.value,
            selectedRange.value.months
        )
    }

    val profitState by investmentViewModel.profitSummaryState.collectAsState()

    // When either date changes, the previous effect is cancelled and the summary is reloaded. The
    // effect reads both dates after they have been updated, so it requests the window as it stands
    // after the change.
    LaunchedEffect(selectedStartDate.value, selectedEndDate.value) {
        investmentViewModel.loadProfitSummary(
            selectedStartDate.value,
            selectedEndDate.value
        )
    }

    // Only the Loading state marks the profit card as loading.
    val isLoadingProfit = profitState is UiState.Loading

    // Any state other than Success yields null here, so the rate and value below show 0.0.
    val profitSummarySuccess = (profitState as? UiState.Success)?.data

    val profitRateValue = profitSummarySuccess?.profitRate ?: 0.0
    val profitValue = profitSummarySuccess?.profitValue ?: 0.0

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        TotalInvestmentCard(
            amount = ProfitCalculator.formatMoney(amount),
            rate = "${ProfitCalculator.formatNumber(profitRate)}%",
            monthlyProfit = ProfitCalculator.formatMoney(monthlyProfit),
            totalProfit = ProfitCalculator.formatMoney(paidProfit),
        )

        // The contract dates are passed as raw strings, with an empty string when one is missing,
        // unlike the selected window below, which goes through formatDateUi.
        DatesRow(
            startDate = investor.contractStartDate ?: "",
            endDate = investor.contractEndDate ?: "",
        )

        ProfitInputCard(
            startDate = ProfitCalculator.formatDateUi(selectedStartDate.value),
            endDate = ProfitCalculator.formatDateUi(selectedEndDate.value),
            profitRate = "${ProfitCalculator.formatNumber(profitRateValue)}%",
            profitValue = ProfitCalculator.formatMoney(profitValue),

            selectedRange = selectedRange.value,
            isLoading = isLoadingProfit,

            onRangeSelected = { range ->
                updateRange(range)
            },

            onPrev = {
               movePrev()
            },

            onNext = {
               moveNext()
            },

            onPickRange = {
            }
        )

        // The calculator card starts from the investor's parsed amount and rate, which are 0.0 if
        // parsing failed.
        ProfitCalculatorCard(
            defaultAmount = amount,
            defaultRate = profitRate,
        )
    }
}
