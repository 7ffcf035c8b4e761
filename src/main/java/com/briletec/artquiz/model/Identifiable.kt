/*
 * Contract for any type that exposes a read-only integer id.
 */
package com.briletec.artquiz.model

interface Identifiable {
    val id: Int
}
