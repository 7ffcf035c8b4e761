/*
 * Runs short ValueAnimator transitions that move a question's images, texts and answer panel on
 * screen. Each function posts its work to a view, so sizes are read when the posted block runs
 * rather than at call time. In the paired animations the outgoing animator starts at 100 ms and
 * the incoming one at 200 ms, and both last 300 ms, so they overlap and the incoming one ends
 * last, at 500 ms.
 */
package com.briletec.artquiz.graphics

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletec.ui.controls.ImageViewEx
import com.briletec.utils.addCallbacks
import com.briletec.utils.launchUI

object QuestionsAnimations {

    fun resizeImagesAnimation(
            imageViewOut: ImageViewEx, imageViewIn: ImageViewEx,
            onEnd: suspend () -> Unit
    ) =
            imageViewIn.post {
                // The pivots are set to the centre so the shrink from 1 to 0.5 stays centred
                // instead of pulling towards the top-left corner.
                ValueAnimator.ofFloat(1f, 0.5f).apply {
                    startDelay = 100L
                    duration = 300L

                    imageViewOut.pivotX = imageViewOut.width / 2f
                    imageViewOut.pivotY = imageViewOut.height / 2f

                    addUpdateListener {
                        imageViewOut.scaleX = animatedValue as Float
                        imageViewOut.scaleY = animatedValue as Float
                    }
                }.start()
                ValueAnimator.ofFloat(0.5f, 1f).apply {
                    startDelay = 200L
                    duration = 300L

                    imageViewIn.pivotX = imageViewIn.width / 2f
                    imageViewIn.pivotY = imageViewIn.height / 2f
                    addUpdateListener {
                        imageViewIn.scaleX = animatedValue as Float
                        imageViewIn.scaleY = animatedValue as Float
                    }
                    // onEnd is attached only to the incoming animator, the one that finishes last,
                    // and is run through launchUI because it is a suspend function.
                    addCallbacks(onEnd = { launchUI { onEnd() } })
                }.start()
            }

    fun swapImageAnimation(imageViewOut: ImageViewEx, imageViewIn: ImageViewEx) =
            imageViewIn.post {
                // The outgoing view slides left by its own width, for example from 0 to -720 for a
                // 720 px view, while the incoming view starts its own width to the right and ends
                // at 0.
                ValueAnimator.ofFloat(0f, -imageViewOut.width.toFloat()).apply {
                    startDelay = 100L
                    duration = 300L
                    addUpdateListener { imageViewOut.translationX = animatedValue as Float }
                }.start()
                ValueAnimator.ofFloat(imageViewIn.width.toFloat(), 0f).apply {
                    startDelay = 200L
                    duration = 300L
                    addUpdateListener { imageViewIn.translationX = animatedValue as Float }
                }.start()
            }

    fun swapTextAnimation(textViewOut: TextView, textViewIn: TextView) =
            textViewIn.post {
                // The distance is the width plus the right margin, for example 300 + 16 = 316, so
                // the text also clears its margin; the cast throws unless textViewOut's layout
                // params are ConstraintLayout.LayoutParams.
                val margin = (textViewOut.width + (textViewOut.layoutParams as ConstraintLayout.LayoutParams).rightMargin).toFloat()
                ValueAnimator.ofFloat(0f, -margin).apply {
                    startDelay = 100L
                    duration = 300L
                    addUpdateListener { textViewOut.translationX = animatedValue as Float }
                }.start()
                ValueAnimator.ofFloat(margin, 0f).apply {
                    startDelay = 200L
                    duration = 300L
                    addUpdateListener { textViewIn.translationX = animatedValue as Float }
                }.start()
            }

    fun showAnswersAnimation(answers: View, bottomShadow: View) {
            answers.post {
                // The panel and its shadow are pushed down by the panel height straight away, so
                // they stay hidden during the 500 ms delay, then rise together to 0 over 200 ms.
                answers.translationY = answers.height.toFloat()
                bottomShadow.translationY = answers.translationY
                ValueAnimator.ofFloat(answers.height.toFloat(), 0f).apply {
                    startDelay = 500L
                    duration = 200L
                    addUpdateListener {
                        answers.translationY = animatedValue as Float
                        bottomShadow.translationY = animatedValue as Float
                    }
                }.start()
            }
    }


}
