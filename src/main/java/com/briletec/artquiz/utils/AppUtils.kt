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

object AppUtils {

    fun buildDiscovery(
        activity: Activity, @IdRes viewId: Int, title: CharSequence? = null,
        descr: CharSequence? = null, @ColorInt outerCircleColor: Int, icon: Drawable? = null,
        @FontRes titleFontId: Int = R.font.roboto_regular,
        titleFontSizeSp: Int = 20, @FontRes descrFontId: Int = R.font.roboto_regular,
        descrFontSizeSp: Int = 20, onTargetClick: ((View) -> Unit)? = null,
        onCancel: ((View) -> Unit)? = null, onDismissed: ((View) -> Unit)? = null
    ) = DiscoveryView(
        activity, viewId, title, descr,
        iconDrawable = icon, outerCircleColor = outerCircleColor, textColor = -1, descrTextSizeSp = descrFontSizeSp,
        titleTextSizeSp = titleFontSizeSp, titleFontFamily = titleFontId, descrFontFamily = descrFontId,
        onTargetClick = onTargetClick, onTargetCancel = onCancel, onDismissed = onDismissed
    )

    fun buildDiscoveryMedium(
        activity: Activity, title: CharSequence, descr: CharSequence,
        @ColorRes outerCircleColorId: Int, icon: Drawable? = null, image: Drawable? = null,
        onTargetClick: ((View) -> Unit)? = null, onCancel: ((View) -> Unit)? = null,
        onDismissed: ((View) -> Unit)? = null
    ) = DiscoveryView(
        activity, 0, title, descr, outerCircleColorId = outerCircleColorId,
        iconDrawable = icon, imageDrawable = image, textColor = -1, titleMaxLines = 2, descrMaxLines = 2,
        titleTextSizeSp = 20, descrTextSizeSp = 16,
        titleFontFamily = R.font.roboto_medium, descrFontFamily = R.font.roboto_regular,
        onTargetClick = onTargetClick, onTargetCancel = onCancel, onDismissed = onDismissed
    )

    fun buildShieldIcon(category: CategoryDetails?) = buildShieldIcon(category?.categoryColor, category?.colorAccent)

    fun buildShieldIcon(@ColorInt color1: Int?, @ColorInt color2: Int?) = if (color1 != null && color2 != null) {
        LayerDrawable(arrayOf(
            drawable(R.drawable.circle_white), ShapeDrawable(OvalShape()).apply {
                shaderFactory = shaderFactory { width, height ->
                    LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), color1, color2, Shader.TileMode.CLAMP)
                }
            },
            drawable(R.drawable.ic_shield)
        )).apply {
            // Layer 1 is the gradient circle, inset 8dp inside the white circle. Layer 2 is the
            // shield, inset 27dp horizontally and 24dp vertically.
            setLayerInset(1, dpToPx(8f), dpToPx(8f), dpToPx(8f), dpToPx(8f))
            setLayerInset(2, dpToPx(27f), dpToPx(24f), dpToPx(27f), dpToPx(24f))
        }
    } else drawable(R.drawable.ic_logo)

    fun buildDiagonalGradientShape(context: Context, @ColorInt color1: Int, @ColorInt color2: Int): Drawable {
        val radiusInPx = getDp(27f)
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
        var lastW = 0
        var lastH = 0
        // Placeholder shader until resize first runs with real bounds; resize always replaces it
        // on the first call, because lastW and lastH start at zero.
        var gradient: LinearGradient? = LinearGradient(0f, 0f, 1f, 0f, color1, color2, Shader.TileMode.CLAMP)
        // Rebuild the 45° gradient only when the drawable size changes
        val shader = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                if (lastW != width || lastH != height) {
                    lastW = width
                    lastH = height
                    val radians = Math.toRadians(45.0)
                    // At 45° tan is 1, so startX is width / 2 and startY is height / 2, and endX
                    // and endY are the same values. For 200x100 the gradient runs from (100, 50)
                    // to (100, 50).
                    val startX = (Math.min(width.toDouble(), width * tan(radians)) / 2.0).toFloat()
                    val startY = (Math.max(height / tan(radians), 0.0) / 2.0).toFloat()
                    val endX = (width - startX).toFloat()
                    val endY = (height - startY).toFloat()
                    gradient = LinearGradient(startX, startY, endX, endY, color1, color2, Shader.TileMode.CLAMP)
                }
                // Reuses the cached shader when the size is unchanged, so redraws at a fixed size
                // allocate nothing.
                return gradient!!
            }
        }
        shapeDrawable.shaderFactory = shader
        return RippleDrawable(
            ColorStateList.valueOf(context.color(R.color.black_20)), shapeDrawable,
            context.drawable(R.drawable.rect_white_round_27)
        )
    }

    fun logEvent(name: String, extra: Bundle? = null) {
        if (BuildConfig.IS_LIVE) Firebase.analytics.logEvent(name, extra)
        else Log.d("AppAnalytics", "Log Event: $name; extra = $extra")
    }

    fun dayOf(seconds: Long) = Calendar.getInstance().apply {
        // The input is in epoch seconds. Time fields are zeroed in the device's default time zone,
        // so the result is local midnight of that day.
        timeInMillis = seconds * 1000
        set(Calendar.MILLISECOND, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.HOUR_OF_DAY, 0)
    }

    fun applyCollapseOffsets(appbar: AppBarLayout, tvTitle: View, offset: Int) {
        // The offset is negative while collapsing, so abs gives 0..1 of the scroll range. A zero
        // scroll range divides by zero.
        val percent = abs(offset).toFloat() / appbar.totalScrollRange
        // Linear from 1.0 when expanded to 0.8 when fully collapsed; at 50% the scale is 0.9.
        val scale = 1 - percent + 0.8f * percent
        // Pivot at the bottom-left so the title shrinks toward its baseline start and does not
        // drift sideways.
        tvTitle.pivotX = 0f
        tvTitle.pivotY = tvTitle.height.toFloat()
        tvTitle.scaleX = scale
        tvTitle.scaleY = scale
        tvTitle.translationY = percent * tvTitle.height * 0.1f
    }

    fun playTestMusic() = playMusic("https://media.example/test_music.mp3")

    fun playMusic(url: String) = MediaPlayer().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        )

        // Each failure is only printed; a bad source still lets prepareAsync run, and the player
        // is returned either way.
        try {
            setDataSource(url)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        try {
            // Playback starts only once async preparation completes; prepareAsync does not block.
            setOnPreparedListener { it.start() }
            prepareAsync()
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    fun buildLottieDrawable(name: String?, onBuilt: (() -> Unit)? = null) = LottieDrawable().apply {
        name?.let {
            enableMergePathsForKitKatAndAbove(true)
            GlobalScope.launchUI {
                // If the asset fails to load, the drawable stays empty and onBuilt is never
                // called.
                val composition = LottieCompositionFactory.fromAsset(Utils.context, it).await() ?: return@launchUI
                setComposition(composition)
                invalidateSelf()
                // A second invalidate after a short delay gives another redraw once the
                // composition is in place.
                delay(50)
                invalidateSelf()
                onBuilt?.invoke()
            }
            // These settings run right after the launch call, not after loading finishes, so they
            // apply whether the asset loads or not.
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            setImagesAssetsFolder("images/")
        }
    }

    /**
     * True when the music stream volume is above 30% of its maximum. If AudioManager is missing,
     * this computes 0 / 1, which is false.
     */
    fun musicVolumeIsNormal() = (Utils.context.getSystemService<AudioManager>()
        ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0f).toFloat() /
            (Utils.context.getSystemService<AudioManager>()?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1f)
                .toFloat() > 0.3f

    fun needAnimation(url: String?) = url != null && HttpImageRequest(url).let {
        val bitmap = CacheManager.bitmapCache[it.cacheKey]
        // Animate only when the image is neither in the bitmap cache nor otherwise cached, so
        // already-seen images show at once.
        bitmap == null && !CacheManager.containsKey(it.cacheKey)
    }

    fun addHost(url: String?) = when {
        // Null or empty gives an empty string, not a bare host. A leading slash is trimmed so the
        // joined URL has no double slash.
        url.isNullOrEmpty() -> ""
        url.startsWith("http") || url.contains("://") -> url
        else -> "https://api.example/" + url.trimStart('/')
    }

    fun logout() {
        // Clears the session before restarting the main screen. The cleared flags let the next
        // user's id and events be sent again.
        Settings.user = null
        Settings.userType = UserType.USER
        Settings.lastEventId = null
        Settings.userIdSentToFB = false
        Settings.save()

        Settings.save()
        HttpHelper.clearCookies()
        // NEW_TASK is needed when starting from an application context; CLEAR_TASK drops the back
        // stack so no logged-in screen remains.
        showActivity(
            Utils.context, MainActivity::class, null,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    }

    fun buildTextButtonBackground() = RippleDrawable(
        ColorStateList.valueOf(color(R.color.picton_blue_12)), ColorDrawable(0),
        drawable(R.drawable.rect_white_round_27)
    )

    /**
     * Sets flags so each screen reloads user data the next time it resumes, not immediately.
     */
    fun reloadUsersDataWhenResume() {
        LevelsFragment.reloadWhenResume = true
        CategoriesFragment.reloadWhenResume = true
        ProfileFragment.reloadWhenResume = true
        BattlesFragment.reloadWhenResume = true
        // The wallpapers fragment is flagged only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WallpapersFragment.reloadWhenResume = true
        WallpapersListActivity.reloadWhenResume = true
        PuzzleHistoryListFragment.reloadWhenResume = true
    }
}
