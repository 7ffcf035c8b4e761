/*
 * Binding adapters that move view properties to a bound target value, either at once or through a
 * ValueAnimator: visibility by scale or alpha, background and text colour, image matrix, elevation
 * and card corner radii. Each adapter fills in missing arguments (animation on, 400 ms) and passes
 * its target plus two string-resource tag keys to applyAnimateAttr. applyAnimateAttr skips a
 * target equal to the one already stored, cancels the stored animator, then runs the adapter's
 * lambda. The lambda either sets the value and returns null or builds an animator from the current
 * value. Adapters for the same property share tag keys, so on one view they cancel each other;
 * srcStartAnim stands apart and only swaps and starts or stops Animatable drawables.
 */
package com.briletec.databinding

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter

import com.google.android.material.animation.MatrixEvaluator
import com.briletec.binding.R
import com.briletec.ui.controls.AsymmetricCardView
import com.briletec.ui.utils.drawableOrNull
import com.briletec.ui.utils.elevationCompat

/**
 * Accepts a resource Int, a Drawable or a Bitmap; any other value, including null, clears the
 * image.
 */
@BindingAdapter("bind:srcStartAnim")
fun srcStartAnim(imageView: AppCompatImageView, source: Any?) {
    // An Int goes through drawableOrNull, and a Bitmap is wrapped with the view's resources so it
    // takes their density.
    val drawable: Drawable? = when (source) {
        is Int -> drawableOrNull(source)
        is Drawable -> source
        is Bitmap -> BitmapDrawable(imageView.resources, source)
        else -> null
    }

    // The old drawable is stopped only when it is Animatable and a different instance; rebinding
    // the same animated drawable leaves it running, and start() is then called on it again.
    val oldDrawable = imageView.drawable
    (oldDrawable as? Animatable)?.takeIf { it != drawable }?.stop()

    (drawable as? Animatable)?.start()

    // The new drawable is started before it is set on the view.
    imageView.setImageDrawable(drawable)
}

@BindingAdapter(
    "bind:scaleVisibility", "bind:enableVisibilityAnim", "bind:visibilityAnimDurationMillis",
    requireAll = false
)
fun View.setScaleVisibility(visible: Boolean?, enableAnim: Boolean?, durationMillis: Long?) {
    val visibleInternal = visible ?: true
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    // The stored target is only the Boolean, so a rebind with the same visibility but a new
    // duration or enableAnim flag does nothing.
    applyAnimateAttr(visibleInternal, R.string.visible_animation_target, R.string.visible_animation) {
        // The no-animation path uses INVISIBLE, not GONE, so the view keeps its layout space;
        // scaleY copies the scaleX just set.
        if (!animateInternal) {
            visibility = if (visibleInternal) View.VISIBLE else View.INVISIBLE
            scaleX = if (visibleInternal) 1f else 0f
            scaleY = scaleX
            null
        } else {
            // Starts from the current scaleX, so a hide cancelled at 0.6 while showing runs 0.6 to
            // 1 rather than restarting from 0. Overshoot briefly scales past 1 before settling.
            ValueAnimator.ofFloat(this.scaleX, if (visibleInternal) 1f else 0f).apply {
                this.duration = duration
                interpolator = if (visibleInternal) {
                    OvershootInterpolator()
                } else {
                    DecelerateInterpolator()
                }
                // Every frame forces VISIBLE, in a hide as well, so an INVISIBLE view appears on
                // the first frame of a show.
                addUpdateListener {
                    val value = it.animatedValue as Float
                    scaleX = value
                    scaleY = value
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }

                // Checked once, when the animator is built: a view whose scale is already above 0
                // is made visible at start, before the first frame.
                if (this@setScaleVisibility.scaleX > 0) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {
                            visibility = View.VISIBLE
                        }
                    })
                }

                // Only a hide ends in INVISIBLE. ValueAnimator also calls onAnimationEnd after
                // cancel, so a hide cancelled by a new show sets INVISIBLE, and the show's first
                // frame then sets VISIBLE again.
                if (!visibleInternal) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.INVISIBLE
                        }
                    })
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:fadeVisibility", "bind:enableVisibilityAnim", "bind:visibilityAnimDurationMillis",
    requireAll = false
)
/**
 * Same flow as setScaleVisibility but drives alpha; both share the visibility tag keys, so binding
 * one after the other on a view cancels the running animation.
 */
fun View.setFadeVisibility(visible: Boolean?, enableAnim: Boolean?, durationMillis: Long?) {
    val visibleInternal = visible ?: true
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(visibleInternal, R.string.visible_animation_target, R.string.visible_animation) {
        if (!animateInternal) {
            visibility = if (visibleInternal) View.VISIBLE else View.INVISIBLE
            alpha = if (visibleInternal) 1f else 0f
            null
        } else {
            // Starts from the current alpha, so an interrupted fade continues from where it
            // stopped.
            ValueAnimator.ofFloat(alpha, if (visibleInternal) 1f else 0f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val value = it.animatedValue as Float
                    alpha = value
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }

                // As with scale, this is read when the animator is built: a partly visible view is
                // made VISIBLE when the animation starts.
                if (alpha > 0) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {
                            visibility = View.VISIBLE
                        }
                    })
                }

                // On a cancelled fade-out this also runs, because cancel ends the animator; the
                // replacing fade-in restores VISIBLE on its first frame.
                if (!visibleInternal) {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.INVISIBLE
                        }
                    })
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:fadeBackgroundColor", "bind:enableBackgroundColorAnim", "bind:backgroundColorAnimDurationMillis",
    requireAll = false
)
/**
 * The target falls back from the bound colour to the current ColorDrawable colour, then to white.
 * With no bound colour the target is usually the current colour, and the tag check decides whether
 * anything runs.
 */
fun View.setFadeBackgroundColor(color: Int?, enableAnim: Boolean?, durationMillis: Long?) {
    val backColor = color ?: (background as? ColorDrawable)?.color ?: Color.WHITE
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(
        backColor,
        R.string.back_color_animation_target,
        R.string.back_color_animation
    ) {
        if (!animateInternal) {
            background = ColorDrawable(backColor)
            null
        } else {
            // Only a ColorDrawable background can be tweened; any other background, or none, is
            // replaced at once with the target colour.
            val backgroundDrawable = background as? ColorDrawable
            if (backgroundDrawable == null) {
                background = ColorDrawable(backColor)
                return@applyAnimateAttr null
            }

            // The animator runs 0 to 1 and ArgbEvaluator mixes the start and target colours per
            // channel at that fraction.
            val argbEvaluator = ArgbEvaluator()
            val initialBackColor = backgroundDrawable.color

            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    val resultColor = argbEvaluator.evaluate(fraction, initialBackColor, backColor) as Int
                    // The existing ColorDrawable is changed in place rather than replaced, and
                    // invalidate() asks the view to redraw.
                    backgroundDrawable.color = resultColor

                    invalidate()
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:fadeBackgroundColor", "bind:enableBackgroundColorAnim", "bind:backgroundColorAnimDurationMillis",
    requireAll = false
)
/**
 * Same tag keys as the View version, so on this card the two adapters replace each other's
 * animation.
 */
fun AsymmetricCardView.setFadeBackgroundColor(color: Int?, enableAnim: Boolean?, durationMillis: Long?) {
    val backColor = color ?: this.cardBackgroundColor
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(backColor, R.string.back_color_animation_target, R.string.back_color_animation) {
        if (!animateInternal) {
            cardBackgroundColor = backColor
            null
        } else {
            val argbEvaluator = ArgbEvaluator()
            // The start colour is read after the earlier animator is cancelled, so a new tween
            // starts from the colour already on screen.
            val initialBackColor = cardBackgroundColor
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    cardBackgroundColor = argbEvaluator.evaluate(fraction, initialBackColor, backColor) as Int
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:fadeTextColor", "bind:enableTextColorAnim", "bind:textColorAnimDurationMillis",
    requireAll = false
)
fun TextView.setFadeTextColor(color: Int?, enableAnim: Boolean?, durationMillis: Long?) {
    // Defaults to the current default text colour, then white.
    val textColor = color ?: this.textColors?.defaultColor ?: Color.WHITE
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(textColor, R.string.text_color_animation_target, R.string.text_color_animation) {
        if (!animateInternal) {
            setTextColor(textColor)
            null
        } else {
            val argbEvaluator = ArgbEvaluator()
            // Read after any earlier text-colour animation is cancelled, so the tween continues
            // from the colour shown.
            val initialBackColor = this.textColors?.defaultColor
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    setTextColor(argbEvaluator.evaluate(fraction, initialBackColor, textColor) as Int)
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:animateImageMatrix", "bind:enableImageMatrixAnim", "bind:imageMatrixAnimDurationMillis",
    requireAll = false
)
fun AppCompatImageView.setAnimateImageMatrix(matrix: Matrix?, enableAnim: Boolean?, durationMillis: Long?) {
    // The tag check compares Matrix values with equals. The tag holds this same instance, so an
    // instance changed in place and bound again compares equal and is skipped.
    val imageMatrix = matrix ?: this.imageMatrix ?: Matrix()
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(imageMatrix, R.string.matrix_animation_target, R.string.matrix_animation) {
        if (!animateInternal) {
            this.imageMatrix = imageMatrix
            null
        } else {
            // MatrixEvaluator interpolates from the current image matrix to the target as the
            // fraction goes from 0 to 1.
            val evaluator = MatrixEvaluator()
            val initialMatrix = this.imageMatrix
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    // A new matrix from the evaluator is set on each frame.
                    this@setAnimateImageMatrix.imageMatrix = evaluator.evaluate(fraction, initialMatrix, imageMatrix)
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:animateElevation", "bind:enableElevationAnim", "bind:elevationAnimDurationMillis",
    requireAll = false
)
fun View.setElevationAnimate(elevation: Float?, enableAnim: Boolean?, durationMillis: Long?) {
    // With no bound elevation the target is the current elevationCompat value.
    val animateElevation = elevation ?: elevationCompat
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(animateElevation, R.string.elevation_animation_target, R.string.elevation_animation) {
        if (!animateInternal) {
            elevationCompat = animateElevation
            null
        } else {
            // Animates the raw elevation value from its current level, so an interrupted change
            // continues from where it stopped.
            ValueAnimator.ofFloat(elevationCompat, animateElevation).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val value = it.animatedValue as Float
                    elevationCompat = value
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:animateElevation", "bind:enableElevationAnim", "bind:elevationAnimDurationMillis",
    requireAll = false
)
fun CardView.setElevationAnimate(elevation: Float?, enableAnim: Boolean?, durationMillis: Long?) {
    // Uses cardElevation, which is separate from the View elevation driven above, but shares the
    // same tag keys.
    val animateElevation = elevation ?: cardElevation
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(animateElevation, R.string.elevation_animation_target, R.string.elevation_animation) {
        if (!animateInternal) {
            cardElevation = animateElevation
            null
        } else {
            ValueAnimator.ofFloat(cardElevation, animateElevation).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val value = it.animatedValue as Float
                    cardElevation = value
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:animateCornerTotal", "bind:animateCornerLeftTop", "bind:animateCornerLeftBottom",
    "bind:animateCornerRightTop", "bind:animateCornerRightBottom", "bind:enableCornerAnim",
    "bind:cornerAnimDurationMillis",
    requireAll = false
)
/**
 * Corner targets are combined into one CornerRadiusData so a change to any corner counts as a new
 * target.
 */
fun AsymmetricCardView.setCornerRadiusAnimate(
    total: Float?,
    leftTop: Float?,
    leftBottom: Float?,
    rightTop: Float?,
    rightBottom: Float?,
    enableAnim: Boolean?,
    durationMillis: Long?
) {
    // A total overrides each single corner. With total 8 and leftTop 4, every corner aims for 8;
    // with both null, a corner keeps its current radius.
    val cornerLeftTop = total ?: leftTop ?: leftTopRadius
    val cornerLeftBottom = total ?: leftBottom ?: leftBottomRadius
    val cornerRightTop = total ?: rightTop ?: rightTopRadius
    val cornerRightBottom = total ?: rightBottom ?: rightBottomRadius
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    // CornerRadiusData is a data class, so four equal radii match the stored tag and the call is
    // skipped.
    applyAnimateAttr(
        CornerRadiusData(cornerLeftTop, cornerLeftBottom, cornerRightTop, cornerRightBottom),
        R.string.card_corners_animation_target,
        R.string.card_corners_animation
    ) {
        if (!animateInternal) {
            leftTopRadius = cornerLeftTop
            leftBottomRadius = cornerLeftBottom
            rightTopRadius = cornerRightTop
            rightBottomRadius = cornerRightBottom
            null
        } else {
            // The start radii are captured after any earlier corner animation is cancelled, so the
            // new one continues from the corners shown.
            val cornerLeftTopData = leftTopRadius
            val cornerLeftBottomData = leftBottomRadius
            val cornerRightTopData = rightTopRadius
            val cornerRightBottomData = rightBottomRadius
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    // Linear blend of start and target; from 0 to 16 at fraction 0.25 the corner
                    // is 4. The interpolator shapes the fraction over time.
                    leftTopRadius = (cornerLeftTopData * (1f - fraction)) + (cornerLeftTop * fraction)
                    leftBottomRadius = (cornerLeftBottomData * (1f - fraction)) + (cornerLeftBottom * fraction)
                    rightTopRadius = (cornerRightTopData * (1f - fraction)) + (cornerRightTop * fraction)
                    rightBottomRadius = (cornerRightBottomData * (1f - fraction)) + (cornerRightBottom * fraction)
                }
            }
        }
    }
}

@BindingAdapter(
    "bind:animateCornerTotal", "bind:enableCornerAnim",
    "bind:cornerAnimDurationMillis",
    requireAll = false
)
fun CardView.setCornerRadiusAnimate(
    total: Float?,
    enableAnim: Boolean?,
    durationMillis: Long?
) {
    // A plain CardView has a single radius, so only the total is bound here.
    val cornerTotal = total ?: radius
    val duration = durationMillis ?: 400L
    val animateInternal = enableAnim ?: true

    applyAnimateAttr(
        cornerTotal,
        R.string.card_corners_animation_target,
        R.string.card_corners_animation
    ) {
        if (!animateInternal) {
            radius = cornerTotal
            null
        } else {
            // Animates the radius value itself rather than a 0 to 1 fraction.
            ValueAnimator.ofFloat(radius, cornerTotal).apply {
                this.duration = duration
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener {
                    // Despite its name, this value is the current radius in pixels, not a
                    // fraction.
                    val fraction = it.animatedValue as Float
                    radius = fraction
                }
            }
        }
    }
}

// Does nothing if the target value is already stored in the tag; otherwise cancels the
// previously stored animator and starts the new one, if any.
private fun View.applyAnimateAttr(
    attrTargetValue: Any?,
    attrTargetId: Int,
    attrValueId: Int,
    lazyAnimator: () -> Animator?
) {
    // Equality is by equals on the stored tag. On the first bind there is no tag yet, so every
    // non-null target proceeds.
    if (getTag(attrTargetId) == attrTargetValue) return
    // The target is stored before the animator is built, so a rebind to the same target while this
    // one runs is skipped rather than restarted.
    setTag(attrTargetId, attrTargetValue)

    // Only a ValueAnimator in the tag is cancelled; every animator built in this file is one.
    val oldAnimator = (getTag(attrValueId) as? ValueAnimator)
    oldAnimator?.cancel()
    // The lambda runs after the cancel, so start values read inside it are where the cancelled
    // animation left them.
    val animator = lazyAnimator()
    // When the lambda sets the value at once and returns null, the tag keeps the already cancelled
    // animator, and a later call cancels it again.
    if (animator != null) {
        setTag(attrValueId, animator)
        animator.start()
    }
}

/**
 * The four corner radii of a card, compared together as one animation target.
 */
data class CornerRadiusData(val leftTop: Float, val leftBottom: Float, val rightTop: Float, val rightBottom: Float)
