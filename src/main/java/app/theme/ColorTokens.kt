package app.theme

import androidx.compose.ui.graphics.Color

/** Single colours the composables name outside the palettes. */
object ColorTokens {
    /** No colour: a background that shows what lies beneath (the end of a highlight flash). */
    val transparent: Color = Color.Transparent
}
