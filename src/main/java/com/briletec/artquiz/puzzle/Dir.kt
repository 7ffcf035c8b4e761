/*
 * Describes one move of a list item together with the positions it crosses.
 */
package com.briletec.artquiz.puzzle

import kotlin.math.sign

/**
 * A move of an item in a list from one position to another: the positions of the items it passes,
 * in the order it passes them, and the orientation, 1 to the end, -1 to the start, 0 none.
 */
class Dir(val from: Int, val to: Int) : Iterable<Int> {
    val orientation: Int get() = (to - from).sign

    /**
     * Dir(2, 5) yields 3, 4, 5; Dir(5, 2) yields 4, 3, 2; Dir(3, 3) yields nothing, because 4..3
     * is empty.
     */
    override fun iterator() = (if (to >= from) from + 1..to else from - 1 downTo to).iterator()
}

fun Int.dirTo(to: Int) = Dir(this, to)
