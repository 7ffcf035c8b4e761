/*
 * Draws a soft glow of the given color, size pixels thick, just inside the drawable's bounds, with
 * a separately sized rounding at each corner. On API 28 and later, setBounds builds an inset
 * rounded-rectangle path and gives the paint a shadow layer, and draw fills that path so the
 * blurred shadow forms the glow. On older versions draw paints eight pieces instead: four
 * linear-gradient strips along the edges and four radial-gradient corner squares, whose shaders
 * are built in init and setBounds. setBounds must run before draw so that the path or the edge
 * shaders are set.
 */
package com.briletec.artquiz.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import com.briletec.artquiz.utils.dp

/**
 * roundTotal is the fallback radius for any corner whose own argument is not positive.
 */
class LightDrawable(val color: Int, val size : Float, roundTotal: Float = 0f, roundLeftTop: Float = 0f,
                    roundRightTop: Float = 0f, roundRightBottom: Float = 0f, roundLeftBottom: Float = 0f) : Drawable() {

    /**
     * For example, roundTotal = 8 with roundLeftTop = 0 gives a left-top radius of 8, so one
     * corner cannot be made square while roundTotal is positive.
     */
    val roundLeftTop = if(roundLeftTop>0) roundLeftTop else roundTotal
    val roundRightTop = if(roundRightTop>0) roundRightTop else roundTotal
    val roundRightBottom = if(roundRightBottom>0) roundRightBottom else roundTotal
    val roundLeftBottom = if(roundLeftBottom>0) roundLeftBottom else roundTotal

    private val rect = RectF()
    private val path = Path()
    /**
     * Corner radii as x,y pairs in the order Path.addRoundRect expects: left-top, right-top,
     * right-bottom, left-bottom. They are only filled on API 28 and later.
     */
    private val radii = FloatArray(8)

    private val paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Gradient end colors: the first keeps the color's RGB and masks its alpha with 0x70, so an
     * opaque color becomes partly transparent; the second is the same RGB, fully transparent.
     */
    private val colors = intArrayOf( (0x70FFFFFF and color), (0x00FFFFFF and color))

    private val bottomPaint = Paint()
    private val topPaint = Paint()
    private val leftPaint = Paint()
    private val rightPaint = Paint()

    private val radialLeftBottomPaint = Paint()
    private val radialRightBottomPaint = Paint()
    private val radialLeftTopPaint = Paint()
    private val radialRightTopPaint = Paint()

    init {
        if (SDK_INT >= 28) {
            radii[0] = this.roundLeftTop
            radii[1] = this.roundLeftTop
            radii[2] = this.roundRightTop
            radii[3] = this.roundRightTop
            radii[4] = this.roundRightBottom
            radii[5] = this.roundRightBottom
            radii[6] = this.roundLeftBottom
            radii[7] = this.roundLeftBottom
        } else {
            // Without shadow layer support the corners are drawn with radial gradients
            if(size + this.roundLeftBottom>0)
                // Each corner gradient is centered on the corner of its square that faces the
                // drawable's interior, here its top-right. It fades from colors[0] at the corner
                // radius to transparent at radius plus size. With size 10 and radius 8, the first
                // stop is 8/18, about 0.44. The > 0 checks skip a zero radius, which
                // RadialGradient rejects.
                radialLeftBottomPaint.shader = RadialGradient(this.roundLeftBottom + size,0f,
                    size + this.roundLeftBottom, colors,
                    floatArrayOf(this.roundLeftBottom/(size + this.roundLeftBottom),1f),
                    Shader.TileMode.CLAMP)
            if(size + this.roundRightBottom>0)
                // Centered at the square's top-left, the corner nearest the interior for the
                // bottom-right square.
                radialRightBottomPaint.shader = RadialGradient(0f,0f, size + this.roundRightBottom, colors,
                    floatArrayOf(this.roundRightBottom/(size + this.roundRightBottom),1f),
                    Shader.TileMode.CLAMP)
            if(size + this.roundLeftTop>0)
                // Centered at the square's bottom-right, the corner nearest the interior for the
                // left-top square.
                radialLeftTopPaint.shader = RadialGradient(this.roundLeftTop + size,
                    this.roundLeftTop + size, size + this.roundLeftTop, colors,
                floatArrayOf(this.roundLeftTop/(size + this.roundLeftTop),1f),
                    Shader.TileMode.CLAMP)
            if(size + this.roundRightTop>0)
                // Centered at the square's bottom-left, the corner nearest the interior for the
                // right-top square.
                radialRightTopPaint.shader = RadialGradient(0f,this.roundRightTop + size,
                    size + this.roundRightTop, colors,
                    floatArrayOf(this.roundRightTop/(size + this.roundRightTop),1f),
                    Shader.TileMode.CLAMP)

        }
    }

    override fun draw(canvas: Canvas) {
        if (SDK_INT >= 28) {
            // The shadow layer set in setBounds blurs outward from the path's edge, forming the
            // glow.
            canvas.drawPath(path, paint)
        } else {
            // Each piece is drawn in its own translated frame. restoreToCount in finally undoes
            // the translation before the next piece, even if a draw throws.
            var saveCount = canvas.save()

            // The top strip spans the gap between the two top corner squares. With width 100, size
            // 10 and both radii 8, it starts at x = 18 and is 100 - 8 - 8 - 20 = 64 wide, ending
            // at x = 82 where the right-top square begins.
            canvas.translate(roundLeftTop + size, 0f)
            try {
                canvas.drawRect(
                    0f,
                    0f,
                    bounds.width() - roundLeftTop - roundRightTop - 2 * size,
                    size,
                    topPaint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }

            saveCount = canvas.save()
            canvas.translate(roundLeftBottom + size, bounds.height() - size)
            try {
                canvas.drawRect(
                    0f,
                    0f,
                    bounds.width() - roundRightBottom - roundLeftBottom - 2 * size,
                    size,
                    bottomPaint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }

            saveCount = canvas.save()
            // The left strip runs from below the left-top square to the top of the left-bottom
            // square. With height 60, it is 60 - 16 - 20 = 24 tall, spanning y = 18 to 42.
            canvas.translate(0f, roundLeftTop + size)
            try {
                canvas.drawRect(
                    0f,
                    0f,
                    size,
                    bounds.height() - roundLeftTop - roundLeftBottom - 2 * size,
                    leftPaint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }

            saveCount = canvas.save()
            canvas.translate(bounds.width()-size, roundRightTop + size)
            try {
                canvas.drawRect(
                    0f,
                    0f,
                    size,
                    bounds.height() - roundRightTop - roundRightBottom - 2 * size,
                    rightPaint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }

            saveCount = canvas.save()
            canvas.translate(0f, 0f)
            try {
                canvas.drawRect(0f, 0f, roundLeftTop + size,
                    roundLeftTop + size, radialLeftTopPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
            saveCount = canvas.save()
            // Each corner square is size plus its corner radius on a side and sits flush against
            // its corner of the bounds, so it meets the ends of the strips.
            canvas.translate(bounds.width() - roundRightTop - size,0f)
            try {
                canvas.drawRect(0f, 0f, roundRightTop + size, roundRightTop + size, radialRightTopPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
            saveCount = canvas.save()
            canvas.translate(0f,bounds.height() - roundLeftBottom - size)
            try {
                canvas.drawRect(0f, 0f, roundLeftBottom + size, roundLeftBottom + size, radialLeftBottomPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }

            saveCount = canvas.save()
            canvas.translate(bounds.width() - roundRightBottom - size,bounds.height() - roundRightBottom - size)
            try {
                canvas.drawRect(0f, 0f, roundRightBottom + size, roundRightBottom + size, radialRightBottomPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }

        }
    }

    /**
     * Alpha and color filter are ignored, so they do not change the drawn glow.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        if (SDK_INT >= 28) {
            path.reset()
            // The rectangle is inset by size plus 1.dp on every side so the shadow, blurred with
            // radius size, stays within the bounds.
            rect.set(size+1.dp, size+1.dp, bounds.width() - size-1.dp, bounds.height() - size-1.dp)
            path.addRoundRect(
                rect,
                radii,
                Path.Direction.CW
            )
            // The glow uses the raw color rather than colors, with no offset, so it spreads evenly
            // on all sides.
            paint.setShadowLayer(size, 0f, 0f, color)
        }else{
            // Each edge gradient runs from colors[0] at the side next to the interior to
            // transparent at the outer side. Bottom and right fade toward larger coordinates; top
            // and left fade toward zero.
            bottomPaint.shader = LinearGradient(0f,0f,0f,size, colors[0], colors[1], Shader.TileMode.CLAMP)
            topPaint.shader = LinearGradient(0f,size,0f,0f, colors[0], colors[1], Shader.TileMode.CLAMP)
            leftPaint.shader = LinearGradient(size,0f,0f,0f, colors[0], colors[1], Shader.TileMode.CLAMP)
            rightPaint.shader = LinearGradient(0f,0f,size,0f, colors[0], colors[1], Shader.TileMode.CLAMP)
        }
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the gradients and the shadow are partly transparent.
        return PixelFormat.TRANSLUCENT
    }
}
