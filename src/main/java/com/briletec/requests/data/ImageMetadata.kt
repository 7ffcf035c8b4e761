package com.briletec.requests.data

/**
 * Size of an image as stored and its EXIF rotation in degrees (0, 90, 180 or 270).
 */
data class ImageMetadata(val width: Int, val height: Int, val rotation: Int)
