/*
 * Base for named tasks; subclasses supply computeNextDelay, and toString returns the name.
 */
package app.task

abstract class Task2(val name: String, val repeating: Boolean) {
    var owner: CastNameChangeEvent? = null
    var scheduledTime = -1L

    abstract fun computeNextDelay(): Long

    final override fun toString(): String = name
}
