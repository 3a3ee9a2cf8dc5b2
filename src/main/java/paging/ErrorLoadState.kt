/*
 * Load state carrying the throwable that made a page load fail.
 */
package paging

data class ErrorLoadState(val t: Throwable) : LoadState() {
    override fun toString(): String = "Error(t=$t)"
}
