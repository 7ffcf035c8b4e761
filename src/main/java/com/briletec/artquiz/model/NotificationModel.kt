/*
 * Holds one push notification's fields as mutable, serializable properties. imageUrl passes the
 * stored image path through AppUtils.addHost on each read.
 */
package com.briletec.artquiz.model

import com.briletec.artquiz.utils.AppUtils
import java.io.Serializable

data class NotificationModel(
    var id: Int = 0,
    var title: String? = null,
    var text: String? = null,
    var image: String? = null,
    var date: Long = 0L,
    var entityType: PushType? = PushType.MAIN,
    var entityId: Int = 0,
    var data: String? = null,
    var coins: Int = 0
) : Serializable {

    val imageUrl: String get() = AppUtils.addHost(image)

    companion object {
        const val EXTRA_POINTS_ID = -1
    }

}
