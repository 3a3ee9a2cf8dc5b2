package app.ui6

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.core.CardColors
import app.core.CardElevation

@Immutable
data class ContentStubViewButtonStyle(
	val colors: CardColors,
	val elevation: CardElevation?,
	val textColor: Color,
	val textStyle: TextStyle2
)
