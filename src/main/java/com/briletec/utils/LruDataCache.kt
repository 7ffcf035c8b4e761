package com.briletec.utils

import androidx.collection.LruCache

// Sizes are measured in kilobytes
class LruDataCache<K : Any>(maxSize:Long): LruCache<K, CacheData>((maxSize/1024).toInt()) {
    companion object {
        const val DEFAULT_FACTOR = 0.25f
    }

    /**
     * With a 256 MB heap and factor 0.25, maxSize is 64 MB, i.e. 65536 KB of capacity.
     */
    constructor(factor: Float = DEFAULT_FACTOR) : this((Runtime.getRuntime().maxMemory() * factor).toLong())

    /**
     * Integer division truncates, so anything under 1024 bytes counts as size 0 and is never
     * evicted for size.
     */
    override fun sizeOf(key: K, value: CacheData): Int = value.byteCount / 1024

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
