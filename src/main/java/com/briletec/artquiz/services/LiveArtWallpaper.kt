/*
 * Each engine creates its drawable on the first show and keeps it, initialising it on every show
 * and releasing it on every hide. The engine is also the drawable's callback: invalidations post
 * one frame Runnable to the main looper, and scheduled runnables go to the same handler, tagged by
 * their drawable. Each frame clears the surface to black and draws the drawable on top.
 */
package com.briletec.artquiz.services

import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.briletec.artquiz.drawables.Initializable
import com.briletec.artquiz.drawables.LayersDrawable
import com.briletec.artquiz.drawables.MonetDrawable
import com.briletec.artquiz.drawables.Parallax3DDrawable
import com.briletec.artquiz.drawables.ParallaxDrawable
import com.briletec.artquiz.drawables.SuprematismDrawable
import com.briletec.artquiz.model.Settings
import com.briletec.artquiz.model.wallpapers.WallpaperType
import com.briletec.utils.Utils
import com.briletec.utils.launchUI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

/**
 * The live wallpaper: draws the applied wallpaper (Settings.wallpaperType and wallpaperId) or, in
 * the system preview, the one named by [previewType] and the drawables' previewId, while visible.
 */
class LiveArtWallpaper : WallpaperService() {

    override fun onCreateEngine(): Engine = ArtEngine()

    inner class ArtEngine : Engine(), Drawable.Callback {
        private val handler = Handler(Looper.getMainLooper())
        private var drawable: Drawable? = null
        private var initJob: Job? = null
        // A single Runnable instance, so removeCallbacks(frame) finds the frame already queued.
        private val frame = Runnable { drawFrame() }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) show() else hide()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // On a resize the drawable takes the new size and a frame is drawn at once.
            drawable?.setBounds(0, 0, width, height)
            drawFrame()
        }

        override fun onDestroy() {
            // Cancels any running init and releases the drawable before the engine itself goes.
            hide()
            super.onDestroy()
        }

        private fun show() {
            // When create returns null nothing is stored, so the next show tries again; until
            // then, frames are plain black.
            val drawable = drawable ?: create()?.also {
                it.callback = this
                this.drawable = it
            }
            drawable?.bounds = surfaceHolder.surfaceFrame
            (drawable as? Initializable)?.let {
                // Async init runs in GlobalScope on the UI thread; the job is kept so that hide
                // can cancel it.
                if (it.hasAsync) initJob = GlobalScope.launchUI { it.initAsync() } else it.init()
            }
            drawFrame()
        }

        private fun hide() {
            initJob?.cancel()
            (drawable as? Initializable)?.release()
        }

        private fun create(): Drawable? {
            // In the preview with previewType 2 the type is 2; with -1, or outside the preview, it
            // is Settings.wallpaperType.
            val type = if (isPreview && previewType != -1) previewType else Settings.wallpaperType
            // The same rule applies to the layers: a drawable's previewId counts only in the
            // preview and only when it is not -1. A null load gives no drawable.
            fun model(previewId: Int) = LayersDrawable.load(if (isPreview && previewId != -1) previewId else Settings.wallpaperId)
            // A type id that matches no WallpaperType gives no drawable.
            return when (WallpaperType.values().find { it.id == type }) {
                WallpaperType.PARALLAX -> model(ParallaxDrawable.previewId)?.let { ParallaxDrawable(it) }
                WallpaperType.PARALLAX_3D -> model(Parallax3DDrawable.previewId)?.let { Parallax3DDrawable(it) }
                WallpaperType.MONET -> model(MonetDrawable.previewId)?.let { MonetDrawable(it) }
                WallpaperType.SUPREMATISM -> SuprematismDrawable()
                null -> null
            }
        }

        private fun drawFrame() {
            val holder = surfaceHolder
            // A lock that throws or returns null skips the frame.
            val canvas = try {
                holder.lockCanvas()
            } catch (e: Exception) {
                null
            } ?: return
            // finally posts the canvas even if drawing throws, so the surface is not left locked.
            try {
                canvas.drawColor(Color.BLACK)
                drawable?.draw(canvas)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }

        // Frames are posted, so a drawable that invalidates while drawing gets its next frame
        // after this one.
        override fun invalidateDrawable(who: Drawable) {
            // Removing first keeps at most one frame queued, and a hidden engine queues none.
            handler.removeCallbacks(frame)
            if (isVisible) handler.post(frame)
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
            // The drawable is the token, so unscheduleDrawable removes only that drawable's
            // runnable.
            handler.postAtTime(what, who, time)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            handler.removeCallbacks(what, who)
        }
    }

    companion object {
        /**
         * WallpaperType id the system preview shows; -1 shows the applied one.
         */
        var previewType = -1

        /**
         * Returns false when no live wallpaper is set, or when it belongs to another package or
         * service.
         */
        fun isApplied(): Boolean = WallpaperManager.getInstance(Utils.context).wallpaperInfo?.let {
            it.packageName == Utils.context.packageName && it.serviceName == LiveArtWallpaper::class.java.name
        } ?: false

        /**
         * Live wallpapers need the system feature and the tilt needs an accelerometer.
         */
        fun isParallaxSupported(): Boolean =
            Utils.context.packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER) &&
                (Utils.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    }
}
