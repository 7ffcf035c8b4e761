// Stand-in for Google Identity One Tap sign-in (play-services-auth, not served here): a device with one
// Google account. beginSignIn gives a PendingIntent whose intent carries that account's credential; the
// account chooser's result (RESULT_OK with that intent as data) is read by getSignInCredentialFromIntent.
// The first sign-in authorizes the account for this app. Set Identity.hasGoogleAccount = false for a
// device with no Google account: every beginSignIn then fails.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    /** Test switch: false makes the device have no Google account. */
    @JvmStatic
    @Volatile
    var hasGoogleAccount = true

    const val ACCOUNT_EMAIL = "user@example.com"
    const val ACCOUNT_NAME = "Example User"

    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient(context.applicationContext)
}

class SignInClient internal constructor(private val context: Context) {
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        if (!Identity.hasGoogleAccount || (request.googleIdTokenRequestOptions.filterByAuthorizedAccounts && !authorized)) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")))
        }
        // The intent targets this app's own package rather than Google's account chooser, and the
        // request's serverClientId, isSupported and auto-select are never read.
        val intent = Intent(ACTION_SIGN_IN).setPackage(context.packageName)
            .putExtra(EXTRA_ID, Identity.ACCOUNT_EMAIL)
            .putExtra(EXTRA_NAME, Identity.ACCOUNT_NAME)
            .putExtra(EXTRA_ID_TOKEN, "google-id-token:${Identity.ACCOUNT_EMAIL}")
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)))
    }

    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val id = data?.getStringExtra(EXTRA_ID) ?: throw ApiException(Status.RESULT_CANCELED)
        // Authorization is one static flag for the process, shared by every client and lost on
        // restart, where Play services remembers authorized accounts.
        authorized = true
        return SignInCredential(id, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_ID_TOKEN))
    }

    companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.SIGN_IN"
        private const val EXTRA_ID = "id"
        private const val EXTRA_NAME = "displayName"
        private const val EXTRA_ID_TOKEN = "googleIdToken"

        @Volatile
        private var authorized = false
    }
}

class BeginSignInRequest internal constructor(
    val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions,
    val isAutoSelectEnabled: Boolean
) {
    class Builder internal constructor() {
        private var options = GoogleIdTokenRequestOptions(false, null, true)
        private var autoSelect = false

        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { this.options = options }

        fun setAutoSelectEnabled(enabled: Boolean) = apply { autoSelect = enabled }

        fun build() = BeginSignInRequest(options, autoSelect)
    }

    class GoogleIdTokenRequestOptions internal constructor(
        val isSupported: Boolean,
        val serverClientId: String?,
        val filterByAuthorizedAccounts: Boolean
    ) {
        class Builder internal constructor() {
            private var supported = false
            private var serverClientId: String? = null
            private var filter = true

            fun setSupported(supported: Boolean) = apply { this.supported = supported }

            fun setServerClientId(id: String) = apply { serverClientId = id }

            fun setFilterByAuthorizedAccounts(filter: Boolean) = apply { this.filter = filter }

            fun build() = GoogleIdTokenRequestOptions(supported, serverClientId, filter)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BeginSignInResult internal constructor(val pendingIntent: PendingIntent)

class SignInCredential internal constructor(val id: String, val displayName: String?, val googleIdToken: String?)
