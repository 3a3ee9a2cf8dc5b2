/*
 * Holds color providers for an audio file view, each read lazily when called.
 */
package app.ui6

import androidx.compose.ui.graphics.Color

data class AudioFileViewStyle(
    val primaryText: () -> Color,
    val captionText: () -> Color,
    val background: () -> Color,
    val thumbBackground: () -> Color
)
