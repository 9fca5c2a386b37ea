/*
 * Results of a permission request, separating a plain denial from a permanent one.
 */
package com.welnorio.investment.common

enum class PermissionState { GRANTED, DENIED, PERMANENTLY_DENIED }
