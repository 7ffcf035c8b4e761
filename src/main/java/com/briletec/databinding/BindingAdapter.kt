/*
 * Maps custom "bind:" layout attributes onto view setters for errors, compound drawables,
 * visibility, layout size and margins, list contents, toolbar and collapsing-title styling, fonts,
 * and image loading. Each adapter is a standalone top-level function that data binding calls when
 * a bound value changes, and the functions share no state. Overloads that share an attribute name
 * are told apart by their view and value types. The image adapter with many optional attributes
 * fills every unset one with a default before handing off to setImage.
 */
package com.briletec.databinding

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.briletec.requests.Request
import com.briletec.requests.data.Cache
import com.briletec.requests.ui.IndicatorMode
import com.briletec.requests.ui.changeImage
import com.briletec.requests.ui.setImage
import com.briletec.ui.adapters.BaseListAdapter
import com.briletec.ui.adapters.HeaderArrayAdapter
import com.briletec.ui.adapters.HeaderFooterListAdapter
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.ui.controls.CollapsingToolbarEx
import com.briletec.ui.controls.ImageTransformation
import com.briletec.ui.controls.ImageViewEx
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.font
import com.briletec.ui.utils.tint
import com.briletec.ui.viewmodels.CollapsingToolbarViewModel

@BindingAdapter("bind:error")
fun setError(textInputLayout: TextInputLayout, error: String?) {
    textInputLayout.error = error
}

@BindingAdapter("bind:error")
fun setError(textView: TextView, error: String?) {
    textView.error = error
}

@BindingAdapter("bind:cardElevationCompat")
fun setCardElevation(cardView: CardView, elevation: Float) {
    cardView.cardElevation = elevation
}

/**
 * Int and String values go through setImage, while Drawable and Bitmap values are set directly.
 * Any other value, null included, clears the image.
 */
@BindingAdapter("bind:srcCompat")
fun setImageViewResource(imageViewEx: ImageViewEx, image: Any?) {
    when (image) {
        is Int -> imageViewEx.setImage(image)
        is String -> imageViewEx.setImage(image)
        is Drawable -> imageViewEx.setImageDrawable(image)
        is Bitmap -> imageViewEx.setImageBitmap(image)
        else -> imageViewEx.setImageDrawable(null)
    }
}

/**
 * This overload handles only resource ids and drawables. A String, a Bitmap or null clears the
 * image.
 */
@BindingAdapter("bind:srcCompat")
fun setImageViewResource(imageView: ImageView, image: Any?) {
    when (image) {
        is Int -> imageView.setImageResource(image)
        is Drawable -> imageView.setImageDrawable(image)
        else -> imageView.setImageDrawable(null)
    }
}

@BindingAdapter("bind:drawableLeftCompat")
fun setDrawableLeft(textView: TextView, resource: Int) {
    // The other three compound drawables are read back from compoundDrawables (left, top, right,
    // bottom) so that only the left one changes. A resource of 0 or below removes the left
    // drawable.
    textView.setCompoundDrawablesWithIntrinsicBounds(if (resource > 0) ContextCompat.getDrawable(textView.context, resource) else null, textView.compoundDrawables[1], textView.compoundDrawables[2], textView.compoundDrawables[3])
}

@BindingAdapter("bind:drawableTopCompat")
fun setDrawableTop(textView: TextView, resource: Int) {
    // Same scheme as the left variant, with index 1 (top) replaced.
    textView.setCompoundDrawablesWithIntrinsicBounds(textView.compoundDrawables[0], if (resource > 0) ContextCompat.getDrawable(textView.context, resource) else null, textView.compoundDrawables[2], textView.compoundDrawables[3])
}

@BindingAdapter("bind:drawableRightCompat")
fun setDrawableRight(textView: TextView, resource: Int) {
    // Same scheme as the left variant, with index 2 (right) replaced.
    textView.setCompoundDrawablesWithIntrinsicBounds(textView.compoundDrawables[0], textView.compoundDrawables[1], if (resource > 0) ContextCompat.getDrawable(textView.context, resource) else null, textView.compoundDrawables[3])
}

@BindingAdapter("bind:drawableBottomCompat")
fun setDrawableBottom(textView: TextView, resource: Int) {
    // Same scheme as the left variant, with index 3 (bottom) replaced.
    textView.setCompoundDrawablesWithIntrinsicBounds(textView.compoundDrawables[0], textView.compoundDrawables[1], textView.compoundDrawables[2], if (resource > 0) ContextCompat.getDrawable(textView.context, resource) else null)
}

@BindingAdapter("bind:activated")
fun setActivated(view: View, activated: Boolean) {
    view.isActivated = activated
}

@BindingAdapter("bind:visibilityCompat")
fun setVisibility(view: View, visible: Boolean) {
    // INVISIBLE keeps the view's space in layout; the presence adapter below uses GONE to drop it.
    view.visibility = if(visible) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("bind:presence")
fun setPresence(view: View, presence: Boolean) {
    view.visibility = if(presence) View.VISIBLE else View.GONE
}

@BindingAdapter("bind:layout_widthCompat")
fun setLayoutWidth(view: View, width: Int) {
    // If the view has no layout params yet, the width is skipped but requestLayout still runs. The
    // value is written raw, so MATCH_PARENT and WRAP_CONTENT work as well as pixel sizes.
    view.layoutParams?.width = width
    view.requestLayout()
}

@BindingAdapter("bind:layout_heightCompat")
fun setLayoutHeight(view: View, height: Int) {
    view.layoutParams?.height = height
    view.requestLayout()
}

@BindingAdapter("bind:layout_marginStartCompat")
fun setLayoutMarginStart(view: View, margin: Int) {
    // From API 17, the direction-aware start margin is used; older versions fall back to the left
    // margin. Params that are not MarginLayoutParams are skipped without error.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = margin
    else
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = margin
    view.requestLayout()
}

@BindingAdapter("bind:layout_marginTopCompat")
fun setLayoutMarginTop(view: View, margin: Int) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = margin
    view.requestLayout()
}

@BindingAdapter("bind:layout_marginEndCompat")
fun setLayoutMarginEnd(view: View, margin: Int) {
    // From API 17, the end margin is used; older versions fall back to the right margin.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = margin
    else
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = margin
    view.requestLayout()
}

@BindingAdapter("bind:layout_marginBottomCompat")
fun setLayoutMarginBottom(view: View, margin: Int) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
    view.requestLayout()
}


@BindingAdapter("bind:items")
fun setItems(recycler: RecyclerView, items: List<Any?>?) {
    setItems(recycler,items, null as Any?, null as Any?)
}

@BindingAdapter("bind:items", "bind:header")
fun setItems(recycler: RecyclerView, items: List<Any?>?, header: Any?) {
    setItems(recycler,items, header, null as Any?)
}

/**
 * Footer comes before items in the parameter list, so this signature differs from the
 * items-plus-header overload; data binding matches the attributes by name.
 */
@BindingAdapter("bind:footer", "bind:items")
fun setItems(recycler: RecyclerView, footer: Any?, items: List<Any?>?) {
    setItems(recycler,items, null as Any?, footer)
}

/**
 * Generic arguments are erased, so each cast checks only the adapter class. The elvis chain moves
 * to the next adapter type only when the previous cast gave null. An adapter of none of these
 * types, or no adapter at all, leaves the call without effect.
 */
@Suppress("UNCHECKED_CAST")
@BindingAdapter("bind:items", "bind:header", "bind:footer")
fun setItems(recycler: RecyclerView, items: List<Any?>?, header: Any?, footer: Any?) {
    // Tries the supported adapter types in turn; the first matching one receives the items
    (recycler.adapter as? HeaderFooterListAdapter<Any, Any, Any>)?.submitList(items as List<Any>?, header, footer) ?: (recycler.adapter as? BaseListAdapter<Any>)?.submitList(items as List<Any>?) ?: (recycler.adapter as? HeaderArrayAdapter<Any?, Any, Any>)?.let {
        // A null list is animated to an empty list, and header and footer are set after the items.
        it.animateTo(items ?: emptyList())
        it.setHeader(header)
        it.setFooter(footer)
    } ?: (recycler.adapter as? RecyclerArrayAdapter<Any?>)?.animateTo(items ?: emptyList())
}


@BindingAdapter("bind:titleCompat")
fun setTitle(toolbar: Toolbar, title: String?) {
    toolbar.title = title
}

@BindingAdapter("bind:layout_scrollFlags")
fun setScrollFlags(collapsingToolbarEx: CollapsingToolbarEx, scrollFlags: Int) {
    (collapsingToolbarEx.layoutParams as? AppBarLayout.LayoutParams)?.run {
        this.scrollFlags = scrollFlags
        collapsingToolbarEx.requestLayout()
    }
}

@BindingAdapter("bind:collapsingViewModel")
fun setCollapsingViewModel(toolbar: Toolbar, viewModel: CollapsingToolbarViewModel) {

    // Background and navigation icon are set at once. The title styling is posted, so it runs on a
    // later pass of the UI thread.
    toolbar.background = viewModel.toolbarBackground
    toolbar.navigationIcon = viewModel.toolbarNavigationDrawable

    toolbar.post {
        // The first AppCompatTextView child is treated as the title; without one, the styling is
        // skipped.
        val collapseText = toolbar.children.filterIsInstance<AppCompatTextView>().firstOrNull() ?: return@post
        if(viewModel.textStyleId > 0) {
            // The current pixel size is captured before the appearance is applied and written back
            // right after, so the style does not leave its own size in place at that point.
            val textSize = collapseText.textSize
            toolbar.setTitleTextAppearance(toolbar.context, viewModel.textStyleId)
            collapseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        viewModel.collapsingTextColor?.let {
            collapseText.setTextColor(it)
        }
        viewModel.collapsingTextFont?.let {
            collapseText.typeface = it
        }
        // Whatever the style, the final title size is toolbarTextSizePx.
        collapseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.toolbarTextSizePx)
    }
}

@BindingAdapter("bind:collapsingViewModel")
fun setCollapsingViewModel(textView: AppCompatTextView, viewModel: CollapsingToolbarViewModel) {
    // Below API 17, or when the parent is not a CollapsingToolbarEx, the adapter returns without
    // touching the view.
    val collapsingToolbar = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) (textView.parent as? CollapsingToolbarEx) else null
    collapsingToolbar ?: return
    // Text, font and size are captured first so the code can detect whether the styling below
    // changed anything.
    val prevText = textView.text
    val prevFont = textView.typeface
    val prevTextSizePx = textView.textSize

    textView.text = viewModel.collapsingText
    if(viewModel.textStyleId > 0)
        TextViewCompat.setTextAppearance(textView, viewModel.textStyleId)

    viewModel.collapsingTextColor?.let {
        textView.setTextColor(it)
    }

    viewModel.collapsingTextFont?.let {
        textView.typeface = it
    }

    viewModel.collapsingTextSizePx?.let {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
    }

    // Any difference sets the flag. For example, the same text and font with the size going from
    // 14px to 20px gives true.
    val recalculate = prevText != textView.text || prevFont != textView.typeface || prevTextSizePx != textView.textSize

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        // This passes the indents, whether a navigation icon is present, and whether the text
        // metrics changed.
        collapsingToolbar.updateScene(viewModel.textIndents, viewModel.toolbarNavigationDrawable != null, recalculate)
}

@BindingAdapter("bind:font")
fun setFont(textView: TextView, fontId: Int) {
    // A font id of 0 or below is ignored, and the current typeface stays.
    if(fontId <= 0) return
    textView.typeface = font(fontId)
}

@BindingAdapter("bind:font")
fun setFont(textView: TextView, typeFace: Typeface?) {
    // A null typeface is ignored rather than resetting the font.
    typeFace ?: return
    textView.typeface = typeFace
}

/**
 * With requireAll = false, data binding calls this with any subset of the attributes; unset ones
 * arrive as null.
 */
@BindingAdapter(requireAll = false, value = ["bind:image", "bind:placeHolder", "bind:placeHolderScaleType",
    "bind:imageScaleType", "bind:errorHolder", "bind:errorHolderScaleType", "bind:animDuration", "bind:autoSize",
    "bind:cacheMode", "bind:cachingMode", "bind:cachePeriodMillis", "bind:cacheDynamic", "bind:cacheSmart",
    "bind:cacheInMemory", "bind:progressMode", "bind:imageTint", "bind:placeHolderTint", "bind:errorHolderTint",
    "bind:transformation", "bind:transformations", "bind:animMode"])
/**
 * Defaults are FIT_CENTER for the placeholder and error holder, CENTER_CROP for the image, 200 for
 * the animation duration, cache mode 0, Cache.NONE, the ten-year cache period, in-memory caching
 * on, no progress indicator and animation mode 1. The transformations list wins over the single
 * transformation: only the single one set gives a one-item list, and neither gives an empty list.
 */
fun setImageViewResource(imageView: AppCompatImageView,
                         image: Any?,
                         placeHolder: Any?,
                         placeHolderScaleType: ImageView.ScaleType?,
                         imageScaleType: ImageView.ScaleType?,
                         errorHolder: Any?,
                         errorHolderScaleType: ImageView.ScaleType?,
                         animDuration: Int?,
                         autoSize: Boolean?,
                         cacheMode: Int?,
                         cachingMode: Cache?,
                         cachePeriodMillis: Long?,
                         cacheDynamic: Boolean?,
                         cacheSmart: Boolean?,
                         cacheInMemory: Boolean?,
                         progressMode: IndicatorMode?,
                         imageTint: Int?,
                         placeHolderTint: Int?,
                         errorHolderTint: Int?,
                         transformation: ImageTransformation?,
                         transformations: List<ImageTransformation>?,
                         animMode: Int?
) {
    // Ready Drawables and Bitmaps go through changeImage. Everything else goes to setImage as a
    // String or an Int, and any other type reaches it as null for both.
    if(image is Drawable)
        imageView.changeImage(image)
    else if(image is Bitmap)
        // For the placeholder and error holder, a Drawable is tinted directly, an Int is resolved
        // through drawable() and then tinted, and any other value becomes null.
        imageView.changeImage(image)
    else
        imageView.setImage(image as? String, image as? Int,
            placeHolder = when(placeHolder) { is Drawable -> placeHolder.withTint(placeHolderTint) ; is Int -> drawable(placeHolder)?.withTint(placeHolderTint) ; else -> null },
            placeHolderScaleType = placeHolderScaleType ?: ImageView.ScaleType.FIT_CENTER,
            imageScaleType = imageScaleType ?: ImageView.ScaleType.CENTER_CROP, imageTint = imageTint,
            errorHolder =  when(errorHolder) { is Drawable -> errorHolder.withTint(errorHolderTint) ; is Int -> drawable(errorHolder)?.withTint(errorHolderTint) ; else -> null },
            errorHolderScaleType = errorHolderScaleType ?: ImageView.ScaleType.FIT_CENTER,
            animDuration = animDuration ?: 200, autoSize = autoSize ?: false, cacheMode = cacheMode ?: 0, cachePeriodMillis = cachePeriodMillis
        ?: Request.CACHE_10_YEARS, cache = cachingMode ?: Cache.NONE, cacheDynamic = cacheDynamic ?: false, cacheSmart = cacheSmart ?: false,
                cacheInMemory = cacheInMemory ?: true, progressMode = progressMode ?: IndicatorMode.NONE,
                transformations = transformations ?: listOfNotNull(transformation), animMode = animMode ?: 1)
}

/**
 * A null tint returns the same drawable unchanged; otherwise the result of tint() is returned.
 */
private fun Drawable.withTint(tint: Int?): Drawable = if (tint != null) this.tint(tint) else this
