/*
 * Lets the user type an investor code by hand, in an overlay made of a dimmed scrim, a card with a
 * single-line field, and login and cancel buttons. The text lives in local state and is only
 * trimmed when submitted. onSubmit receives it only when something remains after trimming. Cancel
 * and a tap on the scrim both call onDismiss. Neither path nor submitting hides the overlay by
 * itself; the caller must turn show off.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

/**
 * Drawn as an overlay in the screen's own window rather than in a Dialog, so the caller must place
 * it last in its root for it to stack above the screen. The typed code lives only while shown and
 * starts empty each time.
 */
@Composable
fun ManualEntryDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // Returning before remember means hiding drops the stored code with the rest of the
    // composition.
    if (!show) return

    var code by remember { mutableStateOf("") }
    // For example, "  C12 " is sent as "C12". An input of only spaces sends nothing, and the
    // overlay stays open with the spaces still in the field. A successful submit neither clears
    // the field nor hides the overlay.
    val submit = {
        val trimmed = code.trim()
        if (trimmed.isNotEmpty()) onSubmit(trimmed)
    }

    // Box stacks its children in declaration order: the scrim comes first, and the card is drawn
    // and hit-tested above it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Scrim: a tap outside the card dismisses, like a dialog's outside tap.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                )
        )

        // One shape drives the clip and the border so that both share the 20 dp corners.
        val shape = RoundedCornerShape(20.dp)
        // The empty pointerInput makes the card the hit target, so taps on it do not reach the scrim.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
                .clip(shape)
                .brandGradientBackground()
                .background(AppColors.glassPrimary)
                .border(1.dp, AppColors.glassBorder, shape)
                .pointerInput(Unit) {}
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "أدخل رمز المستثمر",
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )

            val fieldShape = RoundedCornerShape(12.dp)
            // singleLine keeps Enter from adding a newline. No keyboard action is set, so text is
            // submitted only through the login button below.
            BasicTextField(
                value = code,
                onValueChange = { code = it },
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = AppColors.textPrimary,
                    textAlign = TextAlign.Center
                ),
                cursorBrush = SolidColor(AppColors.accent),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(fieldShape)
                    .background(AppColors.innerPrimary)
                    .border(1.dp, AppColors.innerBorder, fieldShape)
                    .padding(horizontal = 14.dp, vertical = 14.dp),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.Center) {
                        // The hint shows only while the field is truly empty. A single typed space
                        // hides it, even though that input would submit nothing.
                        if (code.isEmpty()) {
                            Text(
                                text = "رمز المستثمر",
                                color = AppColors.textHint,
                                style = MaterialTheme.typography.bodyMedium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // The inner field is drawn after the hint, so the cursor and typed text
                        // sit on top. It is always present, so the field can take focus while the
                        // hint shows.
                        innerTextField()
                    }
                }
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both buttons take weight 1f. They split the row equally after the 12 dp gap,
                // each getting half of the remaining width.
                val buttonShape = RoundedCornerShape(14.dp)
                // The login button runs submit, so an empty or blank entry is ignored right here
                // rather than passed on.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp)
                        .clip(buttonShape)
                        .background(AppColors.accent.copy(alpha = 0.75f))
                        .border(1.dp, AppColors.accent, buttonShape)
                        .clickable(onClick = submit),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "تسجيل الدخول",
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                // Cancel calls the same onDismiss as the scrim. The typed code is not passed back
                // and is lost once the caller hides the overlay.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp)
                        .clip(buttonShape)
                        .background(AppColors.innerPrimary)
                        .border(1.dp, AppColors.innerBorder, buttonShape)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "إلغاء",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
