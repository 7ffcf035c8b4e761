/*
 * Base for the body formats, with a fixed registry of one JSON, one form and one XML instance. The
 * reified read turns T into a Type through a TypeReference subclass and then calls the abstract
 * read.
 */
package com.briletec.requests.serializers

import com.briletec.utils.ReflectionUtils
import java.io.Reader
import java.io.Writer
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Writes objects to and reads them from one body format; the registered serializers are found by
 * class or by content type.
 */
abstract class Serializer {
    abstract fun getContentTypes(): Array<String>

    abstract fun write(obj: Any, writer: Writer)

    abstract fun <T> read(reader: Reader, type: Type): T?

    inline fun <reified T> read(reader: Reader): T? = read(reader, object : ReflectionUtils.TypeReference<T>() {}.superType)

    companion object {
        // Both lookups return the first match in this order.
        private val serializers = listOf(JsonSerializer(), FormSerializer(), XmlSerializer())

        @Suppress("UNCHECKED_CAST")
        operator fun <T : Serializer> get(cls: KClass<T>): T? = serializers.firstOrNull { cls.isInstance(it) } as T?

        /**
         * Parameters such as "; charset=utf-8" are ignored.
         */
        operator fun get(contentType: String?): Serializer? {
            // A null content type gives null. For "application/json; charset=utf-8" the type
            // compared is "application/json", and the comparison is exact and case-sensitive.
            val type = contentType?.substringBefore(';')?.trim() ?: return null
            return serializers.firstOrNull { type in it.getContentTypes() }
        }
    }
}
