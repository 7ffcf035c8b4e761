/*
 * Shares one pending Play review between the code that asks for it and the activities that can
 * show it. tryShowReview stores a ready ReviewInfo in a state flow. Each activity's
 * observeReviewReady collects that flow only while the activity is resumed.
 */
package com.briletec.artquiz.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.briletec.utils.Utils
import com.briletec.utils.bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Play in-app review: a request made anywhere is shown by the next screen that is resumed.
 */
object ReviewUtils {

    /**
     * Holds at most one pending review, with null meaning none. A newer request replaces one that
     * was not shown.
     */
    private val reviewInfo = MutableStateFlow<ReviewInfo?>(null)

    /** Asks Play for a review flow after the category level was completed. */
    fun tryShowReview(categoryId: String, level: String) {
        // Only success is handled; a failed request logs nothing and leaves the pending value as
        // it was.
        ReviewManagerFactory.create(Utils.context).requestReviewFlow().addOnSuccessListener {
            AppUtils.logEvent("reviewRequest", bundle("categoryId" to categoryId, "level" to level))
            reviewInfo.value = it
        }
    }

    /** While activity is resumed, launches each review flow that gets ready. */
    suspend fun observeReviewReady(activity: ComponentActivity) =
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            reviewInfo.filterNotNull().collect {
                // Cleared before launching so that a later resume, or another collecting activity,
                // does not launch the same review again.
                reviewInfo.value = null
                ReviewManagerFactory.create(activity).launchReviewFlow(activity, it)
            }
        }
}
