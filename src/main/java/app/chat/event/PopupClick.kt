/*
 * Action event for a popup item chosen on a chat record.
 */
package app.chat.event

import app.cache.entities.ChatRecord
import app.ui.compose.PostAction

data class PopupClick(val messageId: ChatRecord, val itemType: PostAction) : ActionEvent()
