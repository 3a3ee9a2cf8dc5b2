/*
 * Immutable post editor snapshot: title, advertising and reactions switches, an upload flag and a
 * SubState.
 */
package app.posteditor.state

import app.feed2.SubState
import post.state.ItemSwitchState

data class PostEditorState(
    val title: String,
    val containsAdvertisingState: ContainsAdvertisingState,
    val reactionsState: ItemSwitchState,
    val isUploaded: Boolean,
    val subState: SubState
)
