/*
 * Compares an interval with a fixed x for binarySearch, returning 0 when start <= x < end.
 */
package app.interval

class PositionComparator(private val position: Float) : (Interval) -> Int {
    override fun invoke(interval: Interval): Int {
        return when {
            interval.start > position -> 1
            interval.end <= position -> -1
            else -> 0
        }
    }
}
