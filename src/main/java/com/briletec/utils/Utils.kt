package com.briletec.utils

import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.JobIntentService
import androidx.core.os.bundleOf
import java.io.Serializable
import java.text.ParseException
import java.util.Calendar
import kotlin.reflect.KClass

/*
    This file contains extensions for a bunch of different
    android types which aim to simplify common workflows
 */

/**
 * Return Serializable object from intent by given key or null
 */
fun <T : Serializable> Intent?.getObject(key: String): T? =
    this?.getSerializableExtra(key) as? T

/**
 * Return Serializable object from bundle by given key or null
 */
fun <T : Serializable> Bundle?.getObject(key: String): T? =
    this?.getSerializable(key) as? T

/**
 * Create Bundle from given pairs where values that are KClass<*> will be
 * converted to Class and all other values will be put as usual
 */
fun bundle(vararg params: Pair<String, Any?>) = bundleOf(
    *params.filter { it.second !is KClass<*> }.toTypedArray()
).apply {
    // KClass values are stored as their Java Class, which is Serializable, so callers can pass a
    // class reference straight into a bundle.
    params.filter { it.second is KClass<*> }.forEach {
        putSerializable(it.first, (it.second as? KClass<*>)?.java as? Serializable)
    }
}

/*
    DOMAIN TYPES
 */

val Calendar.age: Int
    get() {
        val nowCal = Calendar.getInstance()
        var age = nowCal.get(Calendar.YEAR) - get(Calendar.YEAR)
        // Shifts now back by the year difference; if this date is still later, the birthday has
        // not come yet this year. Born 2000-12-01, now 2024-06-01: 24 becomes 23.
        nowCal.set(Calendar.YEAR, nowCal.get(Calendar.YEAR) - age)
        if (compareTo(nowCal) > 0) age--
        return age
    }

/**
 * Milliseconds to whole seconds, truncated; 1500 ms gives 1.
 */
val Calendar.unixTimeStamp: Long
    get() = time.time / 1000

/**
 * Empty input returns null without calling the parser; text the format cannot parse also yields
 * null.
 */
fun String.toDateOrNull(): Calendar? = if (isNotEmpty()) {
    try {
        Calendar.getInstance().apply {
            time = Utils.DATE_FORMAT.parse(this@toDateOrNull)
        }
    } catch (ex: ParseException) {
        null
    }
} else {
    null
}

/*
    SPECIFIC TYPES
 */

/**
 * Try to find [AppCompatActivity] within Context instance
 * @return activity or null
 */
fun Context.asActivity(): AppCompatActivity? {
    var context = this
    // Walks down through wrapper contexts until an activity is found; a context that is not a
    // ContextWrapper ends the search with null.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Enqueues work for given JobIntentService. Reduces boilerplate code
 */
inline fun <reified T : Service> Context.enqueueWork(
        jobId: Int,
        extra: Bundle? = null
) {
    val intent = Intent()
    extra?.let { intent.putExtras(it) }
    // The intent has no component set because enqueueWork targets the class given here.
    JobIntentService.enqueueWork(this, T::class.java, jobId, intent)
}

/**
 * Casting int to enum by taking the enum value at the int index
 *
 * @return enum value if int value is between 0 until enum size, null otherwise
 */
inline fun <reified T : Enum<T>> Int.toEnum(): T? = enumValues<T>().getOrNull(this)

/**
 * Helper method for chain layout params editing
 */
inline fun <reified T : ViewGroup.LayoutParams> View.applyParams(block: T.() -> Unit) {
    // When the params are missing or of another type, the block is skipped and no layout is
    // requested.
    val param = layoutParams as? T ?: return
    block(param)
    requestLayout()
}
