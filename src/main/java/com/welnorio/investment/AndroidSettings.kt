/*
 * Builds a Settings store over the app's private "app_settings" SharedPreferences file.
 */
package com.welnorio.investment

import android.content.Context
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

fun createSettings(context: Any? ): Settings {
    // The cast throws for any non-Context argument, null included.
    val ctx = context as Context
    val prefs = ctx.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    return SharedPreferencesSettings(prefs)
}
