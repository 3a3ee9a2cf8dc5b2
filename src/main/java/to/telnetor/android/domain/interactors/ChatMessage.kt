/*
 * Groups a text field state, message text blocks and an optional reply source.
 */
package to.telnetor.android.domain.interactors

import app.ui6.AndroidTextField
import to.telnetor.android.ui.videostream.ReplySource

data class ChatMessage(
    val fieldState: AndroidTextField,
    val messageTextBlocks: List<*>,
    val replySource: ReplySource?
)
