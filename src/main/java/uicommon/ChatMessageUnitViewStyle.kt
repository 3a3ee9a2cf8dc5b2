/*
 * Pairs the file and audio styles used to draw a message's units.
 */
package uicommon

import androidx.compose.runtime.Stable
import app.ui6.AudioFileViewStyle
import app.ui6.FileUnitViewStyle

@Stable
data class ChatMessageUnitViewStyle(
    val fileViewStyle: FileUnitViewStyle,
    val audioFileViewStyle: AudioFileViewStyle,
)
