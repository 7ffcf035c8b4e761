package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * One battle hint explained: its icon, name and what it does.
 */
data class HintInfoViewModel(
    val id: Int,
    val icon: Drawable?,
    val title: String?,
    val descr: CharSequence?
)
