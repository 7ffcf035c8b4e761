/*
 * Streams a multipart/form-data body straight to an OutputStream, with one part for each non-null
 * field and the closing boundary at the end. write flattens the object through
 * ReflectionUtils.buildMap with FormFieldsStrategy in write mode, and writePart emits each part's
 * headers and content. sizeOf runs the same write against a Counter, which only adds up byte
 * lengths and takes file sizes instead of reading files, so the count takes the same path as a
 * real write without copying any content.
 */
package com.briletec.requests.serializers

import android.net.Uri
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.Utils
import java.io.File
import java.io.OutputStream
import java.net.URLConnection

/**
 * Writes the fields of an object or map as multipart/form-data with the boundary
 * [BOUNDARY]: File and Uri values as file parts, collections as one "name[]" part per item, other
 * values as text; null values are left out.
 */
class MultipartSerializer(private val stream: OutputStream) {

    fun write(obj: Any?) {
        // When buildMap gives null, no parts are written, only the closing boundary.
        ReflectionUtils.buildMap(obj, STRATEGY)?.forEach { (name, value) ->
            when (value) {
                is Collection<*> -> value.forEach { writePart("$name[]", it) }
                is Array<*> -> value.forEach { writePart("$name[]", it) }
                else -> writePart(name, value)
            }
        }
        text("--$BOUNDARY--\r\n")
        stream.flush()
    }

    private fun writePart(name: String, value: Any?) {
        value ?: return
        // Any value that is not a File or Uri is written through its toString as a plain text
        // part.
        if (value !is File && value !is Uri) {
            text("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n$value\r\n")
            return
        }
        // When the Uri has no last path segment, the field name is used as the file name. The
        // content type is guessed from that name.
        val fileName = (if (value is File) value.name else (value as Uri).lastPathSegment) ?: name
        val type = URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream"
        text("--$BOUNDARY\r\nContent-Disposition: form-data; name=\"$name\"; filename=\"$fileName\"\r\nContent-Type: $type\r\n\r\n")
        // In a Counter the content is never read: File.length or the Uri's content size is added
        // in its place.
        if (stream is Counter) {
            stream.count += if (value is File) value.length() else Utils.contentSize(Utils.context, value as Uri)
        } else {
            val input = if (value is File) value.inputStream() else Utils.context.contentResolver.openInputStream(value as Uri)
            // When the resolver gives no stream, the part keeps its headers and closing line but
            // has an empty body.
            input?.use { it.copyTo(stream) }
        }
        text("\r\n")
    }

    /**
     * toByteArray encodes as UTF-8, so a non-ASCII character in a name or value counts as several
     * bytes in both the body and the Counter.
     */
    private fun text(text: String) = stream.write(text.toByteArray())

    private class Counter : OutputStream() {
        var count = 0L

        override fun write(b: Int) {
            count++
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            count += len
        }
    }

    companion object {
        const val BOUNDARY = "731585a800ab43229f520cdc49452eb3"
        private val STRATEGY = FormFieldsStrategy(true)

        /**
         * The byte count [write] gives for [obj], for progress.
         */
        fun sizeOf(obj: Any): Long = Counter().also { MultipartSerializer(it).write(obj) }.count
    }
}
