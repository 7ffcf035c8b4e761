/*
 * Formats a minute-of-day choice as hours and minutes.
 */
package com.briletec.artquiz.viewmodels

/**
 * A notification time choice; id is the time in minutes since midnight.
 */
data class TimeViewModel(val id: Int, var inProgress: Boolean = false) {
    /**
     * Id 545 gives "09.05", since 545 / 60 = 9 and 545 % 60 = 5.
     */
    val title get() = "%02d.%02d".format(id / 60, id % 60)
}
