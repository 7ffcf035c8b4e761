// Stand-in for Play Core's Task (com.google.android.play:core, not served here): a finished result or
// failure, handed to listeners on the main looper, as Play Core does.
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper

/**
 * Every task is already complete; the library's Task also offers isComplete, getResult and
 * addOnCompleteListener, absent here.
 */
class Task<ResultT> private constructor(private val value: ResultT?, val exception: Exception?) {
    val isSuccessful: Boolean get() = exception == null

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in ResultT>) = post { if (isSuccessful) listener.onSuccess(value as ResultT) }

    fun addOnFailureListener(listener: OnFailureListener) = post { exception?.let(listener::onFailure) }

    private fun post(action: () -> Unit): Task<ResultT> {
        Handler(Looper.getMainLooper()).post(action)
        return this
    }

    internal companion object {
        fun <T> forResult(value: T) = Task(value, null)
        fun <T> forException(exception: Exception) = Task<T>(null, exception)
    }
}

fun interface OnSuccessListener<ResultT> {
    fun onSuccess(result: ResultT)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
