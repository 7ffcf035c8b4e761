/*
 * Extension helpers for Android UI code. They start activities, optionally with a shared-element
 * transition, and show snackbars that skip repeat messages. They read resources through
 * Utils.context, where each plain getter has an OrNull twin that turns any exception into null,
 * and they wrap API-level differences. They also show and hide the keyboard, throttle taps with
 * timestamps kept in view tags, and walk ViewGroup children. Local broadcast receivers from
 * UiHelper are registered and unregistered by lifecycle observers, so a receiver only gets intents
 * between the paired lifecycle events.
 */
package com.briletec.ui.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Region
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.briletec.ui.R
import com.briletec.ui.dialogs.AlertFragment
import com.briletec.utils.Utils
import com.briletec.utils.asActivity
import com.briletec.utils.launchUI
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs block once, on the first global layout pass after this call, when sizes are known. The
 * listener then removes itself, so later layouts don't run block again. viewTreeObserver is read
 * again inside the callback, so removal targets the view's current observer rather than the one
 * captured at registration.
 */
fun View.onGlobalLayout(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            block()
            viewTreeObserver.removeOnGlobalLayoutListenerCompat(this)
        }
    })
}

/**
 * API 16 renamed the removal method; older devices only have the deprecated name.
 */
fun ViewTreeObserver.removeOnGlobalLayoutListenerCompat(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (Build.VERSION.SDK_INT >= 16) {
        removeOnGlobalLayoutListener(listener)
    } else {
        @Suppress("DEPRECATION")
        removeGlobalOnLayoutListener(listener)
    }
}

inline fun <reified T : Activity> Context.showActivity(
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP
) {
    showActivity(T::class, extras, flags)
}

/**
 * Passing flags replaces the default FLAG_ACTIVITY_CLEAR_TOP instead of adding to it. This Context
 * variant has no request code and uses plain startActivity.
 */
fun Context.showActivity(cls: KClass<out Activity>, extras: Bundle? = null, flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP) {
    val intent = Intent(this, cls.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    intent.flags = flags
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.showActivity(
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    showActivity(T::class, extras, flags, reqCode)
}

/**
 * Always goes through startActivityForResult. With the default reqCode of -1, Android delivers no
 * result, so it acts like a plain start.
 */
fun Activity.showActivity(
    cls: KClass<out Activity>,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    val intent = Intent(this, cls.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    intent.flags = flags
    startActivityForResult(intent, reqCode)
}

inline fun <reified T : Activity> Activity.showActivity(
    sharedElement: View,
    transitionName: String,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    showActivity(T::class, sharedElement, transitionName, extras, flags, reqCode)
}

fun Activity.showActivity(
    cls: KClass<out Activity>,
    sharedElement: View,
    transitionName: String,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    val intent = Intent(this, cls.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    intent.flags = flags

    // Pairs sharedElement with transitionName for the scene transition. The started activity must
    // give its matching view the same transition name for the animation to connect.
    val args = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedElement, transitionName).toBundle()
    ActivityCompat.startActivityForResult(this, intent, reqCode, args)
}

inline fun <reified T : Activity> Fragment.showActivity(
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    showActivity(T::class, extras, flags, reqCode)
}

fun Fragment.showActivity(
    cls: KClass<out Activity>,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    // A fragment that isn't attached to an activity starts nothing, silently.
    val act = activity ?: return
    val intent = Intent(act, cls.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    intent.flags = flags
    // The fragment's own startActivityForResult sends the result to this fragment rather than to
    // the host activity.
    startActivityForResult(intent, reqCode)
}

inline fun <reified T : Activity> Fragment.showActivity(
    sharedElement: View,
    transitionName: String,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    showActivity(T::class, sharedElement, transitionName, extras, flags, reqCode)
}

fun Fragment.showActivity(
    cls: KClass<out Activity>,
    sharedElement: View,
    transitionName: String,
    extras: Bundle? = null,
    flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP,
    reqCode: Int = -1
) {
    val act = activity ?: return
    val intent = Intent(act, cls.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    intent.flags = flags

    // The transition is built against the host activity, because the shared element lives in its
    // window.
    val args = ActivityOptionsCompat.makeSceneTransitionAnimation(act, sharedElement, transitionName).toBundle()
    startActivityForResult(intent, reqCode, args)
}

fun Activity.showSnackbar(messageResId: Int, anchorViewId: Int? = null) {
    showSnackbar(getString(messageResId), anchorViewId)
}

/**
 * Either lookup may return null; the three-argument overload then falls back to its own defaults.
 */
fun Activity.showSnackbar(message: String?, anchorViewId: Int? = null) {
    val anchor = findViewById<View>(anchorViewId ?: R.id.navigation)
    val coordinator = (findViewById<View>(R.id.coordinator))
    showSnackbar(message, anchor, coordinator)
}

fun Activity.showSnackbar(message: String?, anchorView: View? = null, targetView: View? = null) {
    // Null and empty messages are dropped without showing anything.
    if (message.isNullOrEmpty()) {
        return
    }
    // If a snackbar text view already in the hierarchy shows the same text, no second snackbar is
    // stacked.
    if (findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == message) {
        return //for multiple calls
    }
    val anchor: View? = anchorView ?: findViewById(R.id.navigation)
    // Target order: the given view, then R.id.coordinator, then the activity's content root; if
    // none is found, nothing is shown.
    val target: View = targetView ?: findViewById(R.id.coordinator) ?: findViewById(android.R.id.content) ?: return
    Snackbar
        .make(target, message, Snackbar.LENGTH_LONG)
        .setAction(R.string.open) {
            // The action opens AlertFragment with the full message, so text cut off in the
            // snackbar can still be read. The Snackbar class's qualified name is passed as the
            // third argument.
            showDialog(
                AlertFragment::class,
                AlertFragment.args(
                    message = message
                ),
                Snackbar::class.qualifiedName!!
            )
        }
        .setAnchorView(anchor)
        .show()
}

/**
 * Multi-window mode only exists from API 24, so older devices always report false.
 */
val Activity.isInMultiWindowModeCompat: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode

/**
 * Masks uiMode with UI_MODE_NIGHT_MASK and compares it to UI_MODE_NIGHT_YES. Below API 29 this is
 * false whatever the configuration says.
 */
val Context.darkThemeEnabled: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Below API 29 the getter reports false and the setter does nothing.
 */
var View.isForceDarkAllowedCompat: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isForceDarkAllowed
    set(value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = value
        }
    }

var View.elevationCompat: Float
    get() = ViewCompat.getElevation(this)
    set(value) {
        ViewCompat.setElevation(this, value)
    }

/**
 * Null when the dialog has no window or no view with that id is found.
 */
val BottomSheetDialog.bottomSheet: View? get() = window?.findViewById(R.id.design_bottom_sheet)

/**
 * Clearing keyListener stops typed input while the field still takes touches and focus. A touch-up
 * and gaining focus both schedule block after 200 ms. Each new trigger cancels the pending job, so
 * a single tap that also brings focus runs block once. Losing focus cancels any pending run.
 */
fun EditText.makeAsButton(block: (View) -> Unit) {
    keyListener = null

    var job: Job? = null

    fun checkClick() {
        job?.cancel()
        // Uses the activity's lifecycleScope when the context resolves to one, otherwise
        // GlobalScope.
        job = (context.asActivity()?.lifecycleScope ?: GlobalScope).launchUI {
            delay(200L)
            block(this@makeAsButton)
        }
    }

    setOnTouchListener { _, ev ->
        if (ev.action == MotionEvent.ACTION_UP) {
            checkClick()
        }
        // Returning false leaves the touch to EditText's own handling, so it still gains focus.
        return@setOnTouchListener false
    }

    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            checkClick()
        } else {
            job?.cancel()
        }
    }
}

fun staticLayout(
    source: CharSequence,
    paint: TextPaint,
    width: Int,
    align: Layout.Alignment,
    spacingMult: Float,
    spacingAdd: Float,
    includePad: Boolean
): StaticLayout {
    // Builder.setLineSpacing takes (add, mult), the reverse of the old constructor's order, which
    // is why the two values swap places here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout
            .Builder
            .obtain(source, 0, source.length, paint, width)
            .setAlignment(align)
            .setLineSpacing(spacingAdd, spacingMult)
            .setIncludePad(includePad)
            .build()
    } else {
        @Suppress("DEPRECATION")
        StaticLayout(source, paint, width, align, spacingMult, spacingAdd, includePad)
    }
}

/**
 * Returns the resource id the theme attribute points to, or 0 when the attribute isn't a resource
 * reference. The TypedArray is recycled before returning.
 */
fun Context.attr(attrId: Int): Int {
    val attrs = obtainStyledAttributes(intArrayOf(attrId))
    val attr = attrs.getResourceId(0, 0)
    attrs.recycle()
    return attr
}

fun Context.attrColor(attrId: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs = true follows references, so for a color attribute data holds the final ARGB
    // value.
    theme.resolveAttribute(attrId, typedValue, true)
    return typedValue.data
}

fun Toolbar.setArrowColor(@ColorInt color: Int) {
    // mutate() lets the tint apply only to this copy, leaving other users of the same indicator
    // drawable untouched.
    val arrow = DrawableCompat.wrap(drawable(context.attr(R.attr.homeAsUpIndicator))).mutate()
    DrawableCompat.setTint(arrow, color)
    navigationIcon = arrow
}

/**
 * Scales by densityDpi/160 and truncates. For example, 1.5 dp at 420 dpi is 630 / 160 = 3.9375,
 * which becomes 3 px.
 */
fun dpToPx(dp: Float) = ((dp * Utils.context.resources.displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT).toInt()

/**
 * Returns a Float, unlike dpToPx, and uses scaledDensity, so the user's font-size setting changes
 * the result.
 */
fun spToPx(sp: Int) = sp * Utils.context.resources.displayMetrics.scaledDensity

fun color(@ColorRes colorRes: Int) = ContextCompat.getColor(Utils.context, colorRes)

/**
 * Each OrNull variant below catches any exception, such as a missing resource id, and returns null
 * instead.
 */
fun colorOrNull(@ColorRes colorRes: Int) = try {
    color(colorRes)
} catch (ignored: Exception) {
    null
}

/**
 * args are format arguments applied to the string resource's placeholders.
 */
fun string(@StringRes stringRes: Int, vararg args: Any): String = Utils.context.getString(stringRes, *args)

fun stringOrNull(@StringRes stringRes: Int, vararg args: Any) = try {
    string(stringRes, *args)
} catch (ignored: Exception) {
    null
}

fun stringArray(@ArrayRes arrayRes: Int): Array<String> = Utils.context.resources.getStringArray(arrayRes)

fun stringArrayOrNull(@ArrayRes arrayRes: Int) = try {
    stringArray(arrayRes)
} catch (ignored: Exception) {
    null
}

fun textArray(@ArrayRes arrayRes: Int): Array<CharSequence> = Utils.context.resources.getTextArray(arrayRes)

fun textArrayOrNull(@ArrayRes arrayRes: Int) = try {
    textArray(arrayRes)
} catch (ignored: Exception) {
    null
}

/**
 * count picks the plural form and args fill its placeholders. For example, count 3 with args 3
 * selects the "other" form and puts 3 into it.
 */
fun plural(@PluralsRes strId: Int, count: Int, vararg args: Any): String {
    return Utils.context.resources.getQuantityString(strId, count, *args)
}

fun pluralOrNull(@PluralsRes strId: Int, count: Int, vararg args: Any): String? {
    return try {
        plural(strId, count, *args)
    } catch (ignored: Exception) {
        null
    }
}

/**
 * getFont can itself return null, so fontOrNull's null covers both that case and a thrown
 * exception.
 */
fun font(@FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(Utils.context, fontRes)

fun fontOrNull(@FontRes fontRes: Int) = try {
    font(fontRes)
} catch (ignored: Exception) {
    null
}

fun text(@StringRes stringRes: Int): CharSequence = Utils.context.getText(stringRes)

fun textOrNull(@StringRes stringRes: Int) = try {
    text(stringRes)
} catch (ignored: Exception) {
    null
}

fun dimen(@DimenRes dimenRes: Int): Float = Utils.context.resources.getDimension(dimenRes)

fun dimenOrNull(@DimenRes dimenRes: Int) = try {
    dimen(dimenRes)
} catch (ignored: Exception) {
    null
}

/**
 * Reads a dimen resource declared as a plain float and takes TypedValue.float, which reinterprets
 * the raw data bits as a float.
 */
fun float(@DimenRes dimenId: Int): Float {
    val typedValue = TypedValue()
    Utils.context.resources.getValue(dimenId, typedValue, true)
    return typedValue.float
}

fun floatOrNull(@DimenRes dimenId: Int) = try {
    float(dimenId)
} catch (ignored: Exception) {
    null
}

fun int(@IntegerRes intId: Int) = Utils.context.resources.getInteger(intId)

fun intOrNull(@IntegerRes intId: Int) = try {
    int(intId)
} catch (ignored: Exception) {
    null
}

fun boolean(@BoolRes booleanId: Int) = Utils.context.resources.getBoolean(booleanId)

fun booleanOrNull(@BoolRes booleanId: Int) = try {
    boolean(booleanId)
} catch (ignored: Exception) {
    null
}

/**
 * The !! turns a null lookup into a NullPointerException, which drawableOrNull catches.
 */
fun drawable(@DrawableRes drawableRes: Int): Drawable = AppCompatResources.getDrawable(Utils.context, drawableRes)!!

fun drawableOrNull(@DrawableRes drawableRes: Int) = try {
    drawable(drawableRes)
} catch (ignored: Exception) {
    null
}

fun Drawable.tintId(@ColorRes colorId: Int) = tint(color(colorId))

/**
 * Callers must use the returned drawable: wrap may return a different object, and mutate keeps the
 * tint from spreading to other users of the same drawable.
 */
fun Drawable.tint(@ColorInt color: Int): Drawable {
    val drawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(drawable, color)
    return drawable
}

/**
 * Both branches remove the path's area from the clip; API 26 replaced the Region.Op form with
 * clipOutPath.
 */
fun Canvas.clipOutPathCompat(path: Path) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        clipOutPath(path)
    } else {
        @Suppress("DEPRECATION")
        clipPath(path, Region.Op.DIFFERENCE)
    }
}

/**
 * Saves a layer covering the whole canvas, with alpha from 0 to 255. The caller must restore the
 * canvas after drawing to composite the layer.
 */
fun Canvas.saveLayerAlphaCompat(alpha: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), alpha)
    } else {
        @Suppress("DEPRECATION")
        saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), alpha, Canvas.ALL_SAVE_FLAG)
    }
}

/**
 * Focus is requested first; the input method manager is then asked to show the keyboard inside a
 * coroutine started through launchUI on lifecycleScope.
 */
fun AppCompatActivity.showKeyboard(target: EditText) {
    target.requestFocus()
    lifecycleScope.launchUI {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Does nothing for a null activity or when no view has focus; the focused view's window token
 * identifies the window to hide the keyboard from.
 */
fun Activity?.hideKeyboard() = this?.run {
    val view = currentFocus
    if (view != null) {
        val method = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        method.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * Opens the system settings page for this app's own package.
 */
fun Activity.openSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

fun Context.sendLocalBroadcast(action: String, bundle: Bundle? = null): Boolean {
    val intent = Intent(action)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    // Returns LocalBroadcastManager's result, which is true when at least one registered receiver
    // matched the intent.
    return sendLocalBroadcast(intent)
}

fun Context.sendLocalBroadcast(intent: Intent): Boolean {
    return LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Registers on ON_START and unregisters on ON_STOP, so broadcasts sent while the activity is
 * stopped are missed. Each call adds its own receiver and observer. actions is a vararg after
 * block, so block must be passed by position or by name.
 */
fun AppCompatActivity.receiver(block: (intent: Intent) -> Unit, vararg actions: String) {
    val broadcastReceiver: BroadcastReceiver = UiHelper.createReceiver(block)
    lifecycle.addObserver(object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun register() {
            UiHelper.register(broadcastReceiver, this@receiver, *actions)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun unregister() {
            UiHelper.unregister(broadcastReceiver, this@receiver)
        }
    })
}

/**
 * Fragment variant: active only between ON_RESUME and ON_PAUSE. It skips registering or
 * unregistering when the fragment has no context.
 */
fun Fragment.receiver(block: (intent: Intent) -> Unit, vararg actions: String) {
    val broadcastReceiver: BroadcastReceiver = UiHelper.createReceiver(block)
    lifecycle.addObserver(object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun register() = context?.let {
            UiHelper.register(broadcastReceiver, it, *actions)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun unregister() = context?.let {
            UiHelper.unregister(broadcastReceiver, it)
        }
    })
}

operator fun ViewGroup.get(index: Int): View = getChildAt(index)

/**
 * Returns null for an index outside 0 until childCount instead of asking for a missing child.
 */
fun ViewGroup.getOrNull(index: Int) = if (index in 0 until childCount) get(index) else null

/**
 * Lets code write for (child in group). childCount is read on every hasNext.
 */
operator fun ViewGroup.iterator(): Iterator<View> {
    return object : Iterator<View> {
        var index = 0
        override fun next(): View = this@iterator[index++]
        override fun hasNext(): Boolean = index < this@iterator.childCount
    }
}

/**
 * Returns the first child, in child order, that matches, or null.
 */
inline fun ViewGroup.find(predicate: (View) -> Boolean): View? {
    for (child in this) {
        if (predicate(child)) {
            return child
        }
    }
    return null
}

/**
 * The index only advances when a child is kept. For example, with children A, B, C and a filter
 * for A and B, A is removed at 0, B shifts to 0 and is removed, and C is kept. Returns true if
 * anything was removed.
 */
inline fun ViewGroup.removeAll(filter: (View) -> Boolean): Boolean {
    var removed = false
    var i = 0
    while (i < childCount) {
        if (filter(this[i])) {
            removeView(this[i])
            removed = true
            // the next child has moved into this index
            continue
        }
        i++
    }
    return removed
}

/**
 * getChildViewHolder expects a direct child of this RecyclerView.
 */
operator fun RecyclerView.get(view: View): RecyclerView.ViewHolder = getChildViewHolder(view)

/**
 * Unlike linearManager and the others below, this uses a hard cast, so a different or missing
 * layout manager throws ClassCastException.
 */
inline fun <reified T : RecyclerView.LayoutManager> RecyclerView.manager(): T = layoutManager as T

/**
 * Stores the last accepted tap time in this view's tag. A tap less than delay ms after it is
 * ignored and doesn't reset the timer. With delay 200 and an accepted tap at t=1000, a tap at 1150
 * is dropped and one at 1200 runs.
 */
fun View.setOnSingleTap(delay: Long = 200L, block: (View) -> Unit) {
    setOnClickListener {
        val curr = getTag(R.string.view_click_tag)
        val currTime = curr as? Long
        if (currTime == null || System.currentTimeMillis() - currTime >= delay) {
            setTag(R.string.view_click_tag, System.currentTimeMillis())
            block(this)
        }
    }
}

// The last tap time is kept on the decor view, so taps are throttled across the whole screen.
fun View.setOnGroupSingleTap(delay: Long = 200L, block: (View) -> Unit) {
    setOnClickListener {
        val activity = context.asActivity()
        // The tap is dropped when asActivity gives no activity or that activity has no window.
        val window = activity?.window ?: return@setOnClickListener
        val curr = window.decorView.getTag(R.string.view_group_click_tag)
        val currTime = curr as? Long
        if (currTime == null || System.currentTimeMillis() - currTime >= delay) {
            window.decorView.setTag(R.string.view_group_click_tag, System.currentTimeMillis())
            block(this)
        }
    }
}

/**
 * API 30+ accepts any path. API 21–29 only take convex paths through setConvexPath. Below 21 the
 * outline is left unchanged.
 */
fun Outline.setPathCompat(path: Path) {
    if (Build.VERSION.SDK_INT >= 30) {
        setPath(path)
    } else if (Build.VERSION.SDK_INT >= 21) {
        @Suppress("DEPRECATION")
        setConvexPath(path)
    }
}

/**
 * Suspends until the view's message queue runs the posted runnable, that is, after work already
 * queued on the view's handler.
 */
suspend fun View.awaitPost() = suspendCancellableCoroutine<Unit> {
    post { it.resume(Unit) }
}

fun RecyclerView.linearManager() = layoutManager as? LinearLayoutManager

fun RecyclerView.gridManager() = layoutManager as? GridLayoutManager

fun RecyclerView.staggeredGridManager() = layoutManager as? StaggeredGridLayoutManager

/**
 * Local broadcast receivers that run a block, for the receiver() helpers and presenters.
 */
object UiHelper {
    /**
     * Each call builds a new receiver whose onReceive passes only the intent to block.
     */
    fun createReceiver(block: (intent: Intent) -> Unit): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = block(intent)
    }

    fun register(receiver: BroadcastReceiver, context: Context, vararg actions: String) {
        // All actions go into one IntentFilter; with no actions the filter matches no broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter().apply { actions.forEach { addAction(it) } })
    }

    fun unregister(receiver: BroadcastReceiver, context: Context) {
        // Removes the receiver from every filter it was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
