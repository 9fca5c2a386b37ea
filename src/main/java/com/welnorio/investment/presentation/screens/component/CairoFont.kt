package com.welnorio.investment.presentation.screens.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.Font

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.cairo_black
import pelvolin.composeapp.generated.resources.cairo_bold
import pelvolin.composeapp.generated.resources.cairo_extrabold
import pelvolin.composeapp.generated.resources.cairo_extralight
import pelvolin.composeapp.generated.resources.cairo_light
import pelvolin.composeapp.generated.resources.cairo_medium
import pelvolin.composeapp.generated.resources.cairo_regular
import pelvolin.composeapp.generated.resources.cairo_semibold

/**
 * Composable because resource fonts are loaded through composition.
 */
@Composable
fun cairoFont(): FontFamily = FontFamily(
    Font(Res.font.cairo_black, FontWeight.Black),
    Font(Res.font.cairo_extrabold, FontWeight.ExtraBold),
    Font(Res.font.cairo_bold, FontWeight.Bold),
    Font(Res.font.cairo_semibold, FontWeight.SemiBold),
    Font(Res.font.cairo_medium, FontWeight.Medium),
    Font(Res.font.cairo_regular, FontWeight.Normal),
    Font(Res.font.cairo_light, FontWeight.Light),
    Font(Res.font.cairo_extralight, FontWeight.ExtraLight)
)
