/*
 * A FrameLayout that places puzzle pieces on a grid derived from the source image, scaled to fit
 * the view by factor. updateSelection turns a drag selector and a hit piece into a snapped cell
 * and a PuzzleResult, and place (or placeFromSavedFile) turns that result into a PuzzleImageView
 * that is stored in placed under its model id. Pieces implement Catchable, so they can be lifted
 * out of placed and the layout, then put back or sent on. highlightWrong adds pulsing blurred
 * halos behind wrongly placed pieces, and clearHighlights removes them. srcWidth, srcHeight and
 * srcSampleRate must be set, and the view measured, before the grid maths gives usable numbers.
 */
package com.briletec.artquiz.controls

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.marginStart

import com.briletec.artquiz.R
import com.briletec.artquiz.graphics.area
import com.briletec.artquiz.graphics.intersection
import com.briletec.artquiz.model.puzzle.PuzzleOnTableSaveData
import com.briletec.artquiz.puzzle.Catchable
import com.briletec.artquiz.puzzle.Hit
import com.briletec.artquiz.puzzle.SrcItem
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.getPixelOrNull
import com.briletec.imagetransformations.core.BlurTransformation
import com.briletec.ui.utils.elevationCompat
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.removeAll
import com.briletec.ui.utils.tintId
import com.briletec.utils.launchHere
import com.briletec.utils.viewScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import kotlin.math.abs
import kotlin.math.min

class PuzzleView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * A placed piece that can be lifted and returned. view holds the piece's layout view from
     * catch until throwBack.
     */
    private inner class PuzzleImageView(context: Context, puzzleResult: PuzzleResult) : AppCompatImageView(context), Catchable, ClickableImage {
        val puzzleResult: PuzzleResult
        private var view: ImageView? = null

        init {
            this.puzzleResult = puzzleResult
        }

        /**
         * Caught means the id is absent from placed. That holds between catch and throwBack, and
         * also for a piece that was never placed.
         */
        override fun isCaught(): Boolean {
            return !placed.containsKey(puzzleResult.model.id)
        }

        /**
         * Keeps the placed view so throwBack can re-add it, then drops it from both the map and
         * the layout.
         */
        override fun catch() {
            view = placed[puzzleResult.model.id]
            placed.remove(puzzleResult.model.id)
            this@PuzzleView.removeView(view)
        }

        /**
         * Does nothing unless catch stored a view. The view is re-added at the stored localRect,
         * and clearing it afterwards makes a repeated throwBack a no-op.
         */
        override fun throwBack() {
            val view = this.view ?: return
            placed[this.puzzleResult.model.id] = view
            this@PuzzleView.addView(view, FrameLayout.LayoutParams(
                    puzzleResult.localRect.width().toInt(),
                    puzzleResult.localRect.height().toInt()
            ).apply {
                marginStart = puzzleResult.localRect.left.toInt()
                topMargin = puzzleResult.localRect.top.toInt()
            })
            this.view = null
        }

        /**
         * Only the callback runs here; the view stays out of the layout and out of placed.
         */
        override fun throwToDst(success: Boolean?) {
            onPlaceToDst?.invoke(puzzleResult.model.id, success)
        }

        /**
         * Maps a view-space point to bitmap pixels by the ratio of bitmap size to view size. For
         * example, a 200 px wide bitmap shown 100 px wide turns local.x 30 into pixel column 60.
         */
        override fun isHitToImage(local: PointF): Boolean {
            val bmp = (drawable as? BitmapDrawable)?.bitmap ?: return false
            val scaleX = bmp.width / width.toFloat()
            val scaleY = bmp.height / height.toFloat()

            val imgPoint = PointF(local.x * scaleX, local.y * scaleY)
            val point = Point(imgPoint.x.toInt(), imgPoint.y.toInt())
            // A null pixel counts as a miss.
            val pixel = bmp.getPixelOrNull(point.x, point.y)
            // A hit counts only on a pixel with non-zero alpha
            return pixel != null && abs(pixel and 0xFFFFFF.inv()) > 0
        }
    }

    /**
     * Uniform scale that fits the source into the view. For example, a 1000x800 view with a
     * 2000x1000 source gives min(0.5, 0.8) = 0.5.
     */
    private val factor: Float
        get() = min(width / srcWidth, height / srcHeight)
    /**
     * Relies on place tagging every piece view with its SrcItem.
     */
    private val placedModels: List<SrcItem>
        get() = placed.values.map { it.tag as SrcItem }
    /**
     * Source units per grid column. With srcWidth 2000 and srcSampleRate 10 this is 200, which
     * becomes 100 view px at factor 0.5.
     */
    private val srcStepWidth: Float
        get() = srcWidth / srcSampleRate
    private val srcStepHeight: Float
        get() = srcHeight / srcSampleRate

    /**
     * place passes isSuccess == true, so this callback never receives null from place.
     */
    var onPlaceItem: ((Int, Boolean?) -> Unit)? = null
    var onPlaceToDst: ((Int, Boolean?) -> Unit)? = null

    var srcWidth = 0f
    var srcHeight = 0f

    var srcSampleRate = 1f

    /**
     * The current snapped selection in view coordinates. It is emptied by clearSelector, by place
     * and when a selection is rejected.
     */
    private val currentRect = RectF()

    /**
     * The running highlightWrong coroutine, cancelled before a restart and by clearHighlights.
     */
    private var highlightJob: Job? = null

    /**
     * Piece views keyed by model id. place and throwBack add entries, catch removes them and
     * removePlaced clears them.
     */
    val placed = mutableMapOf<Int, ImageView>()

    /**
     * Only the scaled size of the piece, placed at the origin; empty when there is no hit.
     */
    fun dstRect(hit: Hit?): RectF {
        return if (hit != null)
            RectF(0f, 0f, hit.objData.width * factor, hit.objData.height * factor)
        else
            RectF()
    }

    /**
     * For each piece whose result is explicitly wrong, builds a blurred, padded, white-tinted copy
     * of its bitmap and lays it centred behind the piece. The hint's tag is the piece, which lets
     * the duplicate check and clearHighlights find it.
     */
    fun highlightWrong() {
        highlightJob?.cancel()
        highlightJob = viewScope.launchHere {
            wrongItems@ for (item in placed.values.filter { (it as PuzzleImageView).puzzleResult.isSuccess == false }) {
                // Skip pieces that already have a highlight attached
                for (child in this@PuzzleView) if (child.tag == item) continue@wrongItems
                // The padding gives the blur room to spread past the piece's edge.
                val padding = 3.dp
                val errorHint = AppCompatImageView(context)
                val bmp = withContext(Dispatchers.Default) {
                    val orig = (item.drawable as BitmapDrawable).bitmap
                    val addedBmp = Bitmap.createBitmap(orig.width + padding * 2, orig.height + padding * 2, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(addedBmp)
                    canvas.drawBitmap(orig, padding.toFloat(), padding.toFloat(), Paint())
                    // The blur runs on Dispatchers.Default; view work resumes in the launching
                    // scope once withContext returns.
                    BlurTransformation(errorHint.context, padding, 2).transform(addedBmp)
                }
                val drw = BitmapDrawable(errorHint.context.resources, bmp).mutate()

                errorHint.setImageDrawable(drw.tintId(R.color.white))
                errorHint.elevationCompat = item.elevationCompat
                this@PuzzleView.clipToPadding = false
                errorHint.scaleType = ImageView.ScaleType.FIT_XY
                errorHint.tag = item
                // The hint is hintLayoutSize larger than the piece and centred by shifting half of
                // that. For example, with 1dp = 1px, hintLayoutSize is 13, so a 100 px piece at
                // left 50 gets a 113 px hint at marginStart 50 - 6 = 44.
                val hintLayoutSize = 10.dp + padding

                val left = item.marginStart
                val top = (item.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val hintLayoutWidth = hintLayoutSize + item.width
                val hintLayoutHeight = hintLayoutSize + item.height
                val lp = FrameLayout.LayoutParams(hintLayoutWidth, hintLayoutHeight)
                lp.marginStart = left - (hintLayoutWidth - item.width) / 2
                lp.topMargin = top - (hintLayoutHeight - item.height) / 2
                addView(errorHint, lp)
                // The alpha fades in and out over 2 seconds and repeats without end.
                val animation = ObjectAnimator.ofFloat(errorHint, "alpha", 0.0f, 1.0f, 0.0f)
                animation.duration = 2000
                animation.repeatCount = ObjectAnimator.INFINITE
                animation.start()
                // The endless animator is cancelled when the hint detaches, or cancelled at once
                // if the hint is not attached.
                if (ViewCompat.isAttachedToWindow(errorHint)) {
                    errorHint.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {

                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            errorHint.removeOnAttachStateChangeListener(this)
                            animation.cancel()
                        }
                    })
                } else {
                    animation.cancel()
                }
                // Raises the piece above its hint in child order, because both share the same
                // elevation.
                item.bringToFront()
            }
        }
    }

    /**
     * Hints carry their piece view as tag, while place tags pieces with their model.
     */
    fun clearHighlights() {
        highlightJob?.cancel()
        removeAll { it.tag is View }
    }

    /**
     * Works in grid cells of widthStep by heightStep view px. The piece's correct location becomes
     * a base index plus a sub-cell offset, and the selector's top-left becomes a clamped index.
     * That index may be shifted to agree with an overlapping placed neighbour, then snapped to the
     * base. The resulting rect is accepted only if the selector covers it enough.
     */
    fun updateSelection(selector: RectF?, hit: Hit?): PuzzleResult? {
        if (selector == null || hit == null) {
            currentRect.setEmpty()
            invalidate()
            return null
        }
        val newWidth = hit.objData.width * factor
        val newHeight = hit.objData.height * factor
        val widthStep = srcStepWidth * factor
        val heightStep = srcStepHeight * factor

        // For example, with factor 0.5, widthStep 100 and location.x 450, repLeft is 225, so the
        // base is 2 and the offset is 25.
        val repLeft = hit.objData.location.x * factor
        val repTop = hit.objData.location.y * factor

        val repindexXBase = (repLeft / widthStep).toInt()
        val repindexYBase = (repTop / heightStep).toInt()
        val indexXOffset = (repLeft - repindexXBase * widthStep).coerceAtLeast(0f)
        val indexYOffset = (repTop - repindexYBase * heightStep).coerceAtLeast(0f)

        // The highest column at which the piece still starts inside the view. With width 1000 and
        // newWidth 150 this is 8.5 + 1 = 9.5, truncated to 9.
        val indexXLimit = (width - newWidth) / widthStep + 1f
        val indexYLimit = (height - newHeight) / heightStep + 1f

        // A non-zero offset allows index -1, whose rect starts at offset minus one step.
        val firstIndexXLimit = if (indexXOffset > 0f) -1 else 0
        val firstIndexYLimit = if (indexYOffset > 0f) -1 else 0
        var indexX = (selector.left / widthStep).toInt().coerceIn(firstIndexXLimit, indexXLimit.toInt())
        var indexY = (selector.top / heightStep).toInt().coerceIn(firstIndexYLimit, indexYLimit.toInt())

        var hasCorrection = false
        var bestOverlap = 0F
        var correction: Point? = null

        // Align to the placed piece that overlaps the most with this one
        for (crossItem in crossItems(hit.objData)) {
            // The neighbour's correct cell, and its correct displacement from this piece in cells.
            val crossItemLocationX = ((crossItem.location.x * factor) / widthStep).toInt()
            val crossItemLocationY = ((crossItem.location.y * factor) / heightStep).toInt()
            val currentToCrossboard = Point(crossItemLocationX - repindexXBase, crossItemLocationY - repindexYBase)

            val placedImage = placed[crossItem.id]
            if (placedImage != null) {
                // The neighbour's actual cell, read from its margins, and its displacement from
                // the current selection.
                val crossPlaceLeft = (placedImage.marginStart / widthStep).toInt()
                val crossPlaceTop = (((placedImage.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0) / heightStep).toInt()

                val crossPlaceItem = Point(crossPlaceLeft - indexX, crossPlaceTop - indexY)
                val intersectRect = intersection(crossItem.rect, hit.objData.rect)

                val overlap = intersectRect.area
                // Only neighbours whose actual displacement is within one cell of the correct one
                // count, and the largest source overlap wins. For example, a neighbour that
                // belongs 2 columns right but sits 3 columns right gives correction x = +1.
                if (overlap > bestOverlap && abs(crossPlaceItem.x - currentToCrossboard.x) <= 1 && abs(crossPlaceItem.y - currentToCrossboard.y) <= 1) {
                    hasCorrection = true
                    bestOverlap = overlap
                    correction = Point(crossPlaceItem.x - currentToCrossboard.x, crossPlaceItem.y - currentToCrossboard.y)
                }
            }
        }
        // Snap to the correct cell when the selection is within one step of it
        val snapToBaseX = abs(indexX - repindexXBase) <= 1
        val snapToBaseY = abs(indexY - repindexYBase) <= 1

        // Snapping to the correct cell wins on any axis within one step. The neighbour correction
        // applies only when neither axis snaps, and hasCorrection guarantees that correction
        // is set.
        if (snapToBaseX || snapToBaseY) {
            if (snapToBaseX) {
                indexX = repindexXBase
            }
            if (snapToBaseY) {
                indexY = repindexYBase
            }
        } else if (hasCorrection) {
            indexX += correction!!.x
            indexY += correction.y
        }

        // Every cell keeps the piece's sub-cell offset, so at the base indices the rect starts
        // exactly at repLeft and repTop.
        val localSelectRect = RectF(0f, 0f, newWidth, newHeight).apply { offset(indexXOffset + indexX * widthStep, indexYOffset + indexY * heightStep) }

        currentRect.set(localSelectRect)

        // The selection is accepted only when the selector covers more than 20% of the snapped
        // rect's area.
        val acceptable = intersection(selector, currentRect).area > currentRect.area * 0.2f
        if (!acceptable) currentRect.setEmpty()
        invalidate()

        // The second rect is shifted into parent coordinates by this view's own left and top.
        return if (acceptable) PuzzleResult(
                RectF(currentRect),
                RectF(currentRect).apply { offset(this@PuzzleView.left.toFloat(), this@PuzzleView.top.toFloat()) },
                repindexXBase == indexX && repindexYBase == indexY,
                indexX,
                indexY,
                hit.objData
        )else null
    }

    fun clearSelector() {
        currentRect.setEmpty()
        invalidate()
    }

    /**
     * Rebuilds pieces from saved cell indices using the same geometry as updateSelection, without
     * snapping or acceptance checks. Each rebuilt piece goes through place, so onPlaceItem fires
     * for it, and saved ids missing from srcItems are returned.
     */
    fun placeFromSavedFile(items: List<PuzzleOnTableSaveData>, srcItems: List<SrcItem>) : List<Int> {
        val widthStep = srcStepWidth * factor
        val heightStep = srcStepHeight * factor
        val missed = mutableListOf<Int>()
        items.mapNotNull { data ->
            val original = srcItems.find { data.id == it.id }
            if (original == null) {
                missed.add(data.id)
                null
            } else {
                val repLeft = original.location.x * factor
                val repTop = original.location.y * factor

                val repindexXBase = (repLeft / widthStep).toInt()
                val repindexYBase = (repTop / heightStep).toInt()
                val indexXOffset = (repLeft - repindexXBase * widthStep).coerceAtLeast(0f)
                val indexYOffset = (repTop - repindexYBase * heightStep).coerceAtLeast(0f)

                val newWidth = original.width * factor
                val newHeight = original.height * factor

                val localSelectRect = RectF(0f, 0f, newWidth, newHeight).apply { offset(indexXOffset + data.indexX * widthStep, indexYOffset + data.indexY * heightStep) }
                PuzzleResult(RectF(localSelectRect),
                        RectF(localSelectRect).apply { offset(this@PuzzleView.left.toFloat(), this@PuzzleView.top.toFloat()) },
                        repindexXBase == data.indexX && repindexYBase == data.indexY,
                        data.indexX,
                        data.indexY,
                        original)
            }
        }.forEach { place(it) }
        return missed
    }

    /**
     * Sizes and positions come from localRect truncated to ints. The grid cell is stored under the
     * R.string.location tag, and the callback reports a null isSuccess as false.
     */
    fun place(puzzleResult: PuzzleResult) {
        currentRect.setEmpty()
        val view = PuzzleImageView(context, puzzleResult)
        view.elevationCompat = 4f.dp
        view.tag = puzzleResult.model
        view.setTag(R.string.location, Point(puzzleResult.indexX, puzzleResult.indexY))
        view.setImageDrawable(puzzleResult.model.image)
        placed[puzzleResult.model.id] = view
        addView(view, FrameLayout.LayoutParams(
                puzzleResult.localRect.width().toInt(),
                puzzleResult.localRect.height().toInt()
        ).apply {
            marginStart = puzzleResult.localRect.left.toInt()
            topMargin = puzzleResult.localRect.top.toInt()
        })
        onPlaceItem?.invoke(puzzleResult.model.id, puzzleResult.isSuccess == true)
        invalidate()
    }

    /**
     * Also removes highlight hints, since every child view goes.
     */
    fun removePlaced() {
        placed.clear()
        removeAllViews()
    }

    /**
     * Other placed pieces whose source rects intersect this piece's rect.
     */
    private fun crossItems(srcItem: SrcItem): List<SrcItem> {
        return placedModels.filter { crossItem -> crossItem.id != srcItem.id && crossItem.rect.intersect(srcItem.rect) }
    }
}
