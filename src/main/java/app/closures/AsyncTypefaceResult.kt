/*
 * Data class wrapping one nullable result, compared by value.
 */
package app.closures

data class AsyncTypefaceResult(
    val result: Any?
)
