/*
 * Persists session state (auth token, user name, login flag and a passcode-present flag) in a
 * key-value Settings store, through typed setters and getters over fixed keys.
 */
package com.welnorio.investment.data.local

import com.russhwolf.settings.Settings

class SettingsManager(private val settings: Settings) {

    private object Keys {
        const val TOKEN = "token"
        const val USER_NAME = "user_name"
        const val IS_LOGGED_IN = "is_logged_in"
        const val PASSCODE = "passcode"
    }

    fun setToken(token: String) { settings.putString(Keys.TOKEN, token) }
    fun setUserName(name: String) { settings.putString(Keys.USER_NAME, name) }
    fun setLoggedIn(value: Boolean) { settings.putBoolean(Keys.IS_LOGGED_IN, value) }

    val isLoggedIn: Boolean get() = settings.getBoolean(Keys.IS_LOGGED_IN, false)
    fun hasPasscode(): Boolean = settings.getBoolean(Keys.PASSCODE, false)
    fun setHasPasscode(value: Boolean) { settings.putBoolean(Keys.PASSCODE,value) }
    /**
     * Null when no token was stored, whereas userName falls back to an empty string.
     */
    val token: String? get() = settings.getStringOrNull(Keys.TOKEN)
    val userName: String get() = settings.getString(Keys.USER_NAME, "")

    /**
     * Wipes every entry in the underlying store, not only these four keys.
     */
    fun clear() { settings.clear() }
}
