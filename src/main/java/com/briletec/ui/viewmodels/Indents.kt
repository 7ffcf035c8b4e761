package com.briletec.ui.viewmodels

/**
 * Margins in px around the expanded title of CollapsingToolbarEx; 0 leaves a side as it is.
 */
data class Indents(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0
)
