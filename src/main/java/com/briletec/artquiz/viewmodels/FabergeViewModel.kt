package com.briletec.artquiz.viewmodels

import android.graphics.drawable.Drawable

/**
 * One Fabergé pack of the shop list; enabled is false while a purchase of it is pending.
 */
data class FabergeViewModel(
    val id: Int,
    val background: Drawable?,
    val image: String?,
    val count: String,
    val countColor: Int,
    val price: String,
    val priceColor: Int,
    val priceBackground: Drawable?,
    val isPopular: Boolean,
    val isProfit: Boolean,
    val enabled: Boolean,
    val priceTextSize: Float,
    val priceFontId: Int
)
