/*
 * Lets the drag code treat a piece the same way whether it is taken from the tray or from the
 * table.
 */
package com.briletec.artquiz.puzzle

/** A puzzle piece that can be taken by a drag, in the tray or on the table. */
interface Catchable {
    fun isCaught(): Boolean

    fun catch()

    /** Puts the piece back where it was taken from. */
    fun throwBack()

    /** The piece was dropped on the picture: success tells whether on its own place, null if nowhere. */
    fun throwToDst(success: Boolean?)
}
