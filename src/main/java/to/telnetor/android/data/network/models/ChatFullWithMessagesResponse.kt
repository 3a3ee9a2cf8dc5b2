/*
 * Extends the full chat model with a page of messages, held in a generic container whose extra
 * part is an ExtraFirstLastResponse.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * Every chat parameter is passed unchanged to the parent; if messages are omitted, they default to
 * an empty list with a default extra.
 */
@Keep
class ChatFullWithMessagesResponse(
    id: String = "",
    chatmate: ChatmateResponse = ChatmateResponse(),
    relation: RelationResponse = RelationResponse(),
    unreadMsgCount: Int = 0,
    wsChannel: String = "",
    createdAt: Long = 0,
    signedQuery: String = "",

    @get:JvmName("getMessages")
    val messages: GenericContainerResponse<List<MessageResponse>, ExtraFirstLastResponse> =
        GenericContainerResponse(emptyList(), ExtraFirstLastResponse()),
) : ChatFullResponse(
    id = id,
    chatmate = chatmate,
    relation = relation,
    unreadMsgCount = unreadMsgCount,
    wsChannel = wsChannel,
    createdAt = createdAt,
    signedQuery = signedQuery,
)
