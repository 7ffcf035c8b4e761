/*
 * Signs in with Google One Tap and turns the returned ID token into a Firebase credential. auth()
 * asks the One Tap client for a sign-in intent and launches it through a launcher registered at
 * construction. onSignInResult then reads the credential from the returned intent and reports
 * success or failure through the base class callbacks. The launcher is registered in the
 * constructor, as AndroidX requires before the host is started, so instances must be created early
 * in the host's lifecycle.
 */
package com.briletec.artquiz.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.await
import com.briletec.ui.utils.string

class GoogleAuthSource : AuthSource {
    /**
     * Lazy, so the client is created on first use by auth() or onSignInResult.
     */
    private val oneTapClient: SignInClient by lazy { createOneTapClient(this) }
    /**
     * Null when neither the fragment nor the activity is an ActivityResultCaller; auth() then
     * launches nothing.
     */
    private val signInLauncher: ActivityResultLauncher<IntentSenderRequest>?

    constructor(activity: AppCompatActivity) : super(activity) {
        // A fragment held by the base class takes precedence over the activity.
        signInLauncher = (fragment ?: this.activity as? ActivityResultCaller)
            ?.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::onSignInResult)
    }

    constructor(fragment: Fragment) : super(fragment) {
        signInLauncher = (this.fragment ?: activity as? ActivityResultCaller)
            ?.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ::onSignInResult)
    }

    /**
     * Always reports false without contacting the client.
     */
    override suspend fun silentAuth(): Boolean = false

    override suspend fun auth() {
        // The first pass offers only accounts that have already authorized this app.
        var beginResult = oneTapClient.beginSignIn(buildAuthRequest(true)).await()

        // No previously authorized account: retry offering every account on the device
        if (beginResult.error != null) {
            beginResult = oneTapClient.beginSignIn(buildAuthRequest(false)).await()
        }

        // Set only when one of the two requests produced a pending intent; otherwise both attempts
        // failed.
        val data = beginResult.data
        if (data != null) {
            val intentSender = data.pendingIntent.intentSender
            signInLauncher?.launch(IntentSenderRequest.Builder(intentSender).build())
        } else {
            callOnFailure(string(R.string.sing_in_error))
            beginResult.error?.printStackTrace()
            logError("GoogleAuth can't create IntentSender: ${beginResult.error?.message}")
        }
    }

    /**
     * Requests a Google ID token for the server client id; auto-select lets One Tap sign in
     * without a prompt when exactly one matching account qualifies.
     */
    private fun buildAuthRequest(filterByAuthorizedAccounts: Boolean) = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(string(R.string.default_web_client_id))
                .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
                .build()
        )
        .setAutoSelectEnabled(true)
        .build()

    private fun onSignInResult(result: ActivityResult) {
        try {
            // Throws ApiException when the flow was cancelled or the intent carries no credential.
            val credential = oneTapClient.getSignInCredentialFromIntent(result.data)
            val idToken = credential.googleIdToken

            if (idToken != null) {
                // Only the ID token is passed; the access token stays null.
                val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                callOnSuccess(firebaseCredential)
            } else {
                callOnFailure(string(R.string.sing_in_error))
                logError("GoogleAuth credential has no idToken")
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            logError("GoogleAuth final step throws an exception: ${e.message}}")
            callOnFailure(string(R.string.sing_in_error))
        }
    }
}
