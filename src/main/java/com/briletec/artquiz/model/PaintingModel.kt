/*
 * Holds a painting's title, description, image and author; imageUrl runs image through
 * AppUtils.addHost on each read.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

data class PaintingModel(
    var title: String? = null,
    var description: String? = null,
    var image: String? = null,
    var author: AuthorModel? = null
) : Serializable {

    val imageUrl: String get() = AppUtils.addHost(image)

}
