/*
 * Immutable snapshot of the editor: whether sending is available, an upload flag and which input
 * section is selected.
 */
package app.complaint.flow

import app.chat3.PostSection

data class EditorState(val send: FeedHandler, val isUploaded: Boolean, val inputType: PostSection) {
    override fun toString(): String {
        return "EditorState(send=${send}, isUploaded=${isUploaded}, inputType=${inputType})"
    }
}
