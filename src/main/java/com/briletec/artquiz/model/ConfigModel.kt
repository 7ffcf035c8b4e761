/*
 * Configuration values: push times and two prices, empty or zero by default.
 */
package com.briletec.artquiz.model

data class ConfigModel(
        var pushTimes: List<Int> = listOf(),
        var goldStatusPrice: Int = 0,
        var fillEnergyPrice: Int = 0
)
