/*
 * Server paths of a Lottie animation; fileUrl and imagesUrls prefix them with the host through
 * AppUtils.addHost.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

/**
 * Lottie animation on the server: its JSON file and the image assets it uses.
 */
data class Lottie(
    var file: String? = null,
    var images: List<String> = emptyList()
) : Serializable {
    val fileUrl: String get() = AppUtils.addHost(file)

    val imagesUrls: List<String> get() = images.map { AppUtils.addHost(it) }
}
