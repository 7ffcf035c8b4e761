/*
 * Holds a KCircle's behaviors in the order they were added, for iteration.
 */
package com.briletec.artquiz.drawables.severalcircles

/**
 * The behaviors of one circle; each is initialised for that circle when added.
 */
class KCircleBehaviorsContainer(private val circle: KCircle) : Iterable<KCircleBehavior> {
    private val items = mutableListOf<KCircleBehavior>()

    fun add(behavior: KCircleBehavior) {
        // Init comes first, so iteration only meets initialised behaviors; adding one twice lists
        // it twice.
        behavior.init(circle)
        items += behavior
    }

    override fun iterator(): Iterator<KCircleBehavior> = items.iterator()
}
