/*
 * Shows a message as a rounded pill near the bottom of the screen and asks the caller to hide it
 * after two seconds. The caller owns visibility: the toast only calls onDismiss and stays on
 * screen until visible turns false.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

import kotlinx.coroutines.delay

/**
 * Fills its parent so it can sit at the bottom; it has no pointer input, so taps reach what lies
 * beneath. The 2 s timer restarts whenever it is shown again or the message changes.
 */
@Composable
fun AppToast(
    message: String,
    visible: Boolean,
    onDismiss: () -> Unit
) {
    // Returning before the effect removes the timer from composition. Hiding early therefore
    // cancels the pending delay, and onDismiss is not called.
    if (!visible) return

    // If the caller leaves visible true after onDismiss, the effect does not run again for the
    // same message. onDismiss fires once per message shown.
    LaunchedEffect(message) {
        delay(2000)
        onDismiss()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // A percentage of 50 rounds each end into a half circle, whatever height the text gives
        // the pill.
        val shape = RoundedCornerShape(50)
        // The second background paints over the first. Any transparency in surface blends with
        // bgStart rather than with whatever lies beneath the toast.
        Text(
            text = message,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .clip(shape)
                .background(AppColors.bgStart)
                .background(AppColors.surface)
                .border(1.dp, AppColors.glassBorder, shape)
                .padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}
