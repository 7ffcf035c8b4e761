/*
 * Lets a pager page react to a swipe, given both a normalised fraction and the raw position.
 */
package com.briletec.artquiz.utils

/**
 * A pager page told how far it is from the centre while swiping: fraction 1 is centred, position is
 * the page transformer's position.
 */
interface SwipeHandler {
    fun onSwipe(fraction: Float, position: Float)
}
