/*
 * Describes one toolbar MenuEntry by its icon, its EditActionType, an optional description and an
 * isActive flag.
 */
package post.editor.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import actions.EditActionType
import app.ui.common2.ContentRenderer
import app.ui.common2.EmptyContent

/**
 * By default each instance gets its own MutableState, so toggling isActive updates Compose readers
 * without copying the action.
 */
data class SingleEditAction(
    @DrawableRes val icon: Int,
    val actionType: EditActionType,
    val description: ContentRenderer = EmptyContent,
    val isActive: MutableState<Boolean> = mutableStateOf(false)
) : MenuEntry
