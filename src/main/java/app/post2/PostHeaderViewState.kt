/*
 * Holds the data for a post header: title, description, avatar source, pinned, locked and
 * published flags, an optional blog URL and popup items.
 */
package app.post2

import app.image.BitmapCacheSource
import app.ui.compose.PopupMenuItem

data class PostHeaderViewState(
    val title:          String,
    val description:    String,
    val avatar:         BitmapCacheSource,
    val isPinned:       Boolean,
    val isLocked:       Boolean,
    val isPublished:    Boolean,
    val blogUrl:        String?,
    val popupItems:     List<PopupMenuItem>,
)
