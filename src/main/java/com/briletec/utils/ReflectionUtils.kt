package com.briletec.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.isAccessible

object ReflectionUtils {

    open class FieldsStrategy {
        open fun isIgnore(property: KProperty<*>): Boolean {
            return false
        }

        open fun getName(property: KProperty<*>): String {
            return property.name
        }
    }

    /**
     * Maps are returned as they are; nulls, scalars, enums, arrays and collections give null
     * rather than a property map.
     */
    fun buildMap(obj: Any?, strategy: FieldsStrategy?): Map<String, Any>? {
        if (obj is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return obj as Map<String, Any>
        }
        if (obj == null || obj::class.isElement() || obj::class.isCollection()) {
            return null
        }
        var map: MutableMap<String, Any>? = null
        // Returns null only when the strategy yields no map; otherwise every kept property gets an
        // entry, so the result is never missing keys.
        obj::class.filterProperties(strategy ?: FieldsStrategy())?.run {
            map = hashMapOf()
            forEach {
                // Null values are replaced by a placeholder object
                map!![it.key] = it.value?.let { property -> ReflectionUtils.get(property, obj) } ?: Any()
            }
        }
        return map
    }

    /**
     * Accessibility is restored afterwards only on success; an exception from the getter leaves it
     * forced on.
     */
    fun get(property: KProperty<*>, obj: Any): Any? {
        try {
            val access = property.isAccessible
            property.isAccessible = true
            val value = property.getter.call(obj)
            property.isAccessible = access
            return value
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Non-mutable properties are silently skipped because the safe cast yields null.
     */
    fun set(property: KProperty<*>, obj: Any, value: Any) {
        try {
            val access = property.isAccessible
            property.isAccessible = true
            (property as? KMutableProperty<*>)?.setter?.call(obj, value)
            property.isAccessible = access
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun writeEnum(value: Enum<*>): String {
        return value.name
    }

    @Suppress("UNCHECKED_CAST")
    fun readEnum(element: String?, cls: KClass<*>): Enum<*>? {
        // An unknown or null name gives null rather than an exception.
        return ((cls.java.enumConstants as Array<Enum<*>>).firstOrNull { it.name == element })
    }

    abstract class TypeReference<T> {
        val superType: Type

        init {
            // Only works when a subclass fixes T, e.g. object : TypeReference<List<String>>() {}
            // yields List<String>; a raw subclass fails the cast.
            superType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        }
    }
}
