/*
 * Lets a page report how tall its content would be while still keeping the size its parent
 * imposes.
 */
package com.briletec.artquiz.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout that also measures the height its content wants at its width, [wrapHeight], even
 * when its parent gives it a fixed height (as a ViewPager2 page).
 */
class ExtraMeasureFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var wrapHeight = 0
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unbounded height spec lets the content take its natural height at the given width.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        wrapHeight = measuredHeight
        // The second pass sets the final measured size from the real spec, while wrapHeight keeps
        // the first pass's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
