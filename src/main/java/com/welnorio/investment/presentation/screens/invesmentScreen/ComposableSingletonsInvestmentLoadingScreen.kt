/*
 * Supplies a reusable composable lambda for a loading state: a full-width, 160dp-tall column that
 * centres three skeleton bars horizontally and spaces them 8dp apart.
 */
package com.welnorio.investment.presentation.screens.invesmentScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnorio.investment.presentation.screens.component.SkeletonBox

/**
 * As an object, its lambda is created once and the same instance is reused on every composition.
 */
internal object ComposableSingletonsInvestmentLoadingScreen {
    // Skeleton placeholder rows shown inside the primary card while loading.
    val skeletonContent: @Composable (ColumnScope.() -> Unit) =
        {
            Column(
                modifier = Modifier.fillMaxWidth().height(160.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally)

                {
                    SkeletonBox(modifier = Modifier.width(120.dp).height(12.dp))
                    // Unlike its neighbours' fixed heights, this widest bar takes the minimum
                    // intrinsic height of SkeletonBox's content.
                    SkeletonBox(
                        modifier = Modifier.width(180.dp).height(IntrinsicSize.Min))
                    // This is the shortest bar at 80dp, so the three rows read as varied text
                    // lengths.
                    SkeletonBox(modifier = Modifier.width(80.dp).height(10.dp))
                }
        }
}
