/*
 * Builds a closed four-corner outline from eight coordinates and appends it to a caller's Path,
 * clipped to part of its bounding box so the shape can appear gradually. Callers set anim and
 * fraction, then call addTo (or path += polygon) once per frame.
 */
package com.briletec.artquiz.model.wallpapers

import android.graphics.Path
import android.graphics.RectF

/**
 * Quadrilateral that is revealed by fraction (0 hidden, 1 whole) in the direction of anim, e.g.
 * SLIDE_UP shows its lower part first.
 */
class Polygon(
    x1: Float = 0f, y1: Float = 0f,
    x2: Float = 0f, y2: Float = 0f,
    x3: Float = 0f, y3: Float = 0f,
    x4: Float = 0f, y4: Float = 0f,
    var anim: Anim = Anim.SLIDE_UP
) {
    enum class Anim { SLIDE_UP, SLIDE_DOWN, SLIDE_LEFT, SLIDE_RIGHT }

    private val points = floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4)

    var fraction = 1f

    fun addTo(path: Path) {
        // Nothing is added while fully hidden; at 1 or more the whole outline is added without
        // clipping.
        if (fraction <= 0f) return
        val p = Path().apply {
            moveTo(points[0], points[1])
            for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
            close()
        }
        if (fraction < 1f) {
            val b = RectF().also { p.computeBounds(it, true) }
            when (anim) {
                // E.g. bounds with top 0 and bottom 100 at fraction 0.25: top becomes 75, so only
                // the lowest quarter stays.
                Anim.SLIDE_UP -> b.top = b.bottom - b.height() * fraction
                Anim.SLIDE_DOWN -> b.bottom = b.top + b.height() * fraction
                Anim.SLIDE_LEFT -> b.left = b.right - b.width() * fraction
                Anim.SLIDE_RIGHT -> b.right = b.left + b.width() * fraction
            }
            p.op(Path().apply { addRect(b, Path.Direction.CW) }, Path.Op.INTERSECT)
        }
        path.addPath(p)
    }
}

operator fun Path.plusAssign(polygon: Polygon) {
    polygon.addTo(this)
}
