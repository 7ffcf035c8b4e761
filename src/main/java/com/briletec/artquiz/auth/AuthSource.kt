/*
 * Base for sign-in flows. It keeps either an activity or a fragment, depending on which
 * constructor was used, and gives subclasses the result callbacks, a one-tap sign-in client and
 * error logging.
 */
package com.briletec.artquiz.auth

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthCredential

/**
 * A way of signing in, bound to the screen (an activity or a fragment) that shows its flow. The
 * result is handed to onSuccess as a credential for Firebase, or to onFailure as a message.
 */
abstract class AuthSource {
    /**
     * Null when built from an activity; host is the one that is null when built from a fragment.
     */
    protected val fragment: Fragment?
    private val host: AppCompatActivity?
    /** The activity of the screen; for a fragment, the one it is attached to at the time. */
    protected val activity: AppCompatActivity?
        get() = host ?: fragment?.activity as? AppCompatActivity

    /**
     * The owner sets this before a flow runs; while it is unset, callOnSuccess drops the
     * credential.
     */
    var onSuccess: ((AuthCredential) -> Unit)? = null
    /**
     * While this is null, callOnFailure drops the message in the same way.
     */
    var onFailure: ((String) -> Unit)? = null

    constructor(activity: AppCompatActivity) {
        host = activity
        fragment = null
    }

    constructor(fragment: Fragment) {
        host = null
        this.fragment = fragment
    }

    /** Signs in without showing anything; false when that is not possible. */
    abstract suspend fun silentAuth(): Boolean

    /** Shows the sign-in flow to the user. */
    abstract suspend fun auth()

    /**
     * Uses the activity of source, not of this object. That activity is null for a fragment with
     * no activity, and the !! then throws.
     */
    protected fun createOneTapClient(source: AuthSource): SignInClient = Identity.getSignInClient(source.activity!!)

    protected fun callOnSuccess(credential: AuthCredential) {
        onSuccess?.invoke(credential)
    }

    protected fun callOnFailure(message: String) {
        onFailure?.invoke(message)
    }

    /**
     * The log tag is the subclass's simple name.
     */
    protected fun logError(message: String) {
        Log.e(this::class.simpleName, message)
    }
}
