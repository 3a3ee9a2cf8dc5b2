package numbers

import kotlin.math.roundToInt

/**
 * A poll option's share as the response gives it (a float) to the whole number the PollOptions
 * table stores, rounded half up.
 */
object Fractions {
    fun of(fraction: Float): Int = fraction.roundToInt()
}
