/*
 * Daily painting entry; imageUrl comes from its painting and is null when no painting is set.
 */
package com.briletec.artquiz.model

import java.io.Serializable

/**
 * Painting of the day (api/data/paintingofday, pages of api/data/paintingsofday).
 * @property date day of the painting, in seconds
 */
data class PaintingOfDayModel(
    var id: Int = 0,
    var date: Long = 0L,
    var painting: PaintingModel? = null
) : Serializable {
    val imageUrl: String? get() = painting?.imageUrl
}
