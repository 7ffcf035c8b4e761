/*
 * Converts objects to and from JSON with one Gson instance whose exclusion strategies ask
 * FormFieldsStrategy about each field, separately for writing and for reading. The Writer and
 * Reader methods serve the Serializer registry, while the String write and the reified read use
 * the same Gson for in-memory text.
 */
package com.briletec.requests.serializers

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Reader
import java.io.StringReader
import java.io.Writer
import java.lang.reflect.Type
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.javaField

/**
 * Gson with the properties marked [Ignore] left out; failures are printed and give null.
 */
class JsonSerializer : Serializer() {
    private val gson: Gson = GsonBuilder()
        .addSerializationExclusionStrategy(IgnoreStrategy(true))
        .addDeserializationExclusionStrategy(IgnoreStrategy(false))
        .create()

    override fun getContentTypes(): Array<String> = CONTENT_TYPES

    override fun write(obj: Any, writer: Writer) {
        gson.toJson(obj, writer)
    }

    override fun <T> read(reader: Reader, type: Type): T? = try {
        gson.fromJson<T>(reader, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun write(obj: Any?): String = gson.toJson(obj)

    /**
     * The text is wrapped in a StringReader and T's Type is built by Serializer's reified read, so
     * parse failures are printed and give null as in the stream read.
     */
    inline fun <reified T> read(json: String): T? = read<T>(StringReader(json))

    private class IgnoreStrategy(serialization: Boolean) : ExclusionStrategy {
        private val strategy = FormFieldsStrategy(serialization)

        override fun shouldSkipClass(clazz: Class<*>): Boolean = false

        // Gson passes a Java field, so the Kotlin property backed by a field of that name is
        // looked up. When nothing matches or reflection fails, the field is kept.
        override fun shouldSkipField(f: FieldAttributes): Boolean = runCatching {
            f.declaringClass.kotlin.declaredMemberProperties.firstOrNull { it.javaField?.name == f.name }
                ?.let { strategy.isIgnore(it) }
        }.getOrNull() ?: false
    }

    companion object {
        private val CONTENT_TYPES = arrayOf("application/json", "text/json")
    }
}
