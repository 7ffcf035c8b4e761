/*
 * Small builders for Android animators. Two of them wrap the given animators in an AnimatorSet
 * that runs them together or one after another. The other two animate over the given keyframes and
 * pass each frame's value to a callback. None of them starts the animation.
 */
package com.briletec.artquiz.graphics

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator

fun playTogether(vararg items: Animator) = AnimatorSet().also { it.playTogether(*items) }

fun playSequentially(vararg items: Animator) = AnimatorSet().also { it.playSequentially(*items) }

fun playFloat(values: FloatArray, duration: Long = 200, onUpdate: ((Float) -> Unit)): ValueAnimator {
    val anim = ValueAnimator.ofFloat(*values)
    anim.duration = duration
    // The cast matches ofFloat, whose animated value is a Float; playInt below relies on the same
    // pairing with ofInt.
    anim.addUpdateListener { onUpdate.invoke(it.animatedValue as Float) }
    return anim
}

fun playInt(values: IntArray, duration: Long = 200, onUpdate: ((Int) -> Unit)): ValueAnimator {
    val anim = ValueAnimator.ofInt(*values)
    anim.duration = duration
    anim.addUpdateListener { onUpdate.invoke(it.animatedValue as Int) }
    return anim
}
