/*
 * Draws a circular pie split into partsMaxCount equal slices, filling the last partsCount slices
 * with per-slice gradients and outlining the others, then stretches an icon over the whole view.
 * Layout builds one gradient Paint per slice and a circular clip path, and onDraw fills slices
 * only once PAINTS matches partsMaxCount. changePartsCount stores the previous count in
 * oldPartsCount and runs a chain of animators that write tempAlphas and tempScales. While
 * oldPartsCount is set, onDraw uses changeRange to draw the changing slices faded and scaled. With
 * isGoldPie set, a single drawable replaces the pie and the icon.
 */
package com.briletec.artquiz.controls

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.briletec.artquiz.R
import com.briletec.artquiz.graphics.toRadians
import com.briletec.artquiz.utils.color
import com.briletec.artquiz.utils.drawable
import com.briletec.artquiz.utils.dp
import com.briletec.ui.utils.saveLayerAlphaCompat
import com.briletec.utils.addCallbacks
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class PieView : View {
	
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	
	companion object {
		// The pie takes 70% of each view dimension, e.g. a 200x100 view gives a 140x70 pie area.
		private const val PIE_FRACTION = 0.7f
		// Canvas arc angles run clockwise from 3 o'clock, so -90 puts slice 0 at 12 o'clock.
		private const val START_ANGLE = -90f
		private const val ARTS_THEME = "Cinema"
	}
	
	/**
	 * Bounds stay at intrinsic size; onDraw scales the canvas so the icon fills the view.
	 */
	private val foregroundImage: Drawable = context.drawable(R.drawable.icn_energy).also { drawable ->
		drawable.setBounds(Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight))
	}
	/**
	 * Slice i uses pair i % 5, so colours repeat when there are more than five slices.
	 */
	private val COLORS = listOf(
		R.color.tan_hide to R.color.french_rose,
		R.color.mandy to R.color.electric_violet,
		R.color.pie_cornflower_blue to R.color.bright_turquoise,
		R.color.torea_bay to R.color.purple_heart_dark,
		R.color.froly to R.color.sweet_corn
	).map { context.color(it.first) to context.color(it.second) }
	private val BACK_PAINT = Paint().also { p -> p.color = context.color(R.color.biloba_flower) }
	private val STROKE_PAINT = Paint().also { p ->
		p.color = Color.WHITE
		p.isAntiAlias = true
		p.style = Paint.Style.STROKE
		p.strokeWidth = 1f.dp
	}
	
	private val pieWidth: Float get() = width * PIE_FRACTION
	private val pieHeight: Float get() = height * PIE_FRACTION
	/**
	 * The larger side is the diameter of the backing circle and clip, so in a non-square view
	 * these reach past the arc oval's shorter side.
	 */
	private val pieSize: Float get() = max(pieWidth, pieHeight)
	/**
	 * For example, 5 parts give 72 degrees each.
	 */
	private val partAngle: Float get() = 360f / partsMaxCount
	
	var isGoldPie: Boolean = false
		set(value) {
			field = value
			invalidate()
		}
	
	private val PAINTS = mutableListOf<Paint>()
	private val clipPath = Path()
	
	/**
	 * Holds the count before the latest change; cleared when slice 0's scale animator ends.
	 */
	private var oldPartsCount: Int? = null
	
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		if (isInEditMode) return
		
		// Gradients depend on pie size, so paints are rebuilt on every layout.
		updatePartPaints()
		
		clipPath.reset()
		// One pixel smaller than the backing circle so clipped outline strokes stay inside it.
		clipPath.addCircle(pieWidth / 2, pieHeight / 2, pieSize / 2 - 1, Path.Direction.CW)
	}
	
	var partsMaxCount = 5
		set(value) {
			val isChanged = field != value
			
			// Kept at least 1; reassigning partsCount re-clamps it to the new maximum before
			// paints are rebuilt.
			field = max(1, value)
			
			if (isChanged) {
				partsCount = partsCount
				updatePartPaints()
			}
		}
	
	/**
	 * Indexed by a slice's position inside changeRange, not by slice index.
	 */
	private val tempAlphas = mutableListOf<Float>()
	private val tempScales = mutableListOf<Float>()
	private val goldPieImage by lazy {
		context.drawable(R.drawable.gold_pie)
	}
	
	var partsCount = partsMaxCount
		set(value) {
			// Clamped to 0..partsMaxCount, e.g. with max 5, 7 becomes 5 and -2 becomes 0.
			field = max(0, min(value, partsMaxCount))
			invalidate()
		}
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		
		// Gold or editor mode draws only the drawable, centred in the pie area, and skips slices
		// and icon.
		if (isGoldPie || isInEditMode) {
			canvas.withSave {
				canvas.translate((canvas.width - pieWidth) / 2, (canvas.height - pieHeight) / 2)
				if (goldPieImage.bounds.width() != pieWidth.toInt()
					|| goldPieImage.bounds.height() != pieHeight.toInt()
				) {
					goldPieImage.setBounds(0, 0, pieWidth.toInt(), pieHeight.toInt())
				}
				goldPieImage.draw(canvas)
			}
			return
		}
		
		if (PAINTS.size == partsMaxCount) {
			canvas.withSave {
				var startFrom = 0
				canvas.translate((canvas.width - pieWidth) / 2, (canvas.height - pieHeight) / 2)
				canvas.drawCircle(pieWidth / 2, pieHeight / 2, pieSize / 2, BACK_PAINT)
				
				if (oldPartsCount != null) {
					val range = (changeRange(oldPartsCount!!))
					for (i in range) {
						canvas.withSave {
							// range.indexOf maps slice to animator slot: max 5, old 2, new 4 gives
							// range 1 until 3, so slice 1 reads slot 0.
							saveLayerAlphaCompat((tempAlphas[range.indexOf(i)] * 255).toInt())
							canvas.scale(tempScales[range.indexOf(i)], tempScales[range.indexOf(i)], pieWidth / 2, pieHeight / 2)
							canvas.drawArc(0f, 0f, pieWidth, pieHeight, i * partAngle + START_ANGLE, partAngle, true, PAINTS[i])
						}
					}
				}
				
				// When growing, solid slices start at the old offset so new ones appear only
				// through their animated layers; when shrinking, removed slices fade through the
				// layers instead.
				if (oldPartsCount != null && oldPartsCount!! < partsCount) {
					startFrom = partsMaxCount - oldPartsCount!!
				} else {
					startFrom = partsMaxCount - partsCount
				}
				
				(startFrom until partsMaxCount).forEach {
					canvas.drawArc(0f, 0f, pieWidth, pieHeight, it * partAngle + START_ANGLE, partAngle, true, PAINTS[it])
				}
				canvas.withSave {
					canvas.clipPath(clipPath)
					(0 until startFrom).forEach {
						canvas.drawArc(0f, 0f, pieWidth, pieHeight, it * partAngle + START_ANGLE, partAngle, true, STROKE_PAINT)
					}
				}
			}
		}
		
		canvas.withSave {
			// The icon is stretched to the whole view, not the pie area.
			canvas.scale(canvas.width.toFloat() / foregroundImage.intrinsicWidth, canvas.height.toFloat() / foregroundImage.intrinsicHeight)
			foregroundImage.draw(canvas)
		}
	}
	
	private var animSet: AnimatorSet? = null
	
	fun changePartsCount(count: Int) {
		val prevParts = partsCount
		oldPartsCount = prevParts
		// Assigning through the setter makes nextParts the clamped value, so an out-of-range
		// request equal after clamping skips the animation.
		partsCount = count
		val nextParts = partsCount
		
		if (prevParts == nextParts) return
		
		// True when the count grows: alpha goes 0 to 1 and scale 0.5 to 1; otherwise 1 to 0 and 1
		// to 0.5.
		val isSmaller = nextParts > prevParts
		
		animSet?.cancel()
		tempAlphas.clear()
		tempScales.clear()
		animSet = AnimatorSet()
		
		val animatorSets = mutableListOf<AnimatorSet>()
		for (i in 0 until abs(prevParts - partsCount)) {
			// Slots start at 0, so a slice whose animator has not started draws with zero alpha
			// and scale.
			tempAlphas.add(0f)
			tempScales.add(0f)
			
			val alphaAnimation = ValueAnimator.ofFloat(if (isSmaller) 0f else 1f, if (isSmaller) 1f else 0f)
			alphaAnimation.duration = 200L
			alphaAnimation.addUpdateListener {
				tempAlphas[i] = it.animatedValue as Float
				invalidate()
			}
			
			val scaleAnimation = ValueAnimator.ofFloat(if (isSmaller) 0.5f else 1f, if (isSmaller) 1f else 0.5f)
			scaleAnimation.duration = 200L
			scaleAnimation.addUpdateListener {
				tempScales[i] = it.animatedValue as Float
				invalidate()
			}
			scaleAnimation.addCallbacks(onEnd = {
				// The sets play in reverse order, so slice 0 is the last one to finish.
				if (i == 0) oldPartsCount = null
				invalidate()
			})
			
			animatorSets.add(AnimatorSet().apply {
				playTogether(alphaAnimation, scaleAnimation)
			})
		}
		// Reversed so the highest slot plays first; each slice takes 200 ms, e.g. two slices take
		// 400 ms.
		animSet?.playSequentially(*animatorSets.reversed().toTypedArray())
		animSet?.start()
	}
	
	/**
	 * Offsets are the index where filled slices begin; the range covers slices between them in
	 * either direction, e.g. max 5, old 4, new 1 gives 1 until 4.
	 */
	private fun changeRange(oldPartsCount: Int): IntRange {
		val oldOffset = partsMaxCount - oldPartsCount
		val newOffset = partsMaxCount - partsCount
		return if (oldOffset < newOffset) oldOffset until newOffset else newOffset until oldOffset
	}
	
	private fun updatePartPaints() {
		// Size is zero before layout, so no paints are built yet.
		if (pieSize == 0f) return
		
		PAINTS.clear()
		val partAngleRad = (360f / partsMaxCount).toRadians()
		(0 until partsMaxCount)
			.forEach { i ->
				val colorPair = COLORS[i % COLORS.size]
				
				val shader = Paint()
				if (pieSize / 2 > 0) {
					// Cinema theme: linear gradient along each slice's bisector; otherwise a radial one
					val gradient = if ("Cinema" == ARTS_THEME) {
						// The end point is r + r cos(mid), r + r sin(mid), the rim on the slice's
						// bisector; slice 0 of 5 has mid = -54 degrees.
						LinearGradient(
							pieWidth / 2,
							pieHeight / 2,
							pieSize / 2 + pieSize / 2 * cos((START_ANGLE.toRadians() + partAngleRad * i + partAngleRad * 0.5f)),
							pieSize / 2 * 2 - (pieSize / 2 - pieSize / 2 * sin((START_ANGLE.toRadians() + partAngleRad * i + partAngleRad * 0.5f))),
							colorPair.first,
							colorPair.second,
							Shader.TileMode.CLAMP
						)
					} else {
						RadialGradient(
							pieWidth / 2,
							pieHeight / 2,
							pieSize / 2,
							colorPair.first,
							colorPair.second,
							Shader.TileMode.CLAMP
						)
					}
					shader.shader = gradient
				}
				shader.isAntiAlias = true
				PAINTS.add(shader)
			}
		invalidate()
	}
}
