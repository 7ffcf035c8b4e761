/*
 * Converts objects to and from application/x-www-form-urlencoded text. Writing flattens the object
 * through ReflectionUtils.buildMap with the serializing field strategy, then appends each entry as
 * an encoded key=value pair. A collection entry repeats its key with a [] suffix once per element.
 * Reading splits the text into a map of single values and [] lists, creates an instance of the
 * target class, and fills its properties or a map's entries by parsing each text into the declared
 * element type. Unsupported types are logged as warnings rather than thrown, and read turns any
 * failure into null.
 */
package com.briletec.requests.serializers

import android.text.TextUtils
import android.util.Log
import com.briletec.utils.FileUtils
import com.briletec.utils.ReflectionUtils
import com.briletec.utils.filterProperties
import com.briletec.utils.genericKClass
import com.briletec.utils.isCollection
import com.briletec.utils.isElement
import com.briletec.utils.isEnumClass
import com.briletec.utils.kClass
import java.io.Reader
import java.io.Writer
import java.lang.reflect.Type
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSuperclassOf
import kotlin.reflect.full.safeCast

class FormSerializer : Serializer() {
    override fun write(obj: Any, writer: Writer) {
        FileUtils.write(writer, write(obj))
    }

    override fun <T> read(reader: Reader, type: Type): T {
        val form = FileUtils.read(reader)
        val cls = (type as? Class<*>)?.kotlin
        return read(form, cls) as T
    }

    fun write(obj: Any?): String {
        // A null map means obj could not be flattened; it is logged and written as an empty form.
        val formMap = ReflectionUtils.buildMap(obj, SERIALIZATION_FIELDS_STRATEGY)
        if (formMap == null) {
            logTypeError(obj?.let { it::class.simpleName })
            return ""
        }
        if (formMap.isEmpty()) return ""
        val sb = StringBuilder()
        for (key in formMap.keys) {
            writeValue(sb, key, formMap[key])
        }
        return sb.toString()
    }

    private fun writeValue(sb: StringBuilder, key: String, value: Any?) {
        if (value == null || value::class.isElement()) {
            appendGetParam(sb, key, value)
        } else if (value::class.isCollection()) {
            // For example, entries a="x y" and b=[1, 2] write as a=x+y&b[]=1&b[]=2; keys
            // themselves are not encoded.
            writeList(sb, key + "[]", value)
        } else {
            logTypeError(value::class.simpleName)
        }
    }

    private fun writeList(sb: StringBuilder, key: String, obj: Any?) {
        // Only Collections and arrays are expanded; any other value here writes nothing.
        if (obj is Collection<*>) {
            for (`object` in obj) {
                appendGetParam(sb, key, `object`)
            }
        } else if (obj is Array<*>) {
            for (`object` in obj) {
                appendGetParam(sb, key, `object`)
            }
        }
    }

    private fun appendGetParam(sb: StringBuilder, key: String, value: Any?) {
        // The separator goes before every pair but the first, so the output has no leading or
        // trailing &.
        if (sb.isNotEmpty()) {
            sb.append("&")
        }
        sb.append(key).append("=")
        // A null value writes as a bare "key=", which readElement later turns into a default such
        // as 0, false or an empty string.
        if (value != null) {
            sb.append(encodeParam(if (value::class.isEnumClass()) ReflectionUtils.writeEnum(value as Enum<*>) else value.toString()))
        }
    }

    private fun encodeParam(param: String): String {
        var param = param
        try {
            // On failure the unencoded text is returned; decodeParam below does the same when
            // decoding.
            param = URLEncoder.encode(param, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return param
    }

    private fun decodeParam(param: String?): String? {
        var param = param
        try {
            param = URLDecoder.decode(param, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return param
    }

    fun <T : Any> read(form: String?, cls: KClass<T>?): T? {
        try {
            if (cls == null) return null
            // Map targets are checked before element types, and safeCast turns a result that is
            // not an instance of cls into null.
            return cls.safeCast(when {
                Map::class.isSuperclassOf(cls) -> readMap(getFormMap(form), cls)
                // An element type is read directly from the whole form text.
                cls.isElement() -> readValue(form, cls, null)
                // A top-level collection cannot be read and gives null.
                cls.isCollection() -> null
                else -> readObject(getFormMap(form), cls)
            })
        } catch (throwable: Throwable) {
            // Any failure, such as a class that createInstance cannot build, is printed and gives
            // null.
            throwable.printStackTrace()
        }

        return null
    }

    inline fun <reified T : Any> read(form: String?): T? = read(form, T::class)

    private fun readMap(formMap: Map<String, Any?>, cls: KClass<*>): Any? {
        val m = cls.createInstance() as? MutableMap<String, Any?>
        val valuesGenericClass = cls.genericKClass(1)
        // When the class is not a MutableMap or its value type is unknown, a new instance is
        // returned with no form entries added.
        if (m == null || valuesGenericClass == null) return cls.createInstance()
        for (key in formMap.keys) {
            // With an Any value type, the raw text, or the list of texts for [] keys, is stored
            // undecoded.
            m[key] = if (valuesGenericClass == Any::class) formMap[key] else readValue(formMap[key], valuesGenericClass)
        }
        return m
    }

    private fun readObject(formMap: Map<String, Any?>, cls: KClass<*>): Any? {
        val _object = cls.createInstance()
        val fields = cls.filterProperties(DESERIALIZATION_FIELDS_STRATEGY)
        // Without a property map, the new instance is returned with its constructor defaults.
        fields ?: return _object
        for (key in fields.keys) {
            val field = fields[key] ?: continue
            // Form keys are matched against the property map's keys. Collection properties pass
            // their first type argument as the element type.
            val fieldValue = readValue(formMap[key], field.kClass, if (field.kClass.isCollection()) field.genericKClass(0) else null)
            // Missing or unparsable values give null and leave the property at its default.
            if (fieldValue != null) {
                ReflectionUtils.set(field, _object, fieldValue)
            }
        }
        return _object
    }

    private fun readValue(value: Any?, cls: KClass<*>, genericCls: KClass<*>? = null): Any? {
        return when {
            // Collection targets expect the ArrayList that getFormMap builds from [] keys; single
            // values expect a String.
            cls.isCollection() -> readList(value as ArrayList<String>?, cls, genericCls)
            cls.isElement() -> readElement(value as String?, cls)
            else -> {
                logTypeError(cls.simpleName)
                null
            }
        }
    }

    private fun readList(list: ArrayList<String>?, cls: KClass<*>, genericCls: KClass<*>? = null): Any? {
        list ?: return null
        // An empty list also gives null, so the property keeps its default.
        if (list.isEmpty()) return null
        val clazz = genericCls ?: cls.genericKClass(0)
        if (clazz == null || !clazz.isElement()) {
            logTypeError(cls.simpleName)
            return null
        }
        if (Collection::class.isSuperclassOf(cls)) {
            // A concrete collection class is instantiated; an interface or abstract type gets a
            // LinkedHashSet when it is a Set, otherwise an ArrayList.
            return (if (!cls.java.isInterface && !cls.isAbstract) cls.createInstance() as MutableCollection<Any?>
                    else if (Set::class.isSuperclassOf(cls)) LinkedHashSet<Any?>() else ArrayList<Any?>()).apply {
                list.forEach { add(readElement(it, clazz)) }
            }
        } else {
            // Non-Collection targets are filled as an array typed by the target's component type.
            return java.lang.reflect.Array.newInstance(cls.java.componentType ?: clazz.javaObjectType, list.size).also { array ->
                list.forEachIndexed { i, s ->
                    java.lang.reflect.Array.set(array, i, readElement(s, clazz))
                }
            }
        }
    }

    private fun readElement(element: String?, cls: KClass<*>): Any? {
        // A missing value gives null, so readObject leaves the field unset.
        val value = decodeParam(element) ?: return null
        // Only a present but empty value reaches here; for example "a=" read as Int gives 0, while
        // enums and non-element types give null.
        if (value.isEmpty()) {
            if (cls.isElement() && !cls.isEnumClass()) {
                // An empty value maps to false, an empty string, or a 0 of the target's own type.
                return when (cls) {
                    Boolean::class -> false
                    String::class -> value
                    Long::class -> 0L
                    Float::class -> 0f
                    Double::class -> 0.0
                    Short::class -> 0.toShort()
                    else -> 0
                }
            }
            return null
        }
        // Unparsable numbers give null, so "x" read as Int leaves the field unset. Boolean is true
        // only for "true" in any letter case.
        return when {
            cls == String::class -> value
            cls == Boolean::class -> value.toBoolean()
            cls == Int::class -> value.toIntOrNull()
            cls == Long::class -> value.toLongOrNull()
            cls == Float::class -> value.toFloatOrNull()
            cls == Double::class -> value.toDoubleOrNull()
            cls == Short::class -> value.toShortOrNull()
            Enum::class.isSuperclassOf(cls) -> ReflectionUtils.readEnum(element, cls)
            else -> null
        }
    }

    private fun getFormMap(form: String?): Map<String, Any> {
        val formMap = HashMap<String, Any>()

        // The text is split on & and each pair on =, so "b[]=1&b[]=2&a=x" gives b=[1, 2] and
        // a="x". Values stay encoded until readElement decodes them.
        val params = TextUtils.split(form, "&")
        for (param in params) {
            val keyValue = TextUtils.split(param, "=")
            if (keyValue[0].contains("[]")) {
                val key = keyValue[0].replace("[]", "")
                //noinspection unchecked
                val list = formMap[key] as? ArrayList<String> ?: ArrayList<String>().also {
                    formMap[key] = it
                }
                list.add(keyValue[1])
            } else {
                // A repeated plain key keeps its last value.
                formMap[keyValue[0]] = keyValue[1]
            }
        }

        return formMap
    }

    companion object {

        private val CONTENT_TYPES = arrayOf("application/x-www-form-urlencoded")

        /**
         * One strategy applies Ignore's serialize flag when writing; the other applies its
         * deserialize flag when reading.
         */
        private val SERIALIZATION_FIELDS_STRATEGY = FormFieldsStrategy(true)
        private val DESERIALIZATION_FIELDS_STRATEGY = FormFieldsStrategy(false)

        private fun logTypeError(className: String?) {
            Log.w(FormSerializer::class.simpleName, "$className is unsupported type")
        }
    }

    override fun getContentTypes(): Array<String> {
        return CONTENT_TYPES
    }
}
