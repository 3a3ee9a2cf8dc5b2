/*
 * Describes a chat as shown in a preview: an optional last message, creation time, chatmate and
 * unread count.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import common.Identifiable

/**
 * Supplies the id that Identifiable requires, which is empty by default.
 */
@Keep
data class ChatPreviewResponse(
    override val id: String = "",
    @get:JvmName("getLastMessage")
    val lastMessage: MessagePreviewResponse? = null,
    @get:JvmName("getCreatedAt")
    val createdAt: Long = 0,
    @get:JvmName("getChatmate")
    val chatmate: ChatmateResponse = ChatmateResponse(),
    @get:JvmName("getUnreadMsgCount")
    val unreadMsgCount: Int = 0,
) : Identifiable
