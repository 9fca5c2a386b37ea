/*
 * Shows a card where the user sets an amount and a percentage rate and sees the profit, amount ×
 * rate / 100, as an animated number. ProfitCalculatorCard holds both values as state seeded from
 * its defaults and passes them to DualInputController. DualInputController draws the inputs and
 * reports each edit through callbacks. The card writes those edits back into state, which
 * recomposes both the inputs and the result. The amount can be changed with the −/+ buttons, by
 * typing or with a slider, while the rate can only be typed; PremiumControlButton is the square
 * button used for −/+.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welnorio.investment.platform.formatDecimals
import com.welnorio.investment.presentation.screens.component.AppIcons
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.theme.AppColors

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.money_bag

/**
 * The caller supplies only starting values; later edits stay inside this composable and are never
 * reported outward.
 */
@Composable
fun ProfitCalculatorCard(
    defaultAmount: Double,
    defaultRate: Double
) {
    // Keyed on defaultAmount, so a different default from the caller throws away the user's edits
    // and starts from the new value; an unchanged default keeps the edited amount across
    // recompositions.
    var amount by remember(defaultAmount) {
        mutableStateOf(defaultAmount.toFloat())
    }

    // Keyed the same way as amount: a new defaultRate replaces whatever rate the user entered.
    var rate by remember(defaultRate) {
        mutableStateOf(defaultRate.toFloat())
    }

    // Whenever amount or rate changes, the shown profit animates from its current value to the new
    // target instead of jumping; for example, amount 5000 and rate 7.5 give a target of 5000 × 7.5
    // / 100 = 375.0.
    val animatedProfit by animateFloatAsState(
        targetValue = amount * rate / 100f,
        label = "profit_anim"
    )

    PrimaryCard {

        /* ---------- Header ---------- */
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcons(drawable = Res.drawable.money_bag)
            Text(
                text = "حساب الأرباح",
                style = MaterialTheme.typography.titleMedium
                    .copy(
                        color = AppColors.textPrimary,
                    )
            )
        }

        Spacer(Modifier.height(12.dp))

        /* ---------- Inputs ---------- */
        DualInputController(
            amount = amount,
            rate = rate,
            onAmountChange = { amount = it },
            onRateChange = { rate = it }
        )

        Spacer(Modifier.height(12.dp))

        /* ---------- Result ---------- */
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(26.dp))
                .background(AppColors.innerPrimary)
                .border(
                    1.dp,
                    AppColors.innerBorder,
                    RoundedCornerShape(26.dp)
                )
                .padding(26.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "الربح",
                    style = MaterialTheme.typography.bodyMedium
                        .copy(color = AppColors.textSecondary)
                )
                // Shows the animated value rather than the exact target, so intermediate numbers
                // appear while it moves; the value is widened to Double for formatDecimals with 2
                // digits.
                Text(
                    text = animatedProfit.toDouble().formatDecimals(2),
                    style = MaterialTheme.typography.headlineLarge
                        .copy(
                            color = AppColors.green,
                            fontWeight = FontWeight.Bold
                        )
                )
                Text(
                    text = "دولار امريكي",
                    style = MaterialTheme.typography.labelSmall
                        .copy(color = AppColors.green.copy(alpha = 0.7f))
                )
            }
        }
    }
}
/**
 * It keeps only the rate's typed text. It reports new values through the callbacks, and the caller
 * must pass them back in as amount and rate.
 */
@Composable
fun DualInputController(
    amount: Float,
    rate: Float,
    onAmountChange: (Float) -> Unit,
    onRateChange: (Float) -> Unit
) {
    // Seeded once from the first rate and not keyed, so a rate changed from outside does not
    // rewrite it; the rate field instead falls back to rate.toString() when the two no longer
    // agree.
    var rateText by remember { mutableStateOf(rate.toString()) }
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {


        // With weights 1 and 0.33, the amount column gets about three times the width of the rate
        // column, out of the space left after the divider and spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "المبلغ",
                modifier=Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
                    .copy(color = AppColors.textSecondary)
            )
            Spacer(Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Steps down by 100 and stops at zero, so an amount of 50 becomes 0 rather than
                // -50.
                PremiumControlButton("-") {
                    onAmountChange((amount - 100f).coerceAtLeast(0f))
                }

                // Shows the amount truncated to a whole number, so 12.5 reads "12" and a typed
                // decimal part does not stay visible. Text that fails to parse, including an
                // emptied field, sets the amount to 0, which then displays as "0".
                BasicTextField(
                    value = amount.toInt().toString(),
                    onValueChange = { onAmountChange(it.toFloatOrNull() ?: 0f) },
                    textStyle = MaterialTheme.typography.titleMedium.copy(
                        color = AppColors.textPrimary, textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(AppColors.innerPrimary)
                        .border(1.dp, AppColors.innerBorder, RoundedCornerShape(8.dp))
                        .padding(10.dp)
                )

                // Steps up by 100; no upper limit is applied on this path.
                PremiumControlButton("+") {
                    onAmountChange((amount + 100f))
                }
            }
            Spacer(Modifier.height(10.dp))
            // The range is 0 to 100000. A drag to 1234.5 reports 1200, because 12.345 is truncated
            // to 12 before being multiplied back by 100.
            Slider(
                value = amount,
                // Snap the slider to steps of 100
                onValueChange = { onAmountChange((it/100).toInt() * 100f) },
                valueRange = 0f..100000f,

                colors = SliderDefaults.colors(
                    thumbColor = AppColors.accent,
                    activeTrackColor = AppColors.accent,
                    inactiveTrackColor = AppColors.innerPrimary
                )
            )
        }
        // Thin vertical divider, 1dp wide and 120dp tall, drawn between the amount column and the
        // rate column.
        Box(modifier = Modifier.width(1.dp).height(120.dp).background(Color.White.copy(0.1f)))
        Column(
            modifier = Modifier.weight(0.33f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "النسبة %",
                 modifier=Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
                    .copy(color = AppColors.textSecondary)
            )
            // Spacing above the rate field matches the spacing above the amount controls, so both
            // inputs start at the same height.
            Spacer(Modifier.height(8.dp))


            // The typed text stays while it still reads as the rate, so "10." or "" can be typed
            // on; otherwise the rate is shown in Float form, so 10 reads "10.0". Text that does not
            // parse, such as "" or ".", resets the rate to 0.
            BasicTextField(
                value = if ((rateText.toFloatOrNull() ?: 0f) == rate) rateText else rate.toString(),
                onValueChange = { rateText = it; onRateChange(it.toFloatOrNull() ?: 0f) },
                textStyle = MaterialTheme.typography.titleMedium.copy(
                    color = AppColors.textPrimary, textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.innerPrimary)
                    .border(1.dp, AppColors.innerBorder, RoundedCornerShape(8.dp))
                    .padding(10.dp)
            )
        }
    }
}


/**
 * A square button that shows the given text and passes taps straight to onClick, with a ripple in
 * the inner background color.
 */
@Composable
fun PremiumControlButton(
    text: String,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source, which drives the ripple, survives recompositions
    // instead of being recreated on each one.
    val interaction = remember { MutableInteractionSource() }

    // The whole 42dp box is the tap target, and the label is centred inside it.
    Box(
        modifier = Modifier
            .size(42.dp)
            .clickable(
                interactionSource = interaction,
                indication = ripple(color = AppColors.innerPrimary),
                onClick = onClick
            )
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.innerPrimary)
            .border(
                1.dp,
                AppColors.innerBorder,
                RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium
                .copy(color = AppColors.textPrimary)
        )
    }
}
