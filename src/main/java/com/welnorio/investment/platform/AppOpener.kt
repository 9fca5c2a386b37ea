/*
 * Provides a composable that makes a SocialAppOpener from the Compose Context, plus a
 * fixed-decimal Double formatter.
 */
package com.welnorio.investment.platform

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
fun rememberSocialAppOpener(): SocialAppOpener {
    val context = LocalContext.current
    return SocialAppOpener(context)
}

/**
 * Decimals 2 builds pattern "0.00", so 3.14159 gives "3.14"; zero or below gives "0" with no
 * fraction, and Locale.US keeps a dot separator.
 */
fun Double.formatDecimals(decimals: Int): String {
    val pattern = buildString {
        append("0")
        if (decimals > 0) {
            append(".")
            repeat(decimals) { append("0") }
        }
    }
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(this)
}
