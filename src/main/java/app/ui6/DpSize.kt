package app.ui6

import androidx.compose.ui.unit.Dp as Size2

/**
 * Either dimension may be null; toString prints "Dp(...)" to set it apart from PxSize.
 */
data class DpSize(
    val width: Size2?,
    val height: Size2?
) : SizeSpec() {
    override fun toString(): String = "Dp(width=$width, height=$height)"
}
