/*
 * Holds any data alongside a Result; the list constructor always records success.
 */
package app.sync3

public data class DataResult(
    val data: Any?,
    val result: Result<Unit>
) {
    public constructor(data: List<*>) : this(data, Result.success(Unit))
}
