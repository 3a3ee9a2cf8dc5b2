package app.interval

/** A span [start, end) of the seek bar: fractions of the width, or pixels once laid out. */
data class Interval(val start: Float, val end: Float) {
    val length: Float
        get() = end - start
}
