/*
 * Draws a full-screen Compose scanner overlay: a dark radial cover with a square cutout, and over
 * it a fixed 260dp box holding corner brackets, a moving scan line, an inner glow and a center
 * dot. ScannerUI owns one infinite transition that produces two values, scanProgress and pulse.
 * scanProgress sets the scan line's vertical offset in drawPremiumScanLine, and pulse sets the
 * alpha of both PremiumCorners and the glow. PremiumCorners stacks four Corner canvases over the
 * same area, and each one draws an L-shaped bracket at one corner.
 */
package com.welnorio.investment.platform.scanner

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

@Composable
fun ScannerUI() {

    // Fixed in dp, so the scan box does not scale with the screen, unlike the cutout computed
    // below.
    val boxSize = 260.dp

    // Both animations hang off this one transition, so they share a single clock for as long as
    // ScannerUI stays in composition.
    val transition = rememberInfiniteTransition(label = "scanner")

    // Goes linearly from 0 to 1 over 1800 ms, then restarts at 0 because no repeat mode is given,
    // so the line snaps from the bottom back to the top each cycle.
    val scanProgress by transition.animateFloat(
        0f,
        1f,
        infiniteRepeatable(
            tween(
                1800,
                easing = LinearEasing
            )
        ),
        label = "scan"
    )

    // Reverses between 0.6 and 1 every 1200 ms, so anything using it as alpha never fades below 60
    // percent.
    val pulse by transition.animateFloat(
        0.6f,
        1f,
        infiniteRepeatable(
            tween(
                1200,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        /*
         * =====================================================
         * CAMERA OVERLAY
         * =====================================================
         */

        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {

            // Pixel size of the whole overlay canvas, not of the scan box.
            val w = size.width
            val h = size.height

            // The side of the square cutout is 65 percent of the shorter side, so a 1080 x 2400 px
            // canvas gives a 702 px hole.
            val cutout = minOf(
                w,
                h
            ) * 0.65f

            // These offsets center the hole: with the numbers above, left = (1080 - 702) / 2 = 189
            // and top = (2400 - 702) / 2 = 849. The hole is drawn after the dimming with
            // BlendMode.Clear, so this order is what lets it erase the pixels already drawn.
            val left = (w - cutout) / 2
            val top = (h - cutout) / 2

            /*
             * Background dimming
             */
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.Black.copy(0.85f),
                        Color.Black.copy(0.65f),
                        Color.Black.copy(0.9f)
                    ),
                    center = center,
                    radius = size.minDimension
                )
            )

            /*
             * Transparent hole
             */
            drawRoundRect(
                color = Color.Transparent,
                topLeft = Offset(
                    left,
                    top
                ),
                size = Size(
                    cutout,
                    cutout
                ),
                blendMode = BlendMode.Clear
            )
        }

        /*
         * =====================================================
         * SCAN BOX
         * =====================================================
         */

        Box(
            modifier = Modifier
                .size(boxSize)
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {

            /*
             * Premium corners
             */
            PremiumCorners(
                pulse = pulse
            )

            /*
             * Premium scan line
             */
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {

                // The band's top edge tracks progress over the box height: at 0.5 in a 260dp box
                // it starts at 130dp.
                drawPremiumScanLine(
                    y = size.height * scanProgress
                )
            }

            /*
             * Inner glow
             */
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.radialGradient(
                            listOf(

                                AppColors.accent
                                    .copy(
                                        alpha = pulse * 0.15f
                                    ),

                                Color.Transparent
                            )
                        )
                    )
            )

            /*
             * Center dot
             */
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(
                        AppColors.accent,
                        CircleShape
                    )
            )
        }
    }
}

/**
 * Paints three layers from the top edge y downward: a 24dp gradient band, a faint 1dp line along
 * the band's bottom, and a solid 2dp line through its middle. All three span the full canvas
 * width.
 */
fun DrawScope.drawPremiumScanLine(
    y: Float
) {

    // Converted with the current density, so the band is 24dp tall on any screen.
    val lineHeight = 24.dp.toPx()

    drawRoundRect(
        brush = Brush.verticalGradient(
            listOf(
                Color.Transparent,
                AppColors.accent
                    .copy(alpha = 0.6f),
                Color.Transparent
            )
        ),
        topLeft = Offset(
            0f,
            y
        ),
        size = Size(
            size.width,
            lineHeight
        )
    )

    // Sits at y + lineHeight, the lower edge of the band.
    drawLine(
        color = AppColors.accent
            .copy(alpha = 0.5f),
        start = Offset(
            0f,
            y + lineHeight
        ),
        end = Offset(
            size.width,
            y + lineHeight
        ),
        strokeWidth = 1.dp.toPx()
    )

    // Drawn last at half the band height, so the brightest line lies on top of the band.
    drawLine(
        color = AppColors.accent,
        start = Offset(
            0f,
            y + lineHeight / 2
        ),
        end = Offset(
            size.width,
            y + lineHeight / 2
        ),
        strokeWidth = 2.dp.toPx()
    )
}

/**
 * Fills its parent and overlays four full-size Corner canvases. All four share one color whose
 * alpha is pulse, so they fade in and out together.
 */
@Composable
fun PremiumCorners(
    pulse: Float
) {

    // Stroke width of each bracket arm.
    val stroke = 3.dp

    // Length of each arm, measured from the corner point.
    val length = 24.dp

    val color =
        AppColors.accent
            .copy(alpha = pulse)

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        // The flags are start then top: top-left here, top-right next, then bottom-left and
        // bottom-right.
        Corner(
            true,
            true,
            color,
            stroke,
            length
        )

        Corner(
            false,
            true,
            color,
            stroke,
            length
        )

        Corner(
            true,
            false,
            color,
            stroke,
            length
        )

        Corner(
            false,
            false,
            color,
            stroke,
            length
        )
    }
}

/**
 * Draws one bracket at the corner picked by the two flags. Both arms run from that corner point
 * toward the inside of the canvas. For example, the top-right corner of a 260dp box draws arms to
 * (236dp, 0) and to (260dp, 24dp). Each stroke is centered on the canvas edge, so half of its
 * width falls outside the bounds.
 */
@Composable
fun Corner(
    start: Boolean,
    top: Boolean,
    color: Color,
    stroke: Dp,
    length: Dp
) {

    Canvas(
        modifier = Modifier.fillMaxSize()
    ) {

        val sw = stroke.toPx()
        val l = length.toPx()

        // start always maps to x = 0, the left edge; the code does not check the layout direction.
        val x =
            if (start)
                0f
            else
                size.width

        val y =
            if (top)
                0f
            else
                size.height

        // Horizontal arm: adds l from the left edge and subtracts l from the right, so it always
        // points inward.
        drawLine(
            color = color,
            start = Offset(
                x,
                y
            ),
            end = Offset(
                if (start)
                    x + l
                else
                    x - l,
                y
            ),
            strokeWidth = sw
        )

        // Vertical arm: runs down from the top edge or up from the bottom edge.
        drawLine(
            color = color,
            start = Offset(
                x,
                y
            ),
            end = Offset(
                x,
                if (top)
                    y + l
                else
                    y - l
            ),
            strokeWidth = sw
        )
    }
}
