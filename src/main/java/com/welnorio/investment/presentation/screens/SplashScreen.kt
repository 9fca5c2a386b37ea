/*
 * Shows a splash screen with a logo and a title whose shimmer loops, then calls onFinish after two
 * seconds. SplashScreen owns the infinite transition and passes its current float into
 * AnimatedGradientText on every frame. AnimatedGradientText draws pre-measured text with a linear
 * gradient shifted by that value. The timed callback does not depend on the animation.
 */
package com.welnorio.investment.presentation.screens

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import com.welnorio.investment.presentation.screens.component.brandGradientBackground
import com.welnorio.investment.presentation.theme.AppColors
import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.logo
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onFinish: () -> Unit) {
    // Fixed title string. AnimatedGradientText measures it once and draws it.
    val fullText = "مجموعة الأفق"

    val infiniteTransition = rememberInfiniteTransition(label = "splash_glow")
    // The value runs linearly from -300 to 600 pixels over 1500 ms, then jumps back to -300. For
    // example, at 750 ms it is 150.
    val translateAnim by infiniteTransition.animateFloat(
        initialValue = -300f,
        targetValue = 600f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "text_shimmer"
    )

    // Keyed on Unit, so it runs once each time the screen enters composition. If the screen leaves
    // before 2000 ms, the coroutine is cancelled and onFinish is not called.
    LaunchedEffect(Unit) {
        delay(2000)
        onFinish()
    }

    Box(
        modifier = Modifier.fillMaxSize().brandGradientBackground(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 120 dp circle around a 72 dp icon leaves a 24 dp margin on each side.
            Box(
                modifier = Modifier.size(120.dp)
                    .background(AppColors.glassPrimary.copy(alpha = 0.2f), CircleShape)
                    .border(1.dp, AppColors.glassBorder, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(Res.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp),
                    tint = AppColors.accent
                )
            }
            Spacer(Modifier.height(32.dp))
            // Reading translateAnim here makes this call pick up each new animation frame.
            AnimatedGradientText(fullText, translateAnim)
        }
    }
}

@Composable
fun AnimatedGradientText(text: String, translateX: Float) {
    val textMeasurer = rememberTextMeasurer()
    val textStyle = MaterialTheme.typography.titleLarge.copy(color = Color.White)
    // Measurement is cached with text as its only key, so the style is applied as it was on the
    // first measure.
    val layoutResult = remember(text) { textMeasurer.measure(text, textStyle) }
    val density = LocalDensity.current

    // The canvas size is the measured pixel size converted to dp, so the text fills it exactly.
    // The gradient spans one canvas width diagonally, starting at translateX. For a 200 px wide
    // canvas with translateX at 100, the gray-white-gray band runs from x 100 to 300, peaking near
    // x 200. At -300 or 600 the band lies mostly outside the text.
    Canvas(
        modifier = Modifier.size(
            width = with(density) { layoutResult.size.width.toDp() },
            height = with(density) { layoutResult.size.height.toDp() }
        ),
        onDraw = {
            // The gradient window is shifted by translateX to produce the shimmer sweep
            drawText(
                textLayoutResult = layoutResult,
                brush = Brush.linearGradient(
                    colors = listOf(Color.Gray.copy(alpha = 0.3f), Color.White, Color.Gray.copy(alpha = 0.3f)),
                    start = Offset(translateX, 0f),
                    end = Offset(translateX + size.width, size.height)
                )
            )
        }
    )
}
