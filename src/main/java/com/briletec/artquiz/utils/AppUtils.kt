/*
 * Collects app-wide helpers: builders for DiscoveryView highlights, shield and gradient drawables,
 * Lottie drawables and ripple backgrounds, plus analytics logging, music playback, logout and
 * screen reload flags. Below the object sit extension functions that turn callback APIs (Play
 * tasks, Lottie tasks, billing, futures, palette) into suspend calls that resume once. Others
 * build intents and extras and give small view, drawable and unit conversions. Lottie drawables
 * built here load their composition later on a coroutine, so deferredStart and
 * setLottieProgressDrawable poll for it before starting playback.
 */
package com.briletec.artquiz.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.core.content.getSystemService

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.briletec.artquiz.server.ServerAddress
import com.briletec.artquiz.BuildConfig
import com.briletec.artquiz.R
import com.briletec.artquiz.fragments.BattlesFragment
import com.briletec.artquiz.fragments.CategoriesFragment
import com.briletec.artquiz.fragments.LevelsFragment
import com.briletec.artquiz.fragments.ProfileFragment
import com.briletec.artquiz.fragments.PuzzleHistoryListFragment
import com.briletec.artquiz.fragments.WallpapersFragment
import com.briletec.artquiz.model.CategoryDetails
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.battles.UserType
import com.briletec.artquiz.screens.MainActivity
import com.briletec.artquiz.screens.WallpapersListActivity
import com.briletec.requests.http.HttpHelper
import com.briletec.requests.http.HttpImageRequest
import com.briletec.ui.discovery.DiscoveryView
import com.briletec.ui.utils.color
import com.briletec.ui.utils.drawable
import com.briletec.ui.utils.dpToPx
import com.briletec.ui.utils.showActivity
import com.briletec.utils.CacheManager
import com.briletec.utils.Utils
import com.briletec.utils.launchUI

import java.util.Calendar

import kotlin.math.abs
import kotlin.math.tan

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import android.content.ActivityNotFoundException
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.text.Layout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.briletec.ui.controls.TypefaceSpanEx
import java.io.File
import com.airbnb.lottie.LottieTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.briletec.artquiz.controls.CenteredImageSpan
import com.briletec.artquiz.drawables.LottieDrawable2
import com.briletec.ui.controls.ImageViewEx
import com.briletec.ui.utils.Permissions
import com.briletec.ui.utils.color as uiColor
import com.briletec.ui.utils.drawable as uiDrawable
import com.briletec.ui.utils.get as holderFor
import com.briletec.ui.utils.darkThemeEnabled
import com.briletec.ui.utils.iterator
import com.briletec.ui.utils.isForceDarkAllowedCompat
import com.briletec.utils.viewScope
import java.io.Serializable
import java.util.concurrent.CompletableFuture
import kotlin.reflect.KClass
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object AppUtils {

    /**
     * Builds a DiscoveryView anchored at viewId with white title and description text (-1 is the
     * colour int for opaque white) and caller-chosen fonts and sizes. The outer circle colour is a
     * resolved colour int here, unlike buildDiscoveryMedium.
     */
    fun buildDiscovery(
        activity: Activity, @IdRes viewId: Int, title: CharSequence? = null,
        descr: CharSequence? = null, @ColorInt outerCircleColor: Int, icon: Drawable? = null,
        @FontRes titleFontId: Int = R.font.roboto_regular,
        titleFontSizeSp: Int = 20, @FontRes descrFontId: Int = R.font.roboto_regular,
        descrFontSizeSp: Int = 20, onTargetClick: ((View) -> Unit)? = null,
        onCancel: ((View) -> Unit)? = null, onDismissed: ((View) -> Unit)? = null
    ) = DiscoveryView(
        activity, viewId, title, descr,
        icon = icon, outerCircleColor = outerCircleColor, titleTextColor = -1, descrTextColor = -1, descrTextSizeSp = descrFontSizeSp,
        titleTextSizeSp = titleFontSizeSp, titleFontRes = titleFontId, descrFontRes = descrFontId,
        onTargetClick = onTargetClick, onCancel = onCancel, onDismissed = onDismissed
    )

    /**
     * Passes 0 as the view id and a colour resource id instead of a colour int. It uses a fixed 20
     * sp medium title and a 16 sp regular description, and it can also carry an image.
     */
    fun buildDiscoveryMedium(
        activity: Activity, title: CharSequence, descr: CharSequence,
        @ColorRes outerCircleColorId: Int, icon: Drawable? = null, image: Drawable? = null,
        onTargetClick: ((View) -> Unit)? = null, onCancel: ((View) -> Unit)? = null,
        onDismissed: ((View) -> Unit)? = null
    ) = DiscoveryView(
        activity, 0, title, descr, outerCircleColorId = outerCircleColorId,
        icon = icon, image = image, titleTextColor = -1, descrTextColor = -1,
        titleTextSizeSp = 20, descrTextSizeSp = 16,
        titleFontRes = R.font.roboto_medium, descrFontRes = R.font.roboto_regular,
        onTargetClick = onTargetClick, onCancel = onCancel, onDismissed = onDismissed
    )

    /**
     * A null category, or a category missing either colour, ends in the logo branch of the
     * two-colour overload.
     */
    fun buildShieldIcon(category: CategoryDetails?) = buildShieldIcon(category?.categoryColor, category?.colorAccent)

    /**
     * Stacks a white circle, a gradient oval and the shield icon. The shader factory rebuilds the
     * gradient for each size, so it always runs from the top-left to the bottom-right corner of
     * the oval's current bounds. When either colour is null the plain logo is returned instead.
     */
    fun buildShieldIcon(@ColorInt color1: Int?, @ColorInt color2: Int?) = if (color1 != null && color2 != null) {
        LayerDrawable(arrayOf(
            drawable(R.drawable.circle_white), ShapeDrawable(OvalShape()).apply {
                shaderFactory = shaderFactory { width, height ->
                    LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), color1, color2, Shader.TileMode.CLAMP)
                }
            },
            drawable(R.drawable.ic_shield)
        )).apply {
            // The gradient oval sits 8 dp inside the white circle on every side, and the shield
            // sits 27 dp in from the left and right and 24 dp from the top and bottom.
            setLayerInset(1, dpToPx(8f), dpToPx(8f), dpToPx(8f), dpToPx(8f))
            setLayerInset(2, dpToPx(27f), dpToPx(24f), dpToPx(27f), dpToPx(24f))
        }
    } else drawable(R.drawable.ic_logo)

    /**
     * Returns a ripple with a black_20 ripple colour over a rounded rectangle with 27 dp corners
     * and a 45° gradient fill. rect_white_round_27 is the ripple mask, so the ripple keeps the
     * rounded outline.
     */
    fun buildDiagonalGradientShape(context: Context, @ColorInt color1: Int, @ColorInt color2: Int): Drawable {
        val radiusInPx = 27f.dp
        val shapeDrawable = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    radiusInPx, radiusInPx,
                    radiusInPx, radiusInPx,
                    radiusInPx, radiusInPx,
                    radiusInPx, radiusInPx
                ), null, null
            )
        )
        // The last size and gradient are captured by the factory so resize can return the cached
        // shader. A resize to 0 x 0 matches the starting values and returns the initial gradient,
        // which is why it starts non-null.
        var lastW = 0
        var lastH = 0
        var gradient: LinearGradient? = LinearGradient(0f, 0f, 1f, 0f, color1, color2, Shader.TileMode.CLAMP)
        // Rebuild the 45° gradient only when the drawable size changes
        val shader = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                if (lastW != width || lastH != height) {
                    lastW = width
                    lastH = height
                    val radians = Math.toRadians(45.0)
                    // At 45° tan is 1, so the gradient runs along the diagonal of a centred square
                    // whose side is the smaller dimension. For 200x100 the gradient runs from
                    // (50, 0) to (150, 100).
                    val startX = ((width - Math.min(width.toDouble(), height * tan(radians))) / 2.0).toFloat()
                    // The vertical axis follows the same rule. The end point mirrors the start
                    // through the centre, so the gradient stays centred in the drawable.
                    val startY = ((height - Math.min(height.toDouble(), width / tan(radians))) / 2.0).toFloat()
                    val endX = width - startX
                    val endY = height - startY
                    gradient = LinearGradient(startX, startY, endX, endY, color1, color2, Shader.TileMode.CLAMP)
                }
                // This is never null here: it holds either the initial gradient or the one just
                // built.
                return gradient!!
            }
        }
        shapeDrawable.shaderFactory = shader
        return RippleDrawable(
            ColorStateList.valueOf(context.color(R.color.black_20)), shapeDrawable,
            context.drawable(R.drawable.rect_white_round_27)
        )
    }

    /**
     * Live builds send the event to Firebase Analytics. Every other build only writes it to the
     * debug log, so test runs add nothing to the analytics data.
     */
    fun logEvent(name: String, extra: Bundle? = null) {
        if (BuildConfig.IS_LIVE) Firebase.analytics.logEvent(name, extra)
        else Log.d("AppAnalytics", "Log Event: $name; extra = $extra")
    }

    /**
     * Returns a Calendar at local midnight of the day holding the given Unix time in seconds, in
     * the device's default time zone. Seconds are turned into milliseconds first, and then every
     * time field below a day is zeroed.
     */
    fun dayOf(seconds: Long) = Calendar.getInstance().apply {
        timeInMillis = seconds * 1000
        set(Calendar.MILLISECOND, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.HOUR_OF_DAY, 0)
    }

    /**
     * Shrinks the title from scale 1 to 0.8 as the app bar collapses, pinned at its bottom-left
     * corner, and moves it down by up to 10% of its height. For an offset of -50 with a scroll
     * range of 100, percent is 0.5, scale is 0.9 and translationY is 5% of the height. A scroll
     * range of 0 gives a NaN or infinite percent.
     */
    fun applyCollapseOffsets(appbar: AppBarLayout, tvTitle: View, offset: Int) {
        val percent = abs(offset).toFloat() / appbar.totalScrollRange
        val scale = 1 - percent + 0.8f * percent
        tvTitle.pivotX = 0f
        tvTitle.pivotY = tvTitle.height.toFloat()
        tvTitle.scaleX = scale
        tvTitle.scaleY = scale
        tvTitle.translationY = percent * tvTitle.height * 0.1f
    }

    fun playTestMusic() = playMusic("https://media.example/test_music.mp3")

    /**
     * Creates a MediaPlayer for streamed music, sets the URL and prepares it asynchronously,
     * starting playback from the prepared callback. Failures in setDataSource or prepareAsync are
     * only printed, so the returned player may never start. The caller holds the only reference
     * for stopping or releasing it.
     */
    fun playMusic(url: String) = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        )

        try {
            setDataSource(url)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        try {
            setOnPreparedListener { it.start() }
            prepareAsync()
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    /**
     * Returns the drawable at once and fills it in later from the asset of that name. The repeat
     * mode, endless repeat and images folder are set on the drawable itself. A null name gives an
     * empty drawable with default settings.
     */
    fun buildLottieDrawable(name: String?, onBuilt: (() -> Unit)? = null) = LottieDrawable().apply {
        name?.let {
            enableMergePathsForKitKatAndAbove(true)
            GlobalScope.launchUI {
                // await yields null when loading fails. That ends the coroutine, leaving the
                // drawable without a composition and onBuilt not called.
                val composition = LottieCompositionFactory.fromAsset(Utils.context, it).await() ?: return@launchUI
                setComposition(composition)
                invalidateSelf()
                // Invalidates a second time 50 ms after the composition is set.
                delay(50)
                invalidateSelf()
                onBuilt?.invoke()
            }
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            setImagesAssetsFolder("images/")
        }
    }

    /**
     * True when the music stream volume is above 30% of its maximum. For example, 5 of 15 is 0.33
     * and passes, while 4 of 15 is 0.27 and does not. Without an AudioManager the ratio is 0 over
     * 1, so the result is false.
     */
    fun musicVolumeIsNormal() = (Utils.context.getSystemService<AudioManager>()
        ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0f).toFloat() /
            (Utils.context.getSystemService<AudioManager>()?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1f)
                .toFloat() > 0.3f

    /**
     * True only for a non-null url whose request cache key is neither in the bitmap cache nor
     * otherwise held by CacheManager. checkAnimation uses this so that only images still to be
     * loaded fade in.
     */
    fun needAnimation(url: String?) = url != null && HttpImageRequest(url).let {
        val bitmap = CacheManager.bitmapCache[it.cacheKey]
        bitmap == null && !CacheManager.containsKey(it.cacheKey)
    }

    /**
     * Null or empty input gives an empty string, and anything with an http prefix or a scheme
     * separator is kept as is. Other paths lose their leading slashes and are appended to
     * ServerAddress.images, so "/a/b.jpg" and "a/b.jpg" both end in "a/b.jpg".
     */
    fun addHost(url: String?) = when {
        url.isNullOrEmpty() -> ""
        url.startsWith("http") || url.contains("://") -> url
        else -> ServerAddress.images + url.trimStart('/')
    }

    /**
     * Clears the stored user, user type, last event id and Firebase-sent flag, saves them and
     * drops HTTP cookies. It then opens MainActivity from the application context. NEW_TASK is
     * required there, and CLEAR_TASK removes every screen already on the back stack.
     */
    fun logout() {
        Settings.user = null
        Settings.userType = UserType.USER
        Settings.lastEventId = null
        Settings.userIdSentToFB = false
        Settings.save()

        Settings.save()
        HttpHelper.clearCookies()
        Utils.context.showActivity(
            MainActivity::class, null,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }

    /**
     * A transparent background that shows only a picton_blue_12 ripple, masked to the rounded
     * rect_white_round_27 shape.
     */
    fun buildTextButtonBackground() = RippleDrawable(
        ColorStateList.valueOf(color(R.color.picton_blue_12)), ColorDrawable(0),
        drawable(R.drawable.rect_white_round_27)
    )

    /**
     * Raises reloadWhenResume on the levels, categories, profile, battles, wallpapers list and
     * puzzle history screens. WallpapersFragment's flag is set only on API 26 (O) and above.
     */
    fun reloadUsersDataWhenResume() {
        LevelsFragment.reloadWhenResume = true
        CategoriesFragment.reloadWhenResume = true
        ProfileFragment.reloadWhenResume = true
        BattlesFragment.reloadWhenResume = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WallpapersFragment.reloadWhenResume = true
        WallpapersListActivity.reloadWhenResume = true
        PuzzleHistoryListFragment.reloadWhenResume = true
    }
}

/**
 * getPixel throws IllegalArgumentException for coordinates outside the bitmap, and that case comes
 * back here as null.
 */
fun Bitmap.getPixelOrNull(x: Int, y: Int): Int? {
    return try {
        getPixel(x, y)
    } catch (ignore: IllegalArgumentException) {
        null
    }
}

/**
 * Compares two unordered pairs, so (1, 2) matches both (1, 2) and (2, 1).
 */
fun pairsEquals(firstLeft: Any?, firstRight: Any?, secondLeft: Any?, secondRight: Any?): Boolean =
        (firstLeft == secondLeft && firstRight == secondRight) || (firstLeft == secondRight && firstRight == secondLeft)

/**
 * True only when every listed permission is available. An empty list gives true, as all() does for
 * no items.
 */
fun Permissions.Companion.available(vararg permissions: String): Boolean = permissions.all {
    permissionAvailable(Utils.context, it)
}

/**
 * Treats child 0 of the pager as its RecyclerView. The cast throws ClassCastException if that
 * child is anything else.
 */
fun ViewPager2.recycler() = this[0] as RecyclerView

fun Bitmap.toDrawable() = BitmapDrawable(Utils.context.resources, this)

/**
 * Whole Unix seconds, with the milliseconds dropped.
 */
fun currentTimeSeconds() = System.currentTimeMillis() / 1000

/**
 * The drawable's bounds are set to its intrinsic size before it goes into the span.
 */
fun imageSpan(@DrawableRes drawableId: Int): SpannableString = imageSpan(uiDrawable(drawableId).applyIntrinsicBounds())

/**
 * A one-character string with a CenteredImageSpan over its only character.
 * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
 */
fun imageSpan(drawable: Drawable): SpannableString {
    val string = SpannableString("*")
    val span = CenteredImageSpan(drawable)
    string.setSpan(span, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return string
}

/**
 * Tries the Instagram app first, with its /_u/ profile link restricted to the app's package. If no
 * activity handles that, it opens the plain profile URL in any viewer, and if that also fails
 * nothing happens.
 */
fun Activity.showInstagramProfile(userName: String) {
    val uri = Uri.parse("http://instagram.com/_u/$userName")
    val appIntent = Intent(Intent.ACTION_VIEW, uri)

    appIntent.setPackage("com.instagram.android")

    try {
        startActivity(appIntent)
    } catch (ignore: ActivityNotFoundException) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/$userName")))
        } catch (ignore: ActivityNotFoundException) {
        }
    }
}

/**
 * Registers the sensor listener on every resume of this activity and removes it on every pause, so
 * readings arrive only while it is resumed. It returns with no effect when there is no
 * SensorManager or no default sensor of the given type. The lambda is crossinline, so it cannot
 * return from the caller.
 */
inline fun AppCompatActivity.startSensorMonitoring(type: Int, period: Int = SensorManager.SENSOR_DELAY_NORMAL, crossinline onSensorChanged: (SensorEvent) -> Unit) {
    val sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java) ?: return
    val sensor = sensorManager.getDefaultSensor(type) ?: return
    val callback = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            onSensorChanged(event)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            ContextCompat.getSystemService(this@startSensorMonitoring, SensorManager::class.java)?.registerListener(callback, sensor, period)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            ContextCompat.getSystemService(this@startSensorMonitoring, SensorManager::class.java)?.unregisterListener(callback)
        }
    })
}

/**
 * Returns null for an empty sequence, and the same value otherwise.
 */
fun <T : CharSequence> T.takeIfNotEmpty(): T? = takeIf { it.isNotEmpty() }

/**
 * The check uses equals on the boxed value, so only an Int -1 gives null. For example, -1L or -1.0
 * is returned unchanged.
 */
fun <T : Number> T.takeIfNotMinusOne(): T? = takeIf { it != -1 }

fun emptyIntent() = Intent()

/**
 * Builds an explicit intent for class T from the application context. Flags replace any existing
 * ones, and extras are merged in when given.
 */
inline fun <reified T : Any> intent(extra: Bundle? = null, flags: Int? = null) =
        Intent(Utils.context, T::class.java).also { intent ->
            flags?.let { intent.flags = it }
            extra?.let { intent.putExtras(it) }
        }

/**
 * Stores the value under the key with the putExtra overload that matches its runtime type, and a
 * KClass is stored as its Java Class. Branch order matters. A null value matches the first branch
 * and is stored as a null String, and a String is caught there before CharSequence. Bundle is
 * checked before the more general Parcelable. Values of any other type are only logged as a
 * warning.
 */
inline operator fun Intent.plusAssign(extra: Pair<String, Any?>) {
    when (extra.second) {
        is String? -> putExtra(extra.first, extra.second as String?)
        is CharSequence? -> putExtra(extra.first, extra.second as CharSequence?)
        is Byte -> putExtra(extra.first, extra.second as Byte)
        is Char -> putExtra(extra.first, extra.second as Char)
        is Int -> putExtra(extra.first, extra.second as Int)
        is Long -> putExtra(extra.first, extra.second as Long)
        is Float -> putExtra(extra.first, extra.second as Float)
        is Double -> putExtra(extra.first, extra.second as Double)
        is Short -> putExtra(extra.first, extra.second as Short)
        is Boolean -> putExtra(extra.first, extra.second as Boolean)
        is Bundle? -> putExtra(extra.first, extra.second as Bundle?)
        is Parcelable? -> putExtra(extra.first, extra.second as Parcelable?)
        is Serializable? -> putExtra(extra.first, extra.second as Serializable?)
        is KClass<*> -> putExtra(extra.first, (extra.second as KClass<*>).java as Serializable)
        else -> {
            Log.w(Utils::class.simpleName, "Value type ${extra.second?.let { it::class.simpleName } ?: "null"} of ${extra.first} key is unsupported")
        }
    }
}

/**
 * hasExtra is checked first, so a missing key gives null rather than the default false. A key
 * holding a non-boolean value gives false.
 */
fun Intent.boolOrNull(key: String): Boolean? = if (hasExtra(key)) getBooleanExtra(key, false) else null

/**
 * Same rule as above. A key holding a non-int value comes back as the -1 default.
 */
fun Intent.intOrNull(key: String): Int? = if (hasExtra(key)) getIntExtra(key, -1) else null

/**
 * A missing key, or a key with a non-string value, gives null.
 */
fun Intent.stringOrNull(key: String): String? = if (hasExtra(key)) getStringExtra(key) else null

/**
 * Multi-window mode exists only from API 24 (N), so earlier versions report false.
 */
val Activity.isInMultiWindowModeCompat
    inline get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode

/**
 * Wraps the lambda as a ShaderFactory that builds a new shader on every resize.
 */
inline fun shaderFactory(crossinline factory: (width: Int, height: Int) -> Shader) =
        object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader = factory(width, height)
        }

fun ImageViewEx.setupDarkTheme(placeholderOnly: Boolean = true) {
    if ("Cinema" == "Cinema") return
    isForceDarkAllowedCompat = false
    mainImageView.supportImageTintMode = PorterDuff.Mode.MULTIPLY
    mainImageView.supportImageTintList = if (context.darkThemeEnabled && !placeholderOnly) ColorStateList.valueOf(Color.GRAY) else null
    defaultImageView.supportImageTintMode = PorterDuff.Mode.MULTIPLY
    defaultImageView.supportImageTintList = if (context.darkThemeEnabled) ColorStateList.valueOf(Color.GRAY) else null
}

fun AppCompatImageView.setupDarkTheme(placeholderOnly: Boolean = true) {
    if ("Cinema" == "Cinema") return
    isForceDarkAllowedCompat = false
    supportImageTintMode = PorterDuff.Mode.MULTIPLY
    supportImageTintList = if (context.darkThemeEnabled && !placeholderOnly) ColorStateList.valueOf(Color.GRAY) else null
}

/**
 * Sets the corner radius to half the height after each layout change, giving a pill shape that
 * follows height changes. Each call adds another listener.
 */
inline fun MaterialButton.roundButton() {
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        cornerRadius = height / 2
    }
}

/**
 * Shadow colours exist only from API 28 (P). Earlier versions read 0 and ignore writes, and the
 * same holds for the spot shadow colour below.
 */
inline var View.outlineAmbientShadowColorCompat: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) outlineAmbientShadowColor else 0
    set(value) = run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) outlineAmbientShadowColor = value }

inline var View.outlineSpotShadowColorCompat: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) outlineSpotShadowColor else 0
    set(value) = run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) outlineSpotShadowColor = value }

/**
 * Builds a new progress drawable from template_progress and mutates it so the shared template
 * stays unchanged. It sets the gradient colours of layer 1, which sits inside a ScaleDrawable,
 * from the resolved colour resources. The casts throw if the template has a different structure.
 */
inline fun ProgressBar.changeColorsIds(@ColorRes vararg colorIds: Int) {
    val drawable = uiDrawable(R.drawable.template_progress).mutate()
    (((drawable as LayerDrawable).getDrawable(1) as ScaleDrawable).drawable as GradientDrawable).colors = colorIds.map { colorId -> uiColor(colorId) }.toIntArray()
    progressDrawable = drawable
}

/**
 * Same as changeColorsIds, but the colours are already colour ints.
 */
inline fun ProgressBar.changeColors(@ColorInt vararg color: Int) {
    val drawable = uiDrawable(R.drawable.template_progress).mutate()
    (((drawable as LayerDrawable).getDrawable(1) as ScaleDrawable).drawable as GradientDrawable).colors = color
    progressDrawable = drawable
}

/**
 * Fades the image in only when it is not cached yet. A cached image is shown with no animation.
 */
fun ImageViewEx.checkAnimation(url: String?) {
    setImageAnimation(if (AppUtils.needAnimation(url)) AnimationUtils.loadAnimation(context, R.anim.fade_in) else null)
}

/**
 * Starts the drawable once its composition is set, checking about every 17 ms (roughly one 60 Hz
 * frame). After 5 seconds with no composition it returns without starting. Cancelling the
 * coroutine ends the wait at the next delay.
 */
suspend fun LottieDrawable.deferredStart() {
    val startTime = System.currentTimeMillis()
    // the composition may load later - check about each frame for up to 5 seconds
    while (true) {
        if (composition != null) {
            start()
        } else if (System.currentTimeMillis() - startTime <= 5000) {
            delay(17L)
            continue
        }
        return
    }
}

/**
 * Sets a Lottie drawable for the asset name through setImageDrawableDefault and starts it once it
 * loads. The start job is kept in the view tag under deferred_start. A null name leaves the view
 * unchanged.
 */
fun ImageViewEx.setLottieProgressDrawable(name: String?) {
    if (name == null) return
    val drawable = AppUtils.buildLottieDrawable(name)
    setImageDrawableDefault(drawable)
    (getTag(R.string.deferred_start) as? Job)?.cancel()
    setTag(R.string.deferred_start, viewScope.launchUI {
        drawable.deferredStart()
    })
}

/**
 * Same as the ImageViewEx version, but the drawable is set directly with setImageDrawable.
 */
fun AppCompatImageView.setLottieProgressDrawable(name: String?) {
    if (name == null) return
    val drawable = AppUtils.buildLottieDrawable(name)
    setImageDrawable(drawable)
    (getTag(R.string.deferred_start) as? Job)?.cancel()
    setTag(R.string.deferred_start, viewScope.launchUI {
        drawable.deferredStart()
    })
}

/**
 * Wraps and mutates the back arrow before tinting it, so the tint does not reach other users of
 * the same drawable.
 */
fun Toolbar.setArrowColor2(@ColorInt color: Int) {
    val drawable = DrawableCompat.wrap(uiDrawable(R.drawable.ic_arrow_back_24)).mutate()
    DrawableCompat.setTint(drawable, color)
    navigationIcon = drawable
}

/**
 * Returns the quantity string for count with args as the format arguments. count only picks the
 * plural form; it appears in the text only if it is also passed in args.
 */
fun plural(@PluralsRes strId: Int, count: Int, vararg args: Any?): String = Utils.context.resources.getQuantityString(strId, count, *args)

/**
 * Same lookup, but any exception, such as a missing resource or mismatched format arguments, gives
 * null.
 */
fun pluralOrNull(@PluralsRes strId: Int, count: Int, vararg args: Any?): String? = try {
    Utils.context.resources.getQuantityString(strId, count, *args)
} catch (ignore: Exception) {
    null
}

/**
 * Adds the selector results as a Long. An empty iterable gives 0, and overflow wraps around.
 */
inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

/**
 * VibrationEffect exists from API 26 (O). Earlier versions fall back to the duration-only call,
 * which ignores amplitude.
 */
fun Vibrator.hapticVibrate(millis: Long = 50, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(VibrationEffect.createOneShot(millis, amplitude))
    } else {
        vibrate(millis)
    }
}

/**
 * Reading returns only this group's own flag. Writing sets it on this group and then on every
 * nested ViewGroup, parent before children.
 */
var ViewGroup.clipChildrenRecursive
    get() = this.clipChildren
    set(value) {
        applyClipChildren(value, this)
    }

private fun applyClipChildren(value: Boolean, group: ViewGroup) {
    group.clipChildren = value
    for (i in 0 until group.childCount) {
        val view = group.getChildAt(i)
        if (view is ViewGroup) {
            applyClipChildren(value, view)
        }
    }
}

/**
 * Same pattern as clipChildrenRecursive, for clipToPadding.
 */
var ViewGroup.clipToPaddingRecursive
    get() = this.clipToPadding
    set(value) {
        applyClipToPadding(value, this)
    }

private fun applyClipToPadding(value: Boolean, group: ViewGroup) {
    group.clipToPadding = value
    for (i in 0 until group.childCount) {
        val view = group.getChildAt(i)
        if (view is ViewGroup) {
            applyClipToPadding(value, view)
        }
    }
}

/**
 * Outline.setPath accepts any path from API 30 (R). Earlier versions use setConvexPath, which
 * takes only convex paths.
 */
fun Outline.setPathCompat(path: Path) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setPath(path)
    } else {
        @Suppress("DEPRECATION")
        setConvexPath(path)
    }
}

/**
 * Suspends while the palette is generated in the background and resumes with the result, which may
 * be null.
 */
suspend inline fun Palette.Builder.awaitGenerated(): Palette? = suspendCancellableCoroutine { cont ->
    generate { cont.resume(it) }
}

/**
 * Makes a new LottieDrawable2 with the same composition and repeat settings. The asset delegate is
 * copied only when the source is itself a LottieDrawable2, and the copy starts only if the source
 * is running.
 */
inline fun LottieDrawable.copy(): LottieDrawable2 = LottieDrawable2().let { drawable ->
    drawable.setComposition(composition)
    drawable.repeatCount = repeatCount
    drawable.repeatMode = repeatMode
    if (this is LottieDrawable2) drawable.setImageAssetDelegate(assetDelegate)
    if (isRunning) drawable.start()
    drawable
}

/**
 * Resumes with the future's value, or with null when it completes exceptionally. The null that
 * exceptionally returns only satisfies its function type.
 */
suspend inline fun <T> CompletableFuture<T>.await(): T? = suspendCancellableCoroutine { cont ->
    thenAccept { cont.resume(it) }
    exceptionally { cont.resume(null); null }
}

/**
 * Resumes with Result(value, null) on success or Result(null, exception) on failure, so the caller
 * checks which side is set.
 */
suspend inline fun <T> Task<T>.await(): Result<T> = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { cont.resume(Result(it, null)) }
    addOnFailureListener { cont.resume(Result(null, it)) }
}

/**
 * The Play Core task of in-app updates; a failure resumes with null.
 */
suspend inline fun <T> com.google.android.play.core.tasks.Task<T>.await(): T? = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { cont.resume(it) }
    addOnFailureListener { cont.resume(null) }
}

/**
 * A flag lets only the first success or failure callback resume, because resuming a continuation
 * twice throws IllegalStateException.
 */
suspend inline fun <T> LottieTask<T>.await(): T? = suspendCancellableCoroutine { cont ->
    var resumed = false
    addListener {
        if (resumed) return@addListener
        resumed = true
        cont.resume(it)
    }
    addFailureListener {
        if (resumed) return@addFailureListener
        resumed = true
        cont.resume(null)
    }
}

/**
 * Resumes with the billing result and SKU list wrapped in a SkuDetailsResult. The flag ignores any
 * further callback.
 */
suspend inline fun BillingClient.awaitQuerySkuDetails(params: SkuDetailsParams): SkuDetailsResult = suspendCancellableCoroutine { cont ->
    var resumed = false
    querySkuDetailsAsync(params) { result, list ->
        if (resumed) return@querySkuDetailsAsync
        resumed = true
        cont.resume(SkuDetailsResult(result, list))
    }
}

/**
 * Resumes with the setup result, or with null if the service disconnects before setup finishes.
 * Any later disconnect is not reported here.
 */
suspend inline fun BillingClient.awaitConnect(): BillingResult? = suspendCancellableCoroutine { cont ->
    var resumed = false
    startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (resumed) return
            resumed = true
            cont.resume(billingResult)
        }

        override fun onBillingServiceDisconnected() {
            if (resumed) return
            resumed = true
            cont.resume(null)
        }
    })
}

/**
 * Posted to the view's queue so it runs after the view is in its hierarchy. It then gives every
 * ancestor ViewGroup up to the top a transparent background.
 */
fun View.removeBottomSheetBackgrounds() =
        post {
            var parent = this.parent as? ViewGroup
            while (parent != null) {
                parent.background = ColorDrawable(Color.TRANSPARENT)
                parent = parent.parent as? ViewGroup
            }
        }

/**
 * Returns the child with the smallest block value, choosing the first one on ties. It gives null
 * when there are no children or every value is Int.MAX_VALUE.
 */
fun RecyclerView.minBy(block: (View) -> Int): View? {
    var minView: View? = null
    var minValue = Int.MAX_VALUE
    for (view in this) {
        val result = block(view)
        if (result < minValue) {
            minView = view
            minValue = result
        }
    }
    return minView
}

/**
 * Children with no holder score Int.MAX_VALUE and are never chosen. The lowest adapter position
 * among attached children is returned, or NO_POSITION when none qualifies.
 */
fun RecyclerView.firstVisibleAdapterPosition() = minBy { holderFor(it)?.bindingAdapterPosition ?: Int.MAX_VALUE }?.let { holderFor(it)?.bindingAdapterPosition }
        ?: RecyclerView.NO_POSITION

/**
 * Sets bounds from the origin to the intrinsic size. A drawable with no intrinsic size (-1) gets
 * negative bounds.
 */
fun Drawable.applyIntrinsicBounds() = apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

fun Drawable.withBounds(width: Int, height: Int) = apply { setBounds(0, 0, width, height) }

/**
 * Sets the elevation to 0 when the list is empty or the first item is shown with its top less than
 * 4 dp above the list top. It sets maxElevation once that item scrolls further or a later item is
 * first. elevation() is read each time, so changeElevation runs only on a real switch.
 */
inline fun RecyclerView.addMaterialScrollController(maxElevation: Float = 4f.dp,
                                                    crossinline elevation: () -> Float,
                                                    crossinline changeElevation: (Float) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val child = recyclerView.minBy { recyclerView.holderFor(it)?.bindingAdapterPosition ?: Int.MAX_VALUE }?.let { recyclerView.holderFor(it) }
            if ((child == null || (child.bindingAdapterPosition == 0 && child.itemView.top > (-4).dp)) && elevation() > 0.0F) {
                changeElevation(0.0F)
            } else if (child != null && (child.bindingAdapterPosition > 0 || child.itemView.top <= (-4).dp) && elevation() < maxElevation) {
                changeElevation(maxElevation)
            }
        }
    })
}

/**
 * Converts dp to pixels with the system display density and truncates toward zero. For example, 3
 * dp at density 2.625 is 7.875, which gives 7 px.
 */
val Int.dp
    inline get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.sp
    inline get() = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

val Float.dp
    inline get() = this * Resources.getSystem().displayMetrics.density

val Float.sp
    inline get() = this * Resources.getSystem().displayMetrics.scaledDensity

fun Context.color(@ColorRes resId: Int) = ContextCompat.getColor(this, resId)

fun Context.drawable(@DrawableRes resId: Int) = requireNotNull(AppCompatResources.getDrawable(this, resId)) { "Resource $resId not found" }

/**
 * Only the last step is a Long multiplication, so this * 86400 is computed as an Int first and
 * overflows above 24855 days. For example, 30 gives 2,592,000,000.
 */
fun Int.daysToMillis(): Long = this * 24 * 60 * 60 * 1000L

/**
 * Registers a callback that reports only page selection. It returns the callback so the caller can
 * unregister it later.
 */
fun ViewPager2.addOnPageChangeCallback(onSelected: (position: Int) -> Unit): ViewPager2.OnPageChangeCallback =
    object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = onSelected(position)
    }.also { registerOnPageChangeCallback(it) }

/**
 * Unlike byTypeface, takes a colour resource id and returns the span on its own.
 */
fun typefaceOf(@FontRes fontId: Int = R.font.roboto_regular, textSize: Float, @ColorRes textColor: Int) =
    TypefaceSpanEx(Utils.context, fontId, textSize, colorId = textColor)

/** The text in the font, size (sp) and colour given. */
fun byTypeface(text: CharSequence, @FontRes fontId: Int, textSize: Float, @ColorInt textColor: Int): CharSequence =
    SpannableString(text).apply {
        setSpan(TypefaceSpanEx(Utils.context, fontId, textSize, color = textColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * Width of the widest line, or 0 for a layout with no lines.
 */
val Layout.maxLineWidth: Float
    get() = (0 until lineCount).maxOfOrNull { getLineWidth(it) } ?: 0f

/**
 * Removes the item at fromIndex and inserts it at toIndex of the shortened list. For example,
 * moving index 0 to 2 in [a, b, c, d] gives [b, c, a, d].
 */
fun <T> MutableList<T>.move(fromIndex: Int, toIndex: Int) = add(toIndex, removeAt(fromIndex))

/** Deletes the file; false when it is not there or may not be deleted. */
fun File.safeDelete() = try {
    delete()
} catch (e: SecurityException) {
    e.printStackTrace()
    false
}

/**
 * Forwards each MotionLayout transition event to the matching lambda, and a null lambda ignores
 * that event. setTransitionListener replaces any listener set earlier.
 */
fun MotionLayout.setTransitionCallback(
    onTrigger: ((MotionLayout, Int, Boolean, Float) -> Unit)? = null,
    onStarted: ((MotionLayout, Int, Int) -> Unit)? = null,
    onChange: ((MotionLayout, Int, Int, Float) -> Unit)? = null,
    onCompleted: ((MotionLayout, Int) -> Unit)? = null
) = setTransitionListener(object : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        onStarted?.invoke(motionLayout, startId, endId)
    }

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        onChange?.invoke(motionLayout, startId, endId, progress)
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        onCompleted?.invoke(motionLayout, currentId)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
        onTrigger?.invoke(motionLayout, triggerId, positive, progress)
    }
})

/**
 * The lambda supplies the span count for each grid position.
 */
fun spanSizeLookup(spanSize: (position: Int) -> Int) = object : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = spanSize(position)
}

/** Calls block when the view of any fragment of this manager, or of its children, is created. */
fun FragmentManager.registerOnViewCreated(block: (FragmentManager, Fragment, View, Bundle?) -> Unit) =
    registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) =
            block(fm, f, v, savedInstanceState)
    }, true)

/** Calls block when any fragment of this manager, or of its children, is resumed. */
fun FragmentManager.doOnResume(block: (FragmentManager, Fragment) -> Unit) =
    registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = block(fm, f)
    }, true)

/** Calls block with the child each time a child view is attached to or detached from the list. */
fun RecyclerView.addOnChildAttachStateChangeCallback(block: (View) -> Unit) =
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) = block(view)

        override fun onChildViewDetachedFromWindow(view: View) = block(view)
    })

/** Calls block on every resume of the owner. */
fun Lifecycle.onResume(block: () -> Unit) = addObserver(object : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = block()
})

/**
 * Either lambda may be null to ignore that event. The callback is added alongside any callbacks
 * already registered.
 */
fun <T : View> BottomSheetBehavior<T>.addCallback(
    onSlide: ((View, Float) -> Unit)? = null,
    onStateChanged: ((View, Int) -> Unit)? = null
) = addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        onSlide?.invoke(bottomSheet, slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        onStateChanged?.invoke(bottomSheet, newState)
    }
})
