/*
 * Declares a KCircle behavior's lifecycle: init once, then any number of start and stop calls,
 * tracked by isRunning.
 */
package com.briletec.artquiz.drawables.severalcircles

/**
 * A way a [KCircle] moves. init is called once when the behavior is added to the circle; start
 * and stop may then run any number of times.
 */
abstract class KCircleBehavior {
    abstract val isRunning: Boolean

    abstract fun init(circle: KCircle)

    abstract fun start(circle: KCircle)

    abstract fun stop()
}
