/*
 * Shows an investment contract's start date, end date and days remaining as three equal-width
 * tiles inside a primary card. DatesRow asks ProfitCalculator to format both date strings and to
 * count the days left until the end date. It then hands each label, value and icon to DateItem,
 * which stacks the icon, title and value in a centred column inside an inner card.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.welnorio.investment.domain.ProfitCalculator
import com.welnorio.investment.presentation.screens.component.InnerCard
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.theme.AppColors

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.calendar
import pelvolin.composeapp.generated.resources.timer

import org.jetbrains.compose.resources.painterResource

@Composable
fun DatesRow(startDate: String, endDate: String) {
    // This is recomputed from endDate alone on each recomposition, and the number is shown as
    // returned with the Arabic word for day appended.
    val remainingDays = ProfitCalculator.calculateRemainingDays(endDate)

    PrimaryCard {
        // Top alignment keeps the three icons level even when one tile's title or value wraps onto
        // more lines than the others.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each tile has weight 1f, so the width left after the two 8dp gaps is split into
            // equal thirds.
            DateItem(
                title = "بداية العقد",
                value = ProfitCalculator.formatDateUi(startDate),
                icon = painterResource(Res.drawable.calendar),
                modifier = Modifier.weight(1f)
            )

            DateItem(
                title = "نهاية العقد",
                value = ProfitCalculator.formatDateUi(endDate),
                icon = painterResource(Res.drawable.calendar),
                modifier = Modifier.weight(1f)
            )

            DateItem(
                title = "الأيام المتبقية",
                value = "$remainingDays يوم",
                icon = painterResource(Res.drawable.timer),
                modifier = Modifier.weight(1f)
            )
        }
    }

}

/**
 * The caller's modifier goes on the outer InnerCard, so a weight set by DatesRow sizes the whole
 * tile, and the column inside fills that width.
 */
@Composable
fun DateItem(
    title: String,
    value: String,
    icon: Painter,
    modifier: Modifier = Modifier
) {
    InnerCard(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null content description, accessibility services skip the icon and read only
            // the two texts.
            Icon(
                icon, null,
                Modifier.size(32.dp), tint = AppColors.accent
            )
            Text(
                text = title,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = value,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

}
