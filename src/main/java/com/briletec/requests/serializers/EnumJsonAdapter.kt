/*
 * Converts enums to and from JSON integers for Gson. Both directions look up the enum's first
 * member property annotated with EnumValue and use its Int value. They fall back to the constant's
 * ordinal when there is no such property or its value is not an Int. For an unannotated enum with
 * constants A and B, B writes as 1 and 1 reads back as B.
 */
package com.briletec.requests.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.briletec.utils.ReflectionUtils
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

class EnumJsonAdapter : JsonDeserializer<Enum<*>>, JsonSerializer<Enum<*>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Enum<*>? {
        val intValue = json?.asInt ?: return null
        return (typeOfT as? Class<*>)?.run {
            val property = property(kotlin)
            // Returns the first constant whose value equals the JSON number, or null when none
            // matches or typeOfT is not a Class.
            enumConstants?.firstOrNull { value(it as Enum<*>, property) == intValue } as Enum<*>?
        }
    }

    override fun serialize(src: Enum<*>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        if (src == null) return JsonNull.INSTANCE
        return JsonPrimitive(value(src, property(src::class)))
    }

    private fun property(cls: KClass<*>?): KProperty1<*, *>? =
            cls?.memberProperties?.firstOrNull { it.annotations.any { annotation -> annotation is EnumValue } }

    private fun value(e: Enum<*>, property: KProperty<*>?): Int {
        return (property?.let {
            ReflectionUtils.get(it, e) as? Int
        }) ?: e.ordinal
    }
}
