/*
 * A bitmap-to-bitmap contract plus a name; nothing here decides when or in which order steps run.
 */
package com.briletec.ui.controls

import android.graphics.Bitmap

/**
 * A step the image loader applies to a loaded bitmap before showing it. transform may return the
 * source itself or a new bitmap; key names the step in error messages.
 */
interface ImageTransformation {
    fun transform(source: Bitmap): Bitmap

    fun key(): String
}
