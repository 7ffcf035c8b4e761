package com.briletec.requests.serializers

/**
 * Marks the Int property of an enum that EnumJsonAdapter writes in place of the ordinal.
 */
@Target(AnnotationTarget.PROPERTY)
annotation class EnumValue
