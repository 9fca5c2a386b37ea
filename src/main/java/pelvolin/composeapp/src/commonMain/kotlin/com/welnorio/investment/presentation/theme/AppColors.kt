package com.welnorio.investment.presentation.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    // Backgrounds
    val BgStart = Color(0xFF0B2342)
    val BgMiddle = Color(0xFF07182E)
    val BgEnd = Color(0xFF030A14)

    /**
     * Alpha 0xCC is 204/255, about 80% opaque, so the background gradient still shows through.
     */
    val Surface = Color(0xCC0A2342)
    val SurfaceSoft = Color(0x99071E3D)

    // Brand
    val BrandPrimary = Color(0xFF1E6FE8)
    val BrandSecondary = Color(0xFF3B8DFF)
    val BrandLight = Color(0xFF7BB7FF)
    val BrandDark = Color(0xFF062A55)
    val BrandDeep = Color(0xFF031A36)
    val Green = Color(0xFF10B981)
    val BrandGoldSoft = Color(0xFFFFD166)

    val GlassPrimary = Color(0x8A0B2A52)
    val GlassSecondary = Color(0x66071E3D)
    val GlassBorder = Color(0x4D7BB7FF)
    val GlassGlow = Color(0x551E6FE8)

    // Inner
    val InnerPrimary = Color(0xB3123A6B)
    val InnerSecondary = Color(0x80112F57)
    val InnerBorder = Color(0x332F89FF)

    // Accent
    val Accent = Color(0xFF4DB8FF)
    val AccentStrong = Color(0xFF8AD4FF)
    val AccentDim = Color(0xFF2A7BC0)

    // Text
    val TextPrimary = Color(0xFFFFFFFF)
    val TextSecondary = Color(0xDDE6F2FF)
    val TextHint = Color(0x80BFD8F5)

    // States
    val Success = Color(0xFF10B981)
    val Error = Color(0xFFF43F5E)
    val Warning = Color(0xFFF59E0B)

    // Bottom bar
    val BottomBar = Color(0xD905162D)
    /**
     * Alias of BrandSecondary, so changing that brand color also changes the active bottom-bar
     * item.
     */
    val ActiveItem = BrandSecondary
}
