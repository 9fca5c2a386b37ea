/*
 * Renders an investment summary card: a centered headline block showing the invested amount, then
 * a strip of three equal-width stats for rate, monthly profit and total profit. All four values
 * arrive as ready-made strings and are shown verbatim, so any number or currency formatting must
 * happen before the call. StatItem draws each stat column, and an optional highlight color
 * switches its value and subtitle colors.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.theme.AppColors

@Composable
fun TotalInvestmentCard(
    amount: String,
    rate: String,
    monthlyProfit: String,
    totalProfit: String
) {
    // The Column and the stats strip below are separate children of PrimaryCard, so only the
    // headline block is centered by the Column.
    PrimaryCard {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here: clip and background come before padding, so the tinted
            // pill and its border wrap the padded label rather than just the text. The fill uses
            // the accent at 10% alpha and the border the accent at 20%.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50.dp))
                    .background(AppColors.accent.copy(0.1f))
                    .border(1.dp, AppColors.accent.copy(0.2f), RoundedCornerShape(50.dp))
                    .padding(horizontal = 16.dp, vertical = 4.dp)
            ) {
                Text(
                    "إجمالي المبلغ المستثمر",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.accent,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The headline style is copied with fixed overrides, so the theme's size and weight
            // for headlineLarge do not apply to the amount.
            Text(
                text = amount,
                style = MaterialTheme.typography.headlineLarge.copy(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 1.sp
                ),
                color = AppColors.textPrimary
            )
            Text(
                "دولار امريكي",
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textSecondary
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
        // The Box's 8dp vertical padding adds to each StatItem's own 12dp, leaving 20dp between
        // the text and the rounded background.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(AppColors.innerPrimary)
                .padding(vertical = 8.dp)
        ) {
            // IntrinsicSize.Min sizes the Row to its tallest child, which gives the dividers'
            // fillMaxHeight a bounded height to match. The equal weights split the width left
            // after the two 1dp dividers, e.g. 302dp leaves 300dp, so 100dp per stat; with all
            // children weighted, Arrangement.Start has no visible effect.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                StatItem("النسبة", rate, "الشهرية", Modifier.weight(1f))
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp), // التحكم في سماكة الخط
                    color = AppColors.innerBorder
                )
                StatItem("المربح الشهري", monthlyProfit, "دولار امريكي", Modifier.weight(1f))
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp), // التحكم في سماكة الخط
                    color = AppColors.innerBorder
                )
                // Only this stat passes a highlight color, so only total profit is drawn in green.
                StatItem(
                    "المربح الإجمالي",
                    totalProfit,
                    "دولار امريكي",
                    Modifier.weight(1f),
                    AppColors.green
                )
            }
        }
    }
}
// --- Helper Components ---
@Composable
fun StatItem(title: String, value: String, subtitle: String, modifier: Modifier = Modifier, highlightColor: Color? = null) {
    // The caller's modifier, carrying the Row weight, is applied before this padding, so the 12dp
    // falls inside the weighted slot.
    Column(modifier = modifier.padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary)
        // With no highlight the value is plain white; a highlight color replaces it.
        Text(value, style = MaterialTheme.typography.titleMedium, color = highlightColor ?: Color.White, fontWeight = FontWeight.Bold)
        // A highlight color is reused here at 70% alpha, so the subtitle stays tied to the value's
        // color; without one it falls back to the secondary text color.
        Text(
            subtitle,
            style = MaterialTheme.typography.labelSmall,
            color = highlightColor?.copy(alpha = 0.7f) ?: AppColors.textSecondary
        )
    }
}
