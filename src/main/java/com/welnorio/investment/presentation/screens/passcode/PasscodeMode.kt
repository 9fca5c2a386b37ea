package com.welnorio.investment.presentation.screens.passcode

/**
 * Chooses whether the passcode screen checks an existing passcode or creates one.
 */
enum class PasscodeMode {
    LOGIN,   // login فقط
    CREATE   // إنشاء
}
