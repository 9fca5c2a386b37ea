/*
 * Closed set of login screen states, so a `when` over it needs no else branch; only the three
 * failure cases carry a message.
 */
package com.welnorio.investment.domain.model

sealed class LoginUiState {
  object Idle : LoginUiState()
  object Loading : LoginUiState()
  object Scanning : LoginUiState()

  object Success : LoginUiState()

  data class Error(val message: String) : LoginUiState()

  data class Blocked(val message: String) : LoginUiState()

  data class Unauthorized(val message: String) : LoginUiState()
}
