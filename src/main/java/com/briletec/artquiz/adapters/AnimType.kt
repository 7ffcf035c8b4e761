/*
 * Names two animation kinds: a fade and a circular clip.
 */
package com.briletec.artquiz.adapters

enum class AnimType {
    FADE,
    CLIP_CIRCLE
}
