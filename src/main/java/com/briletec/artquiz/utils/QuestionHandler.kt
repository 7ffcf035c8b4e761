/*
 * Loads a question's painting into a zoomable image view and keeps the question text, loading
 * placeholder and error message in step with that load. load() either skips, serves the bitmap
 * from CacheManager, or starts a background request. The outcome of that request arrives through
 * onSuccess or onError, which set state, cache the bitmap and hand it to showPicture. When retry
 * is enabled, onError and continueLoad call load again with the stored question. Each new load
 * first cancels any pending reload, display job, fade and request.
 */
package com.briletec.artquiz.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.briletec.artquiz.R
import com.briletec.artquiz.model.LoadState
import com.briletec.artquiz.model.Question
import com.briletec.requests.Request
import com.briletec.requests.ResponseInfo
import com.briletec.requests.callbacks.RequestCallback
import com.briletec.requests.data.Cache
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.controls.ImageViewEx
import com.briletec.ui.utils.string
import com.briletec.utils.CacheManager
import com.briletec.utils.ConnectionObserver
import com.briletec.utils.launchUI
import com.briletec.utils.set
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import uk.co.senab.photoview.PhotoViewAttacher

class QuestionHandler(
    private val activity: AppCompatActivity,
    private val scope: CoroutineScope,
    val ivPicture: ImageViewEx,
    val tvQuestion: TextView,
    val tvMessage: TextView
) : RequestCallback {

    private val attacher = PhotoViewAttacher(ivPicture.mainImageView)

    /**
     * Each assignment shows the message only for ERROR or RETRY and picks its text from the
     * connectivity at that moment.
     */
    private var state: LoadState = LoadState.IDLE
        set(value) {
            field = value
            tvMessage.visibility =
                if (field == LoadState.ERROR || state == LoadState.RETRY) View.VISIBLE else View.GONE
            tvMessage.text = string(
                if (ConnectionObserver.hasConnection) {
                    R.string.connection_problem
                } else {
                    R.string.connection_lost
                }
            )
        }

    /**
     * The stored question is what retries from onError and continueLoad reload.
     */
    var question: Question? = null
        private set

    private var pictureJob: Job? = null
    /**
     * Copied from load so that showPicture knows whether to fade the image in.
     */
    private var needAnimation = false
    private var deferred: Deferred<Bitmap?>? = null
    private var fadeAnimator: Animator? = null
    private var retryEnabled = false
    private var reloadJob: Job? = null

    init {
        // Any zoom beyond the original scale sends the zoom achievement.
        attacher.setOnScaleChangeListener { scale, _, _ ->
            if (scale > 1) AchievementsHelper.sendArtZoomIn()
        }
    }

    override fun onSuccess(request: Request?, response: ResponseInfo<*>) {
        super.onSuccess(request, response)
        // Results that arrive after the activity starts finishing are ignored.
        if (activity.isFinishing) return
        state = LoadState.SUCCESS
        (response.data as? Bitmap)?.let {
            // The bitmap is stored under the request's cache key, so a later load of the same URL
            // takes the cache branch in load.
            request?.cacheKey?.let { cache ->
                CacheManager.bitmapCache[cache] = it
            }

            pictureJob?.cancel()
            pictureJob = showPicture(it)
        }
    }

    override fun onError(response: ResponseInfo<*>) {
        super.onError(response)
        if (activity.isFinishing) return
        state = LoadState.ERROR
        // After one second, load runs with the same question. Because sameQuestion is true and
        // state is ERROR, the request restarts with state RETRY.
        if (retryEnabled && ConnectionObserver.hasConnection) {
            reloadJob = scope.launchUI {
                delay(1000)
                if (!activity.isFinishing) {
                    load(question ?: return@launchUI, retryEnabled)
                }
            }
        }
    }

    /**
     * Restarts a failed load, for example after the connection comes back; load then sets state to
     * RETRY.
     */
    fun continueLoad() {
        if (retryEnabled && state == LoadState.ERROR && ConnectionObserver.hasConnection) {
            load(question ?: return, true)
        }
    }

    fun load(question: Question, retryEnabled: Boolean) {
        val sameQuestion = this.question == question
        this.question = question
        this.retryEnabled = retryEnabled

        val needAnimation = AppUtils.needAnimation(question.painting?.imageUrl)
        // The loading animation replaces the picture only when none is already shown. This runs
        // even for a repeated question that returns just below.
        if (needAnimation && state != LoadState.SUCCESS) {
            ivPicture.mainImageView.setImageDrawable(null)
            ivPicture.defaultImageView.setImageDrawable(null)
            ivPicture.mainImageView.isVisible = false
            ivPicture.defaultImageView.isVisible = true
            ivPicture.setLottieProgressDrawable("loading_anim.json")
        }
        // A repeated question goes on loading only from ERROR or IDLE.
        if (sameQuestion && (state == LoadState.IN_PROGRESS || state == LoadState.RETRY || state == LoadState.SUCCESS)) return

        tvQuestion.text = question.title

        this.needAnimation = needAnimation
        reloadJob?.cancel()
        pictureJob?.cancel()
        fadeAnimator?.cancel()

        state = if (sameQuestion) {
            LoadState.RETRY
        } else {
            LoadState.IN_PROGRESS
        }

        deferred?.cancel()
        HttpImageRequest(question.painting?.imageUrl ?: "").let { request ->
            request.cachingMode = if (CacheManager.containsKey(request.cacheKey)) {
                Cache.STATIC
            } else {
                Cache.NONE
            }
            (CacheManager.bitmapCache[request.cacheKey]?.data as? Bitmap)?.let {
                state = LoadState.SUCCESS
                pictureJob?.cancel()
                pictureJob = showPicture(it)
            } ?: run {
                // The request reports back through this handler's onSuccess and onError; the
                // Deferred is kept so that the next load can cancel it.
                deferred = scope.async(Dispatchers.IO) {
                    return@async loadImageTask(request, this@QuestionHandler)()
                }
            }
        }
    }

    /** Loads the picture of the request, reporting the result to callback. */
    private fun loadImageTask(request: HttpImageRequest, callback: RequestCallback): suspend () -> Bitmap? =
        { request.call<Bitmap>(callback).data }

    /**
     * Runs in the activity's lifecycle scope. With animation, the image fades in from transparent
     * over 200 ms. The placeholder is hidden only after that delay, so it stays beneath the fading
     * image.
     */
    private fun showPicture(bitmap: Bitmap) = activity.lifecycleScope.launchUI {
        if (needAnimation) ivPicture.mainImageView.alpha = 0f
        ivPicture.mainImageView.isVisible = true
        ivPicture.mainImageView.setImageBitmap(bitmap)
        // Refreshes the zoom attacher for the new bitmap.
        attacher.update()
        if (needAnimation) {
            fadeAnimator?.cancel()
            fadeAnimator = ObjectAnimator.ofFloat(ivPicture.mainImageView, "alpha", 0f, 1f)
                .apply {
                    duration = 200L
                }
            fadeAnimator?.start()
            delay(200)
        }

        ivPicture.setImageDrawableDefault(null)
        ivPicture.defaultImageView.isVisible = false
    }
}
