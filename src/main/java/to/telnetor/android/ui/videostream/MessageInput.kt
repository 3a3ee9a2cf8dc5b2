/*
 * Groups the message text field, its text blocks, an optional ban, the send status and an optional
 * reply source into one value.
 */
package to.telnetor.android.ui.videostream

import app.blog.model.BanState
import app.ui6.AndroidTextField

data class MessageInput(
    val textField: AndroidTextField,
    val messageTextBlocks: List<*>,
    val ban: BanState?,
    val sendStatus: VideoStreamUiStateMarker,
    val replySource: ReplySource?,
)
