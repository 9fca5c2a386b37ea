/*
 * Generic screen state: since `out T` lets subtypes typed on Nothing fit any UiState<T>, Idle,
 * Loading and the three failures are shared, and only Success carries data.
 */
package com.welnorio.investment.domain.model

sealed class UiState<out T> {

  object Idle : UiState<Nothing>()
  object Loading : UiState<Nothing>()

  data class Success<T>(
    val data: T
  ) : UiState<T>()

  data class Error(
    val message: String
  ) : UiState<Nothing>()

  data class Blocked(
    val message: String
  ) : UiState<Nothing>()

  data class Unauthorized(
    val message: String
  ) : UiState<Nothing>()
}
