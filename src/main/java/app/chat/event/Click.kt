/*
 * Action event carrying the chat message view state that was clicked.
 */
package app.chat.event

import uicommon.ChatItemMessageViewState

data class Click(val item: ChatItemMessageViewState) : ActionEvent()
