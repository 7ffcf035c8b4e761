/*
 * A single-method interface; each implementer decides how reload fetches its data.
 */
package com.briletec.artquiz.fragments

/** A tab's fragment that loads its data again when the main screen asks it to. */
interface Reloadable {
    fun reload()
}
