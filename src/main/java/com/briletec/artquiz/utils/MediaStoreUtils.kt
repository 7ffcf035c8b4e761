/*
 * Saves a bitmap as a JPEG in shared pictures storage. The bitmap is first written at full quality
 * to a scratch file in app-specific external storage so that the EXIF orientation tag can be set.
 * On Android Q and later, the file is copied through a MediaStore insert under Pictures/<folder>,
 * which stays marked pending until the bytes are written. On older versions, it is copied into a
 * folder at the external storage root and then registered by its path.
 */
package com.briletec.artquiz.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.briletec.utils.FileUtils
import com.briletec.utils.Utils
import java.io.File
import java.io.FileOutputStream

object MediaStoreUtils {

    const val FOLDER_NAME = "ArtQuiz"

    fun saveImage(
        bitmap: Bitmap,
        fileName: String = System.currentTimeMillis().toString(),
        orientation: Int = ExifInterface.ORIENTATION_NORMAL,
        folderName: String = "ArtQuiz",
    ) {
        // Because the name is fixed, each call writes over the previous scratch file.
        val tmpFile = File(Utils.context.getExternalFilesDir(null), "temp.jpg")
        tmpFile.createNewFile()
        val fos = FileOutputStream(tmpFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        val ei = ExifInterface(tmpFile.absolutePath)
        // Orientation is stored as an EXIF tag; the pixels are not rotated.
        ei.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
        ei.saveAttributes()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = contentValues()
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/$folderName")
            // While IS_PENDING is set, other apps cannot see the entry; it is cleared at the
            // update below once the copy is done.
            values.put(MediaStore.Images.Media.IS_PENDING, true)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.jpg")
            val uri = Utils.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                val inputStream = tmpFile.inputStream()
                FileUtils.copyStream(inputStream, Utils.context.contentResolver.openOutputStream(uri) ?: return, true)
                values.put(MediaStore.Images.Media.IS_PENDING, false)
                Utils.context.contentResolver.update(uri, values, null, null)
            }
        } else {
            val imagesDir = File(Environment.getExternalStorageDirectory().toString() + File.separator + folderName)
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }
            val dst = File(imagesDir, "$fileName.jpg")
            val src = tmpFile.inputStream()
            FileUtils.copyStream(src, dst.outputStream(), true)
            val values = contentValues()
            // On these versions, MediaStore needs the file's absolute path in DATA to find the
            // image.
            values.put(MediaStore.Images.Media.DATA, dst.absolutePath)
            Utils.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        // Removes the scratch file once its bytes have been copied.
        tmpFile.delete()
    }

    private fun contentValues(): ContentValues {
        return ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so 5250 ms is stored as 5
            // here but as 5250 below.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }
        }
    }
}
