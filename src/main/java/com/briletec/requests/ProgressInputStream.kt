/*
 * Wraps a download stream so that it feeds progress and read errors to a Request. Every read and
 * skip runs inside guard, which passes an IOException to onError and then rethrows it. The result
 * goes to progress, which adds the bytes and calls reportProgress only when the whole percent
 * changes.
 */
package com.briletec.requests

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Counts the bytes read and reports download progress to the request at each new percent; a read
 * error goes to [onError] before it is rethrown.
 */
class ProgressInputStream(
    input: InputStream,
    private val length: Long,
    private val request: Request,
    private val onError: ((Throwable) -> Unit)? = null
) : FilterInputStream(input) {
    private var count = 0L
    /**
     * Starts at -1 so the first counted bytes always report, even at 0 percent.
     */
    private var percent = -1

    override fun read(): Int = guard { super.read().also { if (it >= 0) progress(1) } }

    /**
     * A return of -1 at the end of the stream, or of 0, adds nothing.
     */
    override fun read(b: ByteArray, off: Int, len: Int): Int = guard { super.read(b, off, len).also { if (it > 0) progress(it.toLong()) } }

    override fun skip(n: Long): Long = guard { super.skip(n).also { progress(it) } }

    private fun progress(bytes: Long) {
        count += bytes
        if (length <= 0) return
        // For example, 2,500 of 10,000 bytes gives 25. The fraction reported, 0.25, is finer than
        // the percent that gates it.
        val p = (count * 100 / length).toInt()
        if (p != percent) {
            percent = p
            request.reportProgress(Request.PROGRESS_DOWNLOAD, count.toFloat() / length)
        }
    }

    private inline fun <R> guard(block: () -> R): R = try {
        block()
    } catch (e: IOException) {
        onError?.invoke(e)
        throw e
    }

    companion object {
        /**
         * Without progress (a length of 0 or less is unknown) and without [onError] the input is
         * returned as it is.
         */
        fun create(input: InputStream, length: Long, progress: Boolean, request: Request,
                   onError: ((Throwable) -> Unit)? = null): InputStream =
            if (!progress && onError == null) input
            else ProgressInputStream(input, if (progress) length else 0, request, onError)
    }
}
