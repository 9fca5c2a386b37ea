/*
 * Draws a loading placeholder: an infinite transition slides a value from -300 to 1000 every 1200
 * ms, and that value sets the ends of a diagonal gradient. The result is a faint accent-coloured
 * band sweeping across a surface-coloured background. SkeletonBox clips to rounded corners before
 * applying the shimmer, so the gradient is confined to that shape.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

/**
 * composed gives each modified element its own remembered transition, so separate skeletons
 * animate independently.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // Linear easing with the default restart mode moves the value at a steady rate and jumps back
    // to -300 after each cycle. At 600 ms the value is -300 + 0.5 × 1300 = 350.
    val translateAnim = transition.animateFloat(
        initialValue = -300f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = LinearEasing
            )
        )
    )

    // The gradient runs 200 px along both axes, from (v, v) to (v+200, v+200). At v = 350 the
    // accent peak sits near (450, 450). Outside the band, the surface colour fills the area.
    this.background(
        Brush.linearGradient(
            colors = listOf(
                AppColors.surface,
                AppColors.accent.copy(alpha = 0.15f),
                AppColors.surface
            ),
            start = Offset(translateAnim.value, translateAnim.value),
            end = Offset(translateAnim.value + 200f, translateAnim.value + 200f)
        )
    )
}

/**
 * The caller's modifier must supply the size, since the Box has no content to measure.
 */
@Composable
fun SkeletonBox(modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .shimmerEffect()
    )
}
