/*
 * Holds two composable lambdas, each drawing a chevron icon in the theme's secondary text tint; as
 * object properties, each lambda is built once and callers get the same instance on every
 * recomposition.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.welnorio.investment.presentation.theme.AppColors

// Shared chevron icon lambdas used by DatedProfitCalculator.
internal object ComposableSingletonsDatedProfitCalculator {

    /**
     * With a null content description, accessibility services skip the icon, so any label must
     * come from the surrounding control.
     */
    val chevronRight: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = AppColors.textSecondary
        )
    }

    /**
     * Matches chevronRight except for the image vector, so a tint change must be made in both.
     */
    val chevronLeft: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ChevronLeft,
            contentDescription = null,
            tint = AppColors.textSecondary
        )
    }
}
