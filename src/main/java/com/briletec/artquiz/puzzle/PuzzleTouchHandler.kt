/*
 * Drives drag and drop of puzzle pieces between a PuzzleView and a RecyclerView2 list, moving one
 * shared overlay view, selected, under the finger. onTouchEvent routes raw screen points to
 * onDown, onMove and onCancel. onDown hit-tests the puzzle's pieces first and then the list cells.
 * onMove catches the piece and keeps the overlay under the finger, while handleMovement asks the
 * puzzle for a drop target and handleItemMovementInList reorders or inserts list items through the
 * callbacks. onCancel animates the overlay onto the chosen target or back to where the piece was
 * grabbed. State is shared through hit, downPoint, puzzleResult and backToListResult, and the
 * enabled map locks a piece while its animation runs.
 */
package com.briletec.artquiz.puzzle

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.core.animation.addListener
import androidx.core.view.isVisible
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import androidx.recyclerview.widget.RecyclerView

import com.briletec.artquiz.R
import com.briletec.artquiz.adapters.holders.ElementHolder
import com.briletec.artquiz.controls.ClickableImage
import com.briletec.artquiz.controls.PuzzleResult
import com.briletec.artquiz.controls.PuzzleView
import com.briletec.artquiz.controls.RecyclerView2
import com.briletec.artquiz.graphics.contains
import com.briletec.artquiz.utils.asList
import com.briletec.artquiz.utils.asReversed
import com.briletec.artquiz.utils.dp
import com.briletec.artquiz.utils.internalHeight
import com.briletec.artquiz.utils.leftF
import com.briletec.artquiz.utils.localRectF
import com.briletec.artquiz.utils.topF
import com.briletec.artquiz.utils.rectFIn
import com.briletec.artquiz.utils.totalLeft
import com.briletec.artquiz.utils.totalTop
import com.briletec.artquiz.viewmodels.ElementViewModel
import com.briletec.ui.utils.dimen
import com.briletec.ui.utils.get
import com.briletec.ui.utils.iterator
import com.briletec.utils.launchUI
import com.briletec.utils.minus

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope

/**
 * content holds the overlay, whose margins are set in content coordinates; recycler holds the box
 * pieces and puzzleView the placed ones.
 */
class PuzzleTouchHandler(

    val content: ViewGroup,
    val recycler: RecyclerView2,
    val selected: View,
    val puzzleView: PuzzleView
) {
    companion object {
        /**
         * Both paddings below are their dimension resource times this factor, so a 4 px resource
         * becomes 8 px.
         */
        const val MAX_ELEMENT_SCALE = 2f
        /**
         * Sentinel target ids used by handleItemMovementInList, kept apart from -1, which means no
         * target; they never reach moveItem.
         */
        const val INSERT_TO_START = -2
        const val INSERT_TO_END = -3
    }

    /**
     * Piece grabbed in the current gesture; while non-null, onDown ignores new downs. It is
     * cleared only when a place or throw-back animation ends, or when an uncaught drag drifts
     * sideways.
     */
    internal var hit: Hit? = null
    /**
     * Stays true only while the finger keeps within 1dp of the down point; once false it stays
     * false until the next down.
     */
    private var moveInDownArea = false

    /**
     * Pending drop into the list, with isSuccess null; onCancel prefers it over puzzleResult.
     */
    private var backToListResult: PuzzleResult? = null
    private var puzzleResult: PuzzleResult? = null

    /**
     * Catch animation that resizes a box piece to its puzzle size; cancelled on release.
     */
    private var selectedAnim: ValueAnimator? = null
    /**
     * Animated extra offset added to the overlay's margins; reset to zero on each catch, so puzzle
     * pieces move with no offset.
     */
    private var selectedOffset = PointF()

    /**
     * The catch animator fires between move events, so its update listener needs the latest finger
     * point.
     */
    private var lastMovePoint = PointF()

    // Timestamps used to detect a long press and to throttle item moves.
    private var downTimeMillis = -1L
    /**
     * Set once insertItem accepts the piece. It lets hidden cells count as hover targets and keeps
     * the end slot active until the finger leaves the list or the gesture ends.
     */
    private var itemInserting = false
    /**
     * A new reorder is allowed only when more than 200 ms have passed since this time.
     */
    private var lastMoveTime = -1L
    /**
     * Running place or throw-back animator per piece id; starting a new one cancels the old one.
     */
    private val anims = mutableMapOf<Int, ValueAnimator>()
    /**
     * A piece mapped to false is skipped by hit-testing and its moves are ignored; a missing key
     * counts as enabled.
     */
    internal val enabled = mutableMapOf<Int, Boolean>()
    /**
     * Raw point of the last down; null once the gesture is abandoned or finished, which stops
     * catching in onMove.
     */
    internal var downPoint: PointF? = null

    /**
     * Assumes selected is a ViewGroup whose first child is the ImageView showing the dragged
     * piece.
     */
    private inline fun selectedImageView() = (selected as ViewGroup)[0] as ImageView

    /**
     * moveItem returns a Dir whose indices and orientation shift the throw-back point of a box
     * piece; insertItem reports whether the piece was added to the list; removeItem takes back
     * such an insertion.
     */
    var moveItem: ((from: Int, to: Int) -> Dir)? = null
    var insertItem: ((id: Int, position: Int) -> Boolean)? = null
    var removeItem: ((id: Int) -> Unit)? = null
    /**
     * Called once per catch, before catch() on the piece.
     */
    var onItemCatch: ((Hit) -> Unit)? = null

    /**
     * Raw screen coordinates stay valid while the overlay moves. Any end-like action, including a
     * second finger lifting, finishes the drag.
     */
    fun onTouchEvent(ev: MotionEvent) {
        val pt = PointF(ev.rawX, ev.rawY)
        when (ev.action) {
            ACTION_DOWN -> onDown(pt)
            ACTION_MOVE -> onMove(pt)
            ACTION_UP, ACTION_CANCEL, ACTION_POINTER_UP, ACTION_OUTSIDE -> onCancel()
        }
    }

    private fun onDown(pt: PointF) {
        if (hit != null) return
        hit = hitTest(pt)
        hit?.let {
            // Stops any running animation of the grabbed piece.
            anims[it.objData.id]?.cancel()
        }

        // Drop targets from the previous gesture must not carry into this one.
        backToListResult = null
        puzzleResult = null

        downPoint = pt
        downTimeMillis = System.currentTimeMillis()
        moveInDownArea = true
    }

    /**
     * Added to the overlay's height, with half of it taken off the top margin; a 6 px resource
     * gives 12 px, 6 px of it above.
     */
    private val selectedYPadding by lazy { dimen(R.dimen.puzzle_selected_y_padding) * MAX_ELEMENT_SCALE }
    /**
     * Horizontal padding of list cells; the overlay narrows by it when a piece comes from or goes
     * to the list.
     */
    private val itemElementXPadding by lazy { dimen(R.dimen.puzzle_item_element_x_padding) * MAX_ELEMENT_SCALE }

    private fun onMove(pt: PointF) {
        lastMovePoint = pt
        val startPt = downPoint
        val hit = hit
        // Destination rect of the piece in the puzzle; its size is the end size of the catch
        // animation.
        val placeItemRect = puzzleView.dstRect(hit)

        val downAreaOffset = if (startPt != null) (pt - startPt).length() else 0f
        // Если пользователь сдвинулся слишком далеко, то не считаем жест кликом.
        moveInDownArea = moveInDownArea && downAreaOffset < 1f.dp
        val movePressTime = System.currentTimeMillis() - downTimeMillis
        // Long press means held over 100 ms without leaving the 1dp area: 150 ms and 0.5dp counts,
        // 150 ms and 2dp does not.
        val isLongPress = moveInDownArea && movePressTime > 100

        // Moves are ignored while the piece's place or throw-back animation runs.
        if (hit != null && !enabled(hit.objData.id)) return

        // Puzzle pieces are caught on any move. Box pieces are caught only after a drag up of more
        // than 4dp or a long press, or when already caught, so sideways swipes are left to the
        // list.
        if (hit != null && startPt != null &&
            (!hit.isFromBox || (startPt.y - pt.y > 4f.dp || isLongPress || hit.obj.isCaught()))
        ) {
            // Catch setup runs once per gesture; after that only the positioning below runs.
            if (!hit.obj.isCaught()) {
                recycler.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                onItemCatch?.invoke(hit)
                hit.obj.catch()

                selectedOffset.set(0f, 0f)
                selectedAnim?.cancel()
                selectedImageView().setImageDrawable(hit.objData.image)
                selected.isVisible = true
                // List scrolling stays off until the piece lands; the animation end handlers turn
                // it back on.
                recycler.isScrollEnabled = false

                // Moves the overlay so the finger sits at the target's horizontal center and the
                // piece ends 40dp above the finger. A 100 px wide target grabbed 20 px from its
                // left ends shifted by -(50 - 20) = -30 px.
                selectedAnim = ValueAnimator().apply {
                    setValues(
                        PropertyValuesHolder.ofFloat("x", 0f, -(placeItemRect.width() * 0.5f - hit.itemOffset.x)),
                        PropertyValuesHolder.ofFloat(
                            "y",
                            -selectedYPadding * 0.5f,
                            -(placeItemRect.height() - hit.itemOffset.y) - 40f.dp
                        ),
                        PropertyValuesHolder.ofInt(
                            "width",
                            hit.objViewParentWidth.toInt() - itemElementXPadding.toInt(),
                            placeItemRect.width().toInt()
                        ),
                        PropertyValuesHolder.ofInt(
                            "height", hit.objViewParentHeight.toInt(),
                            placeItemRect.height().toInt() + selectedYPadding.toInt()
                        )
                    )
                    duration = 200

                    addUpdateListener { animator ->
                        selectedOffset.x = animator.getAnimatedValue("x") as Float
                        selectedOffset.y = animator.getAnimatedValue("y") as Float
                        val params = selected.layoutParams as MarginLayoutParams

                        params.marginStart =
                            (lastMovePoint.x - content.totalLeft() - hit.itemOffset.x + selectedOffset.x).toInt()
                        params.topMargin =
                            (lastMovePoint.y - content.totalTop() - hit.itemOffset.y + selectedOffset.y).toInt()

                        params.width = animator.getAnimatedValue("width") as Int
                        params.height = animator.getAnimatedValue("height") as Int
                        selected.layoutParams = params
                        // Drop targets are re-evaluated on every frame, since the overlay grows
                        // even when the finger is still.
                        handleMovement(lastMovePoint, hit)
                    }
                }
                // Puzzle pieces already have their puzzle size, so only box pieces play it.
                if (hit.isFromBox) selectedAnim?.start()
            }

            val params = selected.layoutParams as MarginLayoutParams

            // Box pieces take their size from the catch animation; puzzle pieces keep their own
            // size plus the vertical padding.
            if (!hit.isFromBox) {
                params.width = hit.objViewParentWidth.toInt()
                params.height = hit.objViewParentHeight.toInt() + selectedYPadding.toInt()
            }
            // Finger point in content coordinates, minus the grab offset, plus the animated
            // offset.
            params.marginStart = (lastMovePoint.x - content.totalLeft() - hit.itemOffset.x + selectedOffset.x).toInt()
            params.topMargin =
                (lastMovePoint.y - content.totalTop() - hit.itemOffset.y + selectedOffset.y - selectedYPadding * 0.5f).toInt()
            selected.layoutParams = params
            handleMovement(pt, hit)
        }

        // Если элемент не захвачен и палец сдвинулся по горизонтали, сбрасываем ссылки на элемент.
        if ((hit == null || !hit.obj.isCaught()) && startPt != null && abs(startPt.x - pt.x) > 5f.dp) {
            // Clearing hit lets the next down hit-test again.
            downPoint = null
            this.hit = null
        }
    }

    private fun onCancel() {
        // The next drag starts without hidden cells counting as targets.
        itemInserting = false

        selectedAnim?.cancel()
        puzzleView.clearSelector()

        val hit = hit ?: return
        // A piece that is still animating keeps that animation; nothing new starts.
        if (!enabled(hit.objData.id)) return

        puzzleView.updateSelection(null, null)
        // A list drop wins over a puzzle drop; with neither, the piece flies back to where it was
        // grabbed.
        val lastPuzzleResult = backToListResult ?: puzzleResult
        if (lastPuzzleResult != null) {
            startPlaceAnim(hit, lastPuzzleResult)
        } else startThrowBackAnim(hit)

        // backToListResult is kept here; onDown clears it.
        puzzleResult = null
    }

    private fun handleMovement(pt: PointF, hit: Hit) {
        // Overlay image rect in content coordinates, shifted into puzzleView's own coordinates.
        val selectedGlobalRect = selectedImageView().rectFIn(content)
        selectedGlobalRect.offset(-puzzleView.leftF, -puzzleView.topF)

        puzzleResult = puzzleView.updateSelection(selectedGlobalRect, hit)
        val offset = pt - PointF(recycler.totalLeft().toFloat(), recycler.totalTop().toFloat())

        // Once the finger is at or below the list's top edge, no puzzle drop is kept and the list
        // takes over.
        if (offset.y >= 0f) {
            puzzleResult = null
        }
        handleItemMovementInList(pt, hit)
    }

    /**
     * True unless explicitly set to false.
     */
    private fun enabled(id: Int) = enabled[id] != false

    private fun startPlaceAnim(hit: Hit, puzzleResult: PuzzleResult) {
        var cancelled = false
        val dstRect = puzzleResult.globalRect
        // The order matters: cancelling runs the old animator's end handler, which sets enabled
        // back to true, and the next line then locks the piece again.
        anims[hit.objData.id]?.cancel()
        enabled[hit.objData.id] = false

        val startMarginX = selected.marginStart.toFloat()
        val startMarginY = selected.marginTop
        val startRect = PointF(startMarginX, startMarginY.toFloat())

        val length = (startRect - PointF(dstRect.left, dstRect.top)).length()

        // A list target is a cell, so the overlay narrows by the cell padding and shifts right by
        // half of it.
        val offsetX = if(puzzleResult.toBox) itemElementXPadding.toInt() else 0

        anims[hit.objData.id] = ValueAnimator().apply {
            setValues(
                PropertyValuesHolder.ofInt("x", selected.marginStart, (dstRect.left.toInt() + offsetX / 2)),
                PropertyValuesHolder.ofInt("y", selected.marginTop, (dstRect.top.toInt() - selectedYPadding.toInt() / 2)),
                PropertyValuesHolder.ofInt("width", selected.width, dstRect.width().toInt() - offsetX),
                PropertyValuesHolder.ofInt("height", selected.height, dstRect.height().toInt() + selectedYPadding.toInt())
            )

            // 200 ms per 200dp travelled, at least 50 ms: 300dp gives 300 ms and 20dp gives 50 ms.
            duration = (length / 200f.dp * 200).toLong().coerceAtLeast(50)
            addUpdateListener { animator ->
                val params = selected.layoutParams as MarginLayoutParams
                params.marginStart = animator.getAnimatedValue("x") as Int
                params.topMargin = animator.getAnimatedValue("y") as Int
                params.width = animator.getAnimatedValue("width") as Int
                params.height = animator.getAnimatedValue("height") as Int
                selected.layoutParams = params
            }
            // ValueAnimator calls onCancel before onEnd, so the flag is set by the time the end
            // handler reads it.
            addListener(onCancel = { cancelled = true })
            addListener(onEnd = {
                if (cancelled) {
                    // A cancelled animation only unlocks the piece; the newer animation owns the
                    // overlay.
                    enabled[hit.objData.id] = true
                } else {
                    // List drops carry isSuccess null and are not placed into the puzzle.
                    if (puzzleResult.isSuccess != null) puzzleView.place(puzzleResult)
                    hit.obj.throwToDst(puzzleResult.isSuccess)
                    // Cleanup, launched through launchUI, hides the overlay and ends the gesture
                    // by clearing hit and downPoint.
                    GlobalScope.launchUI {
                        selected.isVisible = false
                        recycler.isScrollEnabled = true
                        enabled[hit.objData.id] = true
                        this@PuzzleTouchHandler.hit = null
                        downPoint = null
                    }
                }
            })
            start()
        }
    }

    private fun startThrowBackAnim(hit: Hit) {
        var cancelled = false
        anims[hit.objData.id]?.cancel()
        enabled[hit.objData.id] = false

        // Box pieces return to a cell, so the overlay narrows by the cell padding and sits a full
        // vertical padding above hitPoint; puzzle pieces keep their width and move up by half of
        // it.
        val offsetX = if (hit.isFromBox) itemElementXPadding.toInt() else 0
        val offsetY = if (hit.isFromBox) selectedYPadding.toInt() else selectedYPadding.toInt() / 2

        anims[hit.objData.id] = ValueAnimator().apply {
            setValues(
                PropertyValuesHolder.ofInt("x", selected.marginStart, (hit.hitPoint.x.toInt())),
                PropertyValuesHolder.ofInt("y", selected.marginTop, (hit.hitPoint.y.toInt() - offsetY)),
                PropertyValuesHolder.ofInt("width", selected.width, hit.objViewParentWidth.toInt() - offsetX),
                PropertyValuesHolder.ofInt("height", selected.height, hit.objViewParentHeight.toInt() + selectedYPadding.toInt())
            )
            // Fixed 200 ms with an overshoot, unlike the distance-scaled place animation.
            duration = 200
            addUpdateListener { animator ->
                val params = selected.layoutParams as MarginLayoutParams
                params.marginStart = animator.getAnimatedValue("x") as Int
                params.topMargin = animator.getAnimatedValue("y") as Int
                params.width = animator.getAnimatedValue("width") as Int
                params.height = animator.getAnimatedValue("height") as Int
                selected.layoutParams = params
            }
            interpolator = OvershootInterpolator()
            addListener(onCancel = { cancelled = true })
            addListener(onEnd = {
                if (cancelled) {
                    enabled[hit.objData.id] = true
                } else {
                    hit.obj.throwBack()
                    GlobalScope.launchUI {
                        selected.isVisible = false
                        recycler.isScrollEnabled = true
                        enabled[hit.objData.id] = true
                        this@PuzzleTouchHandler.hit = null
                        downPoint = null
                    }
                }
            })
            start()
        }
    }

    private fun handleItemMovementInList(pt: PointF, hit: Hit) {
        // Reorders are throttled to one per 200 ms.
        val noMoveTimeout = System.currentTimeMillis() - lastMoveTime > 200
        // Finger point relative to the list's top-left corner.
        val offset = pt - PointF(recycler.totalLeft().toFloat(), recycler.totalTop().toFloat())

        // Above the list: any temporary insertion is taken back and inserting stops.
        if (offset.y < 0f) {
            backToListResult?.let {
                removeItem?.invoke(backToListResult!!.model.id)
                backToListResult = null
            }
            itemInserting = false
            return
        }

        val hovered = RectF()
        // Counts cells whose model is hidden, to tell whether any visible cell is left.
        val invisibleCount = recycler.asList()
            .map {
                (recycler.get(it) as ElementHolder).item as ElementViewModel
            }
            .filter { !it.visible }
            .size

        var id = -1
        // Looks for a cell whose image spans the finger's x; hidden cells count only while
        // inserting.
        if (recycler.childCount - invisibleCount != 0) {
            for (jt in recycler) {
                val jtImage = if (jt is ViewGroup) jt.getChildAt(0) else jt
                val jtRect = jtImage.localRectF
                if (jtImage != jt) jtRect.offset(jt.leftF, jt.topF)

                if (jtRect.left <= offset.x && offset.x <= jtRect.right) {
                    val jtTouch = (recycler.get(jt) as ElementHolder).item as ElementViewModel
                    if (!jtTouch.visible && !itemInserting) continue
                    id = jtTouch.id
                    // hovered takes the whole cell, not just its image.
                    hovered.set(jt.localRectF)
                    // Keep looking past the dragged element itself.
                    if (hit.objData.id != jtTouch.id) break
                }
            }
        } else {
            // With no visible cells, a slot is made at the list start. With internal height 100, a
            // 200x100 piece, x padding 10 and y padding 20, it is 210 wide and 80 tall, moved down
            // by 10.
            val imageAspectRatio = hit.objViewParentWidth / hit.objViewParentHeight
            hovered.set(0f, 0f, recycler.internalHeight * imageAspectRatio + itemElementXPadding, recycler.internalHeight.toFloat() - selectedYPadding)
            hovered.offset(0f, selectedYPadding / 2f)
            id = INSERT_TO_START
        }

        // Past the last cell, an end slot right of the last bound cell is used while inserting, or
        // when that cell is the adapter's last item and the finger is right of it. Without an
        // adapter itemCount is Int.MAX_VALUE, so only inserting applies.
        if (id == -1) {
            val lastItem = recycler.asList().maxByOrNull { recycler.get(it)?.bindingAdapterPosition ?: 0 }
            val lastItemHolder = if (lastItem != null) recycler.get(lastItem) else null
            val itemCount = recycler.adapter?.itemCount ?: Int.MAX_VALUE
            if (lastItem != null && lastItemHolder != null &&
                (itemInserting || (lastItemHolder.bindingAdapterPosition == itemCount - 1 && offset.x > lastItem.right))
            ) {
                hovered.set(lastItem.localRectF)
                hovered.offset(lastItem.width.toFloat(), 0f)
                id = INSERT_TO_END
            }
        }

        // Pieces from the puzzle are offered to the list: inserted when insertItem accepts,
        // otherwise moved among existing cells.
        if (id != -1 && !hit.isFromBox) {
            val insertionSuccess = insertItem?.invoke(hit.objData.id, id) ?: false
            if (insertionSuccess) {
                itemInserting = true
                recycler.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }

            // Sentinel ids and the piece's own cell never cause a reorder.
            if (!insertionSuccess && id != hit.objData.id && id !in arrayOf(INSERT_TO_START, INSERT_TO_END) && noMoveTimeout) {
                lastMoveTime = System.currentTimeMillis()

                moveItem?.invoke(hit.objData.id, id)
                recycler.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
            val globalHovered = RectF(hovered)
            globalHovered.offset(recycler.leftF, recycler.topF)
            // Stores the slot so onCancel animates into the list; the global rect is the slot
            // moved by the list's position.
            backToListResult = PuzzleResult(hovered, globalHovered, null, model = hit.objData)
        } else if (id != -1 && id != hit.objData.id && id !in arrayOf(INSERT_TO_START, INSERT_TO_END) && hit.isFromBox && noMoveTimeout) {
            lastMoveTime = System.currentTimeMillis()

            // hitPoint.x moves by the width of each cell in the Dir, signed by its orientation, so
            // the throw-back target follows the reorder; a cell that is not laid out adds nothing.
            val dir = moveItem?.invoke(hit.objData.id, id) ?: 0.dirTo(0)
            dir.forEach { i ->
                val dx = recycler.findViewHolderForAdapterPosition(i)?.itemView?.let { it.width } ?: 0
                hit.hitPoint.x += (dx * dir.orientation)
            }
            recycler.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            backToListResult?.let {
                removeItem?.invoke(backToListResult!!.model.id)
                backToListResult = null
            }
        } else if (id == -1) {
            backToListResult?.let {
                removeItem?.invoke(backToListResult!!.model.id)
                backToListResult = null
            }
        }
    }

    private fun hitTest(pt: PointF): Hit? {
        // 1 level hit test.
        val scrollViewPt = PointF(pt.x - puzzleView.totalLeft(), pt.y - puzzleView.totalTop())
        // Reverse child order tests the topmost piece first; a disabled piece lets lower ones be
        // tried.
        puzzleView.asReversed().forEach { ct ->
            if (ct !is ClickableImage) return@forEach
            val rect = RectF(Rect(ct.left, ct.top, ct.right, ct.bottom))
            if (rect.contains(scrollViewPt)) {
                // Bounds alone are not enough; the point, local to the piece, must hit its image.
                if (ct.isHitToImage(scrollViewPt - PointF(Point(ct.left, ct.top)))) {
                    val containerPtOffset = PointF(content.x, content.y)
                    val itemOffset = PointF(scrollViewPt.x - rect.left, scrollViewPt.y - rect.top)
                    val objData = ct.tag as SrcItem
                    if (!enabled(objData.id)) return@forEach
                    // hitPoint is the raw point minus content's x and y and the grab offset; a
                    // puzzle piece passes its own size for all four sizes, with isFromBox false.
                    return Hit(
                        ct as Catchable,
                        pt - containerPtOffset - itemOffset,
                        itemOffset,
                        objData,
                        ct.width.toFloat(),
                        ct.height.toFloat(),
                        ct.width.toFloat(),
                        ct.height.toFloat(),
                        false
                    )
                }
            }
        }

        // 2 level hit test.
        val listPt = PointF(pt.x - recycler.totalLeft(), pt.y - recycler.totalTop())
        for (jt in recycler) {
            val jtImage = if (jt is ViewGroup) jt.getChildAt(0) else jt
            val jtRect = RectF(Rect(jtImage.left, jtImage.top, jtImage.right, jtImage.bottom))
            if (jtImage != jt) jtRect.offset(jt.left.toFloat(), jt.top.toFloat())

            if (jtRect.contains(listPt)) {
                val containerPtOffset = PointF(content.x, content.y)
                val itemOffset = PointF(listPt.x - jtRect.left, listPt.y - jtRect.top)
                val model = (recycler.get(jt) as ElementHolder).item as ElementViewModel
                if (!enabled(model.id)) continue
                // List pieces build a SrcItem from the view model and pass both the image size and
                // the cell size, with isFromBox true.
                return Hit(
                    recycler.getChildViewHolder(jt) as Catchable,
                    pt - containerPtOffset - itemOffset,
                    itemOffset,
                    model.run {
                        SrcItem(id, srcLocation, srcWidth, srcHeight, image)
                    },
                    jtImage.width.toFloat(),
                    jtImage.height.toFloat(),
                    jt.width.toFloat(),
                    jt.height.toFloat(),
                    true
                )
            }
        }

        // No piece under the finger, so the gesture drags nothing.
        return null
    }
}
