/*
 * Holds a full chat from the network: chatmate, relation, unread count, socket channel, creation
 * time and signed query.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * Open so a subclass can extend it, and every field has a default, so a no-argument instance can
 * be built.
 */
@Keep
open class ChatFullResponse(
    @get:JvmName("getId")
    val id: String = "",
    @get:JvmName("getChatmate")
    val chatmate: ChatmateResponse = ChatmateResponse(),
    @get:JvmName("getRelation")
    val relation: RelationResponse = RelationResponse(),
    @get:JvmName("getUnreadMsgCount")
    val unreadMsgCount: Int = 0,
    @get:JvmName("getWsChannel")
    val wsChannel: String = "",
    @get:JvmName("getCreatedAt")
    val createdAt: Long = 0,
    @get:JvmName("getSignedQuery")
    val signedQuery: String = "",
)
