/*
 * Holds an author's name, period and image path, with the image turned into a full URL by
 * AppUtils.addHost.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.utils.AppUtils

import java.io.Serializable

data class AuthorModel(
        val name: String? = null,
        val period: String? = null,
        val image: String? = null
) : Serializable {


    val imageUrl: String
        get() = AppUtils.addHost(image)

}
