/*
 * Holds the help chat's header image and text, and its messages.
 */
package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

data class HelpChatViewModel(
    var headerImg: Drawable? = null,
    var header: String? = null,
    var items: List<HelpChatMessageViewModel> = emptyList()
)
