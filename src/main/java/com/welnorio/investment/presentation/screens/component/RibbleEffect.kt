/*
 * Builds a ripple indication tinted white at 25% alpha, optionally bounded to the pressed
 * element's shape.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.Indication
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun glassRipple(
    bounded: Boolean = true
): Indication = ripple(
    bounded = bounded,
    color = Color.White.copy(alpha = 0.25f)
)
