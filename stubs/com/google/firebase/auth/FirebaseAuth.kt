// Stand-in for Firebase Authentication (not served here): signs in on this machine, anonymously or with a
// Google ID token, and answers with real play-services Tasks; the signed-in user is kept in memory.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * Sign-in needs no network and its tasks are already complete. The user is only kept in memory,
 * and an account's uid and email are read from the token text rather than verified.
 */
class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> = signIn(FirebaseUser(UUID.randomUUID().toString(), null))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        signIn(FirebaseUser(credential.uid, credential.email))

    fun signOut() {
        currentUser = null
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/** A user is anonymous until a credential is linked to it. */
class FirebaseUser internal constructor(val uid: String, email: String?) {
    @Volatile
    var email: String? = email
        private set
    /**
     * In Firebase, anonymity depends on the linked providers. Here any user with an email counts
     * as not anonymous.
     */
    val isAnonymous: Boolean get() = email == null

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("firebase-id-token:$uid"))

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        email = credential.email
        return Tasks.forResult(AuthResult(this))
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

/** A Google credential: the account is read from the ID token that the sign-in stand-in issues. */
class AuthCredential internal constructor(val provider: String, internal val idToken: String) {
    internal val email: String get() = idToken.substringAfter(':')
    internal val uid: String get() = "google:$email"
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, requireNotNull(idToken ?: accessToken) { "idToken and accessToken are both null" })
}
