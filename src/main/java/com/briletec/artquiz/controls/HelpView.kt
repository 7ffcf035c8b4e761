/*
 * Shows a hint bubble as a full-screen overlay in the activity's decor view: a white rounded box
 * with a blurred shadow, an optional image above wrapped text, and a small pointer whose tip sits
 * under the target view. onLayout builds the StaticLayout and positions the bubble from the
 * target's on-screen position. On the first pass it also starts a circular reveal centred on the
 * pointer. Every draw is clipped to the animated circle in clipPath, so the bubble stays invisible
 * until the reveal starts. A tap anywhere on the overlay runs the hide animation, removes the view
 * and calls onDismiss.
 */
package com.briletec.artquiz.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.withTranslation as withTranslate

import com.briletec.artquiz.R
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.sp
import com.briletec.artquiz.utils.maxLineWidth
import com.briletec.artquiz.utils.totalLeft
import com.briletec.artquiz.utils.totalTop
import com.briletec.ui.utils.color
import com.briletec.ui.utils.isForceDarkAllowedCompat
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.staticLayout
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import com.briletec.utils.farDist
import com.briletec.utils.inc
import com.briletec.utils.viewScope

import kotlinx.coroutines.delay

import kotlin.math.max

class HelpView(
    context: Context,
    val target: View,
    val targetToPointerLeftOffset: Float? = null,
    val extraTopOffset: Float = 0f,
    val maxWidth: Int = Int.MAX_VALUE,
    val textAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    val textPaddingHorizontal: Float = 12f.dp,
    val textPaddingVertical: Float = 12f.dp,
    val wrapWidth: Boolean = false,
    val topImage: Drawable? = null,
    val imagePadding: Float = 6f.dp,
    val imageOffsetX: Float = 0f,
    text: CharSequence? = null,
) : View(context) {

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = color(R.color.dark_text)
        textSize = 14f.sp
    }
    private val backPaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.white)
    }
    /**
     * The blur radius is also passed to inc on the bubble bounds in revealOrHide, since the blur
     * spreads past the box edges.
     */
    private val shadowRadius = 15f.dp
    private val shadowPaint = Paint().apply {
        isAntiAlias = true
        color = color(R.color.black_30)
        maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
    }
    private val clipPath = Path()
    private val pointer = Path()
    private val margin = 16f.dp
    private val pointerWidth = 20f.dp
    /**
     * The pointer is twice as wide as it is tall, and the tip rounding uses a tenth of the width.
     */
    private val pointerHeight = pointerWidth * 0.5f
    private val pointerRound = pointerWidth * 0.1f
    private val round = 10f.dp

    /**
     * Changing the text rebuilds the layout and repositions the bubble at once.
     */
    var text: CharSequence? = text
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * X of the pointer path's left edge, chosen so the pointer's middle sits under the target
     * centre, or at targetToPointerLeftOffset from the target's left.
     */
    private var pointerLeftOffset = 0f

    private var leftOffset = 0f

    /**
     * Y of the target's bottom edge; the pointer starts here and the box sits pointerHeight below
     * it.
     */
    private var topOffset = 0f

    private var layout: StaticLayout? = null

    /**
     * Current radius of the clip circle; each animation starts from it, so reversing midway
     * continues from the visible size.
     */
    private var radius = 0f

    var onDismiss: (() -> Unit)? = null

    init {
        isForceDarkAllowedCompat = false
        // A target that moves or resizes only repositions the bubble; the text layout is not
        // rebuilt.
        target.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLocation() }
        // Being clickable and full-screen, the overlay takes taps anywhere, not only on the
        // bubble.
        setOnClickListener {
            viewScope.launchUI {
                revealOrHide(false)
                // 400 ms matches the hide animation's duration, so the view is removed after the
                // circle has shrunk to nothing.
                delay(400)
                (parent as? ViewGroup)?.removeView(this@HelpView)
                onDismiss?.invoke()
            }
        }
        // Small triangular pointer towards the target with a rounded tip
        pointer.moveTo(pointerWidth * 0.5f - pointerRound, pointerRound)
        // The arc sweeps 90 degrees from -135 across the top of a small oval to round the tip, and
        // the two lines run to the base corners at pointerHeight, so the pointer points up toward
        // the target.
        pointer.arcTo(
            pointerWidth * 0.5f - pointerRound,
            pointerRound * 0.5f,
            pointerWidth * 0.5f + pointerRound,
            pointerRound * 2f,
            -135f,
            90f,
            false
        )
        pointer.lineTo(pointerWidth, pointerHeight)
        pointer.lineTo(0f, pointerHeight)
        pointer.close()
    }

    private val totalTextOffsetX: Float
        get() = margin + textPaddingHorizontal

    private val totalOffsetX: Float
        get() = max(margin, leftOffset)

    private val imageHeight: Int
        get() = topImage?.bounds?.height() ?: 0

    /**
     * Image height plus the gap below it, or 0 with no image, so the text moves down only when an
     * image is present.
     */
    private val totalImageSize: Float
        get() = topImage?.let { imageHeight + imagePadding } ?: 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = layout ?: return
        val boxWidth = layout.width + textPaddingHorizontal * 2f
        val boxHeight = layout.height + textPaddingVertical * 2f + totalImageSize
        // Before any reveal the path is empty, which clips everything away.
        canvas.clipPath(clipPath)
        // Both shadows are drawn before both fills, so neither shadow lands on top of the white
        // pointer or box.
        canvas.withTranslate(
            pointerLeftOffset,
            topOffset + extraTopOffset
        ) {
            drawPath(pointer, shadowPaint)
        }
        // The box starts pointerHeight lower so the pointer's base meets its top edge.
        canvas.withTranslate(totalOffsetX, topOffset + pointerHeight + extraTopOffset) {
            drawRoundRect(0f, 0f, boxWidth, boxHeight, round, round, shadowPaint)
        }
        canvas.withTranslate(
            pointerLeftOffset,
            topOffset + extraTopOffset
        ) {
            drawPath(pointer, backPaint)
        }
        canvas.withTranslate(
            totalOffsetX,
            topOffset + pointerHeight + extraTopOffset
        ) {
            drawRoundRect(0f, 0f, boxWidth, boxHeight, round, round, backPaint)
            // The image is centred in the box, shifted by imageOffsetX, and drawn at its own
            // bounds, so its bounds must be set beforehand; with empty bounds it takes no height
            // and shows nothing.
            topImage?.let{
                canvas.withTranslate(
                    (boxWidth - it.bounds.width()) * 0.5f + imageOffsetX,
                    textPaddingVertical
                ) { it.draw(this)}
            }
            canvas.withTranslate(
                textPaddingHorizontal,
                textPaddingVertical + totalImageSize
            ) { layout.draw(this) }
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateLayout()
    }

    private fun updateLayout() {
        // Captured before rebuilding so the reveal starts only after the first build.
        val firstTime = layout == null
        // Width leaves margin plus horizontal padding on each side and is capped by maxWidth; a
        // 1080 px view with a 40 px margin and 30 px padding gives 1080 − 140 = 940 px.
        layout = staticLayout(
            text ?: "",
            textPaint,
            (width - totalTextOffsetX * 2f).toInt().coerceAtMost(maxWidth),
            textAlignment,
            1f,
            6f.dp,
            true
        )
        // A second pass shrinks the layout to its widest line plus one horizontal padding, so
        // short text gets a narrow box instead of the full width.
        if (wrapWidth) {
            layout =
                staticLayout(
                    text ?: "",
                    textPaint,
                    ((layout?.maxLineWidth ?: 0f).toInt() + textPaddingHorizontal.toInt())
                        .coerceAtMost(maxWidth),
                    textAlignment,
                    1f,
                    6f.dp,
                    true
                )
        }
        updateLocation()
        if (firstTime) revealOrHide(true)
        invalidate()
    }

    private fun updateLocation() {
        val layout = layout
        val layoutWidth = layout?.width ?: 0
        topOffset = target.totalTop().toFloat() + target.height
        // Centres the box on the target, then clamps it. With a 1080 px view, 600 px layout, 40 px
        // margin, 30 px padding and a target at left 900 with width 100, this gives 950 − 300 − 30
        // = 620, capped to 1080 − 600 − 80 = 400. The lower clamp runs last, so the margin wins
        // when the box is too wide for both.
        leftOffset = (target.totalLeft() + target.width * 0.5f - layoutWidth * 0.5f - textPaddingHorizontal)
            .coerceAtMost(width - layoutWidth - margin * 2f).coerceAtLeast(margin)
        pointerLeftOffset =
            target.totalLeft() + (targetToPointerLeftOffset ?: target.width * 0.5f) - pointerWidth * 0.5f
        invalidate()
    }

    private var anim: ValueAnimator? = null

    // Animates a circular clip centered on the pointer to reveal or hide the hint
    internal fun revealOrHide(reveal: Boolean) {
        // Nothing can be animated before a layout exists.
        val layout = layout ?: return

        // Covers the pointer and the box together, matching what onDraw paints.
        val rect = RectF(
            totalOffsetX,
            topOffset + extraTopOffset,
            totalOffsetX + layout.width + textPaddingHorizontal * 2f,
            topOffset + extraTopOffset + pointerHeight + layout.height + textPaddingVertical * 2f + totalImageSize
        ).inc(shadowRadius)
        // The circle's centre is the pointer's middle at the target's bottom edge.
        val pointerLoc = PointF(pointerLeftOffset + pointerWidth / 2f, topOffset)
        // Cancelling first stops an earlier animator from also writing radius.
        anim?.cancel()
        // A reveal grows to farDist of the rect from the centre, and a hide shrinks to 0.
        anim = ValueAnimator.ofFloat(radius, if (reveal) rect.farDist(pointerLoc) else 0f).apply {
            duration = 400
            addUpdateListener {
                radius = it.animatedValue as Float
                clipPath.apply {
                    reset()
                    addCircle(pointerLoc.x, pointerLoc.y, radius, Path.Direction.CW)
                }
                invalidate()
            }
            start()
        }
    }
}

/**
 * Does nothing if the context is not an activity with a ViewGroup decor view, or if any HelpView
 * is already shown there, so only one hint exists at a time whatever its target.
 */
fun View.showHelp(
    text: CharSequence,
    targetToPointerLeftOffset: Float? = null,
    extraTopOffset: Float = 0f,
    maxWidth: Int = Int.MAX_VALUE,
    textAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    textPaddingHorizontal: Float = 12f.dp,
    textPaddingVertical: Float = 12f.dp,
    wrapWidth: Boolean = false,
    topImage: Drawable? = null,
    imagePadding: Float = 6f.dp,
    imageOffsetX: Float = 0f,
    onDismiss: (() -> Unit)? = null
) {
    val helpViewParent = context.asActivity()?.window?.decorView as? ViewGroup ?: return
    for (child in helpViewParent) {
        if (child is HelpView) return
    }
    helpViewParent.addView(
        HelpView(
            context = context,
            target = this,
            targetToPointerLeftOffset = targetToPointerLeftOffset,
            extraTopOffset = extraTopOffset,
            maxWidth = maxWidth,
            text = text,
            textAlignment = textAlignment,
            textPaddingHorizontal = textPaddingHorizontal,
            textPaddingVertical = textPaddingVertical,
            wrapWidth = wrapWidth,
            topImage = topImage,
            imagePadding = imagePadding,
            imageOffsetX = imageOffsetX
        ).apply {
            this.onDismiss = onDismiss
        },
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

/**
 * Removes only the first HelpView for this target, immediately, with no hide animation and without
 * calling onDismiss.
 */
fun View.dismissHelp() {
    val helpViewParent = context.asActivity()?.window?.decorView as? ViewGroup ?: return
    var helpView: View? = null
    for (child in helpViewParent) {
        if (child is HelpView && child.target == this) {
            helpView = child
            break
        }
    }
    helpViewParent.removeView(helpView ?: return)
}
