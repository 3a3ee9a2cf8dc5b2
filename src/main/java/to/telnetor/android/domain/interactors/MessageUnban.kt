/*
 * Wraps a chat unban message from the user channel as a UnitCallback.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.network.models.UserChannelMessage

data class MessageUnban(val message: UserChannelMessage.ChatUnban) : UnitCallback
