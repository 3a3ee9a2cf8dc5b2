/*
 * Wraps fixed text as a renderer that opens an empty replace group and returns the text unchanged.
 */
package app.ui.common2

import androidx.compose.runtime.Composer

/**
 * Text given as it is.
 */
data class TextString(val text: String) : ContentRenderer() {
    override fun render(composer: Composer): String {
        composer.startReplaceGroup(-1450153206)
        composer.endReplaceGroup()
        return text
    }
}
