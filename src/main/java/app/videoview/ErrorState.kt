/*
 * Screen state that holds a failure; equality and hash depend only on the cause, so two instances
 * wrapping the same throwable compare equal.
 */
package app.videoview

class ErrorState(val cause: Throwable) : ScreenState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        return cause.hashCode()
    }

    override fun toString(): String = "Error(cause=$cause)"
}
