/*
 * Builds the app's navigation graph and decides, from login and passcode state, which screen
 * follows the splash. One LoginViewModel, made from the settings in LocalSettings, is shared by
 * the splash, login and main destinations, so their checks and logout act on the same state. The
 * flow runs from splash to login if not logged in, then to passcode create or passcode login, then
 * to main, and logout returns to login. Each forward step pops the screen it leaves, so Back never
 * returns to splash, login or a passcode screen.
 */
package com.welnorio.investment.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.welnorio.investment.LocalSettings
import com.welnorio.investment.common.Route
import com.welnorio.investment.presentation.screens.login.LoginScreen
import com.welnorio.investment.presentation.screens.login.LoginViewModel
import com.welnorio.investment.presentation.screens.passcode.PasscodeMode
import com.welnorio.investment.presentation.screens.passcode.PasscodeScreen

@Composable
fun AppContent() {
    val navController = rememberNavController()
    val settings = LocalSettings.current
    // remember keeps the same view model across recompositions; it is not tied to a navigation
    // entry, so it lives as long as AppContent stays in composition.
    val loginViewModel = remember {
        LoginViewModel(settings)
    }
    NavHost(
        navController = navController,
        startDestination = Route.Splash.route
    ) {
        composable(Route.Splash.route) {
            // The callback is remembered against the objects it captures, so SplashScreen gets a
            // stable lambda; the login and passcode flags are read only when the callback runs,
            // not when it is built.
            val onSplashFinished = remember(loginViewModel, navController) {
                {
                    val hasLogin = loginViewModel.isLoggedIn
                    val hasPasscode = loginViewModel.isPasscodeCreated

                    if (!hasLogin) {
                        navController.navigate(Route.Login.route) {
                            popUpTo(Route.Splash.route) { inclusive = true }
                            // launchSingleTop keeps a repeated call from stacking a second Login
                            // entry.
                            launchSingleTop = true
                        }
                    } else {
                        // logged in
                        if (!hasPasscode) {
                            navController.navigate(Route.PassCode.route + "/create") {
                                popUpTo(Route.Splash.route) { inclusive = true }
                                launchSingleTop = true
                            }
                        } else {
                            navController.navigate(Route.PassCode.route + "/login") {
                                popUpTo(Route.Splash.route) { inclusive = true }
                                launchSingleTop = true
                            }
                        }
                    }
                }
            }
            SplashScreen(
                onFinish = onSplashFinished
            )
        }

        composable(Route.Login.route) {
            val onLoginSuccess = remember(navController) {
                { hasPasscode: Boolean ->
                    val dest = Route.PassCode.route + "/${if (hasPasscode) "login" else "create"}"
                    navController.navigate(dest) {
                        popUpTo(Route.Login.route) { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            LoginScreen(
                loginViewModel,
                onLoginSuccess = onLoginSuccess
            )
        }


        composable(Route.PassCode.route + "/create") {
            val onSuccess = remember(navController) {
                {
                    // Like the login-mode route, this pops the create-passcode screen, so Back
                    // from Main cannot reopen it.
                    navController.navigate(Route.Main.route) {
                        popUpTo(Route.PassCode.route + "/create") { inclusive = true }
                    }
                }
            }
            PasscodeScreen(
                mode = PasscodeMode.CREATE,
                onPasscodeSuccess = onSuccess
            )
        }


        composable(Route.PassCode.route + "/login") {
            val onSuccess = remember(navController) {
                {
                    navController.navigate(Route.Main.route) {
                        // Splash and login were already popped, so removing this screen leaves
                        // Main as the only entry and Back cannot ask for the passcode again.
                        popUpTo(Route.PassCode.route + "/login") { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            PasscodeScreen(
                mode = PasscodeMode.LOGIN,
                onPasscodeSuccess = onSuccess
            )
        }


        composable(Route.Main.route) {
            val onLogout = remember(loginViewModel, navController) {
                {
                    loginViewModel.logout()
                    navController.navigate(Route.Login.route) {
                        // popUpTo(0) pops every entry in the back stack, so Login becomes the only
                        // destination after logout.
                        popUpTo(0)          // clear stack
                        launchSingleTop = true
                    }
                }
            }

            MainScreen(
                onLogout = onLogout
            )
        }


    }
}
