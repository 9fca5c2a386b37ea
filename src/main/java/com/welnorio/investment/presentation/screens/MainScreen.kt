/*
 * Builds the signed-in shell: a Scaffold whose bottom bar switches between three tabs held in a
 * NavHost over the brand gradient. One InvestmentViewModel is shared by the investments and
 * earnings tabs. The bottom bar highlights its selected tab by reading the current route from the
 * back stack. Every tab passes logout up to the caller's onLogout.
 */
package com.welnorio.investment.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.welnorio.investment.LocalSettings
import com.welnorio.investment.common.Route
import com.welnorio.investment.presentation.screens.bottomNavigation.BottomNav
import com.welnorio.investment.presentation.screens.component.brandGradientBackground
import com.welnorio.investment.presentation.screens.earingScreen.EarningsScreen
import com.welnorio.investment.presentation.screens.invesmentScreen.InvestmentViewModel
import com.welnorio.investment.presentation.screens.invesmentScreen.InvestorScreen

@Composable
fun MainScreen(onLogout: () -> Unit) {
    val settings = LocalSettings.current
    val navController = rememberNavController()

    // remember builds the view model from settings only on first composition and keeps it across
    // recompositions, so a later settings value does not reach it.
    val viewModel = remember { InvestmentViewModel(settings) }

    Scaffold(
        bottomBar = {
            BottomNav(
                currentRoute = currentRoute(navController),
                onNavigate = { route ->
                    navController.navigate(route) {
                        // Popping back to investments before each move keeps the stack at
                        // investments plus at most one other tab, so back from any tab lands on
                        // investments. launchSingleTop stops a re-tap of the current tab from
                        // stacking a copy.
                        popUpTo(Route.Investments.route)
                        launchSingleTop = true
                    }
                }
            )
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .brandGradientBackground()
                .padding(bottom = innerPadding.calculateBottomPadding())
        ) {
            // The start destination is the same route that tab navigation pops back to.
            NavHost(
                navController = navController,
                startDestination = Route.Investments.route
            ) {
                composable(Route.Investments.route) {
                    InvestorScreen(
                        viewModel = viewModel,
                        onLogout = { onLogout() }
                    )
                }
                composable(Route.Earnings.route) {
                    EarningsScreen(
                        viewModel = viewModel,
                        logout = { onLogout() }
                    )
                }
                composable(Route.Profile.route) {
                    ProfileScreen(onLogout = { onLogout() })
                }
            }
        }
    }
}

@Composable
fun currentRoute(navController: NavHostController): String? {
    // Observing the back stack as state recomposes the bottom bar on each navigation. The route is
    // null until the graph has an entry.
    val current by navController.currentBackStackEntryAsState()
    return current?.destination?.route
}
