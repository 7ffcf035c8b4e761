/*
 * Data binding adapters that map custom XML attributes onto views: list data into ViewPager2
 * adapters, progress and gradient colors, padding and layout params, image transitions, delayed
 * start and stop of animatable drawables, and counting numbers in text. Several adapters keep
 * state on the view itself, in tags keyed by string resource ids. These tags hold the last bound
 * target and the running animator or coroutine job, so a repeated binding with the same value can
 * be ignored and a new one can cancel the previous animation first. With requireAll = false, an
 * attribute missing from a layout arrives as null, and most adapters treat null as "keep the
 * current value".
 */
package com.briletec.artquiz.adapters

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.briletec.artquiz.R
import com.briletec.artquiz.controls.GradientButton
import com.briletec.artquiz.controls.PieView
import com.briletec.artquiz.controls.ProgressButton
import com.briletec.artquiz.controls.ProgressView
import com.briletec.artquiz.drawables.ClipCircleDrawable
import com.briletec.artquiz.drawables.ColorSwapperDrawable
import com.briletec.artquiz.utils.changeColors
import com.briletec.artquiz.utils.checkAnimation
import com.briletec.artquiz.utils.setArrowColor2
import com.briletec.requests.ui.setImage
import com.briletec.ui.adapters.BaseListAdapter
import com.briletec.ui.adapters.HeaderArrayAdapter
import com.briletec.ui.adapters.HeaderFooterListAdapter
import com.briletec.ui.adapters.RecyclerArrayAdapter
import com.briletec.ui.controls.AsymmetricCardView
import com.briletec.ui.controls.ImageViewEx
import com.briletec.ui.utils.font
import com.briletec.utils.launchHere
import com.briletec.utils.viewScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The adapter types are tried in order with safe casts. Each later step runs only when the
 * expression before it is null, as when a cast fails, so an adapter matching several listed types
 * is served by the first match.
 */
@Suppress("UNCHECKED_CAST")
@BindingAdapter(value = ["bind:items2", "bind:header2", "bind:footer2"], requireAll = false)
fun setItems(viewPager: ViewPager2, items: List<Any>?, header: Any?, footer: Any?) {
    (viewPager.adapter as? HeaderFooterListAdapter<Any, Any, Any>)?.submitList(items, header, footer)
        ?: (viewPager.adapter as? BaseListAdapter<Any>)?.submitList(items)
        ?: (viewPager.adapter as? HeaderArrayAdapter<Any, Any, Any>)?.apply {
            // Null items become an empty list so the rows are cleared, while header and footer are
            // passed as they are, null included.
            animateTo(items ?: emptyList())
            setHeader(header)
            setFooter(footer)
        }
        ?: (viewPager.adapter as? RecyclerArrayAdapter<Any>)?.animateTo(items ?: emptyList())
}

/**
 * A null argument leaves that property of the view unchanged.
 */
@BindingAdapter(value = ["bind:maxProgress", "bind:progress"], requireAll = false)
fun setProgressViewParams(
    view: ProgressView,
    maxProgress: Float?,
    progress: Float?,
) {
    maxProgress?.let { view.maxProgress = it }
    progress?.let { view.progress = it }
}

@BindingAdapter("bind:progressColors")
fun setProgressBarColors(view: ProgressBar, colors: IntArray) {
    // The array is spread into the vararg, so the number of colors passed is the array's length.
    view.changeColors(*colors)
}

@BindingAdapter("bind:progressColor")
fun setProgressBarColor(view: ProgressBar, color: Int) {
    // The same color is passed twice so both color slots match.
    view.changeColors(color, color)
}

@BindingAdapter(value = ["bind:srcAnimate", "bind:srcAnimHash", "bind:srcAnimType", "bind:srcAnimDurationMillis", "bind:srcAnimEnabled"], requireAll = false)
fun setSrcAnimate(
    view: AppCompatImageView,
    image: Drawable?,
    hash: Any?,
    type: AnimType?,
    durationMillis: Long? = null,
    enabled: Boolean? = null
) {
    // The same hash means this image is already shown or being animated in
    if (hash != null && hash == view.getTag(R.string.src_animation_target))
        return
    // The hash is stored before animating, so a rebinding with the same non-null hash returns
    // early above; a null hash never matches because of the non-null check.
    view.setTag(R.string.src_animation_target, hash)
    val animator =
        view.getTag(R.string.src_animation) as? ValueAnimator
    // ValueAnimator.cancel also fires onAnimationEnd, so an interrupted transition first jumps to
    // its target image, which then becomes the current drawable read below.
    animator?.cancel()
    val current = view.drawable
    // A transition runs only when something is already shown and enabled is not false; null counts
    // as enabled.
    if (current != null && enabled != false) {
        // Mutating gives these drawables their own state, so the alpha changes below do not reach
        // other drawables sharing the same constant state.
        val currentDraw = current.mutate()
        // A null image fades or clips to a transparent drawable instead.
        val newDraw = image?.mutate() ?: ColorDrawable(Color.TRANSPARENT)
        val clipDrawable: ClipCircleDrawable? =
            if (type == AnimType.CLIP_CIRCLE) ClipCircleDrawable(newDraw) else null
        val resultDraw: Drawable = clipDrawable ?: newDraw
        val layerDrawable = LayerDrawable(arrayOf(currentDraw, resultDraw))
        // The view becomes the callback so invalidations from either drawable redraw it.
        currentDraw.callback = view
        newDraw.callback = view
        val newValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Without a duration the transition lasts 400 ms.
            duration = durationMillis ?: 400
            addUpdateListener { valueAnimator ->
                val percent = valueAnimator.animatedValue as Float
                if (clipDrawable != null) {
                    clipDrawable.setPercent(percent)
                } else {
                    // At percent 0.25 the old image gets alpha 191 and the new one 63, and the two
                    // sum to 254 or 255 throughout.
                    currentDraw.alpha = ((1f - percent) * 255).toInt()
                    newDraw.alpha = (percent * 255).toInt()
                    layerDrawable.invalidateSelf()
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // The layered drawable is replaced by the bare new drawable, not by the clip
                    // wrapper, so the old image is released after the transition.
                    view.setImageDrawable(newDraw)
                }
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        // The animator is kept on the view so the next binding can cancel it.
        view.setTag(R.string.src_animation, newValueAnimator)
        newValueAnimator.start()
        // The layer draws the old image below the new one, which the update listener then reveals.
        view.setImageDrawable(layerDrawable)
    } else
        view.setImageDrawable(image)
}

@BindingAdapter(value = ["bind:startAnim", "bind:startDelayMillis", "bind:stopDelayMillis"], requireAll = false)
fun startAnim(imageView: AppCompatImageView, start: Boolean?, startDelayMillis: Long?, stopDelayMillis: Long?) {
    // Nothing happens unless the drawable is Animatable and start was actually bound.
    val animatable = imageView.drawable as? Animatable ?: return
    if (start == null) return
    val startAnimJob = imageView.getTag(R.string.start_anim_job) as? Job
    val stopAnimJob = imageView.getTag(R.string.stop_anim_job) as? Job
    // A pending delayed job for the opposite state is cancelled, even when no change is needed,
    // so it cannot undo the state bound now.
    if (start) stopAnimJob?.cancel() else startAnimJob?.cancel()
    // A start is skipped when the animation is already running or a delayed start is still
    // pending, so repeated true bindings do not restart the delay.
    if (start && !animatable.isRunning && !(startAnimJob?.isActive == true)) {
        if (startDelayMillis != null && startDelayMillis > 0L)
            // With a positive delay, the start runs in the view's coroutine scope, and the job is
            // tagged so a later stop binding can cancel it.
            imageView.setTag(R.string.start_anim_job, imageView.viewScope.launchHere {
                delay(startDelayMillis)
                animatable.start()
            })
        else
            animatable.start()
    }
    else if (!start && animatable.isRunning && !(stopAnimJob?.isActive == true)) {
        // The stop branch mirrors the start branch, with its own delay and job tag.
        if (stopDelayMillis != null && stopDelayMillis > 0L)
            imageView.setTag(R.string.stop_anim_job, imageView.viewScope.launchHere {
                delay(stopDelayMillis)
                animatable.stop()
            })
        else
            animatable.stop()
    }
}

@BindingAdapter(value = ["bind:paddingLeft", "bind:paddingTop", "bind:paddingRight", "bind:paddingBottom"], requireAll = false)
fun setPaddingCompat(view: View, paddingLeft: Int?, paddingTop: Int?, paddingRight: Int?, paddingBottom: Int?) {
    // Each null side keeps the view's current padding.
    view.setPadding(
        paddingLeft ?: view.paddingLeft,
        paddingTop ?: view.paddingTop,
        paddingRight ?: view.paddingRight,
        paddingBottom ?: view.paddingBottom
    )
}

/**
 * Same attribute as setProgressBarColor, but for a different view class; data binding picks the
 * adapter by view type.
 */
@BindingAdapter("bind:progressColor")
fun setProgressColor(progressView: com.briletec.ui.controls.ProgressView, color: Int?) {
    color?.let { progressView.changeProgressColor(it) }
}

@BindingAdapter(value = ["bind:layout_width_compat", "bind:layout_height_compat"], requireAll = false)
fun setLayoutParams(view: View, width: Int?, height: Int?) {
    // The view must already have layout params; reassigning them below makes the view lay out
    // again with the new size.
    val layoutParams = view.layoutParams
    layoutParams.width = width ?: layoutParams.width
    layoutParams.height = height ?: layoutParams.height
    view.layoutParams = layoutParams
}

@BindingAdapter("bind:dimensionRatioCompat")
fun setConstraintLayoutParams(
    view: View,
    ratio: String?
) {
    // This cast throws if the view is not laid out by a ConstraintLayout, whereas
    // setDimensionRatio below returns quietly in that case.
    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.dimensionRatio = ratio
    view.layoutParams = layoutParams
}

@BindingAdapter("bind:arrowColor")
fun setArrowColor(toolbar: Toolbar, color: Int?) {
    color?.let { toolbar.setArrowColor2(it) }
}

@BindingAdapter("bind:layout_ratioCompat")
fun setDimensionRatio(view: View, ratio: String?) {
    val layoutParams = view.layoutParams
    if (layoutParams !is ConstraintLayout.LayoutParams)
        return
    layoutParams.dimensionRatio = ratio
    view.layoutParams = layoutParams
}

@BindingAdapter(value = ["bind:color1", "bind:color2"],requireAll = false)
fun setGradientColors(button: GradientButton, @ColorInt color1: Int?, color2: Int?){
    // Null colors are skipped, so only the colors that were bound change.
    color1?.let { button.setColor1(it) }
    color2?.let { button.setColor2(it) }
}

@BindingAdapter(value = ["bind:color1", "bind:color2", "bind:color3"],requireAll = false)
fun setGradientColors(button: ProgressButton, @ColorInt color1: Int?, color2: Int?, color3: Int?){
    color1?.let { button.setColor1(it) }
    color2?.let { button.setColor2(it) }
    color3?.let { button.setColor3(it) }
}

@BindingAdapter("bind:smartSrc")
fun setImageViewResource(imageViewEx: ImageViewEx, image: Any?) {
    // An Int, a String and a Drawable each take their own loading path, and any other value, null
    // included, clears the image.
    if (image is Int)
        imageViewEx.setImage(image)
    else if (image is String) {
        // Strings are checked for animation before the image is loaded.
        imageViewEx.checkAnimation(image)
        imageViewEx.setImage(image)
    }
    else if (image is Drawable)
        imageViewEx.setImageDrawable(image)
    else
        imageViewEx.setImageDrawable(null)
}

@BindingAdapter("bind:number")
fun setAnimateNumber(textView: TextView, number: Int) {
    // The last target number is kept in a tag, so binding the same number again does nothing even
    // while an animation toward it is running.
    val currentNumber = textView.getTag(R.string.number_animation_target) as? Int
    if (currentNumber != null && number == currentNumber)
        return
    textView.setTag(R.string.number_animation_target, number)
    val currentNumberString = textView.getTag(R.string.number_animation) as? ValueAnimator
    // Cancelling leaves the text at its last shown value, so the new animation counts on from
    // there.
    currentNumberString?.cancel()
    // Counting starts from the number shown in the text. For example, text "40" and number 45
    // count 40 to 45 over 1000 ms. Text that is not an integer is replaced at once below.
    val newValueAnimator = textView.text?.toString()?.toIntOrNull()?.let {  currentNumber ->
        ValueAnimator.ofInt(
            currentNumber,
            number
        ).apply {
            duration = 1000
            addUpdateListener {
                textView.text = (it.animatedValue as Int).toString()
            }
        }
    }
    if (newValueAnimator != null) {
        newValueAnimator.start()
        textView.setTag(R.string.number_animation, newValueAnimator)
    }
    else
        textView.text = number.toString()
}

@BindingAdapter("bind:items")
fun setAutoCompleteItems(editText: MaterialAutoCompleteTextView, items: List<String>?) {
    // A new adapter is built on every binding, and null items give an empty dropdown.
    editText.setAdapter(ArrayAdapter(editText.context, R.layout.support_simple_spinner_dropdown_item, items ?: emptyList()))
}

@BindingAdapter("bind:error")
fun setButtonError(button: MaterialButton, message: String? = null) {
    button.error = message
}

@BindingAdapter("bind:error")
fun setCardViewError(button: AsymmetricCardView, hasError: Boolean? = null) {
    // A null binding clears the error state.
    button.hasError = hasError ?: false
}

@BindingAdapter("bind:fontCompat")
fun setFontCompat(textView: AppCompatTextView, @FontRes fontId: Int? = null) {
    // Null keeps the current typeface.
    fontId?.let { font -> textView.typeface = font(font) }
}

@BindingAdapter("bind:maxParts")
fun setMaxParts(pie: PieView, count: Int? = null) {
    count?.let { pie.partsMaxCount = it }
}

@BindingAdapter("bind:parts")
fun setParts(pie: PieView, count: Int? = null) {
    count?.let { pie.changePartsCount(it) }
}

@BindingAdapter("bind:isGold")
fun setParts(pie: PieView, isGold: Boolean? = null) {
    // Null is treated as false, so an unbound value gives a non-gold pie.
    pie.isGoldPie = isGold ?: false
}

@BindingAdapter("bind:drawableRightCompat")
fun setDrawableRight(textView: TextView, drawable: Drawable?) {
    // Compound drawables are indexed left, top, right and bottom, so only the right one changes
    // and the other three are kept.
    textView.setCompoundDrawablesWithIntrinsicBounds(textView.compoundDrawables[0], textView.compoundDrawables[1], drawable, textView.compoundDrawables[3])
}

@BindingAdapter("bind:imageTintCompat")
fun setImageTint(imageView: AppCompatImageView, color: Any) {
    // Values of any other type leave the tint unchanged.
    when (color) {
        is ColorStateList -> imageView.imageTintList = color
        is Int -> imageView.imageTintList = ColorStateList.valueOf(color)
    }
}

@BindingAdapter("bind:animateSwapBackgroundColor")
fun setAnimateSwapBackgroundColor(view: View, useFirst: Boolean) {
    // Views whose background is not a ColorSwapperDrawable are ignored, and the swap is given the
    // point (0, 0).
    val drawable = view.background as? ColorSwapperDrawable ?: return
    drawable.changeColor(useFirst, PointF())
}
