/*
 * Builds, without sending, the AppRequest for each purchase endpoint: each function fixes the API
 * path and, where the endpoint needs data, attaches a params map of ids. Only purchase sends more,
 * the app's package name together with the product id and purchase token.
 */
package com.briletec.artquiz.server

import com.briletec.utils.Utils

object PurchaseService {

    fun purchase(productId: String, purchaseToken: String) = AppRequest("api/purchase/google").also {
        it.params = mapOf(
                "packageName" to Utils.context.packageName,
                "productId" to productId,
                "purchaseToken" to purchaseToken
        )
    }

    fun goldStatus() = AppRequest("api/purchase/goldstatus")

    fun fillEnergy() = AppRequest("api/purchase/fillenergy")

    fun openCategory(categoryId: Int) = AppRequest("api/purchase/opencategory").also {
        it.params = mapOf("categoryId" to categoryId)
    }

    fun wallpaper(wallpaperId: Int) = AppRequest("api/purchase/wallpaper").also {
        it.params = mapOf("wallpaperId" to wallpaperId)
    }

    fun puzzleStory(puzzleStoryId: Int) = AppRequest("api/purchase/puzzlestory").also {
        it.params = mapOf("puzzleStoryId" to puzzleStoryId)
    }

    fun avatar(avatarId: Int) = AppRequest("api/purchase/avatar").also {
        it.params = mapOf("avatarId" to avatarId)
    }

}
