/*
 * Fills all available space with a single PrimaryCard whose content lambda is empty, so only the
 * card's frame shows.
 */
package com.welnorio.investment.presentation.screens.earingScreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.welnorio.investment.presentation.screens.component.PrimaryCard

@Composable
fun EmptyPaymentScreen() {
    PrimaryCard (modifier = Modifier.fillMaxSize() ){

    }
}
