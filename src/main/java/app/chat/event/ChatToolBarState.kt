/*
 * Chat toolbar state: title, writes flag, description renderer, photo source, popup items and
 * subscription state; isBlogger defaults to false.
 */
package app.chat.event

import app.feed2.SubState
import app.image.BitmapCacheSource
import app.ui.common2.ContentRenderer

data class ChatToolBarState(
    val title: String,
    val writes: Boolean,
    val description: ContentRenderer,
    val photo: BitmapCacheSource,
    val isBlogger: Boolean = false,
    val popupItems: List<Any>,
    val subState: SubState,
)
