/*
 * Shows a blocking dialog with a centred title, a message and a single confirm button, styled like
 * the app's glass cards. The composable owns no state: visibility comes from the caller, and the
 * confirm tap is the only event it sends back.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.welnorio.investment.presentation.theme.AppColors

/**
 * Shown while visible is true. Back and outside taps do nothing, so the only way out is the
 * confirm button; the caller decides in onConfirm what hides the modal again.
 */
@Composable
fun ConfirmationModal(
    visible: Boolean,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit
) {
    // Returning before Dialog takes it out of composition, which closes its window. Setting
    // visible to false is the only way to close it.
    if (!visible) return

    // An empty onDismissRequest ignores any dismissal the platform asks for, on top of the two
    // disabled properties.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The same shape is used for clip and border, so the 1 dp outline follows the rounded
        // corners.
        val shape = RoundedCornerShape(20.dp)
        // The gradient under the glass keeps the card dark even where the dialog window has no
        // background of its own.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .brandGradientBackground()
                .background(AppColors.glassPrimary)
                .border(1.dp, AppColors.glassBorder, shape)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Neither text sets maxLines. A long title or message wraps, and the dialog grows in
            // height.
            Text(
                text = title,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
            Text(
                text = message,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )

            // The button shape has 14 dp corners, smaller than the card's 20 dp, so it nests
            // inside the card's rounding.
            val buttonShape = RoundedCornerShape(14.dp)
            // clickable comes after clip, so the ripple stays inside the rounded corners. Because
            // it is last in the chain, the whole 52 dp area takes the tap. onConfirm may run more
            // than once if the user taps again before the caller hides the modal.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(buttonShape)
                    .background(AppColors.accent.copy(alpha = 0.75f))
                    .border(1.dp, AppColors.accent, buttonShape)
                    .clickable(onClick = onConfirm),
                contentAlignment = Alignment.Center
            ) {
                // The confirm label is drawn bold on the accent button so it stands apart from the
                // message.
                Text(
                    text = confirmText,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
