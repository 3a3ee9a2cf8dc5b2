/*
 * Holds an optional discount percentage and price text; either may be null.
 */
package app.profile.compose

public data class Discount(
    val percent: Int?,
    val price: String?
)
