package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

import com.welnorio.investment.presentation.theme.AppColors

/**
 * Paints the app's dark blue background, from bgStart at the top to bgEnd at the bottom.
 */
fun Modifier.brandGradientBackground(): Modifier = this.background(
    Brush.verticalGradient(
        listOf(
            AppColors.bgStart,
            AppColors.bgMiddle,
            AppColors.bgEnd
        )
    )
)
