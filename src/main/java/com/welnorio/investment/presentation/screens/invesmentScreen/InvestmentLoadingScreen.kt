/*
 * Fills the screen with three identical placeholder cards while the investor data loads.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.screens.component.PrimaryCard

/**
 * Placeholder cards with the same padding and spacing as the loaded investor screen.
 */
@Composable
fun InvestmentLoadingScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        repeat(3) {
            // All three cards receive the same skeletonContent lambda, so they draw the same
            // placeholder.
            PrimaryCard(content = ComposableSingletonsInvestmentLoadingScreen.skeletonContent)
        }
    }
}
