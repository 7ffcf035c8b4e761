package com.briletec.requests.serializers

/**
 * Leaves the property out when writing ([serialize]) and/or when reading ([deserialize]).
 */
@Target(AnnotationTarget.PROPERTY)
annotation class Ignore(val serialize: Boolean = true, val deserialize: Boolean = true)
