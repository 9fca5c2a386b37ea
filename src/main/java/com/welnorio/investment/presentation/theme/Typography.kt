/*
 * Builds the Material3 Typography for the app, giving four text styles the font family returned by
 * cairoFont() along with a size, a weight and a text color from AppColors.
 */
package com.welnorio.investment.presentation.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.welnorio.investment.presentation.screens.component.cairoFont

/**
 * This is composable, so it can only be called during composition; any Typography style not passed
 * here keeps the Material3 default, which does not use this font family.
 */
@Composable
fun appTypography(): Typography {
    // Fetched once per call and shared by all four styles.
    val cairo = cairoFont()
    return Typography(
        titleLarge = TextStyle(
            fontFamily = cairo,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.textPrimary
        ),
        bodyMedium = TextStyle(
            fontFamily = cairo,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = AppColors.textSecondary
        ),
        labelLarge = TextStyle(
            fontFamily = cairo,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = AppColors.textSecondary
        ),
        bodySmall = TextStyle(
            fontFamily = cairo,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            color = AppColors.textSecondary
        ),
    )
}
