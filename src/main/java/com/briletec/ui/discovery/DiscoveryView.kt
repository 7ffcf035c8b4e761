/*
 * Shows a full-screen overlay on the activity's decor view that highlights one target with a
 * pulsing inner circle, a larger outer circle holding the title and description, an optional image
 * and icon, and a dimmed background. Each show call adds the view to the decor and then finds the
 * target's screen position, either directly from a point, from a view once it has a size, or by
 * polling a toolbar until the menu item view exists. init then builds the renderers, sizes the
 * outer circle and starts the opening and pulse animations. Touches go through TouchController,
 * whose callbacks drive the outer circle, and onFractionChanged passes its fraction, radius and
 * center to the other renderers. When the collapse ends, onCollapsed removes the view and calls
 * the target-click or cancel callback, then onDismissed.
 */
package com.briletec.ui.discovery

import android.app.Activity
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.appcompat.widget.Toolbar
import com.briletec.ui.controls.append
import com.briletec.ui.utils.colorOrNull
import com.briletec.ui.utils.dimenOrNull
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.spToPx
import com.briletec.utils.Utils
import com.briletec.utils.farDist
import com.briletec.utils.center
import com.briletec.utils.inc
import com.briletec.utils.minus
import com.briletec.utils.plus
import com.briletec.utils.sortedByDistTo

/**
 * Each resource-id parameter defaults to -1. When colorOrNull or dimenOrNull resolves a value for
 * it, that value wins over the matching literal color or sp size; otherwise the literal applies.
 */
class DiscoveryView(
        val activity: Activity,
        viewId: Int,
        var title: CharSequence? = null,
        var descr: CharSequence? = null,
        var textAlign: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
        var outerCircleAlpha: Float = 0.96f,
        image: Drawable? = null,
        icon: Drawable? = null,
        @ColorRes outerCircleColorId: Int = -1,
        @ColorRes innerCircleColorId: Int = -1,
        @ColorRes dimColorId: Int = -1,
        @ColorRes titleTextColorId: Int = -1,
        @ColorRes descrTextColorId: Int = -1,
        @ColorInt outerCircleColor: Int = 0x73b8ec,
        @ColorInt innerCircleColor: Int = 0xffffffff.toInt(),
        @ColorInt dimColor: Int = 0x50000000,
        @ColorInt titleTextColor: Int = 0xffffffff.toInt(),
        @ColorInt descrTextColor: Int = 0xaaffffff.toInt(),
        @DimenRes titleTextDimen: Int = -1,
        @DimenRes descriptionTextDimen: Int = -1,
        titleTextSizeSp: Int = 20,
        descrTextSizeSp: Int = 18,
        @FontRes var titleFontRes: Int = -1,
        @FontRes var descrFontRes: Int = -1,
        val innerCircleRadius: Float = Companion.innerCircleRadius,
        var drawShadow: Boolean = true,
        var onTargetClick: ((View) -> Unit)? = null,
        var onCancel: ((View) -> Unit)? = null,
        var onDismissed: ((View) -> Unit)? = null) : View(activity) {

    init {
        id = viewId
    }

    //region colors
    var outerCircleColor: Int = colorOrNull(outerCircleColorId) ?: outerCircleColor
    var innerCircleColor: Int = colorOrNull(innerCircleColorId) ?: innerCircleColor

    var dimColor: Int = colorOrNull(dimColorId) ?: dimColor
    var titleTextColor: Int = colorOrNull(titleTextColorId) ?: titleTextColor
    var descrTextColor: Int = colorOrNull(descrTextColorId) ?: descrTextColor

    /**
     * Sizes prefer a dimension resource; otherwise the sp value goes through spToPx, so the
     * defaults 20 and 18 give device-dependent pixel sizes.
     */
    var titleTextSizePx: Float = dimenOrNull(titleTextDimen) ?: spToPx(titleTextSizeSp)
    var descriptionTextSizePx: Float = dimenOrNull(descriptionTextDimen) ?: spToPx(descrTextSizeSp)
    //endregion

    //region properties
    var image: Drawable? = image
        get() {
            // A drawable with empty bounds gets its intrinsic size at the origin on first read, so
            // renderers get a sized drawable. Bounds that are already set are kept.
            if (field != null && field!!.bounds.isEmpty) {
                field!!.setBounds(0, 0, field!!.intrinsicWidth, field!!.intrinsicHeight)
            }
            return field
        }

    var icon: Drawable? = icon
        get() {
            if (field != null && field!!.bounds.isEmpty) {
                field!!.setBounds(0, 0, field!!.intrinsicWidth, field!!.intrinsicHeight)
            }
            return field
        }

    /**
     * Builds new text on every read. Plain String or StringBuilder values are styled with the
     * configured font, pixel size, bold style and color, while any other CharSequence is appended
     * as given. The description is preceded by two newlines only when a title was added.
     */
    val formattedText: SpannableStringBuilder
        get() {
            val text = SpannableStringBuilder()

            //line: title
            title?.let {
                if (it is String || it is StringBuilder) {
                    text.append(Utils.context, titleFontRes, titleTextSizePx, Typeface.BOLD, titleTextColor, text = it.toString())
                } else
                    text.append(it)
            }

            descr?.let {
                if (text.isNotEmpty())
                    text.append('\n').append('\n')

                if (it is String || it is StringBuilder) {
                    text.append(Utils.context, descrFontRes, descriptionTextSizePx, Typeface.BOLD, descrTextColor, text = it.toString())
                } else
                    text.append(it)
            }

            return text
        }

    private val totalWidth: Int
        get() = activity.resources.displayMetrics.widthPixels

    private val totalHeight: Int
        get() = activity.resources.displayMetrics.heightPixels

    /**
     * The center of the current bounds; after init these are the inner-circle bounds around the
     * target.
     */
    private val center: PointF
        get() = PointF(bounds.centerX(), bounds.centerY())

    /**
     * True when the target is in the left half of the screen. ImageRenderer reads it through a
     * lambda, so it follows the current bounds.
     */
    private val leftOriented: Boolean
        get() = bounds.centerX() < totalWidth / 2f
    //endregion

    //region private methods
    private fun awaitMenu(toolbar: Toolbar, menuItemId: Int) {
        // The first check runs at once. After that the runnable re-posts itself every 50 ms on the
        // toolbar until the item view is found or the activity is finishing.
        object : Runnable {
            override fun run() {
                if (activity.isFinishing || findMenu(toolbar, menuItemId))
                    return

                // wait a bit
                toolbar.postDelayed(this, 50)
            }
        }.run()
    }

    private fun findMenu(toolbar: Toolbar, menuItemId: Int): Boolean {
        // A toolbar with no menu yet counts as not found, so polling goes on.
        if (toolbar.menu == null)
            return false

        val itemView = toolbar.findViewById<View>(menuItemId)
        if (itemView != null) {
            awaitLocation(itemView)
            return true
        }

        return false
    }

    private fun awaitLocation(view: View) {
        // A view that has not been laid out reports zero size, so the lookup is posted to run
        // after the pending layout.
        if (view.width > 0 && view.height > 0)
            findLocation(view)
        else
            view.post { findLocation(view) }
    }

    private fun findLocation(view: View) {
        if (activity.isFinishing)
            return

        val location = Rect()
        // Only the visible part of the view is taken, in root-view coordinates. Its center becomes
        // the target center passed to init.
        view.getGlobalVisibleRect(location)

        bounds.set(location)
        init(bounds.center)
    }

    private fun init(center: PointF) {
        // The bounds become a square of side 2 × innerCircleRadius around the center, so the
        // default 44 dp radius gives an 88 dp square. The text and image layouts below are
        // computed from these bounds.
        bounds.set(center.x - innerCircleRadius, center.y - innerCircleRadius, center.x + innerCircleRadius, center.y + innerCircleRadius)

        // The order matters. The outer center needs the text and image rects, the radius needs the
        // outer center, and the touch controller, blackout and outer circle need both.
        textRenderer = TextRenderer(activity, bounds, formattedText, innerCircleMargin, this.center, textAlign) { invalidate() }

        imageRenderer = ImageRenderer(this.center, image, bounds, textRenderer.textRect) { leftOriented }

        outerCenter = computeOuterCenter(textRenderer.textRect, this.center, imageRenderer.imageRect)

        textRenderer.outerCenter = outerCenter
        imageRenderer.outerCenter = outerCenter

        outerRadius = computeRadius(bounds, outerCenter, textRenderer.textRect, imageRenderer.imageRect)

        touchController = TouchController(this.center, outerCenter, outerRadius, bounds.width() / 2, ::onMove, ::onCancel, ::onTapOutside, ::onTapTarget)

        blackout = Blackout(dimColor, outerCenter)

        // The inner circle color is passed only when an icon exists; without one it is null.
        outerCircle = OuterCircle(this.center, outerRadius, outerCenter, outerCircleAlpha, drawShadow, outerCircleColor, if (icon != null) innerCircleColor else null, ::onFractionChanged, ::onCollapsed) { invalidate() }

        // Each pulse frame sets the outer circle's cut radius to the pulse radius and redraws. The
        // line after this block syncs them once before the first frame.
        pulseCircle = PulseCircle(this.center, bounds.width() / 2) {
            outerCircle.cutRadius = pulseCircle.currentRadius
            invalidate()
        }

        outerCircle.cutRadius = pulseCircle.currentRadius

        iconRenderer = IconRenderer(this.center, icon)

        open()

        pulseCircle.start()

        invalidate()
    }

    /**
     * dx is -20 dp when the target is in the left third of the screen width, 20 dp in the right
     * third and 0 in the middle. dh is a quarter of the image height plus 40, so a 160-tall image
     * gives 80. It is applied upward when the target is above the bottom fifth of the screen and
     * downward otherwise, and both go through dpToPx.
     */
    private fun computeOuterCenter(textRect: RectF, center: PointF, imageRect: RectF): PointF {
        val result = PointF()

        val dh = imageRect.height() / 4f + 40
        val dxDp = if (center.x < totalWidth / 3f) -20f else if (center.x > totalWidth * 2f / 3f) 20f else 0f
        val dyDp = if (center.y < totalHeight * 4f / 5f) -dh else dh
        val dx = dpToPx(dxDp).toFloat()
        val dy = dpToPx(dyDp).toFloat()

        //compute the center of outer circle
        val outerRect = textRect.inc(outerCirclePadding) + bounds.inc(PulseCircle.totalExtraRadius)
        result.x = outerRect.centerX()
        result.y = outerRect.centerY()
        result.offset(dx, dy)
        return result
    }

    /**
     * Takes the largest of three radii: one reaching past the target plus the pulse extension, one
     * reaching the text's farthest point plus padding, and one reaching the third entry of the
     * image points sorted by distance, less ImageRenderer's offset. For example, an outer center
     * 100 px from the target center with an 88 px target gives radius1 = 100 + 44 +
     * totalExtraRadius.
     */
    private fun computeRadius(target: RectF, outerCenter: PointF, textRectOut: RectF, imageRectOut: RectF): Float {
        val targetCenter = target.center
        val radiusToText = outerCenter.farDist(textRectOut)
        val radiusToImage = if (!imageRectOut.isEmpty) outerCenter.minus(imageRectOut.sortedByDistTo(outerCenter)[2]).length() else 0f
        val radius1 = outerCenter.minus(targetCenter).length() + target.width() / 2 + PulseCircle.totalExtraRadius
        val radius2 = radiusToText + outerCirclePadding
        val radius3 = radiusToImage - ImageRenderer.computeExtraOffset(activity, targetCenter, imageRectOut, target)
        return Math.max(radius1, Math.max(radius2, radius3))
    }

    /**
     * Called while the outer circle animates. Every renderer is tuned to the same fraction, then
     * clips to the circle's current radius and follows its center.
     */
    private fun onFractionChanged(fraction: Float) {
        blackout.tuning(fraction)
        pulseCircle.tuning(fraction)
        textRenderer.tuning(fraction)
        imageRenderer.tuning(fraction)
        iconRenderer.tuning(fraction)

        textRenderer.clipRadius = outerCircle.currentRadius
        imageRenderer.clipRadius = outerCircle.currentRadius
        blackout.clipRadius = outerCircle.currentRadius

        textRenderer.outerCenter = outerCircle.currentCenter
        imageRenderer.outerCenter = outerCircle.currentCenter
        blackout.outerCenter = outerCircle.currentCenter
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keeps the overlay above views added to the decor later.
        bringToFront()

        // Until the target location is known, the bounds are empty and the renderers are not yet
        // created, so drawing stops here.
        if (bounds.isEmpty)
            return

        //draw background
        blackout.draw(canvas)

        //draw target semi-circle
        outerCircle.draw(canvas)

        //draw target image
        imageRenderer.draw(canvas)

        //render text
        textRenderer.draw(canvas)

        //draw pulsating circles
        pulseCircle.draw(canvas)

        //draw icon
        iconRenderer.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The pulse loops until stopped; a view removed before its target was found has none.
        if (::pulseCircle.isInitialized) pulseCircle.stop()
    }

    private fun onCollapsed() {
        // Runs when the collapse ends. targetClick picks one of the two callbacks, and onDismissed
        // runs in both cases.
        val decor = activity.window.decorView as ViewGroup
        decor.removeView(this)

        if (targetClick)
            onTargetClick?.invoke(this)
        else
            onCancel?.invoke(this)

        onDismissed?.invoke(this)
    }

    private fun onMove(fraction: Float) {
        outerCircle.tuning(fraction)
    }

    private fun onCancel() {
        // A drag released past halfway reopens the overlay; otherwise it closes. A fraction of 0.6
        // reopens and 0.5 closes.
        if (touchController.fraction > 0.5f)
            open()
        else
            close()
    }

    private fun onTapOutside() {
        close()
    }

    private fun onTapTarget() {
        // Set before closing, so onCollapsed reports a target click.
        targetClick = true
        close()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // All touches are consumed, even before init, so views underneath never get them.
        if (bounds.isEmpty)
            return true

        // Touches are ignored while the outer circle is animating.
        if (!outerCircle.isRunning)
            touchController.handleTouchEvent(event)

        return true
    }

    private fun open() {
        outerCircle.open()
    }
    //endregion

    //region constants
    companion object {

        // padding between text and outer circle edge
        val outerCirclePadding: Float
            get() = dpToPx(40f).toFloat()

        // margin between inner circle and text
        val innerCircleMargin: Float
            get() = dpToPx(20f).toFloat()

        // default radius of inner circle
        val innerCircleRadius: Float
            get() = dpToPx(44f).toFloat()

        /**
         * Only the decor view's direct children are checked.
         */
        fun isDisplayedNow(activity: Activity): Boolean {
            val decor = activity.window.decorView as ViewGroup
            for (v in decor) {
                if (v is DiscoveryView)
                    return true
            }

            return false
        }
    }
    //endregion

    //region fields
    private var targetClick: Boolean = false

    private val bounds = RectF()

    private lateinit var blackout: Blackout

    private lateinit var pulseCircle: PulseCircle

    private lateinit var outerCircle: OuterCircle

    private lateinit var textRenderer: TextRenderer

    private lateinit var imageRenderer: ImageRenderer

    private lateinit var iconRenderer: IconRenderer

    private var outerCenter = PointF()

    private var outerRadius: Float = 0.toFloat()

    private lateinit var touchController: TouchController
    //endregion

    fun close() {
        outerCircle.collapse()
    }

    /**
     * The overlay is added at once and draws nothing until the menu item view is found.
     */
    fun show(toolbar: Toolbar, menuItemId: Int) {
        addToDecor()
        awaitMenu(toolbar, menuItemId)
    }

    fun show(target: View) {
        addToDecor()
        awaitLocation(target)
    }

    /**
     * The point is used directly as the target center, with no wait for layout.
     */
    fun show(targetCenter: PointF) {
        addToDecor()
        init(targetCenter)
    }

    private fun addToDecor() {
        val decor = activity.window.decorView as ViewGroup
        // The overlay fills the whole decor view, so it covers the full window.
        decor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
