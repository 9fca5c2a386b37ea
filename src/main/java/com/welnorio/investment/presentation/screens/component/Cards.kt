package com.welnorio.investment.presentation.screens.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.theme.AppColors

/**
 * The glass card every screen is built from. It always fills the width; the caller's modifier is
 * applied first, so it can add height or outer spacing.
 */
@Composable
fun PrimaryCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.glassPrimary)
            .border(1.dp, AppColors.glassBorder, shape)
            .padding(16.dp),
        content = content
    )
}

/**
 * A smaller card for content inside a PrimaryCard. It wraps its content, so a child that fills the
 * width makes the card fill it too. The shadow is drawn before the clip so it stays visible.
 */
@Composable
fun InnerCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    padding: Dp = 4.dp,
    elevate: Dp = 2.dp,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        modifier = modifier
            .shadow(elevate, shape)
            .clip(shape)
            .background(AppColors.innerPrimary)
            .border(1.dp, AppColors.innerBorder, shape)
            .padding(padding)
    ) {
        content()
    }
}
