/*
 * Groups several SingleEditAction items under one icon as a single MenuEntry, with a description
 * defaulting to EmptyContent.
 */
package post.editor.toolbar

import androidx.annotation.DrawableRes
import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent

data class ListEditAction(
    @DrawableRes val icon: Int,
    val items: List<SingleEditAction>,
    val description: ContentRenderer = EmptyContent
) : MenuEntry
