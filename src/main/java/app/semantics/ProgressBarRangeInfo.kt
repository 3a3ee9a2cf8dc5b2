/*
 * Holds an immutable progress value with its float range, compared by value. ZERO is the empty
 * 0-to-0 range.
 */
package app.semantics

import ranges.FloatRange

class ProgressBarRangeInfo(val current: Float, val range: FloatRange) {

    companion object {
        @JvmField
        val ZERO = ProgressBarRangeInfo(0f, FloatRange(0f, 0f))
    }

    init {
        // A NaN current fails construction with IllegalArgumentException.
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        return this.current == other.current && range == other.range
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        // The extra multiply equals adding a zero term, matching the steps=0 that toString prints.
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"
    }
}
