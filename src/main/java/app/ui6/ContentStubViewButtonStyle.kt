/*
 * Bundles card colors, an optional elevation, and a text color and style; @Immutable lets Compose
 * skip recomposition when an equal instance is passed.
 */
package app.ui6

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.ui.text.TextStyle

@Immutable
data class ContentStubViewButtonStyle(
	val colors: CardColors,
	val elevation: CardElevation?,
	val textColor: Color,
	val textStyle: TextStyle
)
