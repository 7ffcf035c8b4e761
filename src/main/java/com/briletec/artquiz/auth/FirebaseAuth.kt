/*
 * Turns the results of an AuthSource into a Firebase sign-in and reports the user's ID token.
 * Construction takes over the source's callbacks, so a credential from either flow goes through
 * signIn. Each step runs in a UI coroutine, awaits the Firebase task and ends in sendToken or
 * fail.
 */
package com.briletec.artquiz.auth

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.await
import com.briletec.ui.utils.string
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope

/**
 * Signs in to Firebase through source and hands the Firebase ID token to onSuccess, with true when
 * a Google account was linked to the anonymous user already signed in; failures go to onFailure.
 */
class FirebaseAuth(
    private val source: AuthSource,
    private val onSuccess: (String, Boolean) -> Unit,
    private val onFailure: (String) -> Unit
) {
    /**
     * The default Firebase app's auth; its current user decides what silentAuth and signIn do.
     */
    private val auth = com.google.firebase.auth.FirebaseAuth.getInstance()

    init {
        // Both callbacks set earlier on the source are replaced here.
        source.onSuccess = ::signIn
        source.onFailure = onFailure
    }

    /**
     * Keeps the user already signed in; otherwise tries the source's quiet sign-in, and without it
     * signs in anonymously.
     */
    fun silentAuth() = GlobalScope.launchUI {
        // An existing user, anonymous or not, only has a fresh token sent.
        auth.currentUser?.let { return@launchUI sendToken(it, false) }
        // On true the anonymous fallback is skipped, and any result then comes through the
        // source's callbacks.
        if (source.silentAuth()) return@launchUI
        val result = auth.signInAnonymously().await()
        // When there is no user or no data, fail is called, with the error when there is one.
        result.data?.user?.let { sendToken(it, false) } ?: fail(result.error)
    }

    fun auth() = GlobalScope.launchUI { source.auth() }

    private fun signIn(credential: AuthCredential) = GlobalScope.launchUI {
        // Only an anonymous user is upgraded; for any other user the credential goes to a plain
        // sign-in.
        val anonymous = auth.currentUser?.takeIf { it.isAnonymous }
        // Linking adds the credential to the anonymous account, so the reported flag is true only
        // on that path.
        val result = (anonymous?.linkWithCredential(credential) ?: auth.signInWithCredential(credential)).await()
        result.data?.user?.let { sendToken(it, anonymous != null) } ?: fail(result.error)
    }

    private suspend fun sendToken(user: FirebaseUser, isLink: Boolean) {
        // false takes the cached token unless it has expired.
        val result = user.getIdToken(false).await()
        result.data?.token?.let { onSuccess(it, isLink) } ?: fail(result.error)
    }

    private fun fail(error: Throwable?) {
        error?.printStackTrace()
        // The user sees one fixed message; the cause goes only to the stack trace.
        onFailure(string(R.string.sing_in_error))
    }
}
