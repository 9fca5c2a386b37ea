/*
 * Navigation destinations, each a singleton carrying the route string for its screen.
 */
package com.welnorio.investment.common

/**
 * Being sealed, the set of routes is fixed here, so a when over Route can be exhaustive.
 */
sealed class Route(val route :String){

    object Main : Route("main")
    object PassCode : Route("passcode")
    object Profile : Route("profile")
    object Earnings : Route("earnings")

    object Splash: Route("splash")
    object Login: Route("login")
    object Investments: Route("investments")

}
