/*
 * Keeps bitmaps and drawables in an LRU cache that weighs them by size. Each entry is a CacheData
 * that holds the value and its byte count. The set extensions build that wrapper for a Bitmap or a
 * Drawable and put it into the cache. A drawable's size comes from its own bitmap, or else from
 * the distinct bitmaps found in nested layer drawables.
 */
@file:JvmName("LruDataCacheKt")

package com.briletec.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.collection.LruCache
import java.util.Stack

// Sizes are measured in kilobytes
class LruDataCache<K : Any>(maxSize:Long): LruCache<K, CacheData>((maxSize/1024).toInt()) {
    companion object {
        const val DEFAULT_FACTOR = 0.25f
    }

    /**
     * The capacity is a share of the heap limit: a limit of 268435456 bytes at factor 0.25 gives
     * 67108864 bytes, which the primary constructor turns into 65536 KB.
     */
    constructor(factor: Float = DEFAULT_FACTOR) : this((Runtime.getRuntime().maxMemory() * factor).toLong())

    /**
     * Integer division makes any entry under 1024 bytes weigh zero, so it adds nothing to the
     * cache size.
     */
    override fun sizeOf(key: K, value: CacheData): Int = value.byteCount / 1024

    /**
     * Returns null both when the key is absent and when the stored data is not a T.
     */
    inline fun <reified T> getData(key: K): T? = get(key)?.data as? T

    operator fun set(key: K, value: CacheData) {
        put(key, value)
    }
}

/**
 * An entry of [LruDataCache]: the cached value and its size in bytes.
 */
interface CacheData {
    val data: Any?
    val byteCount: Int
}

private inline fun LayerDrawable.forEachIndexed(action: (index: Int, drawable: Drawable) -> Unit) {
    for (index in 0 until numberOfLayers) action(index, getDrawable(index))
}

operator fun <T : Any> LruDataCache<T>.set(key: T, value: Bitmap) {
    put(key, object: CacheData {
        override val data: Bitmap = value
        override val byteCount: Int = value.byteCount
    } )
}

operator fun <T : Any> LruDataCache<T>.set(key: T, value: Drawable) {
    put(key, object: CacheData {
        override val data: Drawable = value
        // A drawable that is neither kind, or a BitmapDrawable with no bitmap, ends in the
        // exception.
        override val byteCount = (value as? BitmapDrawable)?.bitmap?.byteCount
            ?: calculateLayerDrawableBytes(value as? LayerDrawable)
            ?: throw IllegalArgumentException("No bitmap found in drawable!")

        // Sums the sizes of all distinct bitmaps in nested layers
        fun calculateLayerDrawableBytes(layerDrawable: LayerDrawable?): Int? {
            if (layerDrawable == null) return null
            // A bitmap shared by several layers goes into the set once, so its bytes count once.
            val setOfBitmap = hashSetOf<Bitmap>()
            // The stack takes the place of recursion, so deep nesting adds no call depth.
            val stack = Stack<LayerDrawable>().apply { push(layerDrawable) }
            while (stack.isNotEmpty()) {
                val depthLayerDrawable  = stack.pop()
                val numberOfLayer = depthLayerDrawable.numberOfLayers
                if (numberOfLayer > 0) {
                    depthLayerDrawable.forEachIndexed { index, drawable ->
                        when (drawable) {
                            is LayerDrawable -> stack.push(drawable)
                            is BitmapDrawable -> setOfBitmap.add(drawable.bitmap)
                            else -> throw IllegalArgumentException("Element by index $index is not LayerDrawable or BitmapDrawable!")
                        }
                    }
                }
            }
            return setOfBitmap.sumOf { it.byteCount }
        }
    } )
}
