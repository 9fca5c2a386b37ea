/*
 * Two full-width, 60dp-tall tappable buttons in an inactive and an active style. Both share a 14dp
 * corner radius and a remembered interaction source that feeds glassRipple(bounded = true) as the
 * press indication. The inactive one places muted secondary text inside InnerCard. The active one
 * draws its own accent-filled, bordered shape and shows bold primary text with a trailing icon.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welnorio.investment.presentation.theme.AppColors
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun UnActiveButton(
        text: String,
        onClick: () -> Unit
) {
    InnerCard(
        cornerRadius = 14.dp,
        padding = 0.dp
    ) {
        // The interaction source is remembered so it lives across recompositions. It is passed to
        // clickable together with the custom indication, which then replaces the default ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = glassRipple(bounded = true),
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = AppColors.textSecondary,
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun ActiveButton(
        text: String,
        icon: DrawableResource,
        onClick: () -> Unit
) {
    // One shape instance is shared by clip and border so the fill, the outline and the press
    // effect follow the same rounded corners.
    val shape = RoundedCornerShape(14.dp)
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clip(shape)
            .background(AppColors.accent.copy(alpha = 0.75f))
            .border(1.dp, AppColors.accent, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = glassRipple(bounded = true),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
            // With a null content description, accessibility services read only the label text.
            // The 24dp icon sits 8dp after the text because of spacedBy.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.textPrimary
            )
        }
    }
}
