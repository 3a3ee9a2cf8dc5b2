/*
 * Action carrying the chat input's current text field value.
 */
package to.telnetor.android.ui.videostream

import app.ui6.AndroidTextField

data class ChatMessageInputTextChanged(
    val value: AndroidTextField,
) : VideoStreamAction
