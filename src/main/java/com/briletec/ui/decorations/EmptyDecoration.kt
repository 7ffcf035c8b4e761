/*
 * Draws a placeholder view (a message with an optional top drawable) over a RecyclerView whose
 * adapter counts as empty, and pushes a footer row so it sits after that placeholder.
 * getItemOffsets reserves space in front of the footer, and onDraw measures and lays out the
 * placeholder itself, then paints it with a canvas translation worked out from gravity, scroll
 * direction and the visible header, footer and ignored rows. isNotEmpty decides emptiness from the
 * item count minus the header, the footer and the items matched by ignoreModels. Only onDraw fills
 * the parent field, so helpers that read it see null until the first draw. The text and drawable
 * setters need textView to be called first, and they mark the placeholder for re-measuring on the
 * next draw.
 */
package com.briletec.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.ui.adapters.BaseHolder
import com.briletec.ui.adapters.BaseListAdapter
import com.briletec.ui.adapters.HeaderArrayAdapter
import com.briletec.ui.adapters.HeaderFooterListAdapter
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.ui.utils.iterator
import kotlin.math.max

/**
 * This class measures, lays out and draws the given view by hand rather than leaving it to the
 * RecyclerView.
 */
open class EmptyDecoration(view: View) : RecyclerView.ItemDecoration() {

    /**
     * Always a ViewGroup after init, because a plain view is wrapped in a FrameLayout. Its
     * layoutParams are read without a null check when measuring and placing.
     */
    val view: View

    var gravity = Gravity.CENTER
    /**
     * An adapter with more items than this counts as not empty at once, before the header, footer
     * or ignored models are counted. With the default of 10, an adapter of 11 items hides the
     * placeholder.
     */
    var doNotShowAfterNumberOfItems = 10

    /**
     * When true, a header that getHasHeader reports at position 0 is not counted as content.
     * ignoreFooter does the same for the last position.
     */
    var ignoreHeader = true

    var ignoreFooter = true

    /**
     * Items for which this returns true are not counted as content. Rows bound to them are treated
     * like headers when placing the message and the footer offset.
     */
    var ignoreModels: ((item: Any?) -> Boolean)? = null

    /**
     * Only textView sets this. While it is null, text and drawable read as null, and setting them
     * only requests a re-layout.
     */
    private var tvMessage: TextView? = null

    /**
     * Header and footer visibility seen at the last layout; a change in either forces onDraw to
     * measure again. Both start as null, so the first draw always measures.
     */
    private var wasHeader: Boolean? = null
    private var wasFooter: Boolean? = null

    private var parent: RecyclerView? = null

    /**
     * forceRequestLayout sets this flag, and onDraw clears it once the placeholder is measured and
     * laid out.
     */
    private var forceLayout = false

    /**
     * RecyclerView size at the last draw; any difference triggers re-measuring.
     */
    private var oldRVWidth: Int = 0
    private var oldRVHeight: Int = 0


    /**
     * Inflates with a throwaway FrameLayout as root but not attached, so the view gets layout
     * params from its XML attributes while having no parent.
     */
    constructor(
        context: Context,
        @LayoutRes resId: Int, @IdRes textViewId: Int? = null,
        @StringRes messageId: Int? = null, @DrawableRes drawableId: Int? = null,
        gravity: Int? = null
    ) : this(LayoutInflater.from(context).inflate(resId, FrameLayout(context), false)) {
        // Order matters: the TextView must be found before the text and drawable are applied,
        // since both write through tvMessage.
        textViewId?.let { textView(textViewId) }
        messageId?.let { text(messageId) }
        drawableId?.let { drawable(drawableId) }
        gravity?.let { this.gravity = it }
    }


    init {
        // The wrapper copies the original view's layoutParams, or WRAP_CONTENT on both axes when
        // it has none, so the measuring code has params to read.
        this.view = view as? ViewGroup ?: FrameLayout(view.context).also {
            it.layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            it.addView(view, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
    }

    /**
     * Returns the first row only when the adapter reports the header view type at position 0, a
     * holder is bound there and part of that row is on screen. Otherwise it returns null,
     * including for a null or childless RecyclerView.
     */
    private fun getHeader(recyclerView: RecyclerView?): View? {
        if (recyclerView == null || recyclerView.childCount == 0) return null

        val adapter = recyclerView.adapter?.takeIf { it.itemCount > 0 } ?: return null

        // if header (view type -1) wasn't found in first position return null
        if (adapter.getItemViewType(0) != HeaderFooterListAdapter.HEADER_TYPE) return null
        val itemView = recyclerView.findViewHolderForAdapterPosition(0)?.itemView ?: return null
        // getLocalVisibleRect returns false when no part of the view is visible, so a header
        // scrolled fully away counts as absent. getFooter applies the same test at the last
        // position.
        if (!itemView.getLocalVisibleRect(Rect())) return null

        return itemView
    }

    private fun getFooter(recyclerView: RecyclerView?): View? {
        if (recyclerView == null || recyclerView.childCount == 0) return null

        val adapter = recyclerView.adapter?.takeIf { it.itemCount > 0 } ?: return null
        val lastPosition = adapter.itemCount - 1

        // if footer (view type -2) wasn't found in last position return null
        if (adapter.getItemViewType(lastPosition) != HeaderFooterListAdapter.FOOTER_TYPE) return null
        val itemView = recyclerView.findViewHolderForAdapterPosition(lastPosition)?.itemView ?: return null
        if (!itemView.getLocalVisibleRect(Rect())) return null

        return itemView
    }

    /**
     * Unlike getHeader, this checks only the adapter type and the view type at position 0, not
     * whether the row is bound or visible. Any other adapter class gives false. getHasFooter does
     * the same for the last position.
     */
    private fun getHasHeader(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null || recyclerView.childCount == 0) return false

        val adapter = recyclerView.adapter?.takeIf { it.itemCount > 0 } ?: return false

        when {
            // if header (view type -1) wasn't found in first position return false
            adapter is HeaderFooterListAdapter<*, *, *> || adapter is HeaderArrayAdapter<*, *, *> -> {
                if (adapter.getItemViewType(0) == HeaderFooterListAdapter.HEADER_TYPE) return true

                return false
            }
        }
        return false
    }

    private fun getHasFooter(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null || recyclerView.childCount == 0) return false

        val adapter = recyclerView.adapter?.takeIf { it.itemCount > 0 } ?: return false
        val lastPosition = adapter.itemCount - 1

        when {
            // if footer (view type -2) wasn't found in last position return false
            adapter is HeaderFooterListAdapter<*, *, *> || adapter is HeaderArrayAdapter<*, *, *> -> {
                if (adapter.getItemViewType(lastPosition) == HeaderFooterListAdapter.FOOTER_TYPE) return true

                return false
            }
        }
        return false
    }

    /**
     * Returns the lowest bottom edge among the visible header and the rows whose item matches
     * ignoreModels, which is where free space for the message starts in vertical lists. Without
     * ignoreModels or an adapter it falls back to the header bottom, or 0. getHeadersEnd does the
     * same with right edges for horizontal lists.
     */
    private fun getHeadersBottom(recyclerView: RecyclerView): Int {
        val ignoreModels = ignoreModels ?: return getHeader(recyclerView)?.bottom ?: 0
        val adapter = recyclerView.adapter ?: return getHeader(recyclerView)?.bottom ?: 0
        var bottom = 0
        recyclerView.iterator()
            .forEach { view ->
                val holder = recyclerView.getChildViewHolder(view) as? BaseHolder
                    ?: return@forEach

                // Header and footer rows are skipped here and only the header is added back below,
                // so a matching footer never moves the start.
                if (getHasHeader(recyclerView) && holder.adapterPosition == 0) return@forEach
                if (getHasFooter(recyclerView) && holder.adapterPosition == adapter.itemCount - 1) return@forEach

                val item = holder.item ?: return@forEach
                if (ignoreModels.invoke(item)) {
                    bottom = max(bottom, view.bottom)
                }
            }
        // Example: a header bottom of 120 and an ignored row ending at 300 give 300.
        return max(bottom, getHeader(recyclerView)?.bottom ?: 0)
    }

    private fun getHeadersEnd(recyclerView: RecyclerView): Int {
        val ignoreModels = ignoreModels ?: return getHeader(recyclerView)?.right ?: 0
        val adapter = recyclerView.adapter ?: return getHeader(recyclerView)?.right ?: 0
        var end = 0
        recyclerView.iterator()
            .forEach { view ->
                val holder = recyclerView.getChildViewHolder(view) as? BaseHolder
                    ?: return@forEach

                if (getHasHeader(recyclerView) && holder.adapterPosition == 0) return@forEach
                if (getHasFooter(recyclerView) && holder.adapterPosition == adapter.itemCount - 1) return@forEach

                val item = holder.item ?: return@forEach
                if (ignoreModels.invoke(item)) {
                    end = max(end, view.right)
                }
            }
        return max(end, getHeader(recyclerView)?.right ?: 0)
    }

    /**
     * Treated as horizontal if either layout manager cast reports horizontal orientation or the
     * horizontal scrollbar is enabled.
     */
    private fun getHasHorizontalScroll(recyclerView: RecyclerView): Boolean =
        (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL ||
            (recyclerView.layoutManager as? GridLayoutManager)?.orientation == RecyclerView.HORIZONTAL ||
            recyclerView.isHorizontalScrollBarEnabled

    /**
     * Setting the text re-measures the placeholder on the next draw, so its size follows the new
     * message.
     */
    var text: CharSequence?
        get() = tvMessage?.text
        set(value) {
            tvMessage?.text = value
            forceRequestLayout()
        }

    /**
     * Reads the top compound drawable, at index 1 of left, top, right, bottom. Setting it replaces
     * all four drawables with just this one at the top, sized by its intrinsic bounds.
     */
    var drawable: Drawable?
        get() = tvMessage?.compoundDrawables?.get(1)
        set(value) {
            tvMessage?.setCompoundDrawablesWithIntrinsicBounds(null, value, null, null)
            forceRequestLayout()
        }


    /**
     * Draws nothing while isNotEmpty is true. Otherwise it measures and lays out the placeholder
     * only when needed, then translates the canvas by dx and dy and draws it.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Stored so that forceRequestLayout, isNotEmpty and the position helpers can reach the
        // RecyclerView later.
        this.parent = parent
        val adapter = parent.adapter ?: return

        if (isNotEmpty(adapter)) return

        val hasHeader = getHeader(parent) != null
        val hasFooter = getFooter(parent) != null

        // Re-measures when forced, when the view was never measured, when the RecyclerView was
        // resized, or when the header or footer appeared or disappeared.
        if (forceLayout || (view.height == 0 && view.width == 0) || parent.width != oldRVWidth || parent.height != oldRVHeight
            || wasHeader != hasHeader || wasFooter != hasFooter
        ) {
            wasHeader = getHeader(parent) != null
            wasFooter = getFooter(parent) != null

            // The canvas size serves as the parent size; see buildMeasureSpec.
            val wSpec = buildMeasureSpec(c.width, view.layoutParams.width)
            val hSpec = buildMeasureSpec(c.height, view.layoutParams.height)
            view.measure(wSpec, hSpec)

            // A MATCH_PARENT placeholder along the scroll axis must leave room for the visible
            // header and footer. Example: canvas height 1000, header 100 and footer 150 give a
            // second measure at exactly 750.
            val decorWidth = if (getHasHorizontalScroll(parent) && view.layoutParams.width == MATCH_PARENT) {
                (getHeader(parent)?.width ?: 0) + (getFooter(parent)?.width ?: 0)
            } else 0

            val decorHeight = if (!getHasHorizontalScroll(parent) && view.layoutParams.height == MATCH_PARENT) {
                (getHeader(parent)?.height ?: 0) + (getFooter(parent)?.height ?: 0)
            } else 0

            if (decorWidth != 0 || decorHeight != 0) {
                view.measure(
                    if (decorWidth > 0) makeMeasureSpec(
                        view.measuredWidth - decorWidth,
                        EXACTLY
                    ) else wSpec,
                    if (decorHeight > 0) makeMeasureSpec(
                        view.measuredHeight - decorHeight,
                        EXACTLY
                    ) else hSpec
                )
            }

            // Laid out at the origin, because its on-screen position comes only from the canvas
            // translation below.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // Item offsets depend on the placeholder size, so they are recomputed after it
            // changes.
            parent.invalidateItemDecorations()
            forceLayout = false
        }

        oldRVHeight = parent.height
        oldRVWidth = parent.width

        // Picks the position helpers for the list's scroll direction.
        val dx = if (getHasHorizontalScroll(parent)) calculateDxHorizontalScroll() else calculateDxVerticalScroll()
        val dy = if (getHasHorizontalScroll(parent)) calculateDyHorizontalScroll() else calculateDyVerticalScroll()

        // save and restore keep the translation from reaching anything drawn on the same canvas
        // afterwards.
        c.save()
        c.translate(dx.toFloat(), dy.toFloat())
        view.draw(c)
        c.restore()
    }

    /**
     * While the list counts as empty, the footer row is pushed forward so it follows the
     * placeholder, and the header gets no offset. Once the list has content, each row's offset is
     * reset to zero.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        if (adapter != null && isNotEmpty(adapter)) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val holder = parent.getChildViewHolder(view)
        // view types: -1 header, -2 footer
        val isFooter = holder.itemViewType == HeaderFooterListAdapter.FOOTER_TYPE
        val isHeader = holder.itemViewType == HeaderFooterListAdapter.HEADER_TYPE

        // setFooterOffsets reads the footer's measured size, so the footer is measured first
        // against the RecyclerView's size and padding.
        if (isFooter) {
            calculateFooterSize(view, parent)
            setFooterOffsets(outRect, parent, view)
        }
        if (isHeader) {
            outRect.set(0, 0, 0, 0)
        }

    }


    /**
     * Makes the next onDraw re-measure. Before the first draw, parent is null and only the flag is
     * set.
     */
    fun forceRequestLayout() {
        forceLayout = true
        parent?.invalidateItemDecorations()
    }

    /**
     * An axis set to MATCH_PARENT gets exactly the RecyclerView size minus padding. Other axes get
     * an unbounded parent spec, so they take the footer's fixed size or its content size.
     */
    private fun calculateFooterSize(footer: View, parent: RecyclerView) {
        footer.measure(
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.width, if (footer.layoutParams.width == MATCH_PARENT) EXACTLY else UNSPECIFIED), parent.paddingLeft + parent.paddingRight,
                footer.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parent.height, if (footer.layoutParams.height == MATCH_PARENT) EXACTLY else UNSPECIFIED), parent.paddingTop + parent.paddingBottom,
                footer.layoutParams.height
            )
        )
    }

    /**
     * Picks the footer's leading offset: left for horizontal lists, top for vertical ones.
     * footerStart is how far past the header and ignored rows the footer must move to sit at the
     * far edge.
     */
    private fun setFooterOffsets(outRect: Rect, parent: RecyclerView, footer: View) {
        val size =
            if (getHasHorizontalScroll(parent)) view.layoutParams.width else view.layoutParams.height
        val currentEnd =
            if (getHasHorizontalScroll(parent)) view.width + getHeadersEnd(parent) else view.height + getHeadersBottom(
                parent
            )
        val footerStart =
            if (getHasHorizontalScroll(parent)) parent.width - footer.measuredWidth - getHeadersEnd(
                parent
            ) else parent.height - footer.measuredHeight - getHeadersBottom(parent)
        // If the placeholder fills the axis or would run past that edge, the footer is pinned to
        // the far edge; otherwise it follows the placeholder. Vertical example: height 1000,
        // footer 100 and headers bottom 150 give footerStart 750. A 200-high placeholder ends at
        // 350, so the top offset is 200.
        if (size == MATCH_PARENT || currentEnd > footerStart) outRect.set(
            if (getHasHorizontalScroll(parent)) footerStart.coerceAtLeast(0) else 0,
            if (getHasHorizontalScroll(parent)) 0 else footerStart.coerceAtLeast(0),
            0,
            0
        )
        else outRect.set(
            if (getHasHorizontalScroll(parent)) view.width else 0,
            if (getHasHorizontalScroll(parent)) 0 else view.height,
            0,
            0
        )
    }


    /**
     * A true result hides the placeholder. Example: 3 items with an ignored header and footer
     * leave 1 counted item, so the list is not empty. With only the header and footer left, it is
     * empty.
     */
    private fun isNotEmpty(adapter: RecyclerView.Adapter<*>): Boolean {
        if (adapter.itemCount > doNotShowAfterNumberOfItems) return true
        var itemsIgnore = if (ignoreHeader) (if (getHasHeader(parent)) 1 else 0) else 0
        itemsIgnore += if (ignoreFooter) (if (getHasFooter(parent)) 1 else 0) else 0
        // Only models from the three listed adapter types are tested. For the header-footer
        // adapter only data rows are unwrapped, so its header and footer are never passed to
        // ignoreModels.
        itemsIgnore += ignoreModels?.let { ignoreModels ->
            val data = when (adapter) {
                is HeaderFooterListAdapter<*, *, *> -> adapter.currentList.filterIsInstance<HeaderFooterListAdapter.DataItem.Item>().map { it.data }
                is BaseListAdapter<*> -> adapter.currentList
                is RecyclerArrayAdapter<*> -> adapter.items
                else -> emptyList()
            }
            data.count { d -> ignoreModels.invoke(d) }
        } ?: 0

        // This can run before the first draw, while parent is null, and then the header and footer
        // are not counted as ignored.
        return adapter.itemCount > itemsIgnore
    }

    /**
     * Example: a canvas width of 1080 gives at most 1080 for WRAP_CONTENT and exactly 1080 for
     * MATCH_PARENT. A fixed 300 gives exactly 300 whatever the canvas size.
     */
    private fun buildMeasureSpec(parentSize: Int, viewSize: Int) = when (viewSize) {
        WRAP_CONTENT -> makeMeasureSpec(parentSize, AT_MOST)
        MATCH_PARENT -> makeMeasureSpec(parentSize, EXACTLY)
        else -> makeMeasureSpec(viewSize, EXACTLY)
    }


    //Horizontal scroll
    private fun calculateDxHorizontalScroll() = when {
        // In horizontal lists, a MATCH_PARENT placeholder starts right after the header and
        // ignored rows.
        view.layoutParams.width == MATCH_PARENT -> {
            parent?.let { getHeadersEnd(it) } ?: 0 / 2
        }
        else -> parent?.let { parent ->
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> {
                    // Centres the placeholder between the headers end and the footer's left edge.
                    // Example: width 1000, placeholder 200, headers end 100 and footer left 900
                    // give 500-100+50-50 = 400.
                    parent.width / 2 - view.measuredWidth / 2 + getHeadersEnd(parent) / 2 -
                        (getFooter(parent)?.let { parent.width - it.left } ?: 0) / 2
                }
                Gravity.RIGHT, Gravity.END -> {
                    (getFooter(parent)?.left ?: parent.width) - view.measuredWidth
                }
                else -> getHeadersEnd(parent)
            }
        } ?: 0
    }

    /**
     * Horizontal lists place the placeholder across the height by gravity alone, without regard to
     * the header or footer.
     */
    private fun calculateDyHorizontalScroll() = when {
        view.layoutParams.height == MATCH_PARENT -> {
            0
        }
        else -> parent?.let { parent ->
            when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL, Gravity.CENTER -> {
                    parent.height / 2 - view.measuredHeight / 2
                }
                Gravity.BOTTOM -> {
                    parent.height - view.measuredHeight
                }
                else -> 0
            }
        } ?: 0
    }


    //Vertical scroll
    private fun calculateDxVerticalScroll() = when {
        // Vertical lists place the placeholder across the width by gravity alone.
        view.layoutParams.width == MATCH_PARENT -> {
            0
        }
        else -> parent?.let { parent ->
            when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> {
                    parent.width / 2 - view.measuredWidth / 2
                }
                Gravity.RIGHT, Gravity.END -> {
                    parent.width - view.measuredWidth
                }
                else -> 0
            }
        } ?: 0
    }

    /**
     * Vertical lists keep the placeholder between the headers bottom and the footer top; top
     * gravity starts it at the headers bottom.
     */
    private fun calculateDyVerticalScroll() = when {
        view.layoutParams.height == MATCH_PARENT -> {
            parent?.let { getHeadersBottom(it) } ?: 0
        }
        else -> parent?.let { parent ->
            when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL, Gravity.CENTER -> {
                    // Example: height 1000, placeholder 200, headers bottom 100 and footer top 900
                    // give 500-100+50-50 = 400. The placeholder then spans 400 to 600, centred on
                    // the free area's middle at 500.
                    parent.height / 2 - view.measuredHeight / 2 + getHeadersBottom(parent) / 2 -
                        (getFooter(parent)?.let { parent.height - it.top } ?: 0) / 2
                }
                // Places the placeholder right on top of the footer, or at the RecyclerView's
                // bottom when no footer is visible.
                Gravity.BOTTOM -> {
                    (getFooter(parent)?.top ?: parent.height) - view.measuredHeight
                }
                else -> getHeadersBottom(parent)
            }
        } ?: 0
    }


    /**
     * The id must belong to a TextView inside view; a view of another type fails the cast, and a
     * missing id leaves tvMessage null.
     */
    fun textView(@IdRes textViewId: Int) {
        tvMessage = view.findViewById<View>(textViewId) as TextView?
    }

    /**
     * Resolves the string with the placeholder's context and goes through the text setter, so
     * textView must be called first.
     */
    fun text(@StringRes messageId: Int) {
        text = view.context.getString(messageId)
    }

    fun drawable(@DrawableRes drawableId: Int) {
        drawable = ContextCompat.getDrawable(view.context, drawableId)
    }
}
