/*
 * Holds a lower bound and an upper bound, both of the same type.
 */
package types

data class ApproximationBounds<T>(val lower: T, val upper: T)
