/*
 * Upload counterpart of the input wrapper. Each write goes to the wrapped stream first and is
 * counted afterwards, so bytes count only when the write returns without an exception.
 */
package com.briletec.requests

import java.io.FilterOutputStream
import java.io.OutputStream

/**
 * Counts the bytes written and reports upload progress to the request at each new percent.
 */
class ProgressOutputStream(output: OutputStream, private val length: Long, private val request: Request) :
    FilterOutputStream(output) {
    private var count = 0L
    private var percent = -1

    override fun write(b: Int) {
        out.write(b)
        progress(1)
    }

    /**
     * Writes the whole range in one call; without this override, FilterOutputStream would write it
     * byte by byte.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
        progress(len.toLong())
    }

    private fun progress(bytes: Long) {
        count += bytes
        // A length of 0 or less is unknown: bytes are still counted, but nothing is reported.
        if (length <= 0) return
        val p = (count * 100 / length).toInt()
        if (p != percent) {
            percent = p
            request.reportProgress(Request.PROGRESS_UPLOAD, count.toFloat() / length)
        }
    }

    companion object {
        fun create(output: OutputStream, length: Long, progress: Boolean, request: Request): OutputStream =
            if (progress) ProgressOutputStream(output, length, request) else output
    }
}
