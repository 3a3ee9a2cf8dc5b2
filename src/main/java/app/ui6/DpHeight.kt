package app.ui6

import androidx.compose.ui.unit.Dp

/**
 * Width is a plain Int while height is a Dp; toString is the data class default.
 */
data class DpHeight(
    val width: Int?,
    val height: Dp?
) : SizeSpec()
