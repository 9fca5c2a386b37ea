/*
 * Renders the earnings history screen as a fixed top bar over a scrolling column whose content
 * follows the payments state exposed by InvestmentViewModel. Loading shows a placeholder, Error
 * shows a retry screen wired to loadPayments, and Success shows a summary card followed by either
 * an empty-state view or one card row per payment. Helper composables below build the summary
 * boxes, each payment row and its status chip from strings that are already formatted. A
 * confirmation modal is drawn after the content and becomes visible for the Blocked or
 * Unauthorized states, where confirming it logs out.
 */
package com.welnorio.investment.presentation.screens.earingScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.welnorio.investment.domain.ProfitCalculator
import com.welnorio.investment.domain.model.Payment
import com.welnorio.investment.domain.model.UiState
import com.welnorio.investment.presentation.screens.AppTopBar
import com.welnorio.investment.presentation.screens.component.ConfirmationModal
import com.welnorio.investment.presentation.screens.component.InnerCard
import com.welnorio.investment.presentation.screens.component.NetworkErrorScreen
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.screens.invesmentScreen.InvestmentViewModel
import com.welnorio.investment.presentation.theme.AppColors

/**
 * Takes the shared view model for both state and actions, plus a logout callback that the modal
 * invokes when the state is Blocked or Unauthorized.
 */
@Composable
fun EarningsScreen(
    viewModel: InvestmentViewModel,
    logout: () -> Unit
) {
    // Collecting as state makes the screen recompose on every new emission, so the when block
    // below always matches the latest value.
    val paymentsState by viewModel.paymentsState.collectAsState()

    // Remembered so the scroll position survives the recompositions caused by state changes.
    val scrollState = rememberScrollState()
    // The Box lets the top bar and the content column overlap; the column clears the bar with
    // padding instead of being laid out after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        AppTopBar(
            title = "الفياض",
            subtitle = "سجل الأرباح"
        )

        // Padding comes before verticalScroll, so the offset stays fixed and only the inner
        // content scrolls; the top offset is 110dp plus 12dp, which is 122dp above the first card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 110.dp)
                .padding(12.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Binding the state to a local val lets the smart cast read data and messages from a
            // single snapshot.
            when (val state = paymentsState) {
                is UiState.Loading -> {
                    EarningsLoadingScreen()
                }
                is UiState.Error -> {
                    // Remembering the lambda keyed on the view model keeps the same instance
                    // across recompositions as long as the view model is unchanged.
                    NetworkErrorScreen(
                        onRetry = remember(viewModel) { { viewModel.loadPayments() } }
                    )
                }
                is UiState.Success -> {
                    val payments = state.data
                    // Both totals come from the view model as strings, and the card appends the
                    // dollar sign itself.
                    EarningsSummaryCard(
                        total = viewModel.totalProfit,
                        expected = viewModel.expectTotalProfit
                    )
                    // With no payments the screen ends here, without the modal below
                    if (payments.isEmpty()) {
                        EmptyPaymentScreen()
                        // This is a non-local return out of EarningsScreen, which is allowed
                        // because Box and Column take inline lambdas.
                        return
                    }
                    PrimaryCard {
                        Text(
                            text = "المدفوعات",
                            color = AppColors.textPrimary,
                            style = MaterialTheme.typography.titleMedium
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        // Each row gets its amount and date formatted by ProfitCalculator and its
                        // status as the enum constant's name; a 12dp spacer follows every row,
                        // including the last one.
                        payments.forEach {
                            EarningsItem(
                                amount = ProfitCalculator.formatMoney(it.amount),
                                date = ProfitCalculator.formatDateUi(it.date),
                                status = it.status.name,
                                reference = it.reference
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
                is UiState.Unauthorized -> Unit
                is UiState.Blocked -> Unit
                UiState.Idle -> Unit
            }
        }
    }

    // Only Error, Blocked and Unauthorized carry a message, so every other state yields an empty
    // string.
    val modalMessage = when (val s = paymentsState) {
        is UiState.Error -> s.message
        is UiState.Blocked -> s.message
        is UiState.Unauthorized -> s.message
        else -> ""
    }
    // An Error state sets a message but leaves the modal hidden, because only Blocked and
    // Unauthorized make it visible.
    val showModal = paymentsState is UiState.Blocked || paymentsState is UiState.Unauthorized
    // This uses the same condition as showModal, so whenever the modal is visible its confirm
    // action logs out.
    val shouldLogout = paymentsState is UiState.Blocked || paymentsState is UiState.Unauthorized
    ConfirmationModal(
        visible = showModal,
        title = "لقد حدثت مشكلة",
        message = modalMessage,
        confirmText = "حسناً",
        onConfirm = remember(shouldLogout, logout, viewModel) {
            {
                // For example, an Unauthorized state shows the modal and confirming it calls
                // logout; in any other state the lambda calls resetState on the view model
                // instead.
                if (shouldLogout) logout() else viewModel.resetState()
            }
        }
    )
}

/**
 * Shows the paid total and the expected total side by side, each with " $" appended, so a total of
 * "120.50" is shown as "120.50 $".
 */
@Composable
fun EarningsSummaryCard(
    total: String,
    expected: String
) {
    PrimaryCard {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(
                text = "ملخص الأرباح",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both boxes use weight(1f), so they split the row width equally after the 12dp
                // gap.
                SummaryBox(
                    title = "الأرباح المدفوعة",
                    value = "$total $",
                    valueColor = AppColors.green,
                    modifier = Modifier.weight(1f)
                )

                SummaryBox(
                    title = "الأرباح المتوقعة لنهلة العقد",
                    value = "$expected $",
                    valueColor = AppColors.textPrimary,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * The title and the value are each limited to one line, so a long value is cut off instead of
 * wrapping and growing the box. The modifier is forwarded to InnerCard so the caller can set a
 * weight.
 */
@Composable
fun SummaryBox(
    title: String,
    value: String,
    valueColor: Color,
    modifier: Modifier = Modifier
) {
    InnerCard(
        modifier = modifier,
        cornerRadius = 14.dp
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = title,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1
            )
            Text(
                text = value,
                color = valueColor,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1
            )
        }
    }
}

/**
 * Lays out one payment as an icon badge, an amount column and a date and status column; the amount
 * and date arrive already formatted.
 */
@Composable
fun EarningsItem(
    amount: String,
    date: String,
    status: String,
    reference: String?
) {
    InnerCard {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The badge is a 46dp square whose fill at 12% alpha and border at 35% alpha use the
            // same green and the same 14dp corner shape, so the two line up.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .background(
                        color = AppColors.green.copy(alpha = 0.12f),
                        shape = RoundedCornerShape(14.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = AppColors.green.copy(alpha = 0.35f),
                        shape = RoundedCornerShape(14.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$",
                    color = AppColors.green,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // weight(1f) gives this column all the width left over, which pushes the date column
            // to the end edge of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "$amount $",
                    color = AppColors.textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "دولار أمريكي",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // The reference line appears only when the value is neither null nor blank, and it
                // is cut to one line with an ellipsis.
                if (!reference.isNullOrBlank()) {
                    Text(
                        text = "مرجع: $reference",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.labelSmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = date,
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                StatusChip(status = status)
            }
        }
    }
}

/**
 * Draws a small rounded label with a fixed text and the success colour at two alpha levels.
 */
@Composable
fun StatusChip(
    status: String
) {
    // Every listed payment is shown with the same "paid" chip
    val (bg, textColor) = AppColors.success.copy(alpha = 0.15f) to AppColors.success

    // RoundedCornerShape(50) rounds the corners by 50 percent of the smaller side, which turns the
    // padded box into a pill.
    Box(
        modifier = Modifier
            .background(bg, shape = RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text(
            text = "مدفوع",
            color = textColor,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
