package app.blog.viewstate

import app.util.CursorUtil

/**
 * Wraps a failure as a CursorUtil, so an error can be placed wherever a CursorUtil is expected.
 */
data class ErrorState(val t: Throwable) : CursorUtil() {
    /**
     * Logs and debugger views show this as Error(t=...) instead of ErrorState.
     */
    override fun toString(): String = "Error(t=$t)"
}
