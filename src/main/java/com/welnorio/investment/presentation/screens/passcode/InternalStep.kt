/*
 * Three passcode-entry steps, visible only within this module.
 */
package com.welnorio.investment.presentation.screens.passcode

internal enum class InternalStep {
        ENTER_EXISTING,
        ENTER_NEW,
        CONFIRM_NEW
    }
