/*
 * Draws the placeholder layout for the earnings screen: an empty PrimaryCard, a short skeleton
 * bar, then four empty rows, stacked top to bottom in a full-size column. Each card gets an empty
 * content lambda, so only its frame shows.
 */
package com.welnorio.investment.presentation.screens.earingScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.screens.component.InnerCard
import com.welnorio.investment.presentation.screens.component.PrimaryCard
import com.welnorio.investment.presentation.screens.component.SkeletonBox

@Composable
fun EarningsLoadingScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start

    ) {
        PrimaryCard { }

        SkeletonBox(
            modifier = Modifier
                .width(100.dp)
                .height(18.dp)
                .padding(vertical = 8.dp)
        )

        // Four rows stand in for the list entries; changing the count changes only how many
        // placeholders appear.
        repeat(4) {
            EarningsLoadingItem()
        }
    }
}

/**
 * One placeholder row, an InnerCard with no content, repeated by EarningsLoadingScreen.
 */
@Composable
fun EarningsLoadingItem() {
    InnerCard { }
}
