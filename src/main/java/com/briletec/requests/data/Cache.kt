/*
 * Integer-coded cache modes, with a reverse lookup from a mode value to its constant.
 */
package com.briletec.requests.data

enum class Cache(val mode: Int) {

    NONE(0),
    STATIC(1),
    OFFLINE(2),
    REFRESH(4);

    companion object {
        /**
         * Matches exact values only, so a combined value such as 3 falls through to NONE.
         */
        fun getByMode(mode: Int): Cache {
            Cache.values().forEach {
                if (it.mode == mode) return it
            }
            return Cache.NONE
        }
    }
}
