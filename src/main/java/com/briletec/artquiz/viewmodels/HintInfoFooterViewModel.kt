package com.briletec.artquiz.viewmodels

/**
 * Closing note under the hints list.
 */
data class HintInfoFooterViewModel(val text: CharSequence?)
