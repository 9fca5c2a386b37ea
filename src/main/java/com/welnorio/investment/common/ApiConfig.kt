/*
 * Holds backend endpoints and a currency label; BASE_URL is mutable and starts as PROD.
 */
package com.welnorio.investment.common

object ApiConfig {

    const val PROD = "https://app-backend.example/api"
    const val DEV = "http://192.168.1.3:8000/api"
    const val Currency = "دولار امريكي"


     var BASE_URL = PROD


}
