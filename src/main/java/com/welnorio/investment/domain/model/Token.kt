/*
 * Pairs a token string with a flag for whether a passcode exists.
 */
package com.welnorio.investment.domain.model

data class Token(
  val token: String,
  val hasPasscode: Boolean
)
