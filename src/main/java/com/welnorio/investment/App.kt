/*
 * Supplies the composition local that carries the SettingsManager, and the root composable that
 * wraps the main content in the app's typography.
 */
package com.welnorio.investment

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import com.welnorio.investment.data.local.SettingsManager
import com.welnorio.investment.presentation.screens.AppContent
import com.welnorio.investment.presentation.theme.appTypography
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Reading this with no provider above it throws, so the host must supply a SettingsManager.
 */
val LocalSettings = compositionLocalOf<SettingsManager> {
    error("No Settings provided")
}

@Composable
@Preview

fun App() {


    MaterialTheme(typography = appTypography()) {

        AppContent()
    }




}
