/*
 * savePhoto turns the display rotation into an EXIF orientation, writes the bitmap through
 * MediaStoreUtils on the IO dispatcher, and reports only a failure to the view.
 */
package com.briletec.artquiz.presenters

import android.graphics.Bitmap
import android.view.Surface
import androidx.exifinterface.media.ExifInterface
import com.briletec.artquiz.R
import com.briletec.artquiz.utils.MediaStoreUtils
import com.briletec.artquiz.views.ArView
import com.briletec.ui.utils.string
import com.briletec.utils.launchHere
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.presenterScope

/**
 * Saves the AR photos of the picture [pictureName] to the gallery, turned upright for the way the
 * device was held.
 */
@InjectViewState
class ArPresenter(private val pictureName: String?) : AppPresenter<ArView>() {

    fun savePhoto(bitmap: Bitmap, orientation: Int) = presenterScope.launchHere {
        // The pairs are crossed, 90 to 270 and 270 to 90, so the EXIF turn runs opposite to the
        // surface rotation; other values count as upright.
        val exif = when (orientation) {
            Surface.ROTATION_90 -> ExifInterface.ORIENTATION_ROTATE_270
            Surface.ROTATION_180 -> ExifInterface.ORIENTATION_ROTATE_180
            Surface.ROTATION_270 -> ExifInterface.ORIENTATION_ROTATE_90
            else -> ExifInterface.ORIENTATION_NORMAL
        }
        val saved = withContext(Dispatchers.IO) {
            runCatching {
                // A photo is named after the picture, or ArtQuiz, plus the current milliseconds,
                // so names do not clash; any exception counts as not saved.
                MediaStoreUtils.saveImage(bitmap, "${pictureName ?: "ArtQuiz"}_${System.currentTimeMillis()}", exif)
            }.isSuccess
        }
        if (!saved) viewState.showError(string(R.string.error_common))
    }
}
