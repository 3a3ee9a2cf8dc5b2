/*
 * Wraps a chat ban message from the user channel as a UnitCallback.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.network.models.UserChannelMessage

data class MessageBan(val message: UserChannelMessage.ChatBan) : UnitCallback
