/*
 * Decides, for form field reflection, each property's form name and whether to skip it. A property
 * uses its FormSerializedName value when annotated, else its own name. It is skipped when marked
 * Transient, or when its Ignore annotation's flag for the current direction is set.
 */
package com.briletec.requests.serializers

import com.briletec.utils.ReflectionUtils
import kotlin.jvm.Transient
import kotlin.reflect.KProperty

class FormFieldsStrategy(private val serialization: Boolean) : ReflectionUtils.FieldsStrategy() {

    override fun getName(property: KProperty<*>): String {
        val serializedName = property.annotations.firstOrNull { it is FormSerializedName } as? FormSerializedName
        return serializedName?.value ?: property.name
    }

    override fun isIgnore(property: KProperty<*>): Boolean {
        val ignore = property.annotations.firstOrNull { it is Ignore } as? Ignore
        return property.annotations.any { it is Transient }
                || (ignore != null && if (serialization) ignore.serialize else ignore.deserialize)
    }
}
