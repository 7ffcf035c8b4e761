// Stand-in for Firebase Dynamic Links (not served here): no link service, so a link resolves to itself
// (the Uri an intent carries as its data) and a built link is the deep link it was given.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * getDynamicLink(intent) yields the intent's data for any intent that has some, with no check that
 * it is a dynamic link; Firebase gives null data for an intent that is not one.
 */
class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it) })

    fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData?> =
        Tasks.forResult(PendingDynamicLinkData(dynamicLinkUri))

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder()

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData internal constructor(val link: Uri?)

class DynamicLink internal constructor(val uri: Uri) {
    class Builder internal constructor() {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        internal var androidParameters: AndroidParameters? = null
        internal var iosParameters: IosParameters? = null

        fun setAndroidParameters(parameters: AndroidParameters) = apply { androidParameters = parameters }

        fun setIosParameters(parameters: IosParameters) = apply { iosParameters = parameters }

        /**
         * domainUriPrefix and the Android and iOS parameters never reach the built uri, whereas
         * Firebase encodes them into the link it builds.
         */
        fun buildDynamicLink(): DynamicLink = DynamicLink(checkNotNull(link) { "Link must be set" })
    }

    class AndroidParameters internal constructor(val minimumVersion: Int) {
        class Builder {
            var minimumVersion = 0

            fun build() = AndroidParameters(minimumVersion)
        }
    }

    class IosParameters internal constructor(val bundleId: String, val minimumVersion: String?, val appStoreId: String?) {
        class Builder(private val bundleId: String) {
            var minimumVersion: String? = null
            var appStoreId: String? = null

            fun build() = IosParameters(bundleId, minimumVersion, appStoreId)
        }
    }
}
