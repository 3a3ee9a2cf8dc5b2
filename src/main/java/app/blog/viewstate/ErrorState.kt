package app.blog.viewstate

/**
 * Wraps a failure as a ContentState, so an error can be placed wherever a ContentState is expected.
 */
data class ErrorState(val t: Throwable) : ContentState() {
    /**
     * Logs and debugger views show this as Error(t=...) instead of ErrorState.
     */
    override fun toString(): String = "Error(t=$t)"
}
