/*
 * Groups the hint entries with an optional footer entry for display.
 */
package com.briletec.artquiz.viewmodels

data class HintsInfoViewModel(
    var items: List<HintInfoViewModel> = listOf(),
    var footer: HintInfoFooterViewModel? = null
)
