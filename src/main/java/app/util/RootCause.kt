package app.util

/**
 * The innermost cause of this throwable; a cause that refers to itself ends the walk.
 */
fun Throwable.rootCause(): Throwable {
    var current: Throwable = this
    while (true) {
        val cause = current.cause
        if (cause == null || cause === current) return current
        current = cause
    }
}
