/*
 * Groups the preview items with one shared flag for running music.
 */
package com.briletec.artquiz.viewmodels

data class PreviewsViewModel(
        var items: List<PreviewViewModel> = emptyList(),
        var musicIsRunning: Boolean = false
)
