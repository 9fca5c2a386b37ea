/*
 * Shows a full-screen connection-error message: a warning badge, a title, an explanation and a
 * retry button, stacked and centred. The screen keeps no state. The caller's onRetry is passed
 * straight to ActiveButton along with a label and the generated retry drawable, so what retrying
 * does is up to the caller.
 */
package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnorio.investment.presentation.theme.AppColors

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.retry

/**
 * The caller's modifier is applied before fillMaxSize, so callers can add padding or a background
 * while the screen still fills the space it is given.
 */
@Composable
fun NetworkErrorScreen(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    // لون تحذيري برتقالي
    val warningOrange = Color(0xFFE87A00)

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Arrangement.Top only stacks the children from the top of the Column; the outer Box's
        // Center alignment is what centres the whole group on screen.
        Column(
            modifier = Modifier.padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // رسم أيقونة علامة تعجب داخل دائرة برتقالية هادئة
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(warningOrange.copy(alpha = 0.1f))
                    .border(1.dp, warningOrange.copy(alpha = 0.5f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The badge fills with the warning colour at 0.1 alpha and borders it at 0.5
                // alpha, so this full-opacity mark is the strongest element in the circle.
                Text("!", color = warningOrange, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            }

            Spacer(Modifier.height(24.dp))

            Text(
                "خطأ في الاتصال",
                color = AppColors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold
            )

            Spacer(Modifier.height(12.dp))

            // Only this text sets TextAlign.Center because it is long enough to wrap, and the
            // 24.sp lineHeight adds spacing between wrapped lines of 15.sp text.
            Text(
                "يبدو أنك غير متصل بالإنترنت. يرجى التحقق من إعدادات الشبكة الخاصة بك والمحاولة مرة أخرى.",
                color = AppColors.textSecondary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )

            Spacer(Modifier.height(36.dp))

            // The label is a fixed string here, while the icon comes from the generated Res
            // resources.
            ActiveButton("إعادة المحاولة", Res.drawable.retry, onRetry)
        }
    }
}
