package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * One message of the help chat; fromLeft puts the speaker's avatar on the left side.
 */
data class HelpChatMessageViewModel(
    val name: String?,
    val message: CharSequence?,
    val avatar: Drawable?,
    val fromLeft: Boolean
)
