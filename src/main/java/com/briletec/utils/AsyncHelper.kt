/*
 * Starts coroutines on a dispatcher backed by AsyncTask's thread pool or on the main thread.
 * runAsync records the thread running its block, and on cancellation it runs cancelBlock and
 * interrupts that thread; both sides update the shared thread variable under threadLock. launchUI
 * queues its block on the main dispatcher, while launchHere starts it undispatched, so it runs in
 * the caller's thread until its first suspension.
 */
package com.briletec.utils

import android.os.AsyncTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Work dispatched here shares its threads with any AsyncTask running on the same executor.
 */
val AsyncTaskPool: CoroutineDispatcher = AsyncTask.THREAD_POOL_EXECUTOR.asCoroutineDispatcher()

@Deprecated(
    "This method is deprecated",
    ReplaceWith("GlobalScope.async(IO, block = block)",
        "kotlinx.coroutines.Dispatchers.IO",
        "kotlinx.coroutines.async", "kotlinx.coroutines.GlobalScope"))
@OptIn(InternalCoroutinesApi::class)
fun <T> runAsync(parent: Job? = null, cancelBlock: (() -> Unit)? = null, block: suspend CoroutineScope.() -> T): Deferred<T> {
    var thread: Thread? = null
    val threadLock = Any()
    // With a parent, the Deferred becomes that job's child, so cancelling the parent also cancels
    // this work.
    val context: CoroutineContext = if (parent != null) {
        AsyncTaskPool + parent
    } else {
        AsyncTaskPool
    }
    val deferred = GlobalScope.async(context) {
        // Kept so cancellation can interrupt blocking code. It is cleared when the block exits,
        // under threadLock and with an interrupt that came too late, so the thread's next task is
        // not interrupted.
        thread = Thread.currentThread()
        try {
            block()
        } catch (e: InterruptedException) {
            null as T
        } finally {
            synchronized(threadLock) {
                thread = null
                Thread.interrupted()
            }
        }
    }
    // onCancelling and invokeImmediately are both true, so the handler runs as soon as
    // cancellation begins, while the block may still be running, rather than after it completes.
    deferred.invokeOnCompletion(true, true) {
        if (deferred.isCancelled) synchronized(threadLock) {
            // Interrupts only while a thread is still recorded and alive; once the block's finally
            // has cleared it, there is nothing to interrupt.
            if (thread?.isAlive == true) {
                cancelBlock?.invoke()
                thread?.interrupt()
                thread = null
            }
        }
    }
    return deferred
}

@Deprecated(
    "This method is deprecated",
    ReplaceWith("presenterScope.launchUI(block)")
)
fun launchUI(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, block)

@Deprecated(
        "This method is deprecated",
        ReplaceWith("presenterScope.launchHere(block)")
)
fun launchHere(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED, block)

/**
 * Bound to the receiver scope, so cancelling that scope cancels the job, unlike the GlobalScope
 * variants above.
 */
fun CoroutineScope.launchUI(block: suspend CoroutineScope.() -> Unit) = launch(Dispatchers.Main, CoroutineStart.DEFAULT, block)

fun CoroutineScope.launchHere(block: suspend CoroutineScope.() -> Unit) = launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED, block)
