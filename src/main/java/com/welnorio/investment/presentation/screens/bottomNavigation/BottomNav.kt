/*
 * Draws a three-item bottom navigation bar over the app's surface color, with a one-pixel-high
 * border line on top. The bar holds no state of its own: the caller passes in the current route
 * string and a navigation callback. Each item's selection comes from comparing that string with
 * the item's route, and a tap reports the item's route string back through the callback.
 */
package com.welnorio.investment.presentation.screens.bottomNavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.welnorio.investment.common.Route
import com.welnorio.investment.presentation.theme.AppColors

import pelvolin.composeapp.generated.resources.Res
import pelvolin.composeapp.generated.resources.company
import pelvolin.composeapp.generated.resources.finance
import pelvolin.composeapp.generated.resources.money_bag

import org.jetbrains.compose.resources.painterResource

/** Bottom navigation bar with the investments, earnings and profile destinations. */
@Composable
fun BottomNav(currentRoute: String?, onNavigate: (String) -> Unit) {
    // Each Triple pairs a Route with its fixed label and icon drawable. The list order sets the
    // order of the items in the bar, and each label is also used as its icon's content
    // description.
    val items = listOf(
        Triple(Route.Investments, "الاستثمارات", Res.drawable.finance),
        Triple(Route.Earnings,    "الأرباح",     Res.drawable.money_bag),
        Triple(Route.Profile,     "من نحن",      Res.drawable.company),
    )

    // Surface-colored column holding a thin top border above the navigation bar.
    Column(
        modifier            = Modifier.background(AppColors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top border line
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.glassBorder)
        )

        // The transparent container and zero tonal elevation let the Column's surface background
        // show through, so the border and the bar read as one strip. The navigation-bars padding
        // keeps the items clear of the system navigation inset.
        NavigationBar(
            modifier          = Modifier.navigationBarsPadding(),
            containerColor    = Color.Transparent,
            tonalElevation    = 0.dp,
        ) {
            // An item is selected only when currentRoute exactly equals its route string. A null
            // or unknown currentRoute leaves every item unselected.
            items.forEach { (route, label, icon) ->
                val selected = currentRoute == route.route
                // onClick fires even for the item that is already selected, so the caller decides
                // whether to ignore repeat taps. The Text's explicit color sets the label color,
                // alongside the text colors given in colors.
                NavigationBarItem(
                    selected = selected,
                    onClick  = { onNavigate(route.route) },
                    icon     = {
                        Icon(
                            painter            = painterResource(icon),
                            contentDescription = label,
                            modifier           = Modifier.size(22.dp),
                        )
                    },
                    label = {
                        Text(
                            text  = label,
                            color = if (selected) AppColors.accent else AppColors.textSecondary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor   = AppColors.accent,
                        selectedTextColor   = AppColors.accent,
                        indicatorColor      = AppColors.innerPrimary,
                        unselectedIconColor = AppColors.textSecondary,
                        unselectedTextColor = AppColors.textSecondary,
                    ),
                )
            }
        }
    }
}
