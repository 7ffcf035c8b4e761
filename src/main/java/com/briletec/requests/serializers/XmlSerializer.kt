/*
 * Converts objects to and from XML with Simple XML's Persister, wrapping the Writer/Reader
 * overrides in String-based helpers; failures are printed, not thrown.
 */
package com.briletec.requests.serializers

import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.Type

import org.simpleframework.xml.core.Persister

class XmlSerializer: Serializer() {

    override fun getContentTypes(): Array<String> {
        return CONTENT_TYPES
    }

    override fun write(obj: Any, writer: Writer) {
        try {
            // A fresh Persister is built on every call, so no state is shared between calls.
            val serializer: org.simpleframework.xml.Serializer = Persister()
            serializer.write(obj, writer)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun <T> read(reader: Reader, type: Type): T? {
        var model: T? = null
        try {
            val serializer: org.simpleframework.xml.Serializer = Persister()
            // A Type that is not a Class, such as a parameterized type, is passed on as null; on
            // any exception model stays null.
            model = serializer.read<T>(type as? Class<T>, reader)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return model
    }

    fun write(obj: Any): String {
        val writer = StringWriter()

        // A failed write is only printed, so the result holds whatever reached the writer first,
        // possibly nothing.
        write(obj, writer)

        return writer.toString()
    }

    inline fun <reified T> read(xml: String): T? {
        val reader = StringReader(xml)

        return read<T>(reader)
    }

    companion object {
        private val CONTENT_TYPES = arrayOf("application/xml", "text/xml")
    }
}
