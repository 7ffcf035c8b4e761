/*
 * Holds the content of one event pop-up, with derived flags for the close button and the Fabergé
 * reward badge.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * One event pop-up; image is a drawable or an image URL, and a null cancelText hides the close
 * button.
 */
data class EventViewModel(
    var title: String = "",
    var message: String = "",
    var image: Any? = null,
    var placeHolder: Drawable? = null,
    var okText: String? = null,
    var cancelText: String? = null,
    var imageSize: Int = 0,
    var newFabergeCount: Int = 0,
    var fabergeCount: Int = 0
) {
    val hasCancel: Boolean
        get() = cancelText != null

    /**
     * Any non-zero count shows the badge.
     */
    val hasFaberge: Boolean
        get() = newFabergeCount != 0

    /**
     * A count of 3 becomes "+3".
     */
    val newFabergeText: String
        get() = "+$newFabergeCount"
}
