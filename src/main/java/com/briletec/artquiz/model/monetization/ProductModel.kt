/*
 * Describes a purchasable coin product whose features bit field is decoded into popular and
 * profitable flags.
 */
package com.briletec.artquiz.model.monetization

import com.briletec.artquiz.utils.AppUtils

data class ProductModel(
        var id: Int = 0,
        var productId: String? = null,
        var image: String? = null,
        var features: Int = 0,
        var coins: Int = 0
) {

    val imageUrl: String?
        get() = AppUtils.addHost(image)

    /**
     * Example: features 3 has both bits set, so isPopular and isProfit are both true.
     */
    val isPopular: Boolean
        get() = features and POPULAR > 0

    val isProfit: Boolean
        get() = features and PROFITABLY > 0

    companion object {
        const val POPULAR = 1
        const val PROFITABLY = 2
    }
}
