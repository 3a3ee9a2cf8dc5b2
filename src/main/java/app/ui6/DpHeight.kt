package app.ui6

import androidx.compose.ui.unit.Dp as Size2

/**
 * Width is a plain Int while height is a Size2; toString is the data class default.
 */
data class DpHeight(
    val width: Int?,
    val height: Size2?
) : SizeSpec()
