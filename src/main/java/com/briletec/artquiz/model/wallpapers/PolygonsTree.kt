/*
 * Groups polygons into ordered levels and reveals them one level after another as a single
 * fraction goes from 0 to 1. A Path receives only the levels that are at least partly revealed.
 */
package com.briletec.artquiz.model.wallpapers

import android.graphics.Path

class PolygonsTree(val data: List<List<Polygon>> = emptyList()) {
    val deep: Int
        get() = data.size
    val step = 1f / deep

    /**
     * E.g. with 4 levels and fraction 0.6, size is 2 and last is (0.6-0.5)*4=0.4, so levels 0 and
     * 1 get 1, level 2 gets 0.4 and level 3 gets 0.
     */
    var fraction = 1f
        set(value) {
            field = value
            val size = (value / step).toInt()
            val last = (value - size * step) * deep

            for (i in 0 until size)
                data[i].fraction = 1f

            // At fraction 1, size equals deep, so there is no partial level to set.
            if (size < deep)
                data[size].fraction = last

            for (i in size + 1 until deep)
                data[i].fraction = 0f
        }

    fun applyAnimToAll(anim: Polygon.Anim) {
        data.flatten().forEach { it.anim = anim }
    }

    fun addTo(path: Path) {
        for (list in data) {
            if (list.fraction > 0f) {
                list.forEach { polygon ->
                    path += polygon
                }
            }
        }
    }

    /**
     * Read from the level's first polygon, so an empty level counts as fully shown.
     */
    private var List<Polygon>.fraction: Float
        get() = firstOrNull()?.fraction ?: 1f
        set(value) {
            forEach { it.fraction = value }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun from(vararg items: Any) = items.map {
            when (it) {
                is Polygon -> listOf(it)
                is List<*> -> it as List<Polygon>
                else -> throw illegalArgumentException(it)
            }
        }.let { PolygonsTree(it) }

        private fun illegalArgumentException(illegalArg: Any) = IllegalArgumentException(
            "required Polygon or List<Polygon> but was ${illegalArg::class.simpleName}"
        )
    }
}

operator fun Path.plusAssign(pt: PolygonsTree) {
    pt.addTo(this)
}
