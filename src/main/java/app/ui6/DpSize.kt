/*
 * Size in Dp with either side nullable; toString tags it as Dp.
 */
package app.ui6

import androidx.compose.ui.unit.Dp

data class DpSize(
    val width: Dp?,
    val height: Dp?
) : SizeSpec() {
    override fun toString(): String = "Dp(width=$width, height=$height)"
}
