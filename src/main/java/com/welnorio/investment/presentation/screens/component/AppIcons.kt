/*
 * Draws a drawable resource as a 24 dp icon tinted with the accent colour, for use before a title.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Decorative header icon; the text beside it carries the meaning, so it has no description.
 */
@Composable
fun AppIcons(drawable: DrawableResource) {
    // Padding is applied before size, so the icon keeps its full 24 dp and the 8 dp gap is added
    // at its end, 32 dp in all.
    Icon(
        painter = painterResource(drawable),
        contentDescription = null,
        tint = AppColors.accent,
        modifier = Modifier
            .padding(end = 8.dp)
            .size(24.dp)
    )
}
