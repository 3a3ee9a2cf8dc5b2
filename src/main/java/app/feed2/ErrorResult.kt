/*
 * A SubState holding a failure, whose equality and hash depend only on the cause.
 */
package app.feed2

data class ErrorResult(val cause: Throwable) : SubState() {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ErrorResult) return false
        if (cause != o.cause) return false
        return true
    }

    override fun hashCode(): Int {
        val result = cause.hashCode()
        return result
    }

    /**
     * The printed name is "Error", not the class name.
     */
    override fun toString(): String {
        return "Error(cause=$cause)"
    }
}
