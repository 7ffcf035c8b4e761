/*
 * Copies the AR view's current frame into a new bitmap, suspending until PixelCopy calls back on
 * the main looper.
 */
package com.briletec.artquiz.ar

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import com.google.ar.sceneform.ArSceneView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * What [view] shows now, or null when it has no size or the copy fails.
 */
suspend fun takeScreenshot(view: ArSceneView): Bitmap? {
    // A bitmap cannot be created with a zero side, so a view that has not been laid out returns
    // null before any bitmap is made.
    if (view.width == 0 || view.height == 0) return null
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    // The callback resumes only while the coroutine is active, so a copy that finishes after
    // cancellation is dropped.
    val result = suspendCancellableCoroutine<Int> { cont ->
        PixelCopy.request(view, bitmap, { if (cont.isActive) cont.resume(it) }, Handler(Looper.getMainLooper()))
    }
    // Any result other than SUCCESS discards the bitmap.
    return bitmap.takeIf { result == PixelCopy.SUCCESS }
}
