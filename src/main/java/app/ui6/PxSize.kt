/*
 * Size in raw pixel Ints with either side nullable; toString tags it as Px.
 */
package app.ui6


data class PxSize(
    val width: Int?,
    val height: Int?
) : SizeSpec() {
    override fun toString(): String = "Px(width=$width, height=$height)"
}
