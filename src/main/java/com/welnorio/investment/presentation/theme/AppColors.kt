/*
 * Holds the app's fixed color palette as shared Compose Color values, grouped by role:
 * backgrounds, brand, glass and inner panels, accents, text, states and the bottom bar.
 */
package com.welnorio.investment.presentation.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    // Backgrounds
    val bgStart = Color(0xFF0B2342)
    val bgMiddle = Color(0xFF07182E)
    val bgEnd = Color(0xFF030A14)

    /**
     * Values are 0xAARRGGBB, so a leading byte below FF makes the color translucent; surface uses
     * CC, which is 204/255 or about 80% opaque, so its look depends on what is drawn beneath it.
     */
    val surface = Color(0xCC0A2342)
    val surfaceSoft = Color(0x99071E3D)

    // Brand
    val brandPrimary = Color(0xFF1E6FE8)
    val brandSecondary = Color(0xFF3B8DFF)
    val brandLight = Color(0xFF7BB7FF)
    val brandDark = Color(0xFF062A55)
    val brandDeep = Color(0xFF031A36)
    val green = Color(0xFF10B981)
    val brandGoldSoft = Color(0xFFFFD166)

    val glassPrimary = Color(0x8A0B2A52)
    val glassSecondary = Color(0x66071E3D)
    val glassBorder = Color(0x4D7BB7FF)
    val glassGlow = Color(0x551E6FE8)

    // Inner
    val innerPrimary = Color(0xB3123A6B)
    val innerSecondary = Color(0x80112F57)
    val innerBorder = Color(0x332F89FF)

    // Accent
    val accent = Color(0xFF4DB8FF)
    val accentStrong = Color(0xFF8AD4FF)
    val accentDim = Color(0xFF2A7BC0)

    // Text
    val textPrimary = Color(0xFFFFFFFF)
    val textSecondary = Color(0xDDE6F2FF)
    val textHint = Color(0x80BFD8F5)

    // States
    val success = Color(0xFF10B981)
    val error = Color(0xFFF43F5E)
    val warning = Color(0xFFF59E0B)

    // Bottom bar
    val bottomBar = Color(0xD905162D)
    /**
     * Alias of brandSecondary, so changing that brand color also changes the active bottom-bar
     * item.
     */
    val activeItem = brandSecondary
}
