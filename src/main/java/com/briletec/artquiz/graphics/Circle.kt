/*
 * Mutable-radius circle around a center point.
 */
package com.briletec.artquiz.graphics

import android.graphics.PointF

data class Circle(val center: PointF, var radius: Float)
