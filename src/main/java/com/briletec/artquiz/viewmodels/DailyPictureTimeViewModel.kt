package com.briletec.artquiz.viewmodels

/**
 * The notification times offered for the picture of the day.
 */
data class DailyPictureTimeViewModel(var items: List<TimeViewModel> = emptyList())
