package app.posteditor.state

import Xg.PostEditorSubState
import Ui.ContainsAdvertisingState
import Ui.ReactionsState

/**
 * Every field is val, so each change goes through copy() and yields a new instance.
 */
data class PostEditorState(
    val title: String,
    val containsAdvertisingState: ContainsAdvertisingState,
    val reactionsState: ReactionsState,
    val isUploaded: Boolean,
    val subState: PostEditorSubState
)
