// Stand-in for Play In-App Review (com.google.android.play:core, not served here): a review flow completes
// without showing anything, as Play does when it decides not to ask; launchCount counts the flows launched.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.Task

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context) = ReviewManager()
}

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Task.forResult(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
        launchCount++
        return Task.forResult(null)
    }

    companion object {
        @JvmStatic
        @Volatile
        var launchCount = 0
            private set
    }
}

class ReviewInfo internal constructor()
