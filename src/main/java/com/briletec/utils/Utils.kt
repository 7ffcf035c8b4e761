package com.briletec.utils

import android.animation.Animator
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import java.io.File
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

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

/**
 * Scope of coroutines tied to the view: it is cancelled when the view is detached from its window,
 * and the next read after that gives a fresh scope.
 */
val View.viewScope: CoroutineScope
    get() {
        (getTag(R.id.view_scope) as? CoroutineScope)?.takeIf { it.isActive }?.let { return it }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        setTag(R.id.view_scope, scope)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                scope.cancel()
            }
        })
        return scope
    }

/**
 * Adds one listener that calls only the given blocks; the first positional block is onStart.
 */
fun Animator.addCallbacks(
    onStart: ((Animator) -> Unit)? = null,
    onEnd: ((Animator) -> Unit)? = null,
    onCancel: ((Animator) -> Unit)? = null,
    onRepeat: ((Animator) -> Unit)? = null
): Animator.AnimatorListener = object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) { onStart?.invoke(animation) }
    override fun onAnimationEnd(animation: Animator) { onEnd?.invoke(animation) }
    override fun onAnimationCancel(animation: Animator) { onCancel?.invoke(animation) }
    override fun onAnimationRepeat(animation: Animator) { onRepeat?.invoke(animation) }
}.also { addListener(it) }

/**
 * Adds one page change listener that calls only the given blocks and returns it, so it can be
 * removed later.
 */
fun ViewPager.addOnPageChangeCallbacks(
    onSelected: ((position: Int) -> Unit)? = null,
    onScrolled: ((position: Int, offset: Float, offsetPixels: Int) -> Unit)? = null,
    onStateChanged: ((state: Int) -> Unit)? = null
): ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) { onSelected?.invoke(position) }
    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) { onScrolled?.invoke(position, offset, offsetPixels) }
    override fun onPageScrollStateChanged(state: Int) { onStateChanged?.invoke(state) }
}.also { addOnPageChangeListener(it) }

object Utils {

    val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.getDefault())

    private lateinit var appContext: Context

    /**
     * The application context set by [setContext] when the application starts.
     */
    val context: Context
        get() = appContext

    fun setContext(context: Context) {
        appContext = context
    }

    /**
     * Today (the time cleared to midnight when [dateOnly]) with the given fields put in; month is
     * 0-based as in Calendar.
     */
    fun date(dateOnly: Boolean, year: Int? = null, month: Int? = null, day: Int? = null): Calendar =
        Calendar.getInstance().apply {
            if (dateOnly) {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            year?.let { set(Calendar.YEAR, it) }
            month?.let { set(Calendar.MONTH, it) }
            day?.let { set(Calendar.DAY_OF_MONTH, it) }
        }

    /**
     * The latest birth date of someone who is [age] years old today.
     */
    fun birthYear(age: Int): Calendar = date(true).apply { add(Calendar.YEAR, -age) }

    fun isUrl(value: String): Boolean = URLUtil.isNetworkUrl(value)

    /**
     * Size in bytes of the content behind [uri], or -1 when it cannot be told.
     */
    fun contentSize(context: Context, uri: Uri): Long = runCatching {
        if (uri.scheme == ContentResolver.SCHEME_FILE) File(uri.path!!).length()
        else context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
    }.getOrNull() ?: -1L

    /**
     * Opens the system chooser to send [text] and/or [file]; the file goes out through the
     * FileProvider of authority "<package>.fileprovider".
     */
    fun share(sourceView: Context, file: File? = null, text: String? = null, title: String? = null) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            if (file != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
                putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(sourceView, sourceView.packageName + ".fileprovider", file))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        sourceView.startActivity(Intent.createChooser(intent, title)
            .apply { if (sourceView.asActivity() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    fun openApp(context: Context) {
        val id = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
