/*
 * Shows a tappable drawable icon inside an InnerCard with no elevation. A fixed 48 dp box holds a
 * centred 24 dp icon tinted with the accent colour. Taps go to onClick through the translucent
 * glass ripple.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The modifier argument goes to the InnerCard, not to the clickable box, so it positions the whole
 * card.
 */
@Composable
fun SocialIcon(icon: DrawableResource, modifier: Modifier = Modifier, onClick: () -> Unit) {

    // The interaction source is remembered inside the card content, so press state survives
    // recomposition.
    InnerCard(
        cornerRadius = 12.dp, elevate = 0.dp, content = {
        val interaction = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier.size(48.dp).clickable(
                interactionSource = interaction,
                indication = glassRipple(bounded = true),
                onClick = onClick
            ), contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(icon),
                tint = AppColors.accent,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }, modifier = modifier
    )
}
