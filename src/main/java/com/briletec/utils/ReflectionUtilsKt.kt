@file:JvmName("ReflectionUtilsKt")

package com.briletec.utils

import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.allSupertypes
import kotlin.reflect.full.isSuperclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.jvm.javaField

@Suppress("SpellCheckingInspection")
inline fun <reified T : Any> KClass<T>.javaType(): java.lang.reflect.Type {
    // The anonymous subclass captures the reified T, so generic arguments survive erasure.
    return object : ReflectionUtils.TypeReference<T>() {}.superType
}

/**
 * Star projections have no type, so such an argument gives null.
 */
fun KProperty<*>.genericKClass(index: Int): KClass<*>? {
    val classifier = returnType.arguments[index].type?.classifier
    return if (classifier is KClass<*>) return classifier else null
}

val KProperty<*>.kClass: KClass<*>
    get() = returnType.classifier as KClass<*>

/**
 * Number covers Int, Long, Double and the other boxed numeric types.
 */
fun KClass<*>.isElement(): Boolean {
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
        // Index must exist on that first supertype, otherwise get throws.
        allSupertypes.firstOrNull { it.arguments.isNotEmpty() }
            ?.arguments?.get(index)?.type?.classifier as KClass<*>?
    }
}

/**
 * Only properties backed by a Java field are kept, so computed getters are excluded; two
 * properties mapped to the same name keep the last one.
 */
fun KClass<*>.filterProperties(strategy: ReflectionUtils.FieldsStrategy): Map<String, KProperty<*>> {
    val propertiesByName = mutableMapOf<String, KProperty<*>>()
    memberProperties.filter { !strategy.isIgnore(it) && it.javaField != null }.forEach {
        propertiesByName[strategy.getName(it)] = it
    }
    return propertiesByName
}
