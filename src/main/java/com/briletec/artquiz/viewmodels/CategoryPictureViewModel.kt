package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * One picture card of the category preview; bias places the card between its constraints, from 0
 * (left) to 1 (right).
 */
data class CategoryPictureViewModel(
    val id: Int,
    val imageUrl: String?,
    val authorName: String?,
    val bias: Float,
    val descr: String?,
    val nameBackGradient: Drawable?
)
