/*
 * Blurs bitmaps through the ImageTransformation interface. transform downsamples the image, runs a
 * separable box blur as a row pass and then a column pass over one shared pixel array, and scales
 * the result back up. key spells out radius and sampling, so two instances with equal settings
 * give equal keys.
 */
package com.briletec.imagetransformations.core

import android.content.Context
import android.graphics.Bitmap
import com.briletec.ui.controls.ImageTransformation

/**
 * Blurs an image: it is shrunk [sampling] times, box-blurred [radius] / [sampling] pixels
 * across and down, then scaled back to its size. The context is taken for API compatibility and
 * not used.
 */
class BlurTransformation(context: Context, val radius: Int, val sampling: Int) : ImageTransformation {

    override fun transform(source: Bitmap): Bitmap {
        // sampling must be positive, because 0 throws ArithmeticException here. maxOf keeps at
        // least one pixel; for example, a 100 x 40 source with sampling 8 gives 12 x 5.
        val width = maxOf(1, source.width / sampling)
        val height = maxOf(1, source.height / sampling)
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius shrinks with the image: radius 20 at sampling 8 gives 2. Anything under 1 is
        // raised to 1, so some blur is always applied.
        val r = maxOf(1, radius / sampling)
        // Row pass: each line is width pixels 1 apart, and the height lines start width apart.
        blur(pixels, width, height, 1, width, r)
        // Column pass over the row pass's output: each line is height pixels width apart, and the
        // width lines start 1 apart.
        blur(pixels, height, width, width, 1, r)
        val blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        blurred.setPixels(pixels, 0, width, 0, 0, width, height)
        return Bitmap.createScaledBitmap(blurred, source.width, source.height, true)
    }

    /**
     * Averages every channel over 2r + 1 neighbours along lines of [length] pixels [step] apart;
     * [lines] lines start [lineStep] apart. Neighbours past the ends repeat the end pixel.
     */
    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int, r: Int) {
        // Copying the line first means every average reads pre-pass values while results are
        // written back into pixels.
        val line = IntArray(length)
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0
                for (j in i - r..i + r) {
                    val c = line[j.coerceIn(0, length - 1)]
                    a += c ushr 24; red += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF
                }
                val n = 2 * r + 1
                // Each channel average is truncated by integer division and stays within 0 to 255,
                // so the shifted channels never overlap.
                pixels[start + i * step] = (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    override fun key(): String = "BlurTransformation(radius=$radius, sampling=$sampling)"
}
