package app.ui6

import app.sizing.SizeSpec

/**
 * Either dimension may be null; toString prints "Dp(...)" to set it apart from PxSize.
 */
data class DpSize(
    val width: Size2?,
    val height: Size2?
) : SizeSpec() {
    override fun toString(): String = "Dp(width=$width, height=$height)"
}
