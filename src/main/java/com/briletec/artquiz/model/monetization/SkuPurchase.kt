package com.briletec.artquiz.model.monetization

/**
 * Play purchase of the product id, with its token and whether it is paid.
 */
data class SkuPurchase(val id: String, val token: String, val isPurchased: Boolean)
