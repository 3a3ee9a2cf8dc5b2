/*
 * Action event for a popup item chosen on a post unit within a chat record.
 */
package app.chat.event

import app.cache.entities.ChatRecord
import app.ui.compose.PostAction
import to.telnetor.android.data.db.entities.PostUnit

data class UnitPopupClick(
    val messageId: ChatRecord,
    val postUnit: PostUnit,
    val itemType: PostAction,
) : ActionEvent()
