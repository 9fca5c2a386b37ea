/*
 * Draws a profit card: a date-range bar with previous and next arrows, a row of quick range chips,
 * and two tiles showing the profit rate and the profit amount. The composables keep no state of
 * their own. They show the strings they are given and pass every click to a callback, so the
 * caller owns the dates, the selected range, the loading flag and the computed values. While
 * isLoading is true, a spinner takes the place of the two result tiles.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welnorio.investment.common.ProfitRange
import com.welnorio.investment.presentation.screens.component.InnerCard
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.theme.AppColors

/**
 * Lays out the date bar, then the chips, then the results, with 12dp gaps between them.
 * onPickRange fires when the date bar is tapped outside its arrows. onPrev and onNext fire from
 * the arrows themselves.
 */
@Composable
fun ProfitInputCard(
    startDate: String,
    endDate: String,
    profitRate: String,
    profitValue: String,
    selectedRange: ProfitRange,
    isLoading: Boolean,
    onRangeSelected: (ProfitRange) -> Unit,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onPickRange: () -> Unit
) {

    PrimaryCard {

        // ======================================
        // Header - Date Range Selection
        // ======================================

        DateRangeSelector(
            startDate = startDate,
            endDate = endDate,
            onPrev = onPrev,
            onNext = onNext,
            onClick = onPickRange
        )

        Spacer(Modifier.height(12.dp))

        // ======================================
        // Quick Range Chips
        // ======================================

        QuickRangeChips(
            selectedRange = selectedRange,
            onRangeSelected = onRangeSelected
        )

        Spacer(Modifier.height(12.dp))

        // ======================================
        // Profit Result
        // ======================================
if (isLoading){
    // The box fills the width at a fixed 70dp height and centres the spinner inside it.
    Box(Modifier.fillMaxWidth().height(70.dp), Alignment.Center) {
        CircularProgressIndicator()
    }

}else{
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Both tiles use weight 1f, so they split the row equally after the 12dp gap.
        ProfitResult(
            title = "النسبة %",
            value = profitRate,
            modifier = Modifier.weight(1f)
        )

        // The amount is shown as profitValue followed by a space and a dollar sign, so "120.5"
        // appears as "120.5 $". No formatting happens here, so the caller must pass an already
        // formatted string.
        ProfitResult(
            title = "الربح",
            value = "$profitValue $",
            modifier = Modifier.weight(1f)
        )
    }}

    }
}

@Composable
fun QuickRangeChips(
    selectedRange: ProfitRange,
    onRangeSelected: (ProfitRange) -> Unit
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // Makes one chip for each ProfitRange entry, in declaration order. Every chip has weight
        // 1f, so with four entries each chip gets a quarter of the width left after the 8dp gaps.
        // A chip is marked selected by equality with selectedRange. Tapping the chip that is
        // already selected still calls onRangeSelected.
        ProfitRange.entries.forEach { range ->

            val selected = range == selectedRange

            // Clip comes before background so the fill is rounded. Border reuses the same 10dp
            // shape. Clickable comes before padding, so the vertical padding is part of the tap
            // area.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (selected)
                            AppColors.brandDark
                        else
                            AppColors.innerPrimary
                    )
                    .border(
                        1.dp,
                        if (selected)
                            AppColors.brandLight
                        else
                            AppColors.innerBorder,
                        RoundedCornerShape(10.dp)
                    )
                    .clickable { onRangeSelected(range) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {

                Text(
                    text = range.label,
                    color = if (selected)
                        AppColors.textPrimary
                    else
                        AppColors.textSecondary,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * The whole InnerCard is clickable and opens the picker. The two IconButtons handle their own
 * taps, so the arrows step the range without also opening the picker.
 */
@Composable
fun DateRangeSelector(
    startDate: String,
    endDate: String,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onClick: () -> Unit
) {
    InnerCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick()  },
        padding = 8.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The first button in the row calls onPrev. Both icons have a null contentDescription,
            // so screen readers get no label for them.
            IconButton(onClick = onPrev) {
                Icon(
                    Icons.Outlined.ArrowForward,
                    contentDescription = null,
                    tint = AppColors.textPrimary
                )
            }

            // Weight 1f gives the date text all the width between the two buttons. The dates are
            // shown exactly as given, joined by a spaced em dash.
            Text(
                text = "$startDate — $endDate",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center

            )

            IconButton(onClick = onNext) {
                Icon(
                    Icons.Outlined.ArrowBack,
                    contentDescription = null,
                    tint = AppColors.textPrimary
                )
            }
        }
    }
}

/**
 * The caller's modifier goes straight to InnerCard, which is how the weight set in the parent Row
 * reaches the tile.
 */
@Composable
fun ProfitResult(
    title: String,
    value: String,
    modifier: Modifier
) {

    InnerCard(
        modifier = modifier,
        padding = 10.dp
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally

        ) {

            Text(
                text = title,
                color = AppColors.accent,
                style = MaterialTheme.typography.labelMedium
            )

            // The value is shown in titleLarge below the smaller accent-coloured title, and both
            // are centred horizontally.
            Text(
                text = value,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
