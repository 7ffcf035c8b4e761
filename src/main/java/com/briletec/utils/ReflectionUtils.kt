/*
 * Turns objects into name-to-value maps by Kotlin reflection and provides helpers for inspecting
 * classes and their generic arguments. buildMap returns maps as they are, returns null for null,
 * scalar-like and collection inputs, and otherwise asks filterProperties which properties to read,
 * using the FieldsStrategy to choose and rename them. It then reads each value through get. get
 * and set temporarily force a property accessible and then restore its previous state. The
 * extension functions classify KClass values. TypeReference captures a generic type argument from
 * an anonymous subclass, which javaType builds.
 */
@file:JvmName("ReflectionUtilsKt")

package com.briletec.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.allSupertypes
import kotlin.reflect.full.isSuperclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

object ReflectionUtils {

    /**
     * The default strategy keeps every property under its own name, and subclasses override
     * isIgnore or getName to exclude or rename properties.
     */
    open class FieldsStrategy {
        open fun isIgnore(property: KProperty<*>): Boolean {
            return false
        }

        open fun getName(property: KProperty<*>): String {
            return property.name
        }
    }

    fun buildMap(obj: Any?, strategy: FieldsStrategy?): Map<String, Any>? {
        if (obj is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            return obj as Map<String, Any>
        }
        // Strings, characters, booleans, enums, numbers, arrays and collections produce null
        // rather than a map.
        if (obj == null || obj::class.isElement() || obj::class.isCollection()) {
            return null
        }
        var map: MutableMap<String, Any>? = null
        // filterProperties returns a non-null map, so this block always runs, and an object with
        // no field-backed properties yields an empty map.
        obj::class.filterProperties(strategy ?: FieldsStrategy())?.run {
            map = hashMapOf()
            forEach {
                // Null values are replaced by a placeholder object
                map!![it.key] = it.value?.let { property -> ReflectionUtils.get(property, obj) } ?: Any()
            }
        }
        return map
    }

    fun get(property: KProperty<*>, obj: Any): Any? {
        try {
            val access = property.isAccessible
            // An IllegalAccessException is printed and turned into a null result.
            property.isAccessible = true
            val value = property.getter.call(obj)
            property.isAccessible = access
            return value
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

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
        // Matching uses the exact constant name that writeEnum produces, so a null or unknown name
        // gives null, and cls is expected to be an enum class.
        return ((cls.java.enumConstants as Array<Enum<*>>).firstOrNull { it.name == element })
    }

    abstract class TypeReference<T> {
        val superType: Type

        /**
         * The type is read from the direct generic superclass, so object :
         * TypeReference<List<String>>() {} yields List<String>.
         */
        init {
            superType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        }
    }
}

@Suppress("SpellCheckingInspection")
inline fun <reified T : Any> KClass<T>.javaType(): java.lang.reflect.Type {
    return object : ReflectionUtils.TypeReference<T>() {}.superType
}

fun KProperty<*>.genericKClass(index: Int): KClass<*>? {
    // index selects a type argument of the declared return type, so index 1 on a Map<String, Int>
    // property gives Int::class, and a star projection gives null.
    val classifier = returnType.arguments[index].type?.classifier
    return if (classifier is KClass<*>) return classifier else null
}

val KProperty<*>.kClass: KClass<*>
    get() = returnType.classifier as KClass<*>

fun KClass<*>.isElement(): Boolean {
    // The Number check covers Int, Long, Double and the other numeric types.
    return this == String::class || this == Char::class ||
            this == Boolean::class || this.isEnumClass() || Number::class.isSuperclassOf(this)
}

fun KClass<*>.isCollection(): Boolean {
    return this.java.isArray ||
            Collection::class.isSuperclassOf(this)
}

fun KClass<*>.isEnumClass(): Boolean {
    return Enum::class.isSuperclassOf(this)
}

fun KClass<*>.genericKClass(index: Int): KClass<*>? {
    // Falls back to the first generic supertype when the class itself has too few type arguments
    return if (starProjectedType.arguments.size > index) {
        starProjectedType.arguments[index].type?.classifier as? KClass<*>
    } else {
        // For class IntList : ArrayList<Int>(), index 0 resolves through the first supertype that
        // has arguments to Int::class.
        allSupertypes.firstOrNull { it.arguments.isNotEmpty() }
            ?.arguments?.get(index)?.type?.classifier as KClass<*>?
    }
}

fun KClass<*>.filterProperties(strategy: ReflectionUtils.FieldsStrategy): Map<String, KProperty<*>> {
    val propertiesByName = mutableMapOf<String, KProperty<*>>()
    // Only properties backed by a Java field are kept, so computed properties are dropped, and if
    // getName maps two properties to one name, the later one overwrites the earlier.
    memberProperties.filter { !strategy.isIgnore(it) && it.javaField != null }.forEach {
        propertiesByName[strategy.getName(it)] = it
    }
    return propertiesByName
}
