/*
 * Action event carrying the chat message view state that was long-clicked.
 */
package app.chat.event

import uicommon.ChatItemMessageViewState

data class LongClick(val item: ChatItemMessageViewState) : ActionEvent()
