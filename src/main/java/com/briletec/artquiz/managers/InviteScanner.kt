/*
 * Round-trips an InviteModel through a Firebase Dynamic Link. buildInviteUrl form-serializes the
 * invite into the query of a deep link and wraps that in a dynamic link. initByInviteUrl resolves
 * such a link and parses the query back into the shared invite flow, which observers read.
 */
package com.briletec.artquiz.managers

import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.ktx.Firebase
import com.briletec.artquiz.BuildConfig
import com.briletec.artquiz.model.battles.InviteModel
import com.briletec.requests.serializers.FormSerializer
import com.briletec.requests.serializers.Serializer
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

object InviteScanner {

    /**
     * Starts at null and is overwritten by every resolution, even with null, so it holds only the
     * latest result.
     */
    val invite = MutableStateFlow<InviteModel?>(null)

    /**
     * Runs on GlobalScope, so it is not cancelled with any screen, and await suspends until the
     * Firebase task finishes.
     */
    fun initByInviteUrl(url: String) = GlobalScope.launchUI {
        // Resolves the dynamic link and reads the invite from the query of the deep link
        val link = Firebase.dynamicLinks.getDynamicLink(Uri.parse(url)).await()?.link
        invite.value = link?.query?.let { Serializer[FormSerializer::class]?.read<InviteModel>(it) }
    }

    fun buildInviteUrl(invite: InviteModel): String? {
        // Yields null instead of a link when no form serializer is registered or it cannot encode
        // the invite.
        val serializer = Serializer[FormSerializer::class] ?: return null
        val body = serializer.write(invite) ?: return null
        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            link = Uri.parse("https://www.invites.example/invite?$body")
            domainUriPrefix = "https://links.example"
            androidParameters {
                // Comes from the build configuration.
                minimumVersion = BuildConfig.DYNAMIC_LINK_ANDROID_MIN_VERSION
            }
            iosParameters("IOS_BUNDLE_ID") {
                minimumVersion = "2.4"
                appStoreId = "APP_STORE_ID"
            }
        }
        return dynamicLink.uri.toString()
    }
}
