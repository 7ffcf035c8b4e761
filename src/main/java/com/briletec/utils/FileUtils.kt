/*
 * Small I/O helpers over Kotlin's standard extensions. The file calls turn errors into null or
 * false, while the reader, writer and stream writers let errors propagate. copyStream reports
 * failure as false and, when asked, closes both streams even after an error.
 */
package com.briletec.utils

import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer

object FileUtils {

    /**
     * Whole file as UTF-8 text, or null when it cannot be read.
     */
    fun readFile(file: File): String? = runCatching { file.readText() }.getOrNull()

    /**
     * Replaces the file's content with [text]; false when it cannot be written.
     */
    fun writeFile(file: File, text: String): Boolean = runCatching { file.writeText(text) }.isSuccess

    /**
     * Reads to the end without closing; the caller still owns the reader.
     */
    fun read(reader: Reader): String = reader.readText()

    fun write(writer: Writer, text: String) {
        writer.write(text)
        writer.flush()
    }

    fun writeStream(output: OutputStream, text: String) {
        // Encodes as UTF-8 and leaves the stream open.
        output.write(text.toByteArray())
        output.flush()
    }

    /**
     * Truncates the file on opening; the caller must close the stream.
     */
    fun outputStream(file: File): OutputStream? = runCatching { BufferedOutputStream(file.outputStream()) }.getOrNull()

    /**
     * Copies everything from [input] to [output]; false when a read or write fails. With
     * [closeStreams] both streams are closed afterwards.
     */
    fun copyStream(input: InputStream, output: OutputStream, closeStreams: Boolean): Boolean = try {
        input.copyTo(output)
        output.flush()
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    } finally {
        if (closeStreams) {
            close(input)
            close(output)
        }
    }

    /**
     * Closes quietly; null is ignored.
     */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
