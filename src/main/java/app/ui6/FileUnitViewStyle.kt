/*
 * Text colors supplied as lambdas, evaluated when the row reads them.
 */
package app.ui6

import androidx.compose.ui.graphics.Color

data class FileUnitViewStyle(val primaryText: () -> Color, val captionText: () -> Color)
