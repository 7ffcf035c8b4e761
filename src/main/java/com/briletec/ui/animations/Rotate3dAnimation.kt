/*
 * Rotates a view about the X, Y or Z axis in 3D with a Camera, taking its angles, axis and pivot
 * from XML attributes, so it can be used as a custom tag read by AnimationUtilsEx. The constructor
 * reads the attributes once. initialize turns the pivot into pixels and creates the Camera. Each
 * frame, applyTransformation then builds the matrix, skipping the rotation while the Camera is
 * still null.
 */
package com.briletec.ui.animations

import android.content.Context
import android.graphics.Camera
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation

import com.briletec.ui.R

class Rotate3dAnimation(context: Context, attrs: AttributeSet) : Animation(context, attrs) {

    private val fromDegrees: Float
    private val toDegrees: Float
    private val axis: Int
    private val pivotXType: Int
    private val pivotYType: Int
    private val pivotXValue: Float
    private val pivotYValue: Float

    private var pivotX = 0f
    private var pivotY = 0f
    private var camera: Camera? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation)

        fromDegrees = array.getFloat(R.styleable.Rotate3dAnimation_fromDegrees, 0.0f)
        toDegrees = array.getFloat(R.styleable.Rotate3dAnimation_toDegrees, 0.0f)
        axis = array.getInt(R.styleable.Rotate3dAnimation_axis, AXIS_X)

        val pivotXTypedValue = array.peekValue(R.styleable.Rotate3dAnimation_pivotX)
        val pivotXDescriptor = AnimationUtilsEx.Description.parseValue(pivotXTypedValue)
        pivotXType = pivotXDescriptor.type
        pivotXValue = pivotXDescriptor.value

        val pivotYTypedValue = array.peekValue(R.styleable.Rotate3dAnimation_pivotY)
        val pivotYDescriptor = AnimationUtilsEx.Description.parseValue(pivotYTypedValue)
        pivotYType = pivotYDescriptor.type
        pivotYValue = pivotYDescriptor.value
        // Recycled only after every attribute, both peeked pivot values included, has been read.
        array.recycle()
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // For example RELATIVE_TO_SELF 0.5 with a width of 200 gives 100, while an ABSOLUTE value
        // is used as it is.
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth)
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight)
        camera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear interpolation, so from 0 to 90 at time 0.5 gives 45.
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix

        camera?.save()
        // Axis values other than 0, 1 and 2 apply no rotation, which leaves the Camera matrix
        // unrotated.
        when (axis) {
            AXIS_Y -> camera?.rotateY(degrees)
            AXIS_X -> camera?.rotateX(degrees)
            AXIS_Z -> camera?.rotateZ(degrees)
        }
        // Overwrites the transformation's matrix with the Camera's projection.
        camera?.getMatrix(matrix)
        camera?.restore()

        // Moving the pivot to the origin before the rotation and back after it centres the
        // rotation on the pivot and not on the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY)
        matrix.postTranslate(pivotX, pivotY)
    }

    /**
     * These match the integer values of the axis attribute, and AXIS_X is the default when the
     * attribute is not set.
     */
    companion object {
        private const val AXIS_X = 0
        private const val AXIS_Y = 1
        private const val AXIS_Z = 2
    }
}
