package com.briletec.requests.serializers

/**
 * The form field name of the property, in place of its own name.
 */
@Target(AnnotationTarget.PROPERTY)
annotation class FormSerializedName(val value: String)
